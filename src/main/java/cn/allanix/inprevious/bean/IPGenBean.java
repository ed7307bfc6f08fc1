/*
 * Mutable holder for one request: its JSON body text plus metadata such as request time, refer,
 * version, session key and an encryption flag.
 */
package cn.allanix.inprevious.bean;

public class IPGenBean {
    private String requestJSON;
    private String current;
    /**
     * A long, so values larger than an int can hold fit without overflow.
     */
    private long requestTime;
    private String refer;
    private String version;
    private String sessionKey;
    /**
     * A plain int; no values are defined or checked here.
     */
    private int encryptFlag;

    /**
     * Leaves every String null and both numbers at 0.
     */
    public IPGenBean(){}

    /**
     * Sets only the request body; the other fields keep their defaults until their setters are
     * called.
     */
    public IPGenBean(String request){
        this.requestJSON = request;
    }

    public String getRequestJSON() {
        return requestJSON;
    }

    public void setRequestJSON(String requestJSON) {
        this.requestJSON = requestJSON;
    }

    public String getCurrent() {
        return current;
    }

    public void setCurrent(String current) {
        this.current = current;
    }

    public long getRequestTime() {
        return requestTime;
    }

    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }

    public String getRefer() {
        return refer;
    }

    public void setRefer(String refer) {
        this.refer = refer;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public int getEncryptFlag() {
        return encryptFlag;
    }

    public void setEncryptFlag(int encryptFlag) {
        this.encryptFlag = encryptFlag;
    }
}
