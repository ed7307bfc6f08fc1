/*
 * Collects the details of a private date with another user (title, time, place, who pays and a
 * note) and posts them to the server. The time comes from a CustomDatePicker limited to the span
 * from now to one year ahead. The place comes from the MapLocation screen through
 * onActivityResult, and the payer from a PopupWindowForIssue whose choice arrives in onClickType.
 * Stored coordinates are read from the app's SharedPreferences at start. Pressing the send button
 * checks each field in turn, then fills a GiftUploadBean on a new thread, serialises it with Gson,
 * passes it through make1JObj and posts it in reqActiveYue, which closes the screen when the
 * reply's "ok" is true.
 */
package cn.allanix.inprevious.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.allanix.inprevious.IPApp;
import cn.allanix.inprevious.R;
import cn.allanix.inprevious.bean.GiftUploadBean;
import cn.allanix.inprevious.util.PopupWindowForIssue;
import cn.allanix.inprevious.widget.CustomDatePicker;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 私人定制约会
 *
 */
public class PrivateAppointmentActivity extends BaseActivity implements CustomDatePicker.ResultHandler, PopupWindowForIssue.OnPopupWindowListener, PopupWindow.OnDismissListener {
    private static final String TAG = "PrivateAppointment";
    @BindView(R.id.back)
    ImageButton back;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.appointtment_title_et)
    EditText appointtmentTitleEt;
    @BindView(R.id.appointtment_title_ll)
    LinearLayout appointtmentTitleLl;
    @BindView(R.id.appointtment_time_tv)
    TextView appointtmentTimeTv;
    @BindView(R.id.appointtment_time_ll)
    LinearLayout appointtmentTimeLl;
    @BindView(R.id.appointtment_address_tv)
    TextView appointtmentAddresstv;
    @BindView(R.id.appointtment_address_ll)
    LinearLayout appointtmentAddressLl;
    @BindView(R.id.appointtment_money_tv)
    TextView appointtmentMoneyTv;
    @BindView(R.id.appointtment_money_ll)
    LinearLayout appointtmentMoneyLl;
    @BindView(R.id.appointtment_beizhu_et)
    EditText appointtmentBeizhuEt;
    @BindView(R.id.appointtment_beizhu_ll)
    LinearLayout appointtmentBeizhuLl;
    @BindView(R.id.commit_tv)
    TextView commitTv;
    @BindView(R.id.relativeLayout)
    RelativeLayout relativeLayout;
    @BindView(R.id.yueta_btn)
    Button yuetaBtn;
    @BindView(R.id.activity_private_appointment)
    LinearLayout activityPrivateAppointment;
    private CustomDatePicker customDatePicker;
    private int type = -1;
    private PopupWindowForIssue popupWindowForIssue;
    private String longitude;
    private String latitude;
    /**
     * Id of the user being invited, taken from the "activeUserId" extra; it is 0 when the extra is
     * missing.
     */
    private int chatOtherId;
    /**
     * Set from the payer text at send time; text matching none of the three options leaves the
     * previous value, which is 0 on the first send.
     */
    private int payType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_appointment);
        ButterKnife.bind(this);

        initview();
    }

    private void initview() {
        titleTv.setText("约TA");
        SharedPreferences sp = IPApp.getInstance().getSP();
        // Both default to an empty string when nothing is stored, and are replaced by fixed
        // fallback coordinates when the request is built.
        longitude = sp.getString("longitude", "");
        latitude = sp.getString("latitude", "");
        Log.e(TAG, "init: 经纬度 " + longitude + "  >> " + latitude);

        //弹出窗口
        popupWindowForIssue = new PopupWindowForIssue(this, this);
        popupWindowForIssue.setOnDismissListener(this);
        // The popup is given this activity as its listener, so a chosen option comes back through
        // onClickType and closing it comes back through onDismiss.
        chatOtherId = getIntent().getIntExtra("activeUserId", 0);


        //日期 可选范围: 现在到一年后
        String now;
        // The "yyyy-MM-dd HH:mm" format makes the first four characters the year, which the next
        // lines rely on.
        now = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());

        int year = Integer.parseInt(now.substring(0,4));
        year++;
        String endYear = String.valueOf(year);
        // The end bound keeps every character after the year and replaces only the year with year
        // + 1, so the picker range ends exactly one year after the current minute.
        String threeDayShow = endYear + now.substring(4,now.length());

        customDatePicker = new CustomDatePicker(this, this, now, threeDayShow);

        customDatePicker.showSpecificTime(true);
        customDatePicker.setIsLoop(true);

        // Showing the current time at start means the time check in onClick passes unless the
        // field is cleared.
        appointtmentTimeTv.setText(now);
    }

    @OnClick({R.id.back, R.id.appointtment_time_ll, R.id.appointtment_address_ll, R.id.appointtment_money_ll, R.id.yueta_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.appointtment_time_ll:
                // The picker opens at the time currently shown, so reopening it starts from the
                // last choice.
                customDatePicker.show(appointtmentTimeTv.getText().toString());
                break;
            case R.id.appointtment_address_ll:
                // Request code 100 is the one onActivityResult looks for when reading the chosen
                // address.
                startActivityForResult(new Intent(this, MapLocation.class), 100);
                break;
            case R.id.appointtment_money_ll:
                popupWindowForIssue.setMode(5);
                popupWindowForIssue.showPopupWindow(view);
                // The background is dimmed while the payer popup is open; onDismiss restores it to
                // 1.
                backgroundAlpha(0);
                break;
            //点击约TA
            case R.id.yueta_btn:
                //判空
                if (isEmpty(appointtmentTitleEt)) {
                    Toast.makeText(this, "给这次约会起个响亮的名字吧~", Toast.LENGTH_SHORT).show();
                } else if (appointtmentTimeTv.getText() == null || appointtmentTimeTv.getText().equals("")) {
                    Toast.makeText(this, "给这次约会定个时间吧~", Toast.LENGTH_SHORT).show();
                } else if (appointtmentAddresstv.getText() == null || appointtmentAddresstv.getText().equals("")) {
                    Toast.makeText(this, "考虑一下去哪里约会吧~", Toast.LENGTH_SHORT).show();
                } else if (appointtmentMoneyTv.getText() == null || appointtmentMoneyTv.getText().equals("")) {
                    Toast.makeText(this, "考虑一下让谁请客啊~", Toast.LENGTH_SHORT).show();
                } else if (appointtmentBeizhuEt.getText() == null || appointtmentBeizhuEt.getText().toString().equals("")) {
                    Toast.makeText(this, "给这次约会定个内容吧~", Toast.LENGTH_SHORT).show();
                } else {
                    // The bean is assembled and serialised on a separate thread, and reqActiveYue
                    // is called from that thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            GiftUploadBean giftUploadBean = new GiftUploadBean();
                            //文本转换成int 1、我请客 2、你请客 3、AA制
                            if (appointtmentMoneyTv.getText().equals("我请客")) {
                                payType = 1;
                            } else if (appointtmentMoneyTv.getText().equals("你请客")) {
                                payType = 2;
                            } else if (appointtmentMoneyTv.getText().equals("AA制")) {
                                payType = 3;
                            }

                            giftUploadBean.setPayType(payType);
                            giftUploadBean.setAddress(appointtmentAddresstv.getText().toString());
                            // The picker yields minutes only, so ":00" is appended to form a
                            // "yyyy-MM-dd HH:mm:ss" value.
                            giftUploadBean.setTime(appointtmentTimeTv.getText().toString() + ":00");
                            giftUploadBean.setAppointmentTopic(appointtmentTitleEt.getText().toString());
                            // This screen always sends appointment type 0.
                            giftUploadBean.setAppointmentType(0);
                            giftUploadBean.setSimpleDesc(appointtmentBeizhuEt.getText().toString());
                            // Empty stored coordinates are replaced with fixed values and written
                            // back to the fields, so later sends also use them.
                            if (longitude.equals("")) {
                                longitude = "116.3880555600";
                            }
                            if (latitude.equals("")) {
                                latitude = "39.90750000000";
                            }

                            double vLongi = 0;
                            double vLati = 0;
                            if (!longitude.equals("")) vLongi = Double.parseDouble(longitude);
                            if (!latitude.equals("")) vLati = Double.parseDouble(latitude);

                            giftUploadBean.setLatitude(vLati);
                            giftUploadBean.setLongitude(vLongi);

                            // The invited user is the one passed in by the calling screen, or 0 if
                            // none was passed.
                            giftUploadBean.setParticipantUserId(chatOtherId);

                            String reqJsonString = new Gson().toJson(giftUploadBean);
                            Log.e(TAG, "startPublicYue: 生成JSON " + reqJsonString);

                            String reqJson2OkGo = make1JObj(reqJsonString);
                            reqActiveYue(reqJson2OkGo);
                        }
                    }).start();
                }
                break;
        }
    }

    /**
     * 请求约TA
     *
     * @param json 请求JSON
     */
    private void reqActiveYue(String json) {
        //发送请求
        OkGo.<String>post("http://app.example:8080/yuehuiApi/yueAdd.do")
                .tag(TAG)
                .upJson(json)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e(TAG, "onSuccess: " + s);

                        try {
                            JSONObject jO = new JSONObject(s);
                            boolean ok = jO.getBoolean("ok");
                            if (ok) {
                                Toast.makeText(PrivateAppointmentActivity.this, "发布成功", Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                //标识
                                int code = jO.getJSONObject("message").getInt("code");
                                // When "ok" is false, the code inside "message" selects the toast:
                                // -10 reports a low balance and -19 an appointment already in
                                // progress; any other code shows nothing.
                                if (code == -10) {
                                    Toast.makeText(PrivateAppointmentActivity.this, "余额不足yo\n请充值后继续~", Toast.LENGTH_SHORT).show();
                                } else if (code == -19) {
                                    Toast.makeText(PrivateAppointmentActivity.this, "您已经有一个正在进行的约会", Toast.LENGTH_SHORT).show();
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(PrivateAppointmentActivity.this, "发布失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Transport or server errors show the exception message to the user.
                        Toast.makeText(PrivateAppointmentActivity.this, "服务器返回了一个异常\n" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }


    @Override
    public void handle(String time) {
        // Called by the date picker with the chosen time, which the send step later reads back
        // from this text view.
        appointtmentTimeTv.setText(time);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a reply to request 100 with result code 101 is used; the address text is taken from
        // the "regeoResult" extra.
        if (requestCode == 100 && resultCode == 101) {
            String regeoResult = data.getStringExtra("regeoResult");
            appointtmentAddresstv.setText(regeoResult);
        }
    }

    //popupwindow 自定义的接口，
    @Override
    public void onClickType(String item) {
        // The chosen text is stored as shown, and the send step maps it to payType, so it must
        // match one of the three option strings exactly.
        appointtmentMoneyTv.setText(item);
    }

    @Override
    public void onClickOk(List<?> goods) {

    }

    @Override
    public void onDismiss() {
        // Restores the full background brightness that was dimmed when the popup opened.
        backgroundAlpha(1);
    }
}
