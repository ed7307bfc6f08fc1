/*
 * Fetches the coin balance when the screen opens and again after each paid recharge, with the
 * outcome posted to handler as what 0 (response body) or what 1 (failure). Six fixed options fill
 * a grid. selected holds the chosen index, and the adapter's convert highlights that cell, so a
 * tap updates selected and redraws the grid. pay reads the option at selected and the checked
 * channel, then hands the price and coin count to Billing.
 */
package cn.allanix.inprevious.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import billing.Billing;

import cn.allanix.inprevious.R;
import cn.allanix.inprevious.adapter.GeneralAdapter;
import cn.allanix.inprevious.adapter.ViewsHolder;
import cn.allanix.inprevious.bean.RechargeGridBean;
import cn.allanix.inprevious.util.StatusBarUtils;

import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 金币充值: the balance from the server, the recharge options, and the payment.
 */
public class AccountRecharge extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private static final String TAG = "AccountRecharge";

    private TextView tvBalance;
    private GridView gridOptions;
    private RadioGroup rgChannel;
    private TextView tvPayResult;

    private List<RechargeGridBean> options = new ArrayList<>();
    private GeneralAdapter<RechargeGridBean> adapter;
    /**
     * Index into options, starting at the first (60 coins for 6 yuan). Only onItemClick changes
     * it, to a grid position, so options.get in pay stays in range.
     */
    private int selected = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_recharge);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.title));
        initView();
        loadBalance();
    }

    private void initView() {
        tvBalance = findViewById(R.id.ar_tv_balance);
        gridOptions = findViewById(R.id.ar_grid_options);
        rgChannel = findViewById(R.id.ar_rg_channel);
        tvPayResult = findViewById(R.id.ar_tv_pay_result);
        findViewById(R.id.ar_btn_back).setOnClickListener(this);
        findViewById(R.id.ar_btn_pay).setOnClickListener(this);

        // 金币, 元
        options.add(new RechargeGridBean(60, 6));
        // Every option gives 10 coins per yuan; for example, 300 coins cost 30 and 6480 cost 648.
        options.add(new RechargeGridBean(300, 30));
        options.add(new RechargeGridBean(980, 98));
        options.add(new RechargeGridBean(1980, 198));
        options.add(new RechargeGridBean(3880, 388));
        options.add(new RechargeGridBean(6480, 648));
        // The adapter field is kept so that onItemClick can ask the grid to redraw.
        gridOptions.setAdapter(adapter = new GeneralAdapter<RechargeGridBean>(this, options, R.layout.item_account_pay_option) {
            @Override
            public void convert(ViewsHolder holder, RechargeGridBean item, int position) {
                holder.setText(R.id.item_apo_tv_amount, item.getJinBi() + "金币");
                holder.setText(R.id.item_apo_tv_price, "¥" + item.getPrice());
                // Only the cell at selected gets the filled background and white text, and every
                // other cell gets the outline and dark colours, so a redraw moves the highlight.
                boolean on = position == selected;
                holder.getView(R.id.item_apo_layout).setBackgroundResource(on ? R.drawable.shape_qihong : R.drawable.round_rectangle_bg);
                ((TextView) holder.getView(R.id.item_apo_tv_amount)).setTextColor(getResources().getColor(on ? R.color.color_white : R.color.color_black2));
                ((TextView) holder.getView(R.id.item_apo_tv_price)).setTextColor(getResources().getColor(on ? R.color.color_white : R.color.text2));
            }
        });
        gridOptions.setOnItemClickListener(this);
    }

    private void loadBalance() {
        String jObj = make1JObj("");
        // Same account request as the one AccountActivity makes; only goldenCount is read from its
        // answer.
        loadDataByOkgo(TAG, "http://app.example:8080/yuehuiApi/user.do", jObj, handler, 0, 1);
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    String result = (String) msg.obj;
                    Log.e(TAG, "handleMessage: 余额 " + result);
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // getString throws when goldenCount is missing, which shows the failure
                        // text instead.
                        tvBalance.setText("金币余额：" + jsonObject.getString("goldenCount"));
                    } catch (JSONException e) {
                        tvBalance.setText("金币余额：获取失败");
                    }
                    break;
                case 1:
                    tvBalance.setText("金币余额：获取失败");
                    break;
            }
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selected = position;
        // Reruns convert for the visible cells, which moves the highlight to the tapped position.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ar_btn_back:
                finish();
                break;
            case R.id.ar_btn_pay:
                pay();
                break;
        }
    }

    private void pay() {
        RechargeGridBean option = options.get(selected);
        // Anything other than the Alipay button, including no button checked, pays through WeChat.
        int channel = rgChannel.getCheckedRadioButtonId() == R.id.ar_rb_alipay ? Billing.CHANNEL_ALIPAY : Billing.CHANNEL_WECHAT;
        // For example, the second option sends 30 yuan with the description "300金币".
        Billing.pay(this, channel, option.getPrice(), option.getJinBi() + "金币", new Billing.PayCallback() {
            @Override
            public void onResult(boolean paid, String message) {
                tvPayResult.setVisibility(View.VISIBLE);
                tvPayResult.setText(message);
                Toast.makeText(AccountRecharge.this, message, Toast.LENGTH_SHORT).show();
                if (paid) {
                    // Reads the balance back from the server rather than adding coins locally, so
                    // the figure shown is the server's.
                    loadBalance();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any balance request still pending under this screen's tag.
        OkGo.getInstance().cancelTag(TAG);
    }
}
