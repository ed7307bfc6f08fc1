/*
 * Shows the chat screen for a conversation opened from a URI, puts the other party's nickname in
 * the title bar and closes when the back button is pressed. onCreate inflates the layout and looks
 * up the title view. getData then reads the targetId query parameter, stores it in shared
 * preferences and posts a request built by the inherited make1JObj. The reply's responseJson field
 * is Base64-decoded, DES-decrypted with SA_DES_SAFE_KEY and parsed for nickName.
 * chat_title_tv_name is assigned before the request goes out, so the asynchronous callback can set
 * its text.
 */
package cn.allanix.inprevious.rong;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.allanix.inprevious.IPApp;
import cn.allanix.inprevious.R;
import cn.allanix.inprevious.ui.BaseActivity;
import cn.allanix.inprevious.util.Base64;
import cn.allanix.inprevious.util.CryptServer;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ConversationActivity extends BaseActivity {

    private static final String TAG = "ConversationActivity";
    /**
     * 标题栏名称
     */
    private TextView chat_title_tv_name;
    /**
     * 聊天标题栏返回按钮
     */
    private ImageView chat_title_back;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.conversation);
        ButterKnife.bind(this);

        chat_title_tv_name = findViewById(R.id.chat_title_tv_name);
        // A JSONException here only skips the nickname lookup; the back button below is still
        // wired up.
        try {
            getData();
        } catch (JSONException e) {
            e.printStackTrace();
        }


        chat_title_back = findViewById(R.id.chat_title_back);

        chat_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }


    /**
     * Requires the launching Intent to carry a data URI with a targetId query parameter; the same
     * value is used as the request's userId and as the stored chat partner id.
     */
    private void getData() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", getIntent().getData().getQueryParameter("targetId"));
        // the chat's plugins (送礼物, 私密相册) read whom this chat is with under these names
        IPApp.getInstance().getSP().edit().putString("chatTargetId", getIntent().getData().getQueryParameter("targetId"))
                .putString("TargetIdchat", getIntent().getData().getQueryParameter("targetId")).apply();
        String mHttpUrl = "http://api.example:8080/yuehuiApi/userBaseInfo.do";
        String uuid = jsonObject.toString();
        // The plain JSON, e.g. {"userId":"42"}, is handed to the inherited make1JObj, whose result
        // is sent as the JSON request body.
        String request1JObj = make1JObj(uuid);
        // The request is tagged with TAG, which OkGo uses to group requests for cancellation;
        // onSuccess runs after onCreate has returned.
        OkGo.post(mHttpUrl)
                .tag(TAG)
                .upJson(request1JObj)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            String responseJson = jsonObject.
                                    getString("responseJson");
                            // Reverses the server's encoding: Base64 text to bytes, then DES
                            // decryption with the inherited key; the bytes become a String in the
                            // platform default charset.
                            byte[] decode1 = CryptServer.decryptByteDES(Base64.decode(responseJson), SA_DES_SAFE_KEY);
                            String decodeString = new String(decode1);
                            JSONObject jsonInfo = new JSONObject(decodeString);
                            chat_title_tv_name.setText(jsonInfo.getString("nickName"));

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

}
