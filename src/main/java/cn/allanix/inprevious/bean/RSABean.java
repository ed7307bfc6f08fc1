/*
 * Read-only holder of the handshake answer: the ok flag, the two keys as strings and the version
 * number, with getters and no setters.
 */
package cn.allanix.inprevious.bean;

/**
 * 握手(toch.do)结果: DES密钥、sessionKey、数据库版本号
 */
public class RSABean {

    private boolean ok;
    private String safeKey;
    private String sessionKey;
    private int version;

    public boolean isOk() {
        return ok;
    }

    public String getSafeKey() {
        return safeKey;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public int getVersion() {
        return version;
    }
}
