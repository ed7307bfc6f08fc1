/*
 * Defines a custom chat message type for the IM library, tagged app:ip_chat_gift and flagged as
 * counted and persisted, that carries a recipient user id and a list of gifts. encode writes the
 * fields as UTF-8 JSON with userId and an optional goods array built from each SendGoodsBean's
 * getSendGoods. The byte[] constructor reverses this, reading goodMoney, goodId and goodCount from
 * each array entry. writeToParcel and the Parcel constructor move the same two fields in a fixed
 * order, userId then goods, and the two must stay in step.
 */
package cn.allanix.inprevious.rong.message;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import cn.allanix.inprevious.bean.SendGoodsBean;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "app:ip_chat_gift",flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class MsgGift extends MessageContent implements Parcelable {

    private static final String TAG = "MsgGift";
    /**
     * The gift plugin sets this to the chat partner's id, so it names the recipient of the gift.
     */
    private int userId;
    private ArrayList<SendGoodsBean> goods;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public ArrayList<SendGoodsBean> getGoods() {
        return goods;
    }

    /**
     * 获取jsonarray数据
     */
    public JSONArray getJsonGoods(){
        JSONArray jsonArray = null;
        if (getGoods() != null) {
            jsonArray=new JSONArray();
            for (int i = 0; i < goods.size(); i++) {
                SendGoodsBean sendGoodsBean = goods.get(i);
                JSONObject jsonObject = sendGoodsBean.getSendGoods();
                Log.e(TAG, "getJsonGoods: 遍历 "+jsonObject );
                jsonArray.put(jsonObject);
            }
        }
        return jsonArray;
    }

    public void setGoods(ArrayList<SendGoodsBean> goods) {
        this.goods = goods;
    }

    /**
     * 将JSONarry转化为arraylist---list
     */
    public static ArrayList<SendGoodsBean>parseJsonSendGoods(JSONArray sourceJsonGoods){
        ArrayList<SendGoodsBean> result= null;
        if (sourceJsonGoods != null&&sourceJsonGoods.length()>0) {
            Log.e(TAG, "parseJsonSendGoods: "+sourceJsonGoods.toString() );
            result = new ArrayList<>();

            for (int i = 0; i <sourceJsonGoods.length() ; i++) {
                JSONObject jO = null;
                try {
                    jO = sourceJsonGoods.getJSONObject(i);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (jO != null) {
                    SendGoodsBean obj = new SendGoodsBean();
                    try {
                        obj.setMoney(jO.getInt("goodMoney"));
                        obj.setId(jO.getInt("goodId"));
                        obj.setCount(jO.getInt("goodCount"));
                        // The bean is added only after all three fields were read, so a partly
                        // filled bean never enters the list.
                        result.add(obj);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return result;
    }


    public MsgGift(){

    }
    /**
     * Built from the bytes produced by encode; if they are not valid JSON the exception is caught
     * and the message keeps userId 0 and null goods.
     */
    public MsgGift(byte[] data){
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        try {
            Log.e(TAG, "MsgGift: "+jsonStr );
            JSONObject jO=new JSONObject(jsonStr);
            if (jO.has("userId")){
                // optInt gives 0 when userId is present but not convertible to an int.
                setUserId( jO.optInt("userId"));
            }
            if (jO.has("goods")){
                setGoods(parseJsonSendGoods(jO.getJSONArray("goods")));
            }
            Log.e(TAG, "MsgGift: "+jO.toString() );
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Produces UTF-8 JSON such as {"userId":12,"goods":[...]}; the goods key is left out when no
     * list is set.
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();

        try {

            jsonObj.put("userId", getUserId());
            if (getGoods() != null) {
                jsonObj.putOpt("goods", getJsonGoods());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        byte[] data =null;
        try {
            Log.e(TAG, "encode: "+jsonObj.toString() );
            data= jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "encode: "+e.getMessage() );
            e.printStackTrace();
        }
        return data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor below.
        ParcelUtils.writeToParcel(dest,getUserId());
        ParcelUtils.writeToParcel(dest,getGoods());

    }

    /**
     * Reads the fields back in the order writeToParcel wrote them: userId first, then the
     * SendGoodsBean list.
     */
    protected MsgGift(Parcel in) {
        setUserId(ParcelUtils.readIntFromParcel(in)) ;
        setGoods(ParcelUtils.readListFromParcel(in,SendGoodsBean.class)) ;
    }

    /**
     * The Parcelable mechanism uses CREATOR to rebuild MsgGift instances and arrays from a Parcel.
     */
    public static final Creator<MsgGift> CREATOR = new Creator<MsgGift>() {
        @Override
        public MsgGift createFromParcel(Parcel in) {
            return new MsgGift(in);
        }

        @Override
        public MsgGift[] newArray(int size) {
            return new MsgGift[size];
        }
    };
}
