/*
 * Holds one visit record as the visitor list reads it: the visitor's id, the visit time as text,
 * and a nested UserBean with the visitor's display details.
 */
package cn.allanix.inprevious.bean;

/**
 * One visit to my page (visitor.do): who came and when.
 */
public class RecentlyBean {
    private int visitorId;
    private String time;
    private UserBean user;

    public int getVisitorId() {
        return visitorId;
    }

    public String getTime() {
        return time;
    }

    public UserBean getUser() {
        return user;
    }

    /**
     * Only the visitor's name and head picture URL are kept; other user fields in the answer are
     * not read.
     */
    public static class UserBean {
        private String name;
        private String headUrl;

        public String getName() {
            return name;
        }

        public String getHeadUrl() {
            return headUrl;
        }
    }
}
