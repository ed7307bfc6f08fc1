package cn.allanix.inprevious.bean;

import java.util.ArrayList;

/**
 * A quick date as the quick-date screens read it (shoppingYue.do, yueDetail.do): the date, with
 * its maker and the members who signed up.
 */
public class GiftUploadBean2 extends GiftUploadBean {
    private InitiatorUserBean initiatorUser;
    private ArrayList<UserPropertiesBean> baomingList;

    public InitiatorUserBean getInitiatorUser() {
        return initiatorUser;
    }

    public ArrayList<UserPropertiesBean> getBaomingList() {
        return baomingList;
    }

    /**
     * The member who made the date.
     */
    public static class InitiatorUserBean extends GiftUploadBean.UserBean {
    }

    /**
     * A member who signed up.
     */
    public static class UserPropertiesBean extends GiftUploadBean.UserBean {
    }
}
