package cn.allanix.inprevious.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A member's posts (userTrip2.do) as the my-posts lists read them; HomeBean reads the same
 * answer with the counters and each post's author.
 */
public class DongTaiAll {
    private String headUrl;
    private String bgUrl;
    private List<TripsBean> trips;

    public String getHeadUrl() {
        return headUrl;
    }

    public String getBgUrl() {
        return bgUrl;
    }

    public List<TripsBean> getTrips() {
        return trips;
    }

    /**
     * One post. The other answers that carry posts extend it with what they add.
     */
    public static class TripsBean implements Serializable {
        private int id;
        /**
         * Media kind: 1 pictures, 2 voice, 3 video, 4 album share, 5 quick date, else text only.
         */
        private int tripType;
        /**
         * 0 free, 1 paid with a gift.
         */
        private int type;
        private String time;
        private String title;
        private List<UserTripFilesBean> userTripFiles;

        public int getId() {
            return id;
        }

        public int getTripType() {
            return tripType;
        }

        public int getType() {
            return type;
        }

        public String getTime() {
            return time;
        }

        public String getTitle() {
            return title;
        }

        public List<UserTripFilesBean> getUserTripFiles() {
            return userTripFiles;
        }

        public static class UserTripFilesBean implements Serializable {
            private String filePath;
            /**
             * For a video, the URL of its cover picture.
             */
            private String fileOtherinfor;
            /**
             * For a voice clip, its length.
             */
            private String fileLength;

            public String getFilePath() {
                return filePath;
            }

            public String getFileOtherinfor() {
                return fileOtherinfor;
            }

            public String getFileLength() {
                return fileLength;
            }
        }
    }
}
