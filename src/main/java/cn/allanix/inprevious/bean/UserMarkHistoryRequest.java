/*
 * Plain request holder that pairs one girlId with a list of UserMarkHistory entries; both are
 * stored and read through getters and setters with no checks.
 */
package cn.allanix.inprevious.bean;

import java.util.List;

/**
 *
 * @功能描述  某一个女生的用户标签历史记录请求
 */
public class UserMarkHistoryRequest {
    private long girlId;
    private List<UserMarkHistory> userMarkHistoryList;

    public long getGirlId() {
        return girlId;
    }

    public void setGirlId(long girlId) {
        this.girlId = girlId;
    }

    public List<UserMarkHistory> getUserMarkHistoryList() {
        return userMarkHistoryList;
    }

    public void setUserMarkHistoryList(List<UserMarkHistory> userMarkHistoryList) {
        this.userMarkHistoryList = userMarkHistoryList;
    }
}
