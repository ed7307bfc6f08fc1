/*
 * Shows a grid of gifts cached in shared preferences and sends the tapped gift to a chat partner.
 * The constructor reads the session and DES keys plus the cached list, and binds each gift's image
 * and "name\nprice币" label through GeneralAdapter. On a tap it builds a one-item PersonSendGood,
 * serializes it with Gson, wraps it with make1JObj and posts it with OkGo. The server's ok flag
 * decides between an error toast and a success toast that closes the popup. showPopupWindow
 * toggles the popup below an anchor view.
 */
package cn.allanix.inprevious.util;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import cn.allanix.inprevious.IPApp;
import cn.allanix.inprevious.R;
import cn.allanix.inprevious.adapter.GeneralAdapter;
import cn.allanix.inprevious.adapter.ViewsHolder;
import cn.allanix.inprevious.bean.IPGenBean;
import cn.allanix.inprevious.bean.MainGiftBean;
import cn.allanix.inprevious.bean.PersonSendGood;
import cn.allanix.inprevious.bean.SendGoodsBean;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class GiftForGridPopWindow extends PopupWindow {
    private static final String TAG = "GiftForGridPopWindow";


    private View mPopView;
    private GridView gridView;
    private GeneralAdapter<MainGiftBean> adapter;
    private Activity mcontext;
    private List<MainGiftBean> giftList = new ArrayList<>();
    private SharedPreferences sp;
    /**
     * Both keys are read once in the constructor. make1JObj uses saDESsafeKey for DES and puts
     * saSessionKey in every envelope, so both must be loaded before any send.
     */
    private String saDESsafeKey, saSessionKey;
    private int chatOtherId;

    public GiftForGridPopWindow(final Activity context, int chatOtherId) {
        mPopView = LayoutInflater.from(context).inflate(R.layout.layout_pw_gift, null);
        mcontext = context;
        this.chatOtherId = chatOtherId;
        sp = IPApp.getInstance().getSP();
        saDESsafeKey = sp.getString("saDESsafeKey", "");
        saSessionKey = sp.getString("saSessionKey", "");
        if (sp.getString("giftListString", "") != null) {
            String giftListString = sp.getString("giftListString", "");
            Log.e(TAG, "存储的giftliststring______" + giftListString);
            Type type = new TypeToken<List<MainGiftBean>>() {
            }.getType();
            // Gson returns null for an empty string, which is the default when nothing is cached;
            // the null check below then leaves an empty grid instead of a null list.
            giftList = new Gson().fromJson(giftListString, type);
            if (giftList == null) {
                giftList = new ArrayList<>();
            }
        }
        gridView = mPopView.findViewById(R.id.layout_pw_gift_grid);
        // The adapter receives the same list object that giftList refers to, so the position in
        // onItemClick indexes the item the user saw.
        adapter = new GeneralAdapter<MainGiftBean>(context, giftList, R.layout.layout_pw_gift_item) {
            @Override
            public void convert(ViewsHolder holder, MainGiftBean item, int position) {
                ImageView ivCover = holder.getView(R.id.item_pw_gift_item_iv_cover);
                Glide
                        .with(context)
                        .load(item.getPathUrl())
                        .into(ivCover);
                String typeName = item.getGiftName() + "\n" + item.getGoldenPrice() + "币";
                holder.setText(R.id.item_pw_gift_item_tv_price, typeName);
            }
        };
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long id) {
                ArrayList<SendGoodsBean> temp = new ArrayList<>();
                // Each tap sends exactly one SendGoodsBean, carrying the gift's id and golden
                // price, with 1 as the third argument.
                SendGoodsBean gdBean = new SendGoodsBean(giftList.get(position).getId(), giftList.get(position).getGoldenPrice(), 1);
                temp.add(gdBean);
                Log.e(TAG, "userid____" + chatOtherId);
                PersonSendGood personSendGood = new PersonSendGood(chatOtherId, temp);
                String ss = (new Gson()).toJson(personSendGood);
                // make1JObj gets a single argument here, so the payload is DES-encrypted; a null
                // result means encryption failed, and nothing is posted.
                String reqJson = make1JObj(ss);
                if (reqJson == null) {
                    return;
                }
                Log.e(TAG, "onPost: 加密后 " + reqJson);
                // The request is tagged with the class name string, so pending sends can be
                // cancelled through OkGo by that tag.
                OkGo.post("http://app.example:8080/yuehuiApi/chatSendGoods.do")
                        .tag("GiftForGridPopWindow")
                        .upJson(reqJson)
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(String s, Call call, Response response) {
                                Log.e(TAG, "onSuccess: 发送礼物结果 " + s);
                                try {
                                    JSONObject jO = new JSONObject(s);
                                    // When ok is false, message.code decides the toast: -10 shows
                                    // the insufficient-gold message, and any other code shows the
                                    // server's message text. Only success dismisses the popup, so
                                    // the user can pick again after a failure. Missing keys or bad
                                    // JSON land in the catch and are only logged.
                                    boolean ok = jO.getBoolean("ok");
                                    if (!ok){
                                        JSONObject message = jO.getJSONObject("message");
                                        if (message.getInt("code")==-10){
                                            Toast.makeText(context, "金币余额不足", Toast.LENGTH_SHORT).show();
                                        }else {
                                            Toast.makeText(context, message.getString("message"), Toast.LENGTH_SHORT).show();
                                        }
                                    }else {
                                        Toast.makeText(context, "对方已收到礼物", Toast.LENGTH_SHORT).show();
                                        dismiss();
                                    }
                                } catch (Exception e) {
                                    Log.e(TAG, "onSuccess: " + e.getMessage());
                                }
                            }

                            @Override
                            public void onError(Call call, Response response, Exception e) {
                                // Network or HTTP failures show the exception message in a toast
                                // and leave the popup open.
                                super.onError(call, response, e);
                                Log.e(TAG, "onError: " + e.getMessage());
                                Toast.makeText(context, "出现了一个异常\n" + e.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        });
            }
        });
        int h = context.getWindowManager().getDefaultDisplay().getHeight();
        int w = context.getWindowManager().getDefaultDisplay().getWidth();
        this.setContentView(mPopView);
        this.setWidth(LayoutParams.MATCH_PARENT);
        this.setHeight(LayoutParams.WRAP_CONTENT);
        // The popup is focusable and outside-touchable, with a background set below, so touches
        // outside it dismiss it.
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        this.setBackgroundDrawable(dw);
        this.setAnimationStyle(R.style.AnimationPreview);

    }

    /**
     * 单个参数时用DES加密后Base64编码，否则只做Base64编码，再包装成请求JSON
     */
    public String make1JObj(String... requestJSON) {
        // This branch runs only for exactly one argument. The UTF-8 bytes are DES-encrypted with
        // saDESsafeKey and Base64-encoded, then decoded and decrypted again only to log the
        // length. Any exception in this round trip makes the method return null.
        if (requestJSON.length < 2 && requestJSON.length > 0) {
            Log.e(TAG, "verificationCodeObtain: length " + requestJSON[0].length());
            try {
                requestJSON[0] = Base64.encode(CryptServer.encryptByteDES(requestJSON[0].getBytes("utf-8"), saDESsafeKey));
                Log.e(TAG, "make1JObj: DES加密 " + requestJSON[0]);
                byte[] decode = Base64.decode(requestJSON[0]);
                byte[] bytes = CryptServer.decryptByteDES(decode, saDESsafeKey);
                Log.e(TAG, "make1JObj: DES解密 length " + bytes.length);
            } catch (Exception e) {
                Log.e(TAG, "make1JObj: Exception " + e.getMessage());
                return null;
            }

        } else {
            // With two or more arguments, only the first is Base64-encoded; the others only affect
            // the encryptFlag set below.
            try {
                requestJSON[0] = Base64.encode(requestJSON[0].getBytes("utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        }

        // The envelope carries fixed strings for current, refer and version, plus the current time
        // in milliseconds and the session key. encryptFlag is set only when more than one argument
        // was passed.
        IPGenBean ipGenBean = new IPGenBean();
        ipGenBean.setCurrent("current");
        ipGenBean.setRefer("refer");
        ipGenBean.setRequestJSON(requestJSON[0]);
        ipGenBean.setRequestTime(System.currentTimeMillis());
        ipGenBean.setVersion("version");
        ipGenBean.setSessionKey(saSessionKey);
        if (requestJSON.length > 1) {
            ipGenBean.setEncryptFlag(1);
        }
        return (new Gson()).toJson(ipGenBean);
    }

    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            // The x offset is half the anchor's layout-params width, not its measured width. For
            // example, an anchor declared 200 px wide shows the popup 100 px right of and 18 px
            // below its bottom-left corner. Calling this while the popup is shown dismisses it
            // instead, so the method acts as a toggle.
            int popupWidth = parent.getLayoutParams().width;
            this.showAsDropDown(parent, popupWidth / 2, 18);

        } else {
            this.dismiss();
        }
    }
}
