/*
 * Carries the relation with one other user: that user's id, a flag saying whether they are a
 * friend, and two flags typed Object.
 */
package cn.allanix.inprevious.bean;

import java.io.Serializable;

public class IsFriendsBean implements Serializable {

    private int otherUserId;
    /**
     * These two fields are typed Object, so callers must check their runtime type before use.
     */
    private Object caiFlag;
    private Object appointmentFlag;
    private boolean isFriend;

    public int getOtherUserId() {
        return otherUserId;
    }

    public void setOtherUserId(int otherUserId) {
        this.otherUserId = otherUserId;
    }

    public Object getCaiFlag() {
        return caiFlag;
    }

    public void setCaiFlag(Object caiFlag) {
        this.caiFlag = caiFlag;
    }

    public Object getAppointmentFlag() {
        return appointmentFlag;
    }

    public void setAppointmentFlag(Object appointmentFlag) {
        this.appointmentFlag = appointmentFlag;
    }

    /**
     * The getter is named isIsFriend, which matters to any tool that derives property names from
     * getters.
     */
    public boolean isIsFriend() {
        return isFriend;
    }

    public void setIsFriend(boolean isFriend) {
        this.isFriend = isFriend;
    }
}
