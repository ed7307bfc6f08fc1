/*
 * Puts the coin and VIP pages on one screen, with showPage swapping their visibility and the tab
 * colours. The account is fetched again on every onResume, and the outcome arrives on handler. The
 * VIP choices are built in code from two parallel arrays. Each RadioButton is tagged with its
 * array index, so payVip can turn the checked button back into a month count and a price. A
 * purchase goes through Billing, and a paid result sets the result code and refetches the account.
 */
package cn.allanix.inprevious.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import billing.Billing;

import cn.allanix.inprevious.R;
import cn.allanix.inprevious.util.StatusBarUtils;

import com.lzy.okgo.OkGo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会员与金币: the coin balance and the VIP level from the server, the coin recharge, and the VIP purchase.
 * Extra "tags" 1 opens on the VIP page, otherwise the coin page is shown.
 * A VIP bought answers 333, on which the match list reloads.
 */
public class AccountActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "AccountActivity";
    /** 会员: months, and their price in yuan. */
    private static final int[] VIP_MONTHS = {1, 3, 12};
    /**
     * Same length and order as VIP_MONTHS, so index i pairs the two; for example, index 1 is 3
     * months for 78 yuan.
     */
    private static final int[] VIP_PRICES = {30, 78, 268};

    private TextView tabCoins;
    private TextView tabVip;
    private View pageCoins;
    private View pageVip;
    private TextView tvCoins;
    private TextView tvVip;
    private RadioGroup rgVipOptions;
    private RadioGroup rgChannel;
    private TextView tvPayResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.title));
        initView();
        // showPage takes true for the VIP page and false for the coin page; a missing extra reads
        // as 0.
        showPage(getIntent().getIntExtra("tags", 0) == 1);
    }

    private void initView() {
        tabCoins = findViewById(R.id.acc_tab_coins);
        tabVip = findViewById(R.id.acc_tab_vip);
        pageCoins = findViewById(R.id.acc_page_coins);
        pageVip = findViewById(R.id.acc_page_vip);
        tvCoins = findViewById(R.id.acc_tv_coins);
        tvVip = findViewById(R.id.acc_tv_vip);
        rgVipOptions = findViewById(R.id.acc_rg_vip_options);
        rgChannel = findViewById(R.id.acc_rg_channel);
        tvPayResult = findViewById(R.id.acc_tv_pay_result);
        findViewById(R.id.acc_btn_back).setOnClickListener(this);
        findViewById(R.id.acc_btn_recharge).setOnClickListener(this);
        findViewById(R.id.acc_btn_pay_vip).setOnClickListener(this);
        tabCoins.setOnClickListener(this);
        tabVip.setOnClickListener(this);

        for (int i = 0; i < VIP_MONTHS.length; i++) {
            RadioButton option = new RadioButton(this);
            // A real id is what getCheckedRadioButtonId reports, and payVip looks the button up by
            // that id.
            option.setId(View.generateViewId());
            // The tag holds the index into VIP_MONTHS and VIP_PRICES, which payVip reads back.
            option.setTag(i);
            option.setText(VIP_MONTHS[i] + "个月会员    ¥" + VIP_PRICES[i]);
            option.setTextColor(getResources().getColor(R.color.color_black2));
            // 48dp turned into pixels; for example, at density 2.0 that is 96 px.
            option.setMinHeight((int) (48 * getResources().getDisplayMetrics().density));
            rgVipOptions.addView(option);
            // The first option (1 month for 30 yuan) starts checked, so a purchase has a choice
            // before the user taps one.
            if (i == 0) {
                option.setChecked(true);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on each resume means that coming back from AccountRecharge shows the new
        // balance.
        loadAccount();
    }

    private void showPage(boolean vip) {
        pageVip.setVisibility(vip ? View.VISIBLE : View.GONE);
        pageCoins.setVisibility(vip ? View.GONE : View.VISIBLE);
        tabVip.setTextColor(getResources().getColor(vip ? R.color.title : R.color.text2));
        tabCoins.setTextColor(getResources().getColor(vip ? R.color.text2 : R.color.title));
    }

    private void loadAccount() {
        // make1JObj and loadDataByOkgo belong to BaseActivity. The request is tagged with TAG so
        // onDestroy can cancel it. handler treats what 0 as a response body and what 1 as a failed
        // request.
        String jObj = make1JObj("");
        loadDataByOkgo(TAG, "http://app.example:8080/yuehuiApi/user.do", jObj, handler, 0, 1);
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    String result = (String) msg.obj;
                    Log.e(TAG, "handleMessage: 账户 " + result);
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // getString throws when goldenCount is absent, which sends control to the
                        // catch branch and shows both fields as failed.
                        tvCoins.setText("金币余额：" + jsonObject.getString("goldenCount"));
                        int vipLevel = jsonObject.optInt("vipLevel", 0);
                        // A missing vipLevel falls back to 0. For example, 2 shows "VIP2", while 0
                        // or any negative value shows the non-member text.
                        tvVip.setText(vipLevel > 0 ? "会员等级：VIP" + vipLevel : "会员等级：您还不是会员");
                    } catch (JSONException e) {
                        tvCoins.setText("金币余额：获取失败");
                        tvVip.setText("会员等级：获取失败");
                    }
                    break;
                case 1:
                    tvCoins.setText("金币余额：获取失败");
                    tvVip.setText("会员等级：获取失败");
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.acc_btn_back:
                finish();
                break;
            case R.id.acc_tab_coins:
                showPage(false);
                break;
            case R.id.acc_tab_vip:
                showPage(true);
                break;
            case R.id.acc_btn_recharge:
                startActivity(AccountRecharge.class);
                break;
            case R.id.acc_btn_pay_vip:
                payVip();
                break;
        }
    }

    private void payVip() {
        // With nothing checked the id is -1, the lookup returns null, and index 0 is used.
        View checked = rgVipOptions.findViewById(rgVipOptions.getCheckedRadioButtonId());
        int i = checked == null ? 0 : (Integer) checked.getTag();
        // Any state other than the Alipay button, including no button checked, pays through
        // WeChat.
        int channel = rgChannel.getCheckedRadioButtonId() == R.id.acc_rb_alipay ? Billing.CHANNEL_ALIPAY : Billing.CHANNEL_WECHAT;
        // For example, index 2 charges 268 yuan with the description "12个月会员".
        Billing.pay(this, channel, VIP_PRICES[i], VIP_MONTHS[i] + "个月会员", new Billing.PayCallback() {
            @Override
            public void onResult(boolean paid, String message) {
                tvPayResult.setVisibility(View.VISIBLE);
                tvPayResult.setText(message);
                Toast.makeText(AccountActivity.this, message, Toast.LENGTH_SHORT).show();
                if (paid) {
                    // setResult only records the code here; the caller sees it once this screen
                    // finishes.
                    setResult(333);
                    loadAccount();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any account request still pending under this screen's tag, so it does not post
        // to the handler of a destroyed activity.
        OkGo.getInstance().cancelTag(TAG);
    }
}
