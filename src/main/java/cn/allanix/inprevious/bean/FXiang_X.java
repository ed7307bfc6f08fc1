package cn.allanix.inprevious.bean;

/**
 * The nearby feed (shopping2.do), read as a list of its posts.
 */
public class FXiang_X {

    /**
     * A post of the feed: a post of the lists, plus its author and whether I liked it.
     */
    public static class TripsBean extends OtherUserProperties.TripBean {
        private boolean hasPraise;
        private UserBean user;

        public boolean isHasPraise() {
            return hasPraise;
        }

        public void setHasPraise(boolean hasPraise) {
            this.hasPraise = hasPraise;
        }

        public UserBean getUser() {
            return user;
        }

        public static class UserBean {
            private int sex;
            private String birth;
            private String name;
            private String headUrl;
            private String autograph;

            public int getSex() {
                return sex;
            }

            public String getBirth() {
                return birth;
            }

            public String getName() {
                return name;
            }

            public String getHeadUrl() {
                return headUrl;
            }

            public String getAutograph() {
                return autograph;
            }
        }
    }
}
