/*
 * Serializable record of one user mark, with long ids, a nullable delete flag, a Date update time,
 * a custom name and a girlId. It is the long- and Date-typed counterpart of
 * GuseeMindListBean.UserMarkHistoryListBean, so converting between them needs explicit narrowing
 * and parsing.
 */
package cn.allanix.inprevious.bean;

import java.io.Serializable;
import java.util.Date;

public class UserMarkHistory  implements Serializable {
    private long id;
    private long userId;
    private long markTypeId;
    private long markId;
    /**
     * An Integer, so null is possible and unboxing it fails; the full constructor accepts null
     * here.
     */
    private Integer deleteFlag;
    /**
     * The getter and setter hand over the same Date object, so changing it through one reference
     * changes the stored time.
     */
    private Date updatetime;
    private String userDefinedName;
    /**
     * Not set by any constructor; it stays 0 until setGirlId is called.
     */
    private long   girlId;

    public long getGirlId() {
        return girlId;
    }

    public void setGirlId(long girlId) {
        this.girlId = girlId;
    }

    public UserMarkHistory() {
    }

    /**
     * Sets only the id; every other field keeps its default.
     */
    public UserMarkHistory( long id) {
        this.id = id;
    }

    /**
     * Sets the six core fields; userDefinedName stays null and girlId stays 0 afterward.
     */
    public UserMarkHistory( long id, long userId, long markTypeId, long markId, Integer deleteFlag, Date updatetime) {
        this.id = id;
        this.userId = userId;
        this.markTypeId = markTypeId;
        this.markId = markId;
        this.deleteFlag = deleteFlag;
        this.updatetime = updatetime;
    }

    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getUserId() {
        return this.userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getMarkTypeId() {
        return this.markTypeId;
    }

    public void setMarkTypeId(long markTypeId) {
        this.markTypeId = markTypeId;
    }

    public long getMarkId() {
        return this.markId;
    }

    public void setMarkId(long markId) {
        this.markId = markId;
    }

    public Integer getDeleteFlag() {
        return this.deleteFlag;
    }

    public void setDeleteFlag(Integer deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    public Date getUpdatetime() {
        return this.updatetime;
    }

    public void setUpdatetime(Date updatetime) {
        this.updatetime = updatetime;
    }

    /**
     * Null unless set, since no constructor assigns it.
     */
    public String getUserDefinedName() {
        return userDefinedName;
    }

    public void setUserDefinedName(String userDefinedName) {
        this.userDefinedName = userDefinedName;
    }

}
