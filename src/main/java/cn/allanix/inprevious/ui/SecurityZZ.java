/*
 * Collects a user's name, ID card number and sex, checks the number locally, and posts them as
 * JSON for identity verification. The sex field is filled through a picker; its choice is kept in
 * sextext and turned into a numeric code only when the complete button is pressed. The field map
 * is serialized to JSON and passed through make1JObj before OkGo posts it. The StringCallback
 * reads the ok flag, decrypts and logs responseJson, stores the chosen sex in shared preferences
 * and finishes with result code 10088. An empty reply, an ok of false, a JSON parse error or a
 * network error each shows the same failure toast and keeps the screen open.
 */
package cn.allanix.inprevious.ui;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.allanix.inprevious.IPApp;
import cn.allanix.inprevious.R;
import cn.allanix.inprevious.util.Base64;
import cn.allanix.inprevious.util.ChineseZodiacPicker;
import cn.allanix.inprevious.util.CryptServer;
import cn.allanix.inprevious.util.IsCard;
import cn.allanix.inprevious.util.StatusBarUtils;
import cn.allanix.inprevious.util.SuccinctProgressDialog;
import cn.qqtheme.framework.picker.OptionPicker;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SecurityZZ extends BaseActivity {

    @BindView(R.id.back)   ImageView back;
    @BindView(R.id.title_tv)  TextView titleTv;
    @BindView(R.id.activity_security_zz)
    LinearLayout activitySecurityZz;
    @BindView(R.id.relativeLayout)
    RelativeLayout relativeLayout;
    @BindView(R.id.card_name_et)
    EditText cardNameEt;
    @BindView(R.id.card_sex_et)
    TextView cardSexEt;
    @BindView(R.id.card_number_et)
     EditText BiuEditSfzNum;
    @BindView(R.id.tv_complete)
    Button tvComplete;


    /**
     * Label picked from xingbie; it stays null until the picker reports a choice, and then sex
     * keeps its current value.
     */
    private String sextext;
    /**
     * Shared preferences of the application instance, read once when the activity object is
     * constructed; the loginSex key is written here after a successful submission.
     */
    private SharedPreferences sp = IPApp.getInstance().getSP();
    /**
     * Numeric sex code sent as cardSex: 0 for 男, 1 for 女, -1 while nothing has been picked. For
     * example, pressing complete with no pick sends the string "-1" and skips the preference
     * write.
     */
    private int sex = -1;
    private String sfzPic1;
    private String sfzPic2;
    private String sfzPic3;
    private String headPic;
    private ArrayList<String> pathList;
    private Uri photoUri;
    private String picPath;
    private static int clickTag = -1;;
    /**
     * Options shown by the sex picker; the complete handler compares sextext against these exact
     * strings, so changing a label here changes the mapping too.
     */
    private String[] xingbie = {"男", "女"};

    private static final int REQUEST_IMAGES = 2;
    private static final String TAG = "SecurityZZ";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security_zz);
        // Binding has to follow setContentView, because the annotated views are looked up in the
        // inflated layout; this also wires onClick to the three listed ids.
        ButterKnife.bind(this);

        StatusBarUtils.setStatusBarColor(this,getResources().getColor(R.color.title));
        initView();
    }

    private void initView() {
        titleTv.setText("身份认证");
    }





    @OnClick({R.id.back, R.id.card_sex_et, R.id.tv_complete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.card_sex_et: //选择性别
                // A new picker is built on every tap; its listener copies the chosen label both to
                // the visible field and to sextext.
                ChineseZodiacPicker shouruPicker = new ChineseZodiacPicker(this,
                        xingbie);
                shouruPicker.setTextSize(15);
                shouruPicker.setLineColor(Color.parseColor("#ffdf2f"));
                shouruPicker.setCancelTextColor(Color.parseColor("#ffdf2f"));
                shouruPicker.setSubmitTextColor(Color.parseColor("#ffdf2f"));
                shouruPicker.setTextColor(Color.parseColor("#ffdf2f"), Color.parseColor("#9E9E9E"));
                shouruPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(String option) {
                        cardSexEt.setText(option);
                        sextext = option;
                    }
                });
                shouruPicker.show();
                break;

            case R.id.tv_complete: //完成
                // Checks run in order, first the empty number and then the IsCard format check;
                // either failure shows a toast and returns before any request is built.
                if (TextUtils.isEmpty(BiuEditSfzNum.getText())) {
                    Toast.makeText(this, "请输入省份证号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                boolean r = new IsCard().verify(BiuEditSfzNum.getText().toString());
                if (!r) {
                    Toast.makeText(this, "请输入正确的身份证号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only the two exact labels map to a code; any other value leaves sex as it was,
                // which is -1 on the first press.
                if ("男".equals(sextext)) {
                    sex = 0;
                } else if ("女".equals(sextext)) {
                    sex = 1;
                }

                // Every value is sent as a string, the sex code included, because the map is typed
                // String to String.
                HashMap<String, String> map = new HashMap<>();
                map.put("cardNo", BiuEditSfzNum.getText().toString());
                map.put("cardName", cardNameEt.getText().toString());
                map.put("cardSex", "" + sex);


                JSONObject jsonObject = new JSONObject(map);
                String ss = jsonObject.toString();
                // The JSON text is passed through make1JObj, and the wrapped result is the body of
                // the post; the reply is checked in the callback below.
                String jsonQ = make1JObj(ss);
                OkGo.post("http://app.example:8080/yuehuiApi/cordRenZheng.do")
                        .upJson(jsonQ)
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(String s, Call call, Response response) {
                                Log.e(TAG, "onSuccess:上传身份信息返回值: " + s);
                                // A null or empty reply counts as failure; the progress dialog is
                                // dismissed on every branch of both callbacks.
                                if (s != null && !s.equals("")) {

                                    SuccinctProgressDialog.dismiss();

                                    try {
                                        JSONObject jO = new JSONObject(s);
                                        // getBoolean throws JSONException when ok is missing or
                                        // not a boolean, which lands in the catch below and shows
                                        // the failure toast.
                                        boolean ok = jO.getBoolean("ok");

                                        if (ok) {
                                            String responseJson = jO.getString("responseJson");
                                            byte[] bytes = new byte[0];
                                            try {
                                                // responseJson is Base64-decoded and DES-decrypted
                                                // with SA_DES_SAFE_KEY only so it can be logged; if
                                                // either step throws, bytes stays empty and the
                                                // success path still continues.
                                                bytes = CryptServer.decryptByteDES(Base64.decode(responseJson), SA_DES_SAFE_KEY);
                                                String s1 = new String(bytes);
                                                Log.e("Secc", "身份认证=====" + s1);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            String s1 = new String(bytes);
                                            Toast.makeText(SecurityZZ.this, "已提交审核", Toast.LENGTH_SHORT).show();

                                            // The preference is written only when a sex was
                                            // chosen, so an earlier stored loginSex is kept
                                            // otherwise.
                                            if (sex!=-1) {
                                                sp.edit().putInt("loginSex", sex).apply();
                                            }

                                            // Result code 10088 is what the calling screen
                                            // receives after a submission the server accepted; the
                                            // activity closes right after.
                                            setResult(10088);
                                            finish();
                                        } else {
                                            Toast.makeText(SecurityZZ.this, "提交失败", Toast.LENGTH_SHORT).show();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        Toast.makeText(SecurityZZ.this, "提交失败", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    SuccinctProgressDialog.dismiss();
                                    Toast.makeText(SecurityZZ.this, "提交失败", Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onError(Call call, Response response, Exception e) {
                                super.onError(call, response, e);
                                SuccinctProgressDialog.dismiss();
                                Toast.makeText(SecurityZZ.this, "提交失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                break;

            default:
                break;
        }
    }



}
