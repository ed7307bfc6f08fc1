package cn.allanix.inprevious.bean;

import java.io.Serializable;

/**
 * A member's page as otherUser2.do answers it: the profile and the member's latest post.
 */
public class OtherUserProperties implements Serializable {
    private int id;
    private UserBean user;
    private TripBean trip;

    public int getId() {
        return id;
    }

    public UserBean getUser() {
        return user;
    }

    public TripBean getTrip() {
        return trip;
    }

    /**
     * The member's full profile, plus the member's id and self-introduction.
     */
    public static class UserBean extends FragmentWoDeBean implements Serializable {
        private String id;
        private String autograph;

        public String getId() {
            return id;
        }

        public String getAutograph() {
            return autograph;
        }
    }

    /**
     * A post as the lists of posts show it: with its author, counters, gift price and distance.
     */
    public static class TripBean extends DongTaiAll.TripsBean implements Serializable {
        private int userId;
        private int praiseTimes;
        private int viewTimes;
        private int obtainGiftCount;
        /**
         * The gifts that unlock a paid post, as "id,count;id,count".
         */
        private String giftIdList;
        private boolean hasSendGood;
        private double distence;

        public int getUserId() {
            return userId;
        }

        public int getPraiseTimes() {
            return praiseTimes;
        }

        public int getViewTimes() {
            return viewTimes;
        }

        public int getObtainGiftCount() {
            return obtainGiftCount;
        }

        public String getGiftIdList() {
            return giftIdList;
        }

        public boolean isHasSendGood() {
            return hasSendGood;
        }

        public void setHasSendGood(boolean hasSendGood) {
            this.hasSendGood = hasSendGood;
        }

        public double getDistence() {
            return distence;
        }
    }
}
