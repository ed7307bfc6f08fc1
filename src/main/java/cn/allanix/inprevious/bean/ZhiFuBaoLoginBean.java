/*
 * Holds the user returned by the Alipay authorisation: id, nickname and head picture URL, with sex
 * kept as a String, unlike the int of the WeChat profile.
 */
package cn.allanix.inprevious.bean;

/**
 * 支付宝授权(zhiFuBaoAuth.do)得到的用户信息
 */
public class ZhiFuBaoLoginBean {

    private String userId;
    private String nickName;
    private String headURL;
    private String sex;

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadURL() {
        return headURL;
    }

    public String getSex() {
        return sex;
    }
}
