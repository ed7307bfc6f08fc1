/*
 * Holds one listed activity with its images, location and paging fields as plain mutable data; the
 * accessors neither check nor convert values. It shares most of ActionRecordBean's fields but
 * differs in shape: persionLimit is an int here, there is no comments or radius field, and neither
 * this class nor its nested image class implements Serializable. The nested ActiveImagesVOListBean
 * is its own type and cannot stand in for the same-named classes elsewhere. Every field keeps its
 * Java default until a setter runs.
 */
package cn.allanix.inprevious.bean;

import java.util.List;

/**
 * Not Serializable, so writing an instance through ObjectOutputStream throws
 * NotSerializableException.
 */
public class ActiveListBean {

    /**
     * Only isIsNextPage/setIsNextPage read and write this flag; this class has no isNextPage()
     * getter.
     */
    private boolean isNextPage;
    private String activeTitle;
    private String address;
    private String authorUserName;
    private String createTime;
    /**
     * deleteFlag and passFlag are bare ints, 0 by default, with no range enforced.
     */
    private int deleteFlag;
    private String enterEndTime;
    private int id;
    private int passFlag;
    /**
     * Held as an int, whereas ActionRecordBean keeps persionLimit as a String; copying from there
     * means parsing, and Integer.parseInt throws NumberFormatException on non-numeric text.
     */
    private int persionLimit;
    private String simpleDesc;
    private String startTime;
    /**
     * Status is a bare int; this class defines no constants or limits for it.
     */
    private int status;
    /**
     * Both coordinates default to 0.0 and take any double, with no range check against valid
     * latitudes or longitudes.
     */
    private double latitude;
    private double longitude;
    private int currentPage;
    private int updateOrAddFlag;
    private int pageSize;
    /**
     * Starts false until setEntered runs; nothing here derives it from other fields.
     */
    private boolean entered;
    private String contactNumber;
    /**
     * Null until setActiveImagesVOList runs; the setter keeps the caller's list reference, so
     * changes made through either side are shared.
     */
    private List<ActiveImagesVOListBean> activeImagesVOList;


    public boolean isEntered() {
        return entered;
    }

    public void setEntered(boolean entered) {
        this.entered = entered;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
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

    public int getPersionLimit() {
        return persionLimit;
    }

    public void setPersionLimit(int persionLimit) {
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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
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
     * Same fields as ActionShowImageBean.ActiveImagesVOListBean but a separate nested type, so a
     * list of one is not a list of the other, and entries must be copied field by field.
     */
    public static class ActiveImagesVOListBean {

        private int activeId;
        private int fromWhere;
        private int id;
        /**
         * Stored as given; no format or null check happens here.
         */
        private String pathUrl;
        private int currentPage;
        /**
         * Only isIsNextPage/setIsNextPage touch this flag, which starts false.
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
