package cn.allanix.inprevious.bean;

/**
 * A gift of the catalogue (goods.do) as the publish screen offers it: with a bundled picture for
 * its kind and the count picked.
 */
public class GiftTypeBean extends MainGiftBean {
    private int localGiftImg;
    private int giftCount;

    public int getLocalGiftImg() {
        return localGiftImg;
    }

    public void setLocalGiftImg(int localGiftImg) {
        this.localGiftImg = localGiftImg;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public void setGiftCount(int giftCount) {
        this.giftCount = giftCount;
    }
}
