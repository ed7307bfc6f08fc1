/*
 * Holds a member's card in three parts: an int follow flag, a flat UserBean of profile text, and a
 * TripBean that extends the shared post type. All fields are read-only and come from how the
 * object is filled, since no setters exist.
 */
package cn.allanix.inprevious.bean;

/**
 * A member's card (otherUser2.do) as the profile tab reads it: whether I follow the member, the
 * member's profile and latest post.
 */
public class UserInfo {
    /**
     * Kept as the raw int the answer gives; this class gives its values no meaning.
     */
    private int guan;
    private UserBean user;
    private TripBean trip;

    public int getGuan() {
        return guan;
    }

    public UserBean getUser() {
        return user;
    }

    public TripBean getTrip() {
        return trip;
    }

    /**
     * Profile fields as the card shows them; note that height is a String while weight is an int,
     * so the two are read and formatted differently.
     */
    public static class UserBean {
        private String name;
        private int sex;
        private String birth;
        private String city;
        private String constellation;
        private String height;
        private int weight;
        private String hobby;
        private String label;
        private String autograph;

        public String getName() {
            return name;
        }

        public int getSex() {
            return sex;
        }

        public String getBirth() {
            return birth;
        }

        public String getCity() {
            return city;
        }

        public String getConstellation() {
            return constellation;
        }

        public String getHeight() {
            return height;
        }

        public int getWeight() {
            return weight;
        }

        public String getHobby() {
            return hobby;
        }

        public String getLabel() {
            return label;
        }

        public String getAutograph() {
            return autograph;
        }
    }

    /**
     * The latest post, with its author's id and where it was made.
     */
    public static class TripBean extends DongTaiAll.TripsBean {
        /**
         * Adds the author's id and the post's coordinates to the fields inherited from
         * DongTaiAll.TripsBean; unlike OtherUserProperties.TripBean it keeps no counters or
         * distance.
         */
        private int userId;
        private double longitude;
        private double latitude;

        public int getUserId() {
            return userId;
        }

        public double getLongitude() {
            return longitude;
        }

        public double getLatitude() {
            return latitude;
        }
    }
}
