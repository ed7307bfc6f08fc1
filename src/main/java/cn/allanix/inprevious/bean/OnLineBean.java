package cn.allanix.inprevious.bean;

import java.io.Serializable;

/**
 * The match-list query (userRequirementInfo.do?action=getList): a page, where the query comes
 * from, and the partner criteria picked in the filter.
 */
public class OnLineBean extends CommonBeanVO implements Serializable {
    private int queryFromWhere;
    private UserDetailInfo userDetailInfo;
    private UserRequirementInfo userRequirementInfo;

    public void setQueryFromWhere(int queryFromWhere) {
        this.queryFromWhere = queryFromWhere;
    }

    public UserDetailInfo getUserDetailInfo() {
        return userDetailInfo;
    }

    public void setUserDetailInfo(UserDetailInfo userDetailInfo) {
        this.userDetailInfo = userDetailInfo;
    }

    public UserRequirementInfo getUserRequirementInfo() {
        return userRequirementInfo;
    }

    public void setUserRequirementInfo(UserRequirementInfo userRequirementInfo) {
        this.userRequirementInfo = userRequirementInfo;
    }

    /**
     * Criteria on the partner's own details (nation, native place).
     */
    public static class UserDetailInfo extends FragmentWoDeBean.UserDetailInfoBean {
    }

    /**
     * Criteria on what the partner looks for.
     */
    public static class UserRequirementInfo extends FragmentWoDeBean.UserRequirementInfoBean {
    }
}
