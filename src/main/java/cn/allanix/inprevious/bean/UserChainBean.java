/*
 * Describes a user hierarchy: the current user, the list of that user's children, and a diamond
 * count. Every value, counts included, is kept as a String. The current user and each child use
 * separate classes with identical fields and accessors, so a field added to one must be added to
 * the other. Nothing here checks that childrenCnt matches the size of userChildrenList.
 */
package cn.allanix.inprevious.bean;

import java.util.List;

public class UserChainBean {

    /**
     * A String, so it must be parsed before arithmetic, and it can be null or non-numeric.
     */
    private String diamondsCnt;

    /**
     * Null until set; no default object is created.
     */
    private UserCurrentBean userCurrent;

    /**
     * Null until set and returned by reference; an empty list and null are different cases for
     * callers.
     */
    private List<UserChildrenListBean> userChildrenList;

    public String getDiamondsCnt() {
        return diamondsCnt;
    }

    public void setDiamondsCnt(String diamondsCnt) {
        this.diamondsCnt = diamondsCnt;
    }

    public UserCurrentBean getUserCurrent() {
        return userCurrent;
    }

    public void setUserCurrent(UserCurrentBean userCurrent) {
        this.userCurrent = userCurrent;
    }

    public List<UserChildrenListBean> getUserChildrenList() {
        return userChildrenList;
    }

    public void setUserChildrenList(List<UserChildrenListBean> userChildrenList) {
        this.userChildrenList = userChildrenList;
    }

    /**
     * The current user's node. Every field is a String, including the id, the count and the three
     * statuses.
     */
    public static class UserCurrentBean {
        private String id;
        private String nickName;
        private String headUrl;
        /**
         * Parse before comparing or adding; string order puts "10" before "9".
         */
        private String childrenCnt;
        /**
         * The status values are Strings here, while OnLineVO keeps the same three as long.
         */
        private String detailInfoStatus;
        private String friendInfoStatus;
        private String baseInfoStatus;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public void setHeadUrl(String headUrl) {
            this.headUrl = headUrl;
        }

        public String getChildrenCnt() {
            return childrenCnt;
        }

        public void setChildrenCnt(String childrenCnt) {
            this.childrenCnt = childrenCnt;
        }

        public String getDetailInfoStatus() {
            return detailInfoStatus;
        }

        public void setDetailInfoStatus(String detailInfoStatus) {
            this.detailInfoStatus = detailInfoStatus;
        }

        public String getFriendInfoStatus() {
            return friendInfoStatus;
        }

        public void setFriendInfoStatus(String friendInfoStatus) {
            this.friendInfoStatus = friendInfoStatus;
        }

        public String getBaseInfoStatus() {
            return baseInfoStatus;
        }

        public void setBaseInfoStatus(String baseInfoStatus) {
            this.baseInfoStatus = baseInfoStatus;
        }
    }

    /**
     * One child node, field for field the same as UserCurrentBean but a separate type with no
     * shared base, so an instance of one cannot be passed where the other is expected.
     */
    public static class UserChildrenListBean {
        private String id;
        private String nickName;
        private String headUrl;
        /**
         * A String like the others; parse before numeric use.
         */
        private String childrenCnt;
        private String detailInfoStatus;
        private String friendInfoStatus;
        private String baseInfoStatus;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public void setHeadUrl(String headUrl) {
            this.headUrl = headUrl;
        }

        public String getChildrenCnt() {
            return childrenCnt;
        }

        public void setChildrenCnt(String childrenCnt) {
            this.childrenCnt = childrenCnt;
        }

        public String getDetailInfoStatus() {
            return detailInfoStatus;
        }

        public void setDetailInfoStatus(String detailInfoStatus) {
            this.detailInfoStatus = detailInfoStatus;
        }

        public String getFriendInfoStatus() {
            return friendInfoStatus;
        }

        public void setFriendInfoStatus(String friendInfoStatus) {
            this.friendInfoStatus = friendInfoStatus;
        }

        public String getBaseInfoStatus() {
            return baseInfoStatus;
        }

        public void setBaseInfoStatus(String baseInfoStatus) {
            this.baseInfoStatus = baseInfoStatus;
        }
    }
}
