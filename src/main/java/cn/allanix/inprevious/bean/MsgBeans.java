/*
 * Holds one message with its sender and, for a date request, the date and its description, each
 * level Parcelable so the whole tree fits in one Parcel. writeToParcel writes the fields in a
 * fixed order and the Parcel constructor reads them back in that same order, nesting down through
 * UserBean, AppiontmentBean and PropertiesBean with writeParcelable and readParcelable. A missing
 * sender or date stays null: writeParcelable records the null and readParcelable returns it, so a
 * system notice round-trips with appiontment still null.
 */
package cn.allanix.inprevious.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One message of message.do: a system notice, a follow, a gift or a date request, from user to
 * me (myId). A date request (type 3) carries its date; it is handed to its detail screen as a
 * Parcelable.
 */
public class MsgBeans implements Parcelable {
    private int id;
    private int myId;
    private int type;
    private String content;
    private String time;
    private UserBean user;
    private AppiontmentBean appiontment;

    /**
     * Public empty constructor for building a message outside a Parcel; the nested beans have only
     * Parcel constructors.
     */
    public MsgBeans() {
    }

    /**
     * Must read id, myId, type, content, time, user and appiontment in exactly the order
     * writeToParcel writes them; a field added, removed or moved on one side only makes every
     * later read pick up the wrong bytes.
     */
    protected MsgBeans(Parcel in) {
        id = in.readInt();
        myId = in.readInt();
        type = in.readInt();
        content = in.readString();
        time = in.readString();
        // The nested class's loader is passed so readParcelable can find UserBean's CREATOR; the
        // class name written with the object picks which class is built.
        user = in.readParcelable(UserBean.class.getClassLoader());
        appiontment = in.readParcelable(AppiontmentBean.class.getClassLoader());
    }

    public int getId() {
        return id;
    }

    public int getMyId() {
        return myId;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }

    public UserBean getUser() {
        return user;
    }

    public AppiontmentBean getAppiontment() {
        return appiontment;
    }

    @Override
    public int describeContents() {
        // 0 because nothing here writes file descriptors; the nested beans return 0 too.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(myId);
        dest.writeInt(type);
        dest.writeString(content);
        dest.writeString(time);
        // The flags are passed on so the nested beans are written under the same flags as the
        // message.
        dest.writeParcelable(user, flags);
        dest.writeParcelable(appiontment, flags);
    }

    /**
     * Rebuilds with new MsgBeans(in), so a subclass such as GiftMsgBean that inherits this CREATOR
     * comes back from a Parcel as a plain MsgBeans.
     */
    public static final Creator<MsgBeans> CREATOR = new Creator<MsgBeans>() {
        @Override
        public MsgBeans createFromParcel(Parcel in) {
            return new MsgBeans(in);
        }

        @Override
        public MsgBeans[] newArray(int size) {
            return new MsgBeans[size];
        }
    };

    /**
     * The member the message comes from.
     */
    public static class UserBean implements Parcelable {
        private int id;
        private int sex;
        private String name;
        private String headUrl;

        /**
         * The only constructor, so within this code a UserBean is built only from a Parcel.
         */
        protected UserBean(Parcel in) {
            id = in.readInt();
            sex = in.readInt();
            name = in.readString();
            headUrl = in.readString();
        }

        public int getId() {
            return id;
        }

        public int getSex() {
            return sex;
        }

        public String getName() {
            return name;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeInt(sex);
            dest.writeString(name);
            dest.writeString(headUrl);
        }

        public static final Creator<UserBean> CREATOR = new Creator<UserBean>() {
            @Override
            public UserBean createFromParcel(Parcel in) {
                return new UserBean(in);
            }

            @Override
            public UserBean[] newArray(int size) {
                return new UserBean[size];
            }
        };
    }

    /**
     * The date a date request is about.
     */
    public static class AppiontmentBean implements Parcelable {
        private int id;
        /**
         * Who pays: 1 I do, 2 you do, 3 each their own (AA).
         */
        private int payType;
        private String address;
        private String time;
        private String appointmentTopic;
        private PropertiesBean properties;

        /**
         * Same order rule as the outer message: id, payType, address, time, topic, then
         * properties, matching writeToParcel field for field.
         */
        protected AppiontmentBean(Parcel in) {
            id = in.readInt();
            payType = in.readInt();
            address = in.readString();
            time = in.readString();
            appointmentTopic = in.readString();
            properties = in.readParcelable(PropertiesBean.class.getClassLoader());
        }

        public int getId() {
            return id;
        }

        public int getPayType() {
            return payType;
        }

        public String getAddress() {
            return address;
        }

        public String getTime() {
            return time;
        }

        public String getAppointmentTopic() {
            return appointmentTopic;
        }

        public PropertiesBean getProperties() {
            return properties;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeInt(payType);
            dest.writeString(address);
            dest.writeString(time);
            dest.writeString(appointmentTopic);
            dest.writeParcelable(properties, flags);
        }

        public static final Creator<AppiontmentBean> CREATOR = new Creator<AppiontmentBean>() {
            @Override
            public AppiontmentBean createFromParcel(Parcel in) {
                return new AppiontmentBean(in);
            }

            @Override
            public AppiontmentBean[] newArray(int size) {
                return new AppiontmentBean[size];
            }
        };

        /**
         * Holds only simpleDesc, so that is all a date request keeps of the date's properties
         * across a Parcel.
         */
        public static class PropertiesBean implements Parcelable {
            private String simpleDesc;

            protected PropertiesBean(Parcel in) {
                simpleDesc = in.readString();
            }

            public String getSimpleDesc() {
                return simpleDesc;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(simpleDesc);
            }

            public static final Creator<PropertiesBean> CREATOR = new Creator<PropertiesBean>() {
                @Override
                public PropertiesBean createFromParcel(Parcel in) {
                    return new PropertiesBean(in);
                }

                @Override
                public PropertiesBean[] newArray(int size) {
                    return new PropertiesBean[size];
                }
            };
        }
    }
}
