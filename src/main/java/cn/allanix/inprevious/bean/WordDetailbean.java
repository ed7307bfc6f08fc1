/*
 * Models a post's detail answer as three parts: the post itself with its counters and author, a
 * list of gifts, and a list of likes. Each gift pairs its giver and time with a GoodsXBean, which
 * holds a count and the gift whose picture path is kept. hasPraise is the only field with a
 * setter, so it alone can change after the object is filled. The nested UserBean classes are
 * separate types with different fields and are not interchangeable.
 */
package cn.allanix.inprevious.bean;

import java.util.List;

/**
 * A post's detail (useTripDetail.do): the post, the gifts it was given and its likes.
 */
public class WordDetailbean {
    private UserTripBean userTrip;
    private List<GoodsBean> goods;
    private List<ZansBean> zans;

    public UserTripBean getUserTrip() {
        return userTrip;
    }

    public List<GoodsBean> getGoods() {
        return goods;
    }

    public List<ZansBean> getZans() {
        return zans;
    }

    /**
     * The post with its counters and author.
     */
    public static class UserTripBean extends DongTaiAll.TripsBean {
        /**
         * View and like counts as the answer gives them; setting hasPraise does not change
         * praiseTimes, so a screen that flips the flag must adjust any shown count itself.
         */
        private int viewTimes;
        private int praiseTimes;
        /**
         * Whether the viewer has already liked this post; mutable so the like state can be updated
         * in place.
         */
        private boolean hasPraise;
        private UserBean user;

        public int getViewTimes() {
            return viewTimes;
        }

        public int getPraiseTimes() {
            return praiseTimes;
        }

        public boolean isHasPraise() {
            return hasPraise;
        }

        public void setHasPraise(boolean hasPraise) {
            this.hasPraise = hasPraise;
        }

        public UserBean getUser() {
            return user;
        }

        /**
         * The author as the detail shows it: id, name, self-introduction and head picture.
         */
        public static class UserBean {
            private int id;
            private String name;
            private String autograph;
            private String headUrl;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getAutograph() {
                return autograph;
            }

            public String getHeadUrl() {
                return headUrl;
            }
        }
    }

    /**
     * One gift given to the post: who gave it, when, and how many of which gift.
     */
    public static class GoodsBean {
        /**
         * Time of the gift kept as the answer's text, not parsed.
         */
        private String createTime;
        private UserBean user;
        private GoodsXBean goods;

        public String getCreateTime() {
            return createTime;
        }

        public UserBean getUser() {
            return user;
        }

        public GoodsXBean getGoods() {
            return goods;
        }

        /**
         * The giver: id, name and head picture, without the self-introduction the post's author
         * carries.
         */
        public static class UserBean {
            private int id;
            private String name;
            private String headUrl;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getHeadUrl() {
                return headUrl;
            }
        }

        /**
         * How many of one gift were given, and the gift itself; of the gift only its picture path
         * is read.
         */
        public static class GoodsXBean {
            private int count;
            private GoodBean good;

            public int getCount() {
                return count;
            }

            public GoodBean getGood() {
                return good;
            }

            public static class GoodBean {
                private String pathUrl;

                public String getPathUrl() {
                    return pathUrl;
                }
            }
        }
    }

    /**
     * One like of the post.
     */
    public static class ZansBean {
        /**
         * A like carries the liker's head picture and nickname both as flat fields and inside the
         * nested UserBean with id and head; these are separate fields and either may be read.
         */
        private int fromId;
        private String userHeadURL;
        private String userNickName;
        private UserBean user;

        public int getFromId() {
            return fromId;
        }

        public String getUserHeadURL() {
            return userHeadURL;
        }

        public String getUserNickName() {
            return userNickName;
        }

        public UserBean getUser() {
            return user;
        }

        public static class UserBean {
            private int id;
            private String headUrl;

            public int getId() {
                return id;
            }

            public String getHeadUrl() {
                return headUrl;
            }
        }
    }
}
