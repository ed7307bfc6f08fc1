/*
 * Carries one sign-up for an event. activeId names the event, and the other fields hold the
 * entrant's name, phone, company and address. Every field is public and also has a getter and a
 * setter.
 */
package cn.allanix.inprevious.bean;

import java.io.Serializable;

/**
 * 活动报名VO
 */
public class ActiveEnterVO extends CommonBeanVO implements Serializable {
    /**
     * This is a long, so an unset value reads as 0.
     */
    public long activeId;
    public String enterName;
    /**
     * The phone number is kept as a String, so leading zeros and symbols are preserved.
     */
    public String phone;
    public String enterCompany;
    public String enterAddress;

    public long getActiveId() {
        return activeId;
    }

    public void setActiveId(long activeId) {
        this.activeId = activeId;
    }

    public String getEnterName() {
        return enterName;
    }

    public void setEnterName(String enterName) {
        this.enterName = enterName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEnterCompany() {
        return enterCompany;
    }

    public void setEnterCompany(String enterCompany) {
        this.enterCompany = enterCompany;
    }

    public String getEnterAddress() {
        return enterAddress;
    }

    public void setEnterAddress(String enterAddress) {
        this.enterAddress = enterAddress;
    }
}
