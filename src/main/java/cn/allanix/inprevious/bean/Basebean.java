/*
 * Wraps every server answer. parseJson maps the raw text onto these fields with a new Gson
 * instance. isRefused combines both ways an answer can fail into one test. responseJson must then
 * be decoded according to encryptFlag.
 */
package cn.allanix.inprevious.bean;

import com.google.gson.Gson;

/**
 * 服务器响应的外层结构: {ok, message{code, message}, responseJson, encryptFlag}
 * responseJson 在 encryptFlag 为0时是DES加密后Base64编码的JSON, 其他值时只做了Base64编码
 */
public class Basebean {

    private boolean ok;
    /** 无message时为null */
    private Message message;
    private String responseJson;
    /**
     * An answer without encryptFlag reads as 0, which is the encrypted case.
     */
    private int encryptFlag;

    public static Basebean parseJson(String json) {
        // Each call makes a new Gson, and malformed JSON makes it throw.
        return new Gson().fromJson(json, Basebean.class);
    }

    public boolean isOk() {
        return ok;
    }

    /** 失败: ok为false, 或ok为true但message的code不是1 (如-14, -28) */
    public boolean isRefused() {
        // && binds before ||. For example, ok true with message null gives false; ok true with
        // code 1 gives false; ok true with code -14 gives true.
        return !ok || message != null && message.getCode() != 1;
    }

    public Message getMessage() {
        return message;
    }

    public String getResponseJson() {
        return responseJson;
    }

    public int getEncryptFlag() {
        return encryptFlag;
    }

    public static class Message {
        private int code;
        private String message;

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }
}
