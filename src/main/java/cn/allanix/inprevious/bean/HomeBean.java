/*
 * Holds a member's page as getter-only fields, with each post reusing the shared post type and
 * adding its author's id, head picture URL and name.
 */
package cn.allanix.inprevious.bean;

import java.util.List;

/**
 * A member's page (userTrip2.do): head picture, page background, counters and posts.
 */
public class HomeBean {
    private String headUrl;
    private String bgUrl;
    /**
     * The counters are ints that read 0 when absent, so a zero cannot be told from a missing
     * value.
     */
    private int albumSum;
    private int yueSum;
    private int goodSum;
    /**
     * The getter returns the stored list itself, null if never set.
     */
    private List<TripsBean> trips;

    public String getHeadUrl() {
        return headUrl;
    }

    public String getBgUrl() {
        return bgUrl;
    }

    public int getAlbumSum() {
        return albumSum;
    }

    public int getYueSum() {
        return yueSum;
    }

    public int getGoodSum() {
        return goodSum;
    }

    public List<TripsBean> getTrips() {
        return trips;
    }

    /**
     * The same post as in DongTaiAll (its files included), plus its author.
     */
    public static class TripsBean extends DongTaiAll.TripsBean {
        /**
         * Null when absent, so check it before reading the author's id or name.
         */
        private UserMsgBean userMsg;

        public UserMsgBean getUserMsg() {
            return userMsg;
        }

        public static class UserMsgBean {
            private int id;
            private String headUrl;
            private String name;

            public int getId() {
                return id;
            }

            public String getHeadUrl() {
                return headUrl;
            }

            public String getName() {
                return name;
            }
        }
    }
}
