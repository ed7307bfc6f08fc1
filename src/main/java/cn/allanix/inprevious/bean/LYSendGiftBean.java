package cn.allanix.inprevious.bean;

import java.util.List;

/**
 * Gifts given on a quick date (sendGoodsForYue.do).
 */
public class LYSendGiftBean {
    private int yueId;
    private List<SendGoods> goods;

    public LYSendGiftBean(int yueId, List<SendGoods> goods) {
        this.yueId = yueId;
        this.goods = goods;
    }

    /**
     * One line of gifts, as SendGoodsBean sends it: the gift, how many, and its price in coins.
     */
    public static class SendGoods extends SendGoodsBean {

        public SendGoods(int id, int count, int money) {
            super(id, money, count);
        }
    }
}
