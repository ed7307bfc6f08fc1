/*
 * Shows the personal settings screen: it reads the logged-in id from shared preferences and the
 * sex from the launching intent, uses that sex to show or hide one row, and displays the cache
 * size reported by DataCleanManager. Butter Knife binds the views and routes taps on the listed
 * ids into onClick, which clears the cache, opens other screens, or asks for confirmation before
 * signing out. Both ways of leaving with back send an "upDate" broadcast carrying update=2 first.
 * The activity adds itself to SysExitUtil.activityList in onCreate, and a confirmed sign-out ends
 * with SysExitUtil.exit().
 */
package cn.allanix.inprevious.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.allanix.inprevious.IPApp;
import cn.allanix.inprevious.R;
import cn.allanix.inprevious.util.CustomDialog;
import cn.allanix.inprevious.util.DataCleanManager;
import cn.allanix.inprevious.util.StatusBarUtils;
import cn.allanix.inprevious.util.SysExitUtil;

public class Setting extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener {
    private static final String TAG = "Setting" ;
    @BindView(R.id.back)
    ImageButton back;
    @BindView(R.id.activity_setting)
    LinearLayout activitySetting;
    @BindView(R.id.tvCache)
    TextView tvCache;
    @BindView(R.id.relativeLayout_clearCache)
    RelativeLayout relativeLayoutClearCache;
    @BindView(R.id.relativeLayout_customerFeedback)
    RelativeLayout relativeLayoutCustomerFeedback;
    @BindView(R.id.btn_switch_newsPush)
    Switch btnSwitchNewsPush;
    @BindView(R.id.relativeLayout)
    RelativeLayout relativeLayout;
    @BindView(R.id.relativeLayout_aboutUs)
    RelativeLayout relativeLayoutAboutUs;
    @BindView(R.id.relativeLayout_SignOut)
    RelativeLayout relativeLayoutSignOut;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.commit_tv)
    TextView commitTv;
    @BindView(R.id.shezhixinsi_ll)
    RelativeLayout shezhixinsiLl;
    /**
     * Login id read from the "loginId" preference, -1 when the key is absent, and passed on as the
     * "girlid" extra to SetMindActivity.
     */
    private int zijide_id;
    /**
     * Copied from the "ziji_sex" intent extra, which defaults to -1; only the value 1 makes the
     * shezhixinsi row visible.
     */
    private int sex;
    private SharedPreferences sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Adds this activity to the static SysExitUtil.activityList, the same utility whose exit()
        // the sign-out confirmation calls.
        SysExitUtil.activityList.add(this);
        // Binding has to run before initView, which reads the bound view fields, and it is also
        // what connects the @OnClick handler below.
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.title));
        initView();
    }

    private void initView() {
        titleTv.setText("个性设置");
        sp = IPApp.getInstance().getSP();
        zijide_id = sp.getInt("loginId", -1);
        Log.e(TAG, "zijide_id-------->" + zijide_id);
        int ziji_sex = getIntent().getIntExtra("ziji_sex", -1);
        Log.e(TAG, "ziji_sex-------->" + ziji_sex);
        sex = ziji_sex;
        Log.e(TAG, "sex-------->" + sex);
        // Any value other than 1, including the -1 default, hides the row, so its click case can
        // only be reached when the row is visible.
        if (sex == 1) {
            shezhixinsiLl.setVisibility(View.VISIBLE);
        } else {
            shezhixinsiLl.setVisibility(View.GONE);
        }
        //新闻推送
        btnSwitchNewsPush.setOnCheckedChangeListener(this);
        //显示缓存大小
        try {
            // A size string containing "0.0Byte" is replaced by a fixed zero label; if
            // DataCleanManager throws, the label keeps its layout text and the exception is only
            // printed.
            String totalCacheSize = DataCleanManager.getTotalCacheSize(getApplicationContext());
            if (totalCacheSize.contains("0.0Byte")) {
                tvCache.setText("0  M ");
            } else {
                tvCache.setText(totalCacheSize);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }

    @OnClick({R.id.back, R.id.tvCache, R.id.shezhixinsi_ll, R.id.relativeLayout_customerFeedback, R.id.relativeLayout_aboutUs, R.id.relativeLayout_SignOut, R.id.btn_switch_newsPush})
    public void onClick(View view) {
        // btn_switch_newsPush is in the @OnClick list but has no case here, so its clicks fall
        // through to default and do nothing.
        switch (view.getId()) {
            case R.id.back:
                // onBackPressed sends the same broadcast, so receivers of "upDate" get update=2
                // whichever way the user leaves this screen.
                sendBroadcast(new Intent("upDate").putExtra("update", 2));
                finish();
                break;
            case R.id.tvCache:
                try {
                    // Clears first and then reads the size again, so the label shows what remains,
                    // using the same zero-label rule as initView.
                    DataCleanManager.clearAllCache(Setting.this);
                    String totalCacheSize = DataCleanManager.getTotalCacheSize(getApplicationContext());
                    if (totalCacheSize.contains("0.0Byte")) {
                        tvCache.setText("0  M ");
                    } else {
                        tvCache.setText(totalCacheSize);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.shezhixinsi_ll:
                startActivity(new Intent(this, SetMindActivity.class).putExtra("girlid", zijide_id));
                break;
            case R.id.relativeLayout_customerFeedback:
                startActivity(new Intent(this, UserFeedbackActivity.class));
                break;
            case R.id.relativeLayout_aboutUs:
                startActivity(new Intent(this, AboutUsActivity.class));
                break;
            case R.id.relativeLayout_SignOut:
                CustomDialog.Builder builder = new CustomDialog.Builder(this)
                        .setMessage("确定要退出吗?")
                        .setTitle("退出提示")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Only the stored name and password keys are removed, other keys
                                // such as loginId stay; commit() writes synchronously before the
                                // Login screen is started.
                                IPApp.getInstance().getSP().edit().remove("loginName").remove("loginPwd").commit();
                                // Login is started before this screen finishes and before
                                // SysExitUtil.exit() runs.
                                startActivity(new Intent(Setting.this, Login.class).putExtra("imagePic", ""));
                                dialog.dismiss();
                                finish();
                                SysExitUtil.exit();
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                builder.create().show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        sendBroadcast(new Intent("upDate").putExtra("update", 2));
        super.onBackPressed();
    }
}
