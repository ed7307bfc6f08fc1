/*
 * Lets the user create an album by entering a name and choosing a visibility type: 0 public, 1
 * gift-locked, 2 password-protected. The type can come from the spinner or from a custom picker
 * opened by tapping the permission label, and both paths write xiangce_type and switch which of
 * the password and gift rows is visible. Pressing OK checks the name, plus the password for type 2
 * or the gift string for type 1, then posts a JSON body with the name, type, location, user id and
 * password or gift list. On an "ok" reply it calls the statically registered list callback and
 * finishes. Requests tagged with TAG are cancelled in onDestroy.
 */
package cn.allanix.inprevious.ui;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.allanix.inprevious.IPApp;
import cn.allanix.inprevious.R;
import cn.allanix.inprevious.bean.MainGiftBean;
import cn.allanix.inprevious.util.PopupWindowForGift;
import cn.allanix.inprevious.util.XiangCeDatePickerCallBack;
import cn.allanix.inprevious.util.XiangCeListCallBack;
import cn.allanix.inprevious.widget.XiangCeCustomDatePicker;

import com.amap.api.maps2d.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateNewAlbum extends BaseActivity implements AdapterView.OnItemSelectedListener, PopupWindowForGift.OnPostGiftListener, PopupWindow.OnDismissListener, XiangCeCustomDatePicker.ResultHandler {
    private static final String TAG = "CreateNewAlbum";
    /**
     * Mirrors the spinner position only; createAlbum and the OK checks read xiangce_type, which
     * the picker path also sets.
     */
    private int type = -1;
    private String[] auths = null;
    private PopupWindowForGift mPopupWindow;
    /**
     * Static, so one registration serves every instance until replaced; registCallBack must have
     * run before a successful create reaches the updatexiangce call.
     */
    private static XiangCeListCallBack xiangCeListCallBack;

    /**
     * Stays null until the password dialog is confirmed; spinner positions 0 and 1 reset it to
     * null.
     */
    private String albumPwd;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.cna_et_name)
    EditText cnaEtName;
    @BindView(R.id.cna_spinner_auth)
    Spinner cnaSpinnerAuth;
    @BindView(R.id.cna_tv_album_pwd)
    TextView cnaTvAlbumPwd;
    @BindView(R.id.cna_layout_album_pwd)
    LinearLayout cnaLayoutAlbumPwd;
    @BindView(R.id.cna_tv_album_gifts)
    TextView cnaTvAlbumGifts;
    @BindView(R.id.cna_layout_album_gifts)
    LinearLayout cnaLayoutAlbumGifts;
    @BindView(R.id.cna_btn_ok)
    Button cnaBtnOk;

    private MainGiftBean mainGiftBean;
    private List<MainGiftBean> tempGift = new ArrayList<>();
    private SharedPreferences sp;//读取存储里的礼物ID
    /**
     * Holds the last list parsed from preferences; it keeps its earlier value, or stays null, when
     * the stored string is empty.
     */
    private List<MainGiftBean> ipGiftBeen;

    @BindView(R.id.commit_tv)
    TextView commit_tv;
    @BindView(R.id.title_tv)
    TextView title_tv;
    private TextView tv_quanxian;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_create_new_album);
        // Binding must come before init, which uses the bound views.
        ButterKnife.bind(this);
        tv_quanxian = findViewById(R.id.tv_quanxian);
        // Starts labelled as public, matching xiangce_type's default of 0.
        tv_quanxian.setText("公开");
        init();
    }

    private void init() {
        sp = IPApp.getInstance().getSP();
        commit_tv.setVisibility(View.GONE);
        title_tv.setText("新建相册");
        auths = getResources().getStringArray(R.array.album_new_auth);
        ArrayAdapter<String> authAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, auths);
        cnaSpinnerAuth.setAdapter(authAdapter);
        cnaSpinnerAuth.setOnItemSelectedListener(this);
        type = 0;

        mPopupWindow = new PopupWindowForGift(this, this);
        mPopupWindow.setOnDismissListener(this);
        tv_quanxian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The gift list is read again from preferences on every tap, so gifts stored since
                // the previous tap are picked up.
                String giftListString = sp.getString("giftListString", "");
                if (giftListString != null && !"".equalsIgnoreCase(giftListString)) {
                    Type type = new TypeToken<List<MainGiftBean>>() {
                    }.getType();
                    Gson gson = new Gson();
                    ipGiftBeen = gson.fromJson(giftListString, type);
                }
                // A new picker is built on each tap and receives ipGiftBeen, which is null if no
                // gift list has ever been stored.
                xiangCeCustomDatePicker = new XiangCeCustomDatePicker(CreateNewAlbum.this, CreateNewAlbum.this, ipGiftBeen);
                xiangCeCustomDatePicker.setIsLoop(true);
                xiangCeCustomDatePicker.show("");
                // The picker reports the chosen gift id, the count and a status label; updateData
                // turns these into the album type and the gift string.
                xiangCeCustomDatePicker.regist(new XiangCeDatePickerCallBack() {
                    @Override
                    public void transforData(int id,int count, String status) {
                        updateData(id,count,status);
                    }
                });
            }
        });

    }

    @OnClick({R.id.back, R.id.cna_tv_album_pwd, R.id.cna_btn_ok,R.id.cna_tv_album_gifts})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.cna_tv_album_pwd:
                setUp1Dialog();
                break;
            case R.id.cna_btn_ok:
                // The name is checked first, then the requirement for the chosen type; any failure
                // shows a toast and sends nothing.
                if (isEmpty(cnaEtName)) {
                    Toast.makeText(this, "内容尚未填写", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (xiangce_type == 2) {
                    if (TextUtils.isEmpty(albumPwd)) {
                        Toast.makeText(this, "需要密码", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else if (xiangce_type == 1) {
                    // gift_string is set only by updateData, so choosing the gift-locked type on
                    // the spinner alone is not enough to pass this check.
                    if (TextUtils.isEmpty(gift_string)) {
                        Toast.makeText(this, "需要设置访问礼物", Toast.LENGTH_SHORT).show();
                        return;
                    }

                }

                createAlbum();
                break;
        }
    }

    /**
     * Set as "id,count"; for example gift 7 with count 3 gives "7,3". It stays null until the
     * picker returns a result.
     */
    private String gift_string;
    /**
     * 创建相册
     */
    private void createAlbum() {
        String name = cnaEtName.getText().toString().trim();
        // The location's longitude and latitude go into the body along with the name and type.
        LatLng latLng = reloadLocation();
        JSONObject jO = new JSONObject();
        try {
            jO.put("name", name);
            jO.put("type", xiangce_type);
            jO.put("longitude", latLng.longitude);
            jO.put("latitude", latLng.latitude);
            jO.put("userId", USER_LOGIN_ID);
            // Only one of password or giftIdList is added, chosen by xiangce_type; type 0 sends
            // neither.
            if (xiangce_type == 2) {
                jO.put("password", albumPwd);
            } else if (xiangce_type == 1) {
                StringBuilder sb = new StringBuilder();
                jO.put("giftIdList", gift_string);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e(TAG, "createAlbum: 创建新相册\n " + jO.toString());
        // The body sent by upJson is whatever make1JObj returns for the JSON text, not the raw
        // object.
        String reqJson = make1JObj(jO.toString());

        PostRequest Req = OkGo.post("http://app.example:8080/yuehuiApi/userAlbumCreate.do").tag(TAG).upJson(reqJson);
        Req.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    JSONObject jO = new JSONObject(s);
                    // A reply without an "ok" field throws JSONException and ends in the
                    // parse-error toast.
                    boolean ok = jO.getBoolean("ok");
                    if (ok) {
                        Toast.makeText(CreateNewAlbum.this, "创建成功", Toast.LENGTH_SHORT).show();
                        // Asks the registered listener to refresh its albums before this screen
                        // closes.
                        xiangCeListCallBack.updatexiangce();
                        finish();
                    } else {
                        Toast.makeText(CreateNewAlbum.this, "创建失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(CreateNewAlbum.this, "数据解析异常\n" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                Toast.makeText(CreateNewAlbum.this, "出现了一个异常\n" + e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * For message 0, msg.obj is read as JSON, and the activity finishes with result 101 when the
     * returned name equals the trimmed name field.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            switch (what) {
                case 0:
                    String cResult = (String) msg.obj;
                    Log.e(TAG, "handleMessage: 创建相册 " + cResult);
                    try {
                        JSONObject jO = new JSONObject(cResult);
                        String name = jO.getString("name");
                        String eName = cnaEtName.getText().toString().trim();
                        if (name.equals(eName)) {
                            Toast.makeText(CreateNewAlbum.this, "创建成功", Toast.LENGTH_SHORT).show();
                            setResult(101);
                            finish();
                        } else {
                            Toast.makeText(CreateNewAlbum.this, "创建失败", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        Toast.makeText(CreateNewAlbum.this, "创建成功", Toast.LENGTH_SHORT).show();

                        setResult(101);
                        finish();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any create request still pending, so its callback does not run against the
        // destroyed activity.
        OkGo.getInstance().cancelTag(TAG);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Positions follow the album_new_auth array: 0 hides both rows, 1 shows the gift row, 2
        // shows the password row; 0 and 1 also clear any password.
        switch (position) {
            case 0://公开
                cnaTvAlbumPwd.setText("请设置密码");
                albumPwd = null;
                type = 0;
                cnaLayoutAlbumPwd.setVisibility(View.GONE);
                cnaLayoutAlbumGifts.setVisibility(View.GONE);
                break;
            case 1:
                cnaTvAlbumPwd.setText("请设置密码");
                albumPwd = null;
                type = 1;
                cnaLayoutAlbumPwd.setVisibility(View.GONE);
                cnaLayoutAlbumGifts.setVisibility(View.VISIBLE);
                break;
            // Unlike the other cases, this one keeps any password already entered and its masked
            // label.
            case 2:
                type = 2;
                cnaLayoutAlbumPwd.setVisibility(View.VISIBLE);
                cnaLayoutAlbumGifts.setVisibility(View.GONE);
                break;
        }
        // Copied so that the OK checks and the request body see the spinner's choice.
        xiangce_type = type;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    public void setUp1Dialog() {
        final EditText et = new EditText(this);
        // Masks the input as a password.
        et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        AlertDialog.Builder dialog = new AlertDialog.Builder(this)
                .setTitle("请输入密码")
                .setCancelable(false)
                .setView(et)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The value is trimmed before it is stored. Builder buttons close the
                        // dialog after their handler returns, so an empty entry still closes it;
                        // albumPwd is then left empty, and the OK check rejects it.
                        albumPwd = et.getText().toString().trim();
                        if (!TextUtils.isEmpty(albumPwd)) {
                            dialog.dismiss();
                            cnaTvAlbumPwd.setText("******");
                        } else {
                            Toast.makeText(CreateNewAlbum.this, "密码为空", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
        dialog.create().show();
    }

    @Override
    public void onPost(MainGiftBean mainGiftBean) {
    }
    @Override
    public void handle(String time) {

    }

    @Override
    public void onDismiss() {
        // Passes 1 to backgroundAlpha when the gift popup closes.
        backgroundAlpha(1);
    }

    public static void registCallBack(XiangCeListCallBack callBack) {
        xiangCeListCallBack = callBack;
    }

    private XiangCeCustomDatePicker xiangCeCustomDatePicker;
    /**
     * Defaults to 0, the public type, until the spinner or the picker sets it.
     */
    private int xiangce_type;

    private void updateData(int gift_id, int gift_count, String status) {
        // Status "加锁" maps to gift-locked type 1, "私密" to password type 2, and any other label to
        // public type 0.
        if (status.equalsIgnoreCase("加锁")) {
            xiangce_type = 1;
            cnaLayoutAlbumPwd.setVisibility(View.GONE);
            cnaLayoutAlbumGifts.setVisibility(View.VISIBLE);
        } else if (status.equalsIgnoreCase("私密")) {
            xiangce_type = 2;
            cnaLayoutAlbumPwd.setVisibility(View.VISIBLE);
            cnaLayoutAlbumGifts.setVisibility(View.GONE);
        } else {
            xiangce_type = 0;
            cnaLayoutAlbumPwd.setVisibility(View.GONE);
            cnaLayoutAlbumGifts.setVisibility(View.GONE);
        }
        tv_quanxian.setText(status);
        // Written for every status, including public, where the request body does not use it.
        gift_string=""+ gift_id+","+ gift_count;
        List<MainGiftBean> temps = loadGiftList2();
        // Each list entry whose id matches gets the chosen count as its temp count; if no id
        // matches, nothing changes.
        for (MainGiftBean ipGiftBean : temps) {
            if (ipGiftBean.getId() == gift_id) {
                ipGiftBean.getPathUrl();
                ipGiftBean.setId(gift_id);
                ipGiftBean.setTempCount(gift_count);

            }
        }
        // Shows the chosen count, e.g. 3 gives "3个礼物".
        cnaTvAlbumGifts.setText(gift_count + "个礼物");


    }
}
