/*
 * Adds a send-gift button to the chat's extension panel and handles the gift the user picks from a
 * popup. obtainDrawable caches the context and loads the DES key and session key from shared
 * preferences; onClick, onPost and make1JObj read these fields, so it must have run first. onClick
 * fills the popup with the gift list cached as JSON in preferences. When the popup reports a
 * choice through onPost, the plugin asks the server to charge for the gift; on an OK reply it
 * sends a MsgGift to the chat partner and closes the popup. make1JObj wraps request JSON in the
 * envelope the server expects.
 */
package cn.allanix.inprevious.rong.plugins;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.widget.Toast;

import cn.allanix.inprevious.IPApp;
import cn.allanix.inprevious.R;
import cn.allanix.inprevious.bean.Basebean;
import cn.allanix.inprevious.bean.IPGenBean;
import cn.allanix.inprevious.bean.MainGiftBean;
import cn.allanix.inprevious.bean.PersonSendGood;
import cn.allanix.inprevious.bean.SendGoodsBean;
import cn.allanix.inprevious.rong.message.MsgGift;
import cn.allanix.inprevious.util.Base64;
import cn.allanix.inprevious.util.CryptServer;
import cn.allanix.inprevious.util.PopupWindowForGiftNew;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ChatPluginGift implements IPluginModule, PopupWindowForGiftNew.OnPostGiftListener {

    private static final String TAG = "ChatPluginGift";
    private Context context;
    private SharedPreferences sharedPreferences;
    /**
     * A new popup is created on each click; the reply callback in onPost dismisses whichever popup
     * this field holds at that moment.
     */
    PopupWindowForGiftNew gifts;
    /**
     * Last gift list parsed from preferences; Gson yields null for the empty default, and the
     * popup is then shown without calling setGiftList.
     */
    List<MainGiftBean> temp;
    private String saDESsafeKey;

    private String saSessionKey;
    String chatTargetId;


    @Override
    public Drawable obtainDrawable(Context context) {
        // The cached context is later used for the toasts in onPost.
        this.context = context;
        sharedPreferences = IPApp.getInstance().getSP();
        saDESsafeKey = sharedPreferences.getString("saDESsafeKey", "");
        saSessionKey = sharedPreferences.getString("saSessionKey", "");
        return ContextCompat.getDrawable(context, R.drawable.rc_chat_plugin_gift_nor);
    }

    @Override
    public String obtainTitle(Context context) {
        return "送礼物";
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        Log.e("zhao", "Chat PluginGift---");
        Activity activity = currentFragment.getActivity();
        gifts = new PopupWindowForGiftNew(activity, this);

        gifts.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#55000000")));
        if (sharedPreferences.getString("giftListString", "") != null) {

            String giftsString = sharedPreferences.getString("giftListString", "");
            Log.e(TAG, "存储的giftliststring______"+giftsString);
            Type type = new TypeToken<List<MainGiftBean>>() {
            }.getType();
            // The stored string is a JSON array of MainGiftBean; the TypeToken supplies the
            // generic element type Gson needs to build the list.
            temp = new Gson().fromJson(giftsString, type);


        }


        if (temp != null) {
            gifts.setGiftList(temp);
        }
        // The popup is anchored on the chat title view, so the hosting activity's layout must
        // contain chat_title_tv_name.
        gifts.showPopupWindow(activity.findViewById(R.id.chat_title_tv_name));

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * Kept as fields so the asynchronous reply callback in onPost can reach the message built
     * before the request.
     */
    MsgGift msgGift;
    String jsonGift;

    @Override
    public void onPost(MainGiftBean mainGiftBean) {

        if (sharedPreferences.getString("chatTargetId", "") != null) {
            // The partner id here is the one ConversationActivity stored under both chatTargetId
            // and TargetIdchat.
            chatTargetId = sharedPreferences.getString("chatTargetId", "");
            Log.e("zhao", "1112---"+chatTargetId);
        } else {
            chatTargetId = sharedPreferences.getString("TargetIdchat", "");
            Log.e("zhao", "1113---"+chatTargetId);
        }

        Log.e(TAG, "onPost:\n 送出礼物的对象ID " + chatTargetId );
        ArrayList<SendGoodsBean> goods = new ArrayList<>();
        // Each send carries one gift, built from the chosen gift's id, its golden price and a
        // count of 1.
        SendGoodsBean sendGoodsBean = new SendGoodsBean(mainGiftBean.getId(), mainGiftBean.getGoldenPrice(), 1);
        goods.add(sendGoodsBean);
        msgGift = new MsgGift();
        // Integer.parseInt throws NumberFormatException if the stored id is empty or not numeric.
        msgGift.setUserId(Integer.parseInt(chatTargetId));
        msgGift.setGoods(goods);
        // The charge request body is Gson JSON of a PersonSendGood holding the recipient id and
        // the goods list, not the MsgGift's own encode output.
        jsonGift = new Gson().toJson(new PersonSendGood(msgGift.getUserId(), goods));
        String requestBody = make1JObj(jsonGift);
        // make1JObj returns null when encryption fails; the user then gets a failure toast and no
        // request is made.
        if (requestBody == null) {
            Toast.makeText(context, "礼物发送失败", Toast.LENGTH_SHORT).show();
            return;
        }
        OkGo.post("http://app.example:8080/yuehuiApi/chatSendGoods.do").tag(TAG).upJson(requestBody).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Basebean basebean = Basebean.parseJson(s);
                // The chat message is sent only after the server accepts the charge; the second
                // argument is the push notification text.
                if (basebean.isOk()) {
                    RongIM.getInstance().sendMessage(Message.obtain(chatTargetId, Conversation.ConversationType.PRIVATE, msgGift), "您收到一份礼物", "", null);
                    gifts.dismiss();
                } else {
                    // Error code -10 shows an insufficient-balance message; any other code shows
                    // the server's own message text.
                    Toast.makeText(context, basebean.getMessage().getCode() == -10 ? "金币余额不足" : basebean.getMessage().getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 对请求的JSON数据进行DES加密编码，加密后得到密文，经过构造请求包JSON数据实体
     */
    public String make1JObj(String... targetJson) {
        if (targetJson.length < 2 && targetJson.length > 0) {
            Log.e(TAG, 	"verificationCodeObtain: length "+ targetJson[0].length());
            try {
                // DES加密
                targetJson[0] = Base64.encode(CryptServer.encryptByteDES(targetJson[0].getBytes("utf-8"), saDESsafeKey));
                Log.e(TAG, "make1JObj: DES加密 " + targetJson[0]);

                // DES解密
                byte[] decode = Base64.decode(targetJson[0]);
                decode = CryptServer.decryptByteDES(decode, saDESsafeKey);
                Log.e(TAG, "make1JObj: DES解密 length " + decode.length);
            } catch (Exception e) {
                Log.e(TAG, "make1JObj: Exception " + e.getMessage());
                return null;
            }

        } else {
            try {
                targetJson[0] = Base64.encode(targetJson[0].getBytes("utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        // The envelope carries the encoded payload, the current time in milliseconds and the
        // session key read in obtainDrawable; current, refer and version are set to those literal
        // words.
        Gson gson = new Gson();
        IPGenBean ipGenBean = new IPGenBean();
        ipGenBean.setCurrent("current");
        ipGenBean.setRefer("refer");
        ipGenBean.setRequestJSON(targetJson[0]);
        ipGenBean.setRequestTime(System.currentTimeMillis());
        ipGenBean.setVersion("version");
        ipGenBean.setSessionKey(saSessionKey);
        if (targetJson.length > 1) {
            // 设置DES算法加密标志
            ipGenBean.setEncryptFlag(1);
        }
        return gson.toJson(ipGenBean);
    }


}
