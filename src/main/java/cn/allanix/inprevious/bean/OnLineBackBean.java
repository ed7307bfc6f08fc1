package cn.allanix.inprevious.bean;

import java.util.List;

/**
 * The match list (userRequirementInfo.do?action=getList): my VIP level, coins and how far my
 * profile is filled in, and the page of matched members.
 */
public class OnLineBackBean {
    private int vipLevel;
    private int goldenCount;
    private int baseInfoStatus;
    private int friendInfoStatus;
    private int detailInfoStatus;
    private List<UserPropertiesListBean> userPropertiesList;

    public int getVipLevel() {
        return vipLevel;
    }

    public int getGoldenCount() {
        return goldenCount;
    }

    public int getBaseInfoStatus() {
        return baseInfoStatus;
    }

    public int getFriendInfoStatus() {
        return friendInfoStatus;
    }

    public int getDetailInfoStatus() {
        return detailInfoStatus;
    }

    public List<UserPropertiesListBean> getUserPropertiesList() {
        return userPropertiesList;
    }

    /**
     * A matched member's profile, with the member's id.
     */
    public static class UserPropertiesListBean extends FragmentWoDeBean {
        private int userId;

        public int getUserId() {
            return userId;
        }
    }
}
