/*
 * Shows the user's gold and diamond balances and links to recharge, withdrawal and record screens.
 * onCreate inflates the layout, colours the status bar and calls loadData. loadData builds a
 * request body with make1JObj and hands it to loadDataByOkgo together with the handler and message
 * code 0. The handler's case 0 parses the returned JSON string and writes the goldenCount and
 * diamondCount values into the two balance labels. onClick dispatches on the clicked view id, and
 * the withdrawal-platform dialog passes a typeO extra of 1 or 2 to CashOut.
 */
package cn.allanix.inprevious.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.allanix.inprevious.R;
import cn.allanix.inprevious.util.StatusBarUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MyAccount extends BaseActivity {

    private static final String TAG = "MyAccount";
    @BindView(R.id.back)
    ImageButton back;
    @BindView(R.id.tv_huaWithdrawals)
    TextView tvHuaWithdrawals;
    @BindView(R.id.tv_xiangguWithdrawals)
    TextView tvXiangguWithdrawals;
    @BindView(R.id.tv_notes)
    Button tvNotes;
    @BindView(R.id.tv_gold)
    TextView tvGold;
    @BindView(R.id.tv_zuan)
    TextView tvZuan;
    @BindView(R.id.tv_accountRecharge)
    Button tvAccountRecharge;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_account_new);
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.color_grey_100));
        initView();
        loadData();

    }

    /**
     * The handler and code 0 passed here match the only case the handler processes; messages with
     * any other code are ignored.
     */
    private void loadData() {
          String jObj = make1JObj("");

          loadDataByOkgo(TAG,"http://app.example:8080/yuehuiApi/user.do",jObj,handler,0);


    }

    /**
     * This field initialiser runs when the activity object is constructed, so the handler exists
     * before loadData passes it on and is bound to that thread's looper.
     */
    Handler handler =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    String result = (String) msg.obj;
                    Log.e(TAG, "handleMessage1: "+result );
                    // A null result skips parsing and leaves both labels as laid out.
                    if (result!=null){
                        try {
                            JSONObject jsonObject =new JSONObject(result);
                            // Both getString calls run before any setText, so if either key is
                            // missing the JSONException leaves neither label updated; numeric
                            // values are returned as their text, e.g. 12 becomes "12".
                            String gold =jsonObject.getString("goldenCount");
                            String zuan =jsonObject.getString("diamondCount");

                            // Both branches print the label, three spaces and the count; for
                            // example, goldenCount 25 yields "金币   25" and 0 yields "金币   0".
                            if (!gold.equals("0")){
                                tvGold.setText("金币   "+gold);
                            }else {
                                tvGold.setText("金币   0");
                            }

                            if (!zuan.equals("0")){
                                tvZuan.setText("钻石   "+zuan);
                            }else {
                                tvZuan.setText("钻石   0");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;

            }

        }

    };
    private void initView() {
    }

    /**
     * Butter Knife attaches this method to all five ids, so an id without a matching case below
     * would do nothing when clicked.
     */
    @OnClick({R.id.back, R.id.tv_huaWithdrawals, R.id.tv_xiangguWithdrawals, R.id.tv_notes,R.id.tv_accountRecharge})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_accountRecharge:
                startActivity(new Intent(this,AccountRecharge.class));
                break;
            case R.id.back:
                finish();
                break;
            case R.id.tv_huaWithdrawals:
                startActivity(new Intent(this, AccountRecharge.class));
                break;
            case R.id.tv_xiangguWithdrawals:
                // The dialog cannot be dismissed by the back key or an outside tap. The positive
                // button "微信" opens CashOut with typeO 1, the negative button "支付宝" opens it with
                // typeO 2, and the neutral button only closes the dialog.
                new AlertDialog.Builder(this)
                        .setTitle("提示")
                        .setMessage("请选择提现平台")
                        .setCancelable(false)
                        .setPositiveButton("微信", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                startActivity(new Intent(MyAccount.this, CashOut.class).putExtra("typeO", 1));
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton("支付宝", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                startActivity(new Intent(MyAccount.this, CashOut.class).putExtra("typeO", 2));
                                dialog.dismiss();
                            }
                        })
                        .setNeutralButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create()
                        .show();
                break;
            case R.id.tv_notes:
                startActivity(new Intent(this,Record.class));
                break;
        }
    }
}
