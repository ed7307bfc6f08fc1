/*
 * Looks up one member by the number typed into the field and shows either a result card or a
 * "none" text. The search button and the keyboard's search key both call search(), which cancels
 * any earlier request and queued reply before it sends the id as JSON through loadDataByOkgo. The
 * handler then receives message 0 with the reply text or message 1, and only a reply that parses
 * with a user fills and shows the card. A tap on the card opens that member's profile with
 * foundId, which changes only when a result is actually shown.
 */
package cn.allanix.inprevious.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.allanix.inprevious.R;
import cn.allanix.inprevious.bean.OtherUserProperties;
import cn.allanix.inprevious.util.StatusBarUtils;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索: finds a member by their user number; the member found opens their profile.
 */
public class Search extends BaseActivity implements View.OnClickListener {

    /**
     * Serves as both the log tag and the OkGo request tag, so cancelTag in search() and onDestroy
     * drops only this screen's requests.
     */
    private static final String TAG = "Search";

    private EditText etNumber;
    private View resultLayout;
    private ImageView ivAvatar;
    private TextView tvName;
    private TextView tvSexAge;
    private TextView tvNone;
    /**
     * The id sent with the request currently in flight; it is set before sending, so it may belong
     * to a search that has not answered yet.
     */
    private int searchedId;
    /**
     * The id of the member on the visible card; it is copied from searchedId only when a reply
     * parses with a non-null user, so a failed search never changes the profile a tap opens.
     */
    private int foundId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.title));
        etNumber = findViewById(R.id.search_et_number);
        resultLayout = findViewById(R.id.search_result_layout);
        ivAvatar = findViewById(R.id.search_iv_avatar);
        tvName = findViewById(R.id.search_tv_name);
        tvSexAge = findViewById(R.id.search_tv_sex_age);
        tvNone = findViewById(R.id.search_tv_none);
        findViewById(R.id.search_btn_back).setOnClickListener(this);
        findViewById(R.id.search_btn_search).setOnClickListener(this);
        resultLayout.setOnClickListener(this);
        // The keyboard's search key takes the same path as the button; returning true consumes
        // that action, and any other action returns false so the default handling still runs.
        etNumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_btn_back:
                finish();
                break;
            case R.id.search_btn_search:
                search();
                break;
            case R.id.search_result_layout:
                // Reachable only while the card is visible, so the "personid" extra is always the
                // id whose name and avatar are shown.
                startActivity(new Intent(this, OtherPersonInfoDataActivity.class).putExtra("personid", foundId));
                break;
        }
    }

    private void search() {
        String number = etNumber.getText().toString().trim();
        // Blank or whitespace-only input only raises a toast; no request is sent and the previous
        // result stays on screen, because hiding happens after this check.
        if (TextUtils.isEmpty(number)) {
            Toast.makeText(this, "请输入用户号", Toast.LENGTH_SHORT).show();
            return;
        }
        // Both views are hidden before the new request so an old result isn't shown while the new
        // one is pending.
        resultLayout.setVisibility(View.GONE);
        tvNone.setVisibility(View.GONE);
        // Dropping the earlier request and any queued 0 or 1 message keeps a late reply for a
        // previous number from filling the card while searchedId already holds the new one.
        OkGo.getInstance().cancelTag(TAG);
        handler.removeMessages(0);
        handler.removeMessages(1);
        JSONObject jO = new JSONObject();
        try {
            // Non-digit or out-of-range input such as "12a" or "99999999999" throws
            // NumberFormatException here and shows the empty state without any request.
            searchedId = Integer.parseInt(number);
            jO.put("userId", searchedId);
        } catch (JSONException | NumberFormatException e) {
            showNone();
            return;
        }
        // The trailing 0 and 1 are the message codes the handler switches on; the body is the JSON
        // text wrapped by make1JObj.
        loadDataByOkgo(TAG, "http://app.example:8080/yuehuiApi/otherUser2.do", make1JObj(jO.toString()), handler, 0, 1);
    }

    private void showNone() {
        resultLayout.setVisibility(View.GONE);
        tvNone.setVisibility(View.VISIBLE);
    }

    /**
     * Created while the activity is constructed, so its messages are handled on the thread that
     * built the activity, where the views can be changed.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    String result = (String) msg.obj;
                    Log.e(TAG, "handleMessage: 搜索结果 " + result);
                    OtherUserProperties found = null;
                    // Malformed JSON is only logged, and null reply text makes Gson return null;
                    // both end in the empty state below.
                    try {
                        found = new Gson().fromJson(result, OtherUserProperties.class);
                    } catch (Exception e) {
                        Log.e(TAG, "handleMessage: " + e.getMessage());
                    }
                    if (found == null || found.getUser() == null) {
                        showNone();
                        break;
                    }
                    OtherUserProperties.UserBean user = found.getUser();
                    // The id is fixed here rather than in search(), so the card and the id a tap
                    // opens always come from the same reply.
                    foundId = searchedId;
                    tvName.setText(user.getName());
                    // Sex 0 shows 男; any other value, including an unexpected one, shows 女.
                    String sexAge = user.getSex() == 0 ? "男" : "女";
                    String birth = user.getBirth();
                    // The age is counted from the first four characters only if they are digits. A
                    // birth of "1995-06-01" shows the current year minus 1995, regardless of month
                    // and day; a shorter or non-numeric birth leaves only the sex.
                    if (birth != null && birth.length() >= 4 && TextUtils.isDigitsOnly(birth.substring(0, 4))) {
                        int year = Integer.parseInt(new SimpleDateFormat("yyyy", Locale.CHINA).format(new Date()));
                        sexAge += "/" + (year - Integer.parseInt(birth.substring(0, 4)));
                    }
                    tvSexAge.setText(sexAge);
                    // A null or empty avatar URL falls back to the bundled default image, so the
                    // previous result's picture is never left in place.
                    if (!TextUtils.isEmpty(user.getHeadUrl())) {
                        Glide.with(Search.this).load(user.getHeadUrl()).into(ivAvatar);
                    } else {
                        ivAvatar.setImageResource(R.mipmap.touxiang);
                    }
                    tvNone.setVisibility(View.GONE);
                    resultLayout.setVisibility(View.VISIBLE);
                    break;
                // Message 1 shows the same empty state as an unparsable reply.
                case 1:
                    showNone();
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any request still running under this screen's tag, so no reply is delivered for
        // it after the activity is gone.
        OkGo.getInstance().cancelTag(TAG);
    }
}
