/*
 * Adds three status values, an optional VIP level and a list of user properties on top of
 * CommonBeanVO, and is Serializable.
 */
package cn.allanix.inprevious.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 在线人员信息VO
 */
public class OnLineVO extends CommonBeanVO implements Serializable {
    /**
     * The three status fields are public as well as having accessors, so code can change them
     * directly and skip the setters.
     */
    public long baseInfoStatus;
    public long detailInfoStatus;
    public long friendInfoStatus;
    /**
     * An Integer, so it can be null; callers unboxing it to int get a NullPointerException when it
     * is null.
     */
    private Integer vipLevel;
    /**
     * Package-private and null until set; the getter returns the stored list itself.
     */
    List<UserProperties> userPropertiesList;

    public long getDetailInfoStatus() {
        return detailInfoStatus;
    }

    public void setDetailInfoStatus(long detailInfoStatus) {
        this.detailInfoStatus = detailInfoStatus;
    }

    public long getFriendInfoStatus() {
        return friendInfoStatus;
    }

    public void setFriendInfoStatus(long friendInfoStatus) {
        this.friendInfoStatus = friendInfoStatus;
    }

    public long getBaseInfoStatus() {
        return baseInfoStatus;
    }

    public void setBaseInfoStatus(long baseInfoStatus) {
        this.baseInfoStatus = baseInfoStatus;
    }

    public Integer getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(Integer vipLevel) {
        this.vipLevel = vipLevel;
    }

    public List<UserProperties> getUserPropertiesList() {
        return userPropertiesList;
    }

    public void setUserPropertiesList(List<UserProperties> userPropertiesList) {
        this.userPropertiesList = userPropertiesList;
    }
}
