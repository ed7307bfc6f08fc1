/*
 * Holds one activity record as plain mutable data, with a nested list of image entries. The whole
 * object can go through Java serialization. Every field starts at its Java default (0, 0.0, false
 * or null), and its getter and setter read and write it with no checks or conversions. Paging
 * fields sit beside the record data and are carried the same way, so one object can hold both. The
 * isNextPage flag can be reached through two getter and setter pairs that share the one field.
 */
package cn.allanix.inprevious.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable with no declared serialVersionUID, so the runtime derives one from the class shape;
 * adding, removing or retyping a field changes it, and copies serialized before the change then
 * fail to read back.
 */
public class ActionRecordBean implements Serializable {

    private String comments;
    /**
     * Backing field for both isNextPage()/setNextPage and isIsNextPage()/setIsNextPage; a write
     * through either pair is seen by both getters.
     */
    private boolean isNextPage;
    private String activeTitle;
    private String address;
    private String authorUserName;
    private String createTime;
    private int deleteFlag;
    private String enterEndTime;
    private int id;
    private int passFlag;
    /**
     * Held as a String here, while ActiveListBean keeps the same-named value as an int, so copying
     * between the two needs a conversion.
     */
    private String persionLimit;
    private String simpleDesc;
    private String startTime;
    private int status;
    /**
     * Latitude and longitude default to 0.0 when never set, and this class alone cannot tell that
     * apart from a real zero coordinate.
     */
    private double latitude;
    private double longitude;
    private int radius;
    private boolean entered;
    private int currentPage;
    private int updateOrAddFlag;
    private int pageSize;
    private String contactNumber;
    /**
     * Null until setActiveImagesVOList is called; callers that iterate it must check for null
     * first.
     */
    private List<ActiveImagesVOListBean> activeImagesVOList;


    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public boolean isNextPage() {
        return isNextPage;
    }

    public void setNextPage(boolean nextPage) {
        isNextPage = nextPage;
    }

    public String getActiveTitle() {
        return activeTitle;
    }

    public void setActiveTitle(String activeTitle) {
        this.activeTitle = activeTitle;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAuthorUserName() {
        return authorUserName;
    }

    public void setAuthorUserName(String authorUserName) {
        this.authorUserName = authorUserName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getDeleteFlag() {
        return deleteFlag;
    }

    public void setDeleteFlag(int deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    public String getEnterEndTime() {
        return enterEndTime;
    }

    public void setEnterEndTime(String enterEndTime) {
        this.enterEndTime = enterEndTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPassFlag() {
        return passFlag;
    }

    public void setPassFlag(int passFlag) {
        this.passFlag = passFlag;
    }

    public String getPersionLimit() {
        return persionLimit;
    }

    public void setPersionLimit(String persionLimit) {
        this.persionLimit = persionLimit;
    }

    public String getSimpleDesc() {
        return simpleDesc;
    }

    public void setSimpleDesc(String simpleDesc) {
        this.simpleDesc = simpleDesc;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public int getRadius() {
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isEntered() {
        return entered;
    }

    public void setEntered(boolean entered) {
        this.entered = entered;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    /**
     * Same value as isNextPage(); both names read the one field.
     */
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

    public String getContactNumber() {
        return contactNumber;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public List<ActiveImagesVOListBean> getActiveImagesVOList() {
        return activeImagesVOList;
    }

    /**
     * Stores the caller's list itself without copying, so later changes to that list, or to the
     * getter's result, show through on both sides.
     */
    public void setActiveImagesVOList(List<ActiveImagesVOListBean> activeImagesVOList) {
        this.activeImagesVOList = activeImagesVOList;
    }

    /**
     * Must stay Serializable: the outer class serializes its activeImagesVOList, and any element
     * that is not Serializable makes that write throw NotSerializableException. It is a separate
     * type from the same-named nested classes in ActionShowImageBean and ActiveListBean.
     */
    public static class ActiveImagesVOListBean  implements Serializable{

        private int activeId;
        private int fromWhere;
        private int id;
        private String pathUrl;
        private int currentPage;
        /**
         * Unlike the outer class, this flag has only the isIsNextPage/setIsNextPage pair.
         */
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
