package cn.allanix.inprevious.widget;

/**
 * One gift sent, as the gift banner (GiftFrameLayout) shows it: which gift, how many, and who
 * sent it.
 */
public class GiftModel {
    private String giftId;
    private String giftName;
    private int giftCount;
    private String giftImg;
    private String sendUserId;
    private String sendUserName;
    private String sendUserHeadUrl;

    public static GiftModel create(String giftId, String giftName, int giftCount, String giftImg,
                                   String sendUserId, String sendUserName, String sendUserHeadUrl) {
        GiftModel model = new GiftModel();
        model.giftId = giftId;
        model.giftName = giftName;
        model.giftCount = giftCount;
        model.giftImg = giftImg;
        model.sendUserId = sendUserId;
        model.sendUserName = sendUserName;
        model.sendUserHeadUrl = sendUserHeadUrl;
        return model;
    }

    public String getGiftId() {
        return giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public String getGiftImg() {
        return giftImg;
    }

    public String getSendUserId() {
        return sendUserId;
    }

    public String getSendUserName() {
        return sendUserName;
    }

    public String getSendUserHeadUrl() {
        return sendUserHeadUrl;
    }
}
