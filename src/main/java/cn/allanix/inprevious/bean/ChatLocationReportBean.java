package cn.allanix.inprevious.bean;

/**
 * A position reported during a quick date (reportedCoord.do); the answer carries the other
 * side's position in the same shape.
 */
public class ChatLocationReportBean {
    private double latitude;
    private double longitude;
    private String time;
    private String userId;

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

    public void setTime(String time) {
        this.time = time;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
