/*
 * Describes one good to send by id, unit money and count. It can render itself as a JSONObject for
 * a request body and implements Parcelable through CREATOR and the Parcel constructor.
 */
package cn.allanix.inprevious.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import org.json.JSONObject;

public class SendGoodsBean implements Parcelable{
    private int id;
    private int money;
    private int count;

    public SendGoodsBean() {
    }

    /**
     * No checks: zero or negative counts and money are stored as given.
     */
    public SendGoodsBean(int id, int money, int count) {
        this.id = id;
        this.money = money;
        this.count = count;
    }

    /**
     * Called by CREATOR.createFromParcel for each rebuilt instance.
     */
    protected SendGoodsBean(Parcel in) {
    }

    /**
     * Log tag used only by getSendGoods.
     */
    private final static String TAG = "SendGoodsBean";

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
    /**
     * Must stay public, static and named CREATOR for Android to rebuild instances.
     */
    public static final Creator<SendGoodsBean> CREATOR = new Creator<SendGoodsBean>() {
        @Override
        public SendGoodsBean createFromParcel(Parcel in) {
            return new SendGoodsBean(in);
        }

        @Override
        public SendGoodsBean[] newArray(int size) {
            return new SendGoodsBean[size];
        }
    };

    /**
     * Builds a new object with keys goodId, goodCount and goodMoney from the getters. For id 3,
     * count 2 and money 10 it yields {"goodId":3,"goodCount":2,"goodMoney":10}. Money is the
     * stored value, not multiplied by count.
     */
    public JSONObject getSendGoods() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("goodId", getId());
            jsonObject.put("goodCount", getCount());
            jsonObject.put("goodMoney", getMoney());
        } catch (Exception e) {
            Log.e(TAG, "getSendGoods: " + e.getMessage());
            jsonObject = null;
        }
        return jsonObject;
    }
}
