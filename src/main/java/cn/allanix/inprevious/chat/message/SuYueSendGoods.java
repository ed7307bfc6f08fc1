/*
 * Defines a custom io.rong chat message that carries a gift string, free text and the sender's
 * head URL, name and id. The message has two serialized forms. encode and the byte[] constructor
 * turn it into and out of UTF-8 JSON, while writeToParcel and the Parcel constructor copy the same
 * five fields in a fixed order. A static helper also turns a JSON array into SendGoodsBean items.
 */
package cn.allanix.inprevious.chat.message;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import cn.allanix.inprevious.bean.SendGoodsBean;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * @功能描述 代表发送礼物的类
 */
@MessageTag(value = SuYueSendGoods.TYPE, flag = 3)
public class SuYueSendGoods extends MessageContent implements Parcelable {

    /**
     * 自定义消息类型。
     */
         public static final transient  String TYPE = "app:ip_appoint_gift";


    //你可以设置不同的属性，来让消息不一样
    private String gift="";
    private String content;
    private String sendUserHeadUrl;
    private String sendUserName;
    private Long sendUserId;


    public static String getTYPE() {
        return TYPE;
    }

    /**
     * Android rebuilds instances from a Parcel through this creator, which hands the work to the
     * Parcel constructor.
     */
    public static final Creator<SuYueSendGoods> CREATOR = new Creator<SuYueSendGoods>() {
        @Override
        public SuYueSendGoods createFromParcel(Parcel source) {
            return new SuYueSendGoods(source);
        }

        @Override
        public SuYueSendGoods[] newArray(int size) {
            return new SuYueSendGoods[size];
        }
    };

    public String getGift() {
        return gift;
    }

    public void setGift(String gift) {
        this.gift = gift;
    }

    public String getSendUserHeadUrl() {
        return sendUserHeadUrl;
    }

    public void setSendUserHeadUrl(String sendUserHeadUrl) {
        this.sendUserHeadUrl = sendUserHeadUrl;
    }

    public Long getSendUserId() {
        return sendUserId;
    }

    public void setSendUserId(Long sendUserId) {
        this.sendUserId = sendUserId;
    }

    public String getSendUserName() {
        return sendUserName;
    }

    public void setSendUserName(String sendUserName) {
        this.sendUserName = sendUserName;
    }

    public String getContent() {
        return content;
    }
    public void setContent(String text) {
        this.content = text;
    }

    public SuYueSendGoods() {

    }

    //给消息赋值。
    public SuYueSendGoods(byte[] data) {
        // If the bytes cannot be decoded, jsonStr stays null, so building the JSONObject below
        // throws, the exception is caught, and no field is set.
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (Exception e){
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            // Only keys present in the JSON are applied, so a missing key leaves gift at its
            // empty-string default and the other fields at null.
            if (jsonObj.has("content")) {
                setContent(jsonObj.optString("content"));
            }

            if (jsonObj.has("gift")) {
                setGift(jsonObj.optString("gift"));
            }
            if (jsonObj.has("sendUserHeadUrl")) {
                setSendUserHeadUrl(jsonObj.optString("sendUserHeadUrl"));
            }
            if (jsonObj.has("sendUserName")) {
                setSendUserName(jsonObj.optString("sendUserName"));
            }
            if (jsonObj.has("sendUserId")) {
                // optLong yields 0 when sendUserId is present but is not a number.
                setSendUserId(jsonObj.optLong("sendUserId"));
            }
        } catch (Exception e) {
            Log.e("JSONException", e.getMessage());
        }
    }

   /**
    * Returns null, not an empty list, for a null or empty array. An element is skipped when it is
    * not an object or lacks an int-convertible goodMoney, goodId or goodCount. For example,
    * [{goodMoney:5,goodId:2,goodCount:1},{goodId:3}] yields one bean with money 5, id 2 and count
    * 1.
    */
   public static ArrayList<SendGoodsBean> parseJsonSendGoods(JSONArray array){
        ArrayList<SendGoodsBean> back = null;

        if (array != null&&array.length()>0) {

            back = new ArrayList<>();

            for (int i = 0; i < array.length(); i++) {
                JSONObject jO = null;
                try {
                    jO = array.getJSONObject(i);
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }

                if (jO != null) {
                    SendGoodsBean goodsBean = new SendGoodsBean();
                    try {
                        goodsBean.setMoney(jO.getInt("goodMoney"));

                        goodsBean.setId(jO.getInt("goodId"));

                        goodsBean.setCount(jO.getInt("goodCount"));

                        // A bean is added only after all three values were read, so a partly
                        // filled bean is dropped.
                        back.add(goodsBean);
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                }

            }

        }

        return back;
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            // JSONObject.put with a null value removes the key, so null fields are left out of the
            // JSON and come back null through the byte[] constructor. gift starts as an empty
            // string and is written unless it was set to null.
            jsonObj.put("content", getContent());

            jsonObj.put("gift", getGift());
            jsonObj.put("sendUserHeadUrl", getSendUserHeadUrl());
            jsonObj.put("sendUserName", getSendUserName());
            jsonObj.put("sendUserId", getSendUserId());
        } catch (Exception e) {
            Log.e("JSONException", e.getMessage());
        }

        try {
            // The method returns null only when this UTF-8 encoding throws.
            return jsonObj.toString().getBytes("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public SuYueSendGoods(Parcel in) {

        // Fields are read in the same order writeToParcel writes them; changing one order without
        // the other would shift every value into the wrong field.
        content = ParcelUtils.readFromParcel(in);

        gift = ParcelUtils.readFromParcel(in);

        sendUserHeadUrl = ParcelUtils.readFromParcel(in);

        sendUserName = ParcelUtils.readFromParcel(in);

        sendUserId = ParcelUtils.readLongFromParcel(in);


    }

    @Override
    public int describeContents() {

        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, content);

        ParcelUtils.writeToParcel(dest, gift);

        ParcelUtils.writeToParcel(dest, sendUserHeadUrl);

        ParcelUtils.writeToParcel(dest, sendUserName);

        ParcelUtils.writeToParcel(dest, sendUserId);


    }


}
