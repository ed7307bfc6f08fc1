package cn.allanix.inprevious.bean;

import java.util.List;

/**
 * The bidding on a quick date (lookUserSendGoods.do): who entered and how much each has given,
 * whether I entered and whether I lit up.
 */
public class LookForBaoMing {
    private boolean hasEnter;
    private boolean isLight;
    private List<EntrysBean> entrys;

    public boolean isHasEnter() {
        return hasEnter;
    }

    public boolean isIsLight() {
        return isLight;
    }

    public List<EntrysBean> getEntrys() {
        return entrys;
    }

    public static class EntrysBean {
        private int userId;
        private String name;
        private String headUrl;
        /**
         * Coins the entrant has given on this date.
         */
        private int amountTotal;
        /**
         * Whether the entrant lit up (sent directly) rather than bid.
         */
        private boolean isSendDirectly;

        public int getUserId() {
            return userId;
        }

        public String getName() {
            return name;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public int getAmountTotal() {
            return amountTotal;
        }

        public boolean isIsSendDirectly() {
            return isSendDirectly;
        }
    }
}
