/*
 * Holds only the numeric result code of a third-party login answer.
 */
package cn.allanix.inprevious.bean;

/**
 * 第三方登录结果, code为-5时该账号还未注册
 */
public class SocialLoginBean {

    private int code;

    public int getCode() {
        return code;
    }
}
