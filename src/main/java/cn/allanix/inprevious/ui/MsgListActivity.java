/*
 * Shows a chat list screen titled "聊天列表" and reads the stored userToken from the app's shared
 * preferences. Its handler takes a message with what 0 whose obj is a JSON string. When that
 * JSON's code is 200, it saves the token field under userToken in the same preferences, which is
 * the key initView reads back. That branch also starts a background thread that posts a what 1
 * message to the handler every second, and each what 1 message reruns onCreate with a null bundle.
 */
package cn.allanix.inprevious.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.allanix.inprevious.IPApp;
import cn.allanix.inprevious.R;

import org.json.JSONObject;

public class MsgListActivity extends BaseActivity {

    private static final String TAG = "MsgListActivity";

    @BindView(R.id.layout_btn_back)
    ImageView layoutBtnBack;
    @BindView(R.id.layout_tv_title)
    TextView layoutTvTitle;
    private SharedPreferences sp;
    private String userToken;
    /**
     * Created on the thread that constructs the activity, so handleMessage runs there and can
     * touch views; the worker thread below only posts messages to it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    String myStatusJson = (String) msg.obj;
                    Log.e(TAG, "handleMessage: 服务器融云TOKEN\n " + (myStatusJson != null ? "received" : "null"));
                    // A parse failure, a missing code or token key, or a null obj lands in the
                    // catch below and is only logged.
                    try {
                        JSONObject jO = new JSONObject(myStatusJson);
                        int code = jO.getInt("code");
                        // Only code 200 stores the token; any other code leaves the stored token
                        // unchanged.
                        if (code == 200) {
                            String token = jO.getString("token");
                            SharedPreferences sp = IPApp.getInstance().getSP();
                            sp.edit().putString("userToken", token).apply();
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    while (true) {
                                        try {
                                            Thread.sleep(1000);
                                            Message message =Message.obtain();
                                            message.what = 1;
                                            handler.sendMessage(message);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }).start();
                        }

                    } catch (Exception e) {

                        Log.e(TAG, "handleMessage: 服务器融云TOKEN 异常\n" + e.getMessage());


                    }

                    break;
                case 1:
                    onCreate(null);
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_list);
        ButterKnife.bind(this);
        layoutTvTitle.setText("聊天列表");
        initView();
    }


    private void initView() {

        sp =IPApp.getInstance().getSP();
        // Defaults to an empty string when nothing is stored, so userToken is never null here.
        userToken =sp.getString("userToken","");
        Log.e(TAG, "initView:UserToker "+(userToken.isEmpty() ? "empty" : "set") );
    }


    @OnClick(R.id.layout_btn_back)
    public void onClick() {
        finish();
    }
}
