/*
 * Describes an event with its title, start time, sign-up deadline, address with coordinates, head
 * limit, contact number, texts and pictures. The fields are public and have setters only. Both
 * times are java.sql.Timestamp values.
 */
package cn.allanix.inprevious.bean;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.List;

/**
 * 活动VO
 */
public class ActiveVO extends CommonBeanVO implements Serializable {
    public long id;
    public String activeTitle;
    /**
     * java.sql.Timestamp is a java.util.Date subclass that also keeps nanoseconds.
     */
    public Timestamp startTime;
    /**
     * This is the sign-up deadline, which is separate from startTime. No check ties the two in
     * order.
     */
    public Timestamp enterEndTime;
    public String address;
    /**
     * This is a long, so an unset limit reads as 0.
     */
    public long persionLimit;
    public String contactNumber;
    public String simpleDesc;
    public String comments;
    /**
     * longitude and latitude are set separately. If neither is set, both read as 0.0.
     */
    public double longitude;
    public double latitude;
    /**
     * Each picture's fromWhere tells whether it belongs to the event itself or to its summary.
     */
    public List<ActiveImagesVO> activeImagesVOList;

    public void setId(long id) {
        this.id = id;
    }

    public void setActiveTitle(String activeTitle) {
        this.activeTitle = activeTitle;
    }

    public void setStartTime(Timestamp startTime) {
        this.startTime = startTime;
    }

    public void setEnterEndTime(Timestamp enterEndTime) {
        this.enterEndTime = enterEndTime;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setPersionLimit(long persionLimit) {
        this.persionLimit = persionLimit;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public void setSimpleDesc(String simpleDesc) {
        this.simpleDesc = simpleDesc;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setActiveImagesVOList(List<ActiveImagesVO> activeImagesVOList) {
        this.activeImagesVOList = activeImagesVOList;
    }
}
