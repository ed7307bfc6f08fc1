/*
 * Holds the WeChat profile read from the user-info answer: head image URL, nickname and the
 * numeric sex code, each exposed only through a getter.
 */
package cn.allanix.inprevious.bean;

/**
 * 微信用户信息(sns/userinfo), sex 1:男 2:女
 */
public class OLUserInfo {

    private String headimgurl;
    private String nickname;
    private int sex;

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getNickname() {
        return nickname;
    }

    public int getSex() {
        return sex;
    }
}
