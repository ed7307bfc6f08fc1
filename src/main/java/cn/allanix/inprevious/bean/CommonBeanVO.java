/*
 * Shared paging and display fields for subclasses such as ActiveTopicVO. All of them are public,
 * so subclasses and callers can read or write them directly as well as through the accessors.
 */
package cn.allanix.inprevious.bean;

import java.io.Serializable;

public class CommonBeanVO implements Serializable {
    public int currentPage;
    /**
     * Defaults to 10 on each new instance; the other numbers start at 0, the flag at false and
     * distanceDesc at null.
     */
    public int pageSize = 10;
    public boolean isNextPage;
    public int updateOrAddFlag;
    public String distanceDesc;

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public boolean isNextPage() {
        return isNextPage;
    }

    public void setNextPage(boolean nextPage) {
        isNextPage = nextPage;
    }

    public int getUpdateOrAddFlag() {
        return updateOrAddFlag;
    }

    public void setUpdateOrAddFlag(int updateOrAddFlag) {
        this.updateOrAddFlag = updateOrAddFlag;
    }

    public String getDistanceDesc() {
        return distanceDesc;
    }

    public void setDistanceDesc(String distanceDesc) {
        this.distanceDesc = distanceDesc;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
