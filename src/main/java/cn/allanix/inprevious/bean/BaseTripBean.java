/*
 * Assembles a new post through setters only; nothing here reads the fields back. The fields are
 * private, so they leave only when the whole object is serialized. The media list nests one
 * UserTripFilesBean per file.
 */
package cn.allanix.inprevious.bean;

import java.util.List;

/**
 * A new post (userTripAdd.do): its kind, whether it is free or paid with gifts, where it was
 * made and its media files.
 */
public class BaseTripBean {
    /**
     * Two separate codes are kept: tripType and type. Each is an int, so an unset one reads as 0.
     */
    private int tripType;
    private int type;
    private String title;
    /**
     * The gift ids travel as one String, not a list.
     */
    private String giftIdList;
    /**
     * longitude and latitude are set separately. If neither is set, both read as 0.0.
     */
    private double longitude;
    private double latitude;
    /**
     * One entry per media file of the post. It stays null if no files are set.
     */
    private List<UserTripFilesBean> userTripFiles;

    public void setTripType(int tripType) {
        this.tripType = tripType;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setGiftIdList(String giftIdList) {
        this.giftIdList = giftIdList;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setUserTripFiles(List<UserTripFilesBean> userTripFiles) {
        this.userTripFiles = userTripFiles;
    }

    public static class UserTripFilesBean {
        private String fileType;
        /**
         * The length is a String, like every field of a file entry.
         */
        private String fileLength;
        private String filePath;
        private String fileOtherinfor;

        public void setFileType(String fileType) {
            this.fileType = fileType;
        }

        public void setFileLength(String fileLength) {
            this.fileLength = fileLength;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public void setFileOtherinfor(String fileOtherinfor) {
            this.fileOtherinfor = fileOtherinfor;
        }
    }
}
