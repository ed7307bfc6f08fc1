/*
 * Collects the applicant's name and company details for an activity-authorisation request and
 * posts them to the server. On submit, the name and company name must be filled in. The fields are
 * then copied into an ActiveRequireVO, turned into JSON with Gson, passed through make1JObj with
 * an empty second argument, and sent with OkGo. A reply that Gson maps to a SuccessBean with ok
 * true sets result code 123 and closes the screen. Otherwise the screen stays open with the
 * entered values.
 */
package cn.allanix.inprevious.ui;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.allanix.inprevious.R;
import cn.allanix.inprevious.bean.ActiveRequireVO;
import cn.allanix.inprevious.bean.SuccessBean;
import cn.allanix.inprevious.util.StatusBarUtils;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class GoodsShowActivity extends BaseActivity {

    private List<ActiveRequireVO> data = new ArrayList<>();

    @BindView(R.id.back)
    ImageButton back;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.commit_tv)
    TextView commitTv;
    @BindView(R.id.et_launch_name)
    EditText etLaunchName;
    @BindView(R.id.et_launch_monadName)
    EditText etLaunchMonadName;
    @BindView(R.id.et_launch_monadAddr)
    EditText etLaunchMonadAddr;
    @BindView(R.id.et_launch_monadDuty)
    EditText etLaunchMonadDuty;
    @BindView(R.id.et_launch_remark)
    EditText etLaunchRemark;
    @BindView(R.id.btn_tijiao)
    Button btnTijiao;
    @BindView(R.id.relativeLayout)
    RelativeLayout relativeLayout;
    @BindView(R.id.activity_goods_show)
    LinearLayout activityGoodsShow;
    private static final String TAG = "GoodsShowActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_show);
        ButterKnife.bind(this);
        // Colours the status bar with R.color.title before the views are set up.
        StatusBarUtils.setStatusBarColor(this,getResources().getColor(R.color.title));
        initView();
    }

    private void initView() {
        titleTv.setText("申请活动授权");

    }

    @OnClick({R.id.back, R.id.btn_tijiao})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_tijiao:

                // Only the name and the company name are required; address, duty and remark may be
                // left empty.
                if(TextUtils.isEmpty(etLaunchName.getText())){
                    // LENGTH_INDEFINITE keeps the message on screen until it is dismissed or
                    // another Snackbar replaces it.
                    Snackbar.make(view,"申请活动必须输入您的名字",Snackbar.LENGTH_INDEFINITE).show();
                    return;
                }
                if(TextUtils.isEmpty(etLaunchMonadName.getText())){
                    Snackbar.make(view, "申请活动", Snackbar.LENGTH_INDEFINITE).show();
                    return;
                }

                //写入bean
                ActiveRequireVO bean = new ActiveRequireVO();
                // Appending "" turns each Editable into a String, so an empty optional field is
                // sent as an empty string.
                bean.setRealName(etLaunchName.getText()+"");
                bean.setCompanyName(etLaunchMonadName.getText()+"");
                bean.setCompanyAddress(etLaunchMonadAddr.getText()+"");
                bean.setPost(etLaunchMonadDuty.getText()+"");
                bean.setRemark(etLaunchRemark.getText()+"");
                String toJson = new Gson().toJson(bean);
                Log.e(TAG, "onClick:Bean "+bean );
                // Unlike ForgetPwd, the two-argument make1JObj is used here, with an empty string
                // as the second argument.
                String s = make1JObj(toJson, "");
                Log.e(TAG, "onClick: "+s );

                OkGo.<String>post("http://api.example:8080/yuehuiApi/activeRequire.do?action=saveObject")
                        .upJson(s)
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(String s, Call call, Response response) {
                                Log.e(TAG, "onSuccess:看返回值 "+s );
                                // Success depends only on the reply's ok field, read through
                                // SuccessBean.
                                SuccessBean successBean = new Gson().fromJson(s, SuccessBean.class);
                                boolean ok = successBean.isOk();
                                if(ok){
                                    Toast.makeText(GoodsShowActivity.this,"提交成功",Toast.LENGTH_SHORT).show();
                                    // Result code 123 tells a caller that started this screen for
                                    // a result that the request was saved; finish then returns to
                                    // it.
                                    setResult(123); //回传
                                    finish();
                                }else{
                                    Toast.makeText(GoodsShowActivity.this,"提交失败",Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onError(Call call, Response response, Exception e) {
                                super.onError(call, response, e);
                                // Only a toast is shown, and the form keeps its values so the user
                                // can send it again.
                                Toast.makeText(GoodsShowActivity.this,"上传失败",Toast.LENGTH_SHORT).show();
                            }
                        });

                break;
        }
    }
}
