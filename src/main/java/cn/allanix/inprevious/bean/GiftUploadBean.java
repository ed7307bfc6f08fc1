/*
 * Models one date as fields with accessors, plus nested types for its people, its properties with
 * the gift list, its pictures and videos, its entrants with their gifts, and the dates a member
 * entered. Setters cover what the maker fills when creating a date: invited member, type, pay
 * type, media type, topic, time, place, coordinates, description, properties and images. Id,
 * maker, distance, timeOut, entry, my, user and the entrant lists have only getters. ImagesBean
 * alone is Parcelable, so pictures can travel in a Parcel while the date itself, as it stands,
 * cannot.
 */
package cn.allanix.inprevious.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A date (appointment): sent to yueAdd.do when one is made, and read back with who made it, its
 * entrants and the gifts they bid (yueDetail.do, shoppingYue.do).
 */
public class GiftUploadBean {
    private int id;
    /**
     * Only a getter: the maker's id is read back, not set, through this class.
     */
    private int initiatorUserId;
    /**
     * Has a setter, unlike id and initiatorUserId, which this class only reads.
     */
    private int participantUserId;
    /**
     * 0 a date asked of one member, 1 a quick date open to all.
     */
    private int appointmentType;
    /**
     * Who pays: 1 I do, 2 you do, 3 each their own (AA).
     */
    private int payType;
    private int mediaType;
    private String appointmentTopic;
    private String time;
    private String address;
    /**
     * Has a setter but no getter in this class; PropertiesBean keeps its own simpleDesc with both.
     */
    private String simpleDesc;
    /**
     * Both coordinates default to 0.0 when never set, which is a real point on the map rather than
     * an absent one, so unset cannot be told from zero by value alone.
     */
    private double latitude;
    private double longitude;
    private double distance;
    /**
     * Time since the date was made, in ms; a quick date runs for 30 minutes.
     */
    private int timeOut;
    /**
     * Whether I signed up for it.
     */
    private boolean entry;
    /**
     * Whether I made it.
     */
    private boolean my;
    private UserBean user;
    private PropertiesBean properties;
    private ArrayList<ImagesBean> images;
    private ArrayList<EntryBean> entrys;
    private ArrayList<UserEnterBean> userEnters;

    public int getId() {
        return id;
    }

    public int getInitiatorUserId() {
        return initiatorUserId;
    }

    public int getParticipantUserId() {
        return participantUserId;
    }

    public void setParticipantUserId(int participantUserId) {
        this.participantUserId = participantUserId;
    }

    public int getAppointmentType() {
        return appointmentType;
    }

    public void setAppointmentType(int appointmentType) {
        this.appointmentType = appointmentType;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public String getAppointmentTopic() {
        return appointmentTopic;
    }

    public void setAppointmentTopic(String appointmentTopic) {
        this.appointmentTopic = appointmentTopic;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setSimpleDesc(String simpleDesc) {
        this.simpleDesc = simpleDesc;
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

    public double getDistance() {
        return distance;
    }

    /**
     * At 30 minutes a quick date reaches 30 × 60 × 1000 = 1,800,000 ms; an int holds up to about
     * 24.8 days of milliseconds.
     */
    public int getTimeOut() {
        return timeOut;
    }

    public boolean isEntry() {
        return entry;
    }

    public boolean isMy() {
        return my;
    }

    public UserBean getUser() {
        return user;
    }

    public PropertiesBean getProperties() {
        return properties;
    }

    public void setProperties(PropertiesBean properties) {
        this.properties = properties;
    }

    /**
     * Returns the stored list itself, not a copy, so edits through it change this date; null if
     * never set.
     */
    public ArrayList<ImagesBean> getImages() {
        return images;
    }

    /**
     * Copies the given list into a new ArrayList, so later changes to the caller's list do not
     * reach this date; a null argument throws NullPointerException from the ArrayList constructor.
     */
    public void setImages(List<ImagesBean> images) {
        this.images = new ArrayList<>(images);
    }

    public ArrayList<EntryBean> getEntrys() {
        return entrys;
    }

    public ArrayList<UserEnterBean> getUserEnters() {
        return userEnters;
    }

    /**
     * A member as the dates carry one: the maker, the invited member or an entrant.
     */
    public static class UserBean {
        private int id;
        private int sex;
        private String headUrl;
        private String name;
        private String autograph;
        private String birth;

        public int getId() {
            return id;
        }

        public int getSex() {
            return sex;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public String getName() {
            return name;
        }

        public String getAutograph() {
            return autograph;
        }

        public String getBirth() {
            return birth;
        }
    }

    /**
     * What the date asks for: its description, remarks, and the gifts that go with it as
     * "id,count;id,count;" with giftCondition 1 sending, 2 receiving, 3 any.
     */
    public static class PropertiesBean {
        private String simpleDesc;
        private String remarks;
        /**
         * For example two of gift 12 and one of gift 7 read "12,2;7,1;", trailing semicolon
         * included; this class stores the text and does not parse it.
         */
        private String giftIdList;
        /**
         * A fresh object holds 0, none of the three listed values, until set.
         */
        private int giftCondition;

        public String getSimpleDesc() {
            return simpleDesc;
        }

        public void setSimpleDesc(String simpleDesc) {
            this.simpleDesc = simpleDesc;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public String getGiftIdList() {
            return giftIdList;
        }

        public void setGiftIdList(String giftIdList) {
            this.giftIdList = giftIdList;
        }

        public int getGiftCondition() {
            return giftCondition;
        }

        public void setGiftCondition(int giftCondition) {
            this.giftCondition = giftCondition;
        }
    }

    /**
     * A picture or video of the date; a video carries its cover picture in fileOtherinfor.
     * Parcelable, as the dates list hands a date's pictures to its detail screen.
     */
    public static class ImagesBean implements Parcelable {
        private String fileType;
        private String imageUrl;
        private String fileOtherinfor;

        /**
         * Lets code build a picture entry and fill it through the setters before a date is sent.
         */
        public ImagesBean() {
        }

        /**
         * Reads the three strings in the same order writeToParcel writes them; a field added to
         * one method must go to the same place in the other, or every later value shifts into the
         * wrong field.
         */
        protected ImagesBean(Parcel in) {
            fileType = in.readString();
            imageUrl = in.readString();
            fileOtherinfor = in.readString();
        }

        public String getFileType() {
            return fileType;
        }

        public void setFileType(String fileType) {
            this.fileType = fileType;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getFileOtherinfor() {
            return fileOtherinfor;
        }

        public void setFileOtherinfor(String fileOtherinfor) {
            this.fileOtherinfor = fileOtherinfor;
        }

        @Override
        public int describeContents() {
            // 0 because no file descriptors are written.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(fileType);
            dest.writeString(imageUrl);
            dest.writeString(fileOtherinfor);
        }

        /**
         * Android looks up this public static field by the name CREATOR to rebuild an ImagesBean
         * from a Parcel, and calls newArray for typed arrays of them.
         */
        public static final Creator<ImagesBean> CREATOR = new Creator<ImagesBean>() {
            @Override
            public ImagesBean createFromParcel(Parcel in) {
                return new ImagesBean(in);
            }

            @Override
            public ImagesBean[] newArray(int size) {
                return new ImagesBean[size];
            }
        };
    }

    /**
     * An entrant and the gifts the entrant bid.
     */
    public static class EntryBean {
        private int userId;
        private String name;
        private String headUrl;
        /**
         * Null when never set; each GoodBean pairs a gift id and picture path with its count.
         */
        private List<GoodBean> goods;

        public int getUserId() {
            return userId;
        }

        public String getName() {
            return name;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public List<GoodBean> getGoods() {
            return goods;
        }

        public static class GoodBean {
            private int goodId;
            private String goodPath;
            private int num;

            public int getGoodId() {
                return goodId;
            }

            public String getGoodPath() {
                return goodPath;
            }

            public int getNum() {
                return num;
            }

            /**
             * The only setter of GoodBean, so num is the one value a caller changes after reading.
             */
            public void setNum(int num) {
                this.num = num;
            }
        }
    }

    /**
     * A date the member has entered.
     */
    public static class UserEnterBean {
        private int yueId;

        public int getYueId() {
            return yueId;
        }
    }
}
