/*
 * Carries an application to hold an event: the applicant's real name and post, their company and
 * its address, and a free remark. The fields are public, and there are setters but no getters.
 */
package cn.allanix.inprevious.bean;

import java.io.Serializable;

/**
 * 申请发起活动VO
 */
public class ActiveRequireVO extends CommonBeanVO implements Serializable {
    public String realName;
    public String companyName;
    public String companyAddress;
    public String post;
    /**
     * Free text. It stays null unless it is set.
     */
    public String remark;

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public void setPost(String post) {
        this.post = post;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
