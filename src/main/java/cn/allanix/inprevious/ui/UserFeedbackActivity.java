/*
 * Shows a feedback form whose back button closes the screen and whose submit button posts the
 * typed text to a server. onCreate inflates the layout, binds the annotated fields through Butter
 * Knife and sets the title. onClick handles both buttons. Submission wraps the text in a JSON
 * object under "content", passes its string through make1JObj, and posts that result as the JSON
 * body with OkGo, showing a toast for the outcome.
 */
package cn.allanix.inprevious.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.allanix.inprevious.R;
import cn.allanix.inprevious.util.BiuEditText;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class UserFeedbackActivity extends BaseActivity {
    private static final String TAG = "UserFeedbackActivity";
    @BindView(R.id.activity_user_feedback)
    LinearLayout activityUserFeedback;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.commit_tv)
    TextView commitTv;
    @BindView(R.id.back)
    ImageButton back;
    @BindView(R.id.biuEdit_feedback)
    BiuEditText biuEditFeedback;
    @BindView(R.id.btn_feedback)
    Button btnFeedback;
    @BindView(R.id.relativeLayout)
    RelativeLayout relativeLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_feedback);
        // Binding must follow setContentView, since the annotated views are looked up in the
        // inflated layout; titleTv is null before it.
        ButterKnife.bind(this);
        titleTv.setText("用户反馈");
    }


    @OnClick({R.id.back, R.id.btn_feedback})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_feedback:
                // Null or empty text shows a prompt and returns before any request is built.
                if (TextUtils.isEmpty(biuEditFeedback.getText())) {
                    Toast.makeText(this, "请输入反馈内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                //{content:""}
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("content", biuEditFeedback.getText().toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String s = jsonObject.toString();
                // The request body is make1JObj's result, not the raw JSON string; the log line
                // prints both side by side.
                String jObj = make1JObj(s);
                Log.e(TAG, "onClick: Base64后的值：" + s + "---" + jObj);
                PostRequest stringPostRequest = OkGo.post("http://api.example:8080/yuehuiApi/question.do")
                        .upJson(jObj);
                // execute runs the request asynchronously, and OkGo delivers these callbacks on
                // the main thread, so they can show toasts and finish the activity.
                stringPostRequest.execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e(TAG, "onSuccess: " + s);
                        // Any non-null body counts as success, whatever its content; the response
                        // text is only logged, not parsed.
                        if (s != null) {
                            Toast.makeText(UserFeedbackActivity.this, "反馈已提交", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(UserFeedbackActivity.this, "提交失败，稍后再试", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Network or HTTP failures land here; the activity stays open with the
                        // text intact so the user can submit again.
                        super.onError(call, response, e);
                        Toast.makeText(UserFeedbackActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                    }
                });
        }
    }
}
