/*
 * Holds a gift value and its sender's details, and turns them into a JSONObject with one key per
 * field.
 */
package cn.allanix.inprevious.bean;

import org.json.JSONObject;

public class Gift_Recerived {
    /**
     * Starts as an empty string rather than null, so getGift returns non-null until null is
     * explicitly set.
     */
    private String gift="";
    //礼物发送者id
    private Long sendUserId;
    //礼物发送者name
    private String sendUserName;
    //礼物发送者头像
    private String sendUserHeadUrl;

    public String getGift() {
        return gift;
    }

    public void setGift(String gift) {
        this.gift = gift;
    }

    public String getSendUserHeadUrl() {
        return sendUserHeadUrl;
    }

    public void setSendUserHeadUrl(String sendUserHeadUrl) {
        this.sendUserHeadUrl = sendUserHeadUrl;
    }

    public Long getSendUserId() {
        return sendUserId;
    }

    public void setSendUserId(Long sendUserId) {
        this.sendUserId = sendUserId;
    }

    public String getSendUserName() {
        return sendUserName;
    }

    public void setSendUserName(String sendUserName) {
        this.sendUserName = sendUserName;
    }

    /**
     * A fixed type string readable only through getTYPE; being static, it is not an instance field
     * and is not written into the JSON.
     */
    private static final transient String TYPE = "app:ip_appoint_gift";

    public static String getTYPE() {
        return TYPE;
    }


    /**
     * Builds a new object keyed gift, sendUserHeadUrl, sendUserId and sendUserName from the
     * getters; if any put throws, it returns null instead of a partly filled object, so callers
     * must check for null.
     */
    public JSONObject getSendGoods() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("gift", getGift());
            jsonObject.put("sendUserHeadUrl",getSendUserHeadUrl());
            jsonObject.put("sendUserId",getSendUserId());
            jsonObject.put("sendUserName",getSendUserName());
        } catch (Exception e) {
            jsonObject = null;
        }
        return jsonObject;
    }
}
