/*
 * Holds one topic's image data, an activity id, a count and a delete flag, plus paging fields, as
 * plain mutable data with no checks in any accessor. Its nested ActiveImagesVOListBean lists image
 * entries that carry their own paging fields. Unlike ActionRecordBean, neither class implements
 * Serializable, so writing an instance through Java object serialization throws
 * NotSerializableException.
 */
package cn.allanix.inprevious.bean;

import java.util.List;

public class ActionShowImageBean {

    private int activeId;
    private String activeTopics;
    /**
     * A plain int with no link to the list size; setting it does not change activeImagesVOList,
     * and changing the list does not change it.
     */
    private int actualCount;
    /**
     * Stored as an int with no meaning enforced here; any value is accepted.
     */
    private int deleteFlag;
    private int id;
    private int currentPage;
    /**
     * Only the isIsNextPage/setIsNextPage pair reads and writes this flag; it starts false.
     */
    private boolean isNextPage;
    private int updateOrAddFlag;
    private int pageSize;
    /**
     * Null until set; the setter stores the given list reference, not a copy.
     */
    private List<ActiveImagesVOListBean> activeImagesVOList;

    public int getActiveId() {
        return activeId;
    }

    public void setActiveId(int activeId) {
        this.activeId = activeId;
    }

    public String getActiveTopics() {
        return activeTopics;
    }

    public void setActiveTopics(String activeTopics) {
        this.activeTopics = activeTopics;
    }

    public int getActualCount() {
        return actualCount;
    }

    public void setActualCount(int actualCount) {
        this.actualCount = actualCount;
    }

    public int getDeleteFlag() {
        return deleteFlag;
    }

    public void setDeleteFlag(int deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public boolean isIsNextPage() {
        return isNextPage;
    }

    public void setIsNextPage(boolean isNextPage) {
        this.isNextPage = isNextPage;
    }

    public int getUpdateOrAddFlag() {
        return updateOrAddFlag;
    }

    public void setUpdateOrAddFlag(int updateOrAddFlag) {
        this.updateOrAddFlag = updateOrAddFlag;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public List<ActiveImagesVOListBean> getActiveImagesVOList() {
        return activeImagesVOList;
    }

    public void setActiveImagesVOList(List<ActiveImagesVOListBean> activeImagesVOList) {
        this.activeImagesVOList = activeImagesVOList;
    }

    /**
     * A distinct type from ActionRecordBean.ActiveImagesVOListBean and
     * ActiveListBean.ActiveImagesVOListBean despite the same name and fields, so a list of one
     * cannot be assigned to another without copying each entry.
     */
    public static class ActiveImagesVOListBean {

        /**
         * Each entry carries its own activeId, and nothing here keeps it equal to the enclosing
         * bean's activeId.
         */
        private int activeId;
        private int fromWhere;
        private int id;
        private String pathUrl;
        /**
         * Paging fields repeat on each entry, independent of the enclosing bean's paging values.
         */
        private int currentPage;
        private boolean isNextPage;
        private int updateOrAddFlag;
        private int pageSize;

        public int getActiveId() {
            return activeId;
        }

        public void setActiveId(int activeId) {
            this.activeId = activeId;
        }

        public int getFromWhere() {
            return fromWhere;
        }

        public void setFromWhere(int fromWhere) {
            this.fromWhere = fromWhere;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getPathUrl() {
            return pathUrl;
        }

        public void setPathUrl(String pathUrl) {
            this.pathUrl = pathUrl;
        }

        public int getCurrentPage() {
            return currentPage;
        }

        public void setCurrentPage(int currentPage) {
            this.currentPage = currentPage;
        }

        public boolean isIsNextPage() {
            return isNextPage;
        }

        public void setIsNextPage(boolean isNextPage) {
            this.isNextPage = isNextPage;
        }

        public int getUpdateOrAddFlag() {
            return updateOrAddFlag;
        }

        public void setUpdateOrAddFlag(int updateOrAddFlag) {
            this.updateOrAddFlag = updateOrAddFlag;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }
    }
}
