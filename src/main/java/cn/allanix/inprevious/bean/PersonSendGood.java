/*
 * Groups the goods a user sends, optionally for a trip, as a user id, trip id and list of
 * SendGoodsBean. It implements Parcelable, with the CREATOR building instances through the Parcel
 * constructor.
 */
package cn.allanix.inprevious.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class PersonSendGood implements Parcelable {
    /**
     * Leaves goods null and both ids 0.
     */
    public PersonSendGood() {
    }

    private int userId;
    private int tripId;

    /**
     * Leaves tripId at 0; use the three-argument constructor when a trip applies.
     */
    public PersonSendGood(int userId, ArrayList<SendGoodsBean> goods) {
        this.userId = userId;
        this.goods = goods;
    }

    public PersonSendGood(int userId, int tripId, ArrayList<SendGoodsBean> goods) {
        this.userId = userId;
        this.tripId = tripId;
        this.goods = goods;
    }

    /**
     * Stored by reference, so later changes to the caller's list show through getGoods().
     */
    private ArrayList<SendGoodsBean> goods;

    /**
     * The constructor CREATOR.createFromParcel calls for every instance rebuilt from a Parcel.
     */
    protected PersonSendGood(Parcel in) {
    }

    @Override
    public int describeContents() {
        // 0 means the object declares no file descriptors in its parcelled form.
        return 0;
    }

    public int getTripId() {
        return tripId;
    }

    public void setTripId(int tripId) {
        this.tripId = tripId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public ArrayList<SendGoodsBean> getGoods() {
        return goods;
    }

    public void setGoods(ArrayList<SendGoodsBean> goods) {
        this.goods = goods;
    }

    /**
     * Android looks up this static field by name to rebuild instances, so it must stay public,
     * static and named CREATOR.
     */
    public static final Creator<PersonSendGood> CREATOR = new Creator<PersonSendGood>() {
        @Override
        public PersonSendGood createFromParcel(Parcel in) {
            return new PersonSendGood(in);
        }

        @Override
        public PersonSendGood[] newArray(int size) {
            // Returns an array of nulls of the requested size for the framework to fill.
            return new PersonSendGood[size];
        }
    };
}
