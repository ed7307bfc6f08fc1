/*
 * Lets the user type a text entry and upload it. onClick checks the text box and either sends the
 * text through startPost or, for the back button, closes at once or asks whether to discard what
 * was typed. The server reply arrives in the handler as message 0, which shows a toast and closes
 * the screen. The back button and system back share the same check-then-dialog logic.
 */
package cn.allanix.inprevious.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.allanix.inprevious.R;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateNewWord extends BaseActivity {

    @BindView(R.id.cnw_btn_back)
    ImageView cnwBtnBack;
    @BindView(R.id.cnw_btn_ok)
    TextView cnwBtnOk;
    @BindView(R.id.cnw_et_content)
    EditText cnwEtContent;
    private static final String TAG = "CreateNewWord";

    /**
     * Receives the result that loadDataByOkgo posts with what code 0, the code passed in
     * startPost, and ignores any other code. msg.obj carries the response as a String.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:      // 上传文字
                    String cResult = (String) msg.obj;
                    Log.e(TAG, "handleMessage: 上传文字 " + cResult);
                    Toast.makeText(CreateNewWord.this, "上传成功", Toast.LENGTH_SHORT).show();
                    finish();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_new_word);
        ButterKnife.bind(this);


    }

    @OnClick({R.id.cnw_btn_back, R.id.cnw_btn_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cnw_btn_back:
                // Closes right away when nothing is typed; otherwise the dialog makes the user
                // confirm before the text is lost.
                if (isEmpty(cnwEtContent)) finish();
                else create1Dialog();
                break;
            case R.id.cnw_btn_ok:
                // An empty box only shows a toast, so no request is ever sent without content.
                if (!isEmpty(cnwEtContent)) {
                    String content = cnwEtContent.getText().toString();
                    startPost(content);

                } else Toast.makeText(this, "尚未输入内容", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Puts the text under "title" and the number 5 under "type" in a JSON object, turns its string
     * into the request body with make1JObj, and posts it with result code 0 so the handler above
     * finishes the flow.
     */
    private void startPost(String content) {
        JSONObject jO = new JSONObject();
        try {
            jO.put("title", content);
            jO.put("type", 5);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String reqJson = make1JObj(jO.toString());
        // 上传文字
        loadDataByOkgo("CreateNewWord", "http://app.example:8080/yuehuiApi/userTripAdd.do", reqJson, handler, 0);
    }

    /**
     * The dialog cannot be cancelled, so the user must choose a button: the positive one closes
     * the screen and drops the text, and the negative one only closes the dialog so editing can go
     * on.
     */
    public void create1Dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(CreateNewWord.this);
        AlertDialog dialog = builder.setTitle("提示").setMessage("尚有未完成的内容").setCancelable(false)
                .setPositiveButton("舍弃评论", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        if (isEmpty(cnwEtContent)) {
            finish();
            super.onBackPressed();

        } else
            create1Dialog();
    }
}
