/*
 * Holds one gift record as getter-only fields: the giver's id, name and head URL, the receiver's
 * id, name and head URL, the gift id, its count, the creation time as text, and a nested user with
 * its own name and head URL.
 */
package cn.allanix.inprevious.bean;

/**
 * One gift given, as the lists of gifts received (useReciveGive.do) and sent (useGiftsGive.do)
 * answer it: the giver, the receiver, the gift and how many.
 */
public class HomeGiftBean {
    private int giftId;
    private int giftCount;
    private String createTime;
    private int giveUserId;
    private String giveUserName;
    private String giveUserHeadUrl;
    /**
     * Paired with getUserName and getUserHeadURL, mirroring the give fields above; their getters
     * come out as getGetUserName and getGetUserHeadURL.
     */
    private int userId;
    private String getUserName;
    private String getUserHeadURL;
    private UserBean user;

    public int getGiftId() {
        return giftId;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getGiveUserId() {
        return giveUserId;
    }

    public String getGiveUserName() {
        return giveUserName;
    }

    public String getGiveUserHeadUrl() {
        return giveUserHeadUrl;
    }

    public int getUserId() {
        return userId;
    }

    public String getGetUserName() {
        return getUserName;
    }

    public String getGetUserHeadURL() {
        return getUserHeadURL;
    }

    public UserBean getUser() {
        return user;
    }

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
