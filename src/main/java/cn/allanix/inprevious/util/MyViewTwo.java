/*
 * Shows one photo album as a card of three square panes (previous, current, next) and lets the
 * user page through its images or open it. `setData` fills two copies of the image list and
 * attaches handlers that differ for the owner and for a friend. An owner can drag the middle card
 * left to advance, tap the left pane to rewind, or tap the status row to pick a gift and status
 * that are posted to the server. `onInterceptTouchEvent` watches every gesture without consuming
 * it and turns short taps into `moveSuccess` calls after a 50 ms delay. `setMoveListener` and
 * `setData` must both run before the user touches the view, since the handlers read the listener
 * and the lists.
 */
package cn.allanix.inprevious.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.allanix.inprevious.IPApp;
import cn.allanix.inprevious.R;
import cn.allanix.inprevious.bean.Basebean;
import cn.allanix.inprevious.bean.IPGenBean;
import cn.allanix.inprevious.bean.MainGiftBean;
import cn.allanix.inprevious.bean.XiangCeListBean;
import cn.allanix.inprevious.widget.XiangCeCustomDatePicker;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.DbManager;

/**
 * The custom view also acts as the date picker's result handler, but its `handle` callback does
 * nothing; status changes arrive through the registered `XiangCeDatePickerCallBack` instead.
 */
public class MyViewTwo extends RelativeLayout implements XiangCeCustomDatePicker.ResultHandler {
    private static final String TAG = "MyView";
    private Context mContext;
    private OnMoveListener mListener;
    /**
     * Full copy of the album's images; it is refilled only by `setData` and serves as the source
     * for rewinding.
     */
    private List<XiangCeListBean.AlbumImageListBean> mList;
    /**
     * Working copy that the drag gesture shrinks from the front, so its index 0 is always the
     * image in the middle pane; being shorter than `mList` means the user has paged forward.
     */
    private List<XiangCeListBean.AlbumImageListBean> mTempList;
    private RelativeLayout rlyt_left;
    private RelativeLayout rlyt_drive;
    private ImageView iv_left;
    private ImageView iv_left_bottom;
    private ImageView iv_right;
    private ImageView iv_drive;
    private TextView tv_left;
    private TextView tv_drive;
    private LinearLayout tv_left_all;
    private TextView tv_left01;
    private TextView tv_left02;
    private TextView tv_left03;
    private LinearLayout tv_drive_all;
    private TextView tv_drive01;
    private TextView tv_drive02;
    private TextView tv_drive03;
    private LinearLayout ll_left03;
    private LinearLayout ll_drive03;
    private ImageView iv_left04;
    private ImageView iv_drive04;
    private int X1, Y1, X2, Y2;
    private float x1, x2;
    private float mBeforeX, mBeforeX2;
    private int xiangce_id;
    private int xiangce_counts;
    private String xiangce_name;
    private int xiangce_type;
    private boolean isMe;//false 是好友的相册
    private boolean isSendGoods;//是否有礼物
    private boolean left_down;//左侧的图是否被按下了
    /**
     * Set when a left-pane tap actually rewound the images, so that the delayed tap handler in
     * `onInterceptTouchEvent` skips `moveSuccess` once.
     */
    private boolean back_flag = false;//返回图片的标签
    private int widthPixel;
    private SharedPreferences sp;
    private DbManager dbManager;//本地数据库
    private String SA_SESSION_KEY;//会话的密匙
    private String SA_DES_SAFE_KEY;//加密数据的密匙
    private int xxxxx;
    private int yyyyy;
    private List<MainGiftBean> ipGiftBeen;
    private XiangCeCustomDatePicker xiangCeCustomDatePicker;
    /**
     * Called whenever a gesture counts as "open the album": a tap, a friend's click, or a drag
     * attempt on an album with at most one image.
     */
    public interface OnMoveListener {
        void moveSuccess();
    }

    public MyViewTwo(Context context) {
        this(context, null);
    }

    public MyViewTwo(Context context, AttributeSet attrs) {
        // Passes -1 as the default style attribute rather than 0.
        this(context, attrs, -1);
    }

    /**
     * `init` runs here, so the layout is inflated and the panes are sized before any `setData`
     * call.
     */
    public MyViewTwo(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    public void setMoveListener(OnMoveListener listener) {
        mListener = listener;
    }

    /**
     * Rebuilds both image lists from the bean, shows the first images, writes name, count and
     * status into the middle pane, and installs the click and touch handlers. Calling it again
     * replaces the handlers, because each `set...Listener` call overwrites the previous one.
     */
    public void setData(XiangCeListBean xiangCeListBean, boolean isme) {
        isMe = isme;
        Log.e(TAG, "第五步---isMe---->" + isMe);
        List<XiangCeListBean.AlbumImageListBean> list = xiangCeListBean.getAlbumImageList();
        mTempList = new ArrayList<>();
        mList = new ArrayList<>();
        // Type 0 is shown as public, 1 as locked, and any other value as private; `loadImage` and
        // the status label both depend on this code.
        xiangce_type = xiangCeListBean.getType();
        isSendGoods = xiangCeListBean.isHasSendGood();
        if (list != null) {
            mTempList.addAll(list);
            mList.addAll(list);
            loadImage(isMe, isSendGoods, xiangce_type);
        } else {
            loadImage(isMe, isSendGoods, xiangce_type);
        }

        xiangce_id = xiangCeListBean.getId();
        xiangce_name = xiangCeListBean.getName();
        xiangce_counts = xiangCeListBean.getSum();
        String xiangce_counts_string = xiangce_counts + "";
        tv_drive01.setText(xiangce_name);
        tv_drive02.setText(xiangce_counts_string);
        if (xiangce_type == 0) {
            tv_drive03.setText("公开");
        } else if (xiangce_type == 1) {
            tv_drive03.setText("加锁");
        } else {
            tv_drive03.setText("私密");
        }
        iv_drive04.setVisibility(VISIBLE);
        //左下角没有数据的说辞
        tv_left01.setText("");
        tv_left02.setText("");
        tv_left03.setText("");
        iv_left04.setVisibility(GONE);
        // Only the owner gets the lock row, rewind and drag handlers; a friend's two panes just
        // forward clicks to the listener.
        if (isMe) {
            ll_drive03.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.e(TAG, "锁");
                    // Flags this tap as a lock-row tap so the delayed tap runnable in
                    // `onInterceptTouchEvent` returns without calling `moveSuccess`.
                    SuoButton = true;
                    //重新设置父类拦截
                    getParent().requestDisallowInterceptTouchEvent(true);
                    String giftListString = sp.getString("giftListString", "");
                    Type type = null;
                    // The gift list comes from a JSON string cached in preferences. When that
                    // string is empty, `ipGiftBeen` keeps its earlier value, which is null the
                    // first time, and that value is passed to the picker.
                    if (giftListString != null && !"".equalsIgnoreCase(giftListString)) {
                        type = new TypeToken<List<MainGiftBean>>() {
                        }.getType();
                        ipGiftBeen = new Gson().fromJson(giftListString, type);
                    }
                    xiangCeCustomDatePicker = new XiangCeCustomDatePicker(getContext(), MyViewTwo.this, ipGiftBeen);
                    // 允许循环滚动
                    xiangCeCustomDatePicker.setIsLoop(true);
                    xiangCeCustomDatePicker.show("");
                    xiangCeCustomDatePicker.regist(new XiangCeDatePickerCallBack() {
                        @Override
                        public void transforData(int gift_id, int gift_counts, String xiangce_status) {
                            updateData(gift_id, gift_counts, xiangce_status);
                        }
                    });

                }
            });

            rlyt_left.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 重新设置父类拦截
                    getParent().requestDisallowInterceptTouchEvent(true);
                    Log.e(TAG, "onClick进来了------>");
                    //点击以后变成快速的弹回
                    //已经翻过图片时才弹回
                    if (mTempList.size() < mList.size()) {
                        back_flag = true;
                        mTempList.clear();
                        mTempList.addAll(mList);
                        loadImage(isMe,isSendGoods,xiangce_type);
                        tv_left_all.setVisibility(GONE);
                        //左下角没有数据的说辞
                        tv_left01.setText("");
                        tv_left02.setText("");
                        tv_left03.setText("");
                        iv_left04.setVisibility(GONE);
                        tv_drive_all.setVisibility(VISIBLE);
                        tv_drive01.setText(xiangce_name);
                        tv_drive02.setText(xiangce_counts + "");
                        if (xiangce_type == 0) {
                            tv_drive03.setText("公开");
                        } else if (xiangce_type == 1) {
                            tv_drive03.setText("加锁");
                        } else {
                            tv_drive03.setText("私密");
                        }
                        iv_drive04.setVisibility(VISIBLE);
                    }
                    Log.e(TAG, "onClick进来了------>");
                }
            });
            rlyt_drive.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // 重新设置父类拦截
                            getParent().requestDisallowInterceptTouchEvent(true);
                            // With zero or one image there is nothing to page through, so a press
                            // opens the album instead, and returning false stops this listener
                            // from receiving the rest of the gesture.
                            if (mTempList == null || mTempList.size() <= 1) {
                                Log.e(TAG, "进来没有图片---" + mTempList.size());
                                mListener.moveSuccess();
                                return false;
                            }

                            // 记录按下瞬间的坐标
                            mBeforeX = event.getRawX();
                            X1 = (int) event.getX();
                            Y1 = (int) event.getY();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            // 重新设置父类拦截
                            getParent().requestDisallowInterceptTouchEvent(true);
                            // 记录移动过程中最新的坐标
                            float nowX = event.getRawX();
                            // 计算水平移动的距离
                            float offsetX = nowX - mBeforeX;
                            int xRight = (int) (rlyt_drive.getRight() + offsetX);
                            int xLeft = (int) (rlyt_drive.getLeft() + offsetX);
                            // Keeps the card on the track from 0 to `2 * width01`. For example,
                            // with `width01` = 495, dragging right stops when the right edge
                            // reaches 990 (left edge 495), and dragging left stops when the left
                            // edge reaches 0.
                            if (offsetX > 0) {
                                if (xRight > width01 * 2) {
                                    xRight = width01 * 2;
                                }
                                xLeft = xRight - rlyt_drive.getWidth();
                            } else {
                                if (xLeft < 0) {
                                    xLeft = 0;
                                }
                                xRight = xLeft + rlyt_drive.getWidth();
                            }
                            rlyt_drive.layout(xLeft, rlyt_drive.getTop(), xRight, rlyt_drive.getBottom());
                            // 重置BeforeX
                            mBeforeX = nowX;
                            break;
                        case MotionEvent.ACTION_UP:
                            // 重新设置父类拦截
                            getParent().requestDisallowInterceptTouchEvent(true);
                            int rightest = width01;
                            // The card counts as swiped once its left edge passes the middle of
                            // its home slot, for example below 247 when `width01` is 495. The
                            // current image then moves to the left pane and is removed from the
                            // list, the new head goes into the middle, and the image after it goes
                            // into the right pane.
                            if (rlyt_drive.getLeft() < width01 / 2) {
                                Glide.with(mContext).load(mTempList.get(0).getUrl()).into(iv_left);
                                tv_left_all.setVisibility(GONE);
                                mTempList.remove(0);
                                // `get(0)` after the removal is valid because ACTION_DOWN already
                                // returned early unless the list held at least two images.
                                Glide.with(mContext).load(mTempList.get(0).getUrl()).into(iv_drive);
                                tv_drive_all.setVisibility(GONE);
                                tv_drive01.setText("");
                                tv_drive02.setText("");
                                tv_drive03.setText("");
                                iv_drive04.setVisibility(GONE);

                                if (mTempList.size() > 1) {
                                    Glide.with(mContext).load(mTempList.get(1).getUrl()).into(iv_right);
                                }
                                rlyt_drive.layout(width01, rlyt_drive.getTop(), width01 + rlyt_drive.getWidth(), rlyt_drive.getBottom());
                            }
                            // Whether or not it was swiped, the card snaps back to its home slot,
                            // which starts `width01` from the left.
                            rlyt_drive.layout(rightest, rlyt_drive.getTop(), rlyt_drive.getWidth() + rightest, rlyt_drive.getBottom());
                            X2 = (int) event.getX();
                            Y2 = (int) event.getY();
                            break;
                    }

                    // Returning true keeps the touch stream coming to this listener for the whole
                    // drag.
                    return true;
                }
            });
        } else {
            // Friends never see the status-change icon.
            iv_drive04.setVisibility(GONE);


            rlyt_left.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.moveSuccess();
                }
            });
            rlyt_drive.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.moveSuccess();
                }
            });
        }
    }

    /**
     * Inflates the card layout into this view, looks up every child, and reads the database
     * handle, screen width, session key and encryption key from the application's shared
     * preferences. `setParams` needs `widthPixel`, so it must run after the preference read.
     */
    private void init() {
        Log.e(TAG, "第六步-----isMe----->" + isMe);
        LayoutInflater.from(mContext).inflate(R.layout.item_view, this);
        rlyt_left = findViewById(R.id.rlyt_left);
        rlyt_drive = findViewById(R.id.rlyt_drive);
        iv_left = findViewById(R.id.iv_left);
        iv_left_bottom = findViewById(R.id.iv_left_bottom);
        iv_right = findViewById(R.id.iv_right);
        iv_drive = findViewById(R.id.iv_drive);
        tv_left_all = findViewById(R.id.tv_left_all);
        tv_left01 = findViewById(R.id.tv_left01);
        tv_left02 = findViewById(R.id.tv_left02);
        tv_left03 = findViewById(R.id.tv_left03);
        tv_drive_all = findViewById(R.id.tv_drive_all);
        tv_drive01 = findViewById(R.id.tv_drive01);
        tv_drive02 = findViewById(R.id.tv_drive02);
        tv_drive03 = findViewById(R.id.tv_drive03);
        ll_left03 = findViewById(R.id.ll_left03);
        ll_drive03 = findViewById(R.id.ll_drive03);
        iv_left04 = findViewById(R.id.iv_left04);
        iv_drive04 = findViewById(R.id.iv_drive04);
        //初始化数据库、配置及密匙
        dbManager = IPApp.getInstance().getDbManager();
        sp = IPApp.getInstance().getSP();
        // The screen width comes from a cached preference, and 1080 is used when it has not been
        // stored.
        widthPixel = sp.getInt("widthPixels", 1080);
        Log.e(TAG, "widthPixel" + widthPixel);
        SA_SESSION_KEY = sp.getString("saSessionKey", "");
        SA_DES_SAFE_KEY = sp.getString("saDESsafeKey", "");
        setParams();

    }

    //加载图片
    private void loadImage(boolean isMe, boolean isSendGoods, int type) {
        // The right pane is loaded only when a second image exists, so with a single image it
        // keeps whatever it showed before.
        if (mTempList != null && mTempList.size() > 0) {
            if (isMe) {
                Glide.with(mContext).load(mTempList.get(0).getUrl()).into(iv_left);
                Glide.with(mContext).load(mTempList.get(0).getUrl()).into(iv_left_bottom);
                Glide.with(mContext).load(mTempList.get(0).getUrl()).into(iv_drive);
                if (mTempList.size() > 1) {
                    Glide.with(mContext).load(mTempList.get(1).getUrl()).into(iv_right);
                }
            } else {
                //是好友的相册
                if (type == 1) {
                    //加锁
                    if (isSendGoods) {
                        Glide.with(mContext).load(mTempList.get(0).getUrl()).into(iv_left);
                        Glide.with(mContext).load(mTempList.get(0).getUrl()).into(iv_left_bottom);
                        Glide.with(mContext).load(mTempList.get(0).getUrl()).into(iv_drive);
                        if (mTempList.size() > 1) {
                            Glide.with(mContext).load(mTempList.get(1).getUrl()).into(iv_right);
                        }
                    } else {
                        // A 0.3 thumbnail, a failure placeholder and a 20-radius blur keep the
                        // locked content unreadable until a gift has been sent.
                        Glide.with(mContext).load(mTempList.get(0).getUrl()).thumbnail(0.3f).placeholder(R.mipmap.shibai).error(R.mipmap.shibai).crossFade().bitmapTransform(new BlurTransformation(mContext, 20)).into(iv_left);
                        Glide.with(mContext).load(mTempList.get(0).getUrl()).thumbnail(0.3f).placeholder(R.mipmap.shibai).error(R.mipmap.shibai).crossFade().bitmapTransform(new BlurTransformation(mContext, 20)).into(iv_left_bottom);
                        Glide.with(mContext).load(mTempList.get(0).getUrl()).thumbnail(0.3f).placeholder(R.mipmap.shibai).error(R.mipmap.shibai).crossFade().bitmapTransform(new BlurTransformation(mContext, 20)).into(iv_drive);
                        if (mTempList.size() > 1) {
                            Glide.with(mContext).load(mTempList.get(1).getUrl()).thumbnail(0.3f).placeholder(R.mipmap.shibai).error(R.mipmap.shibai).crossFade().bitmapTransform(new BlurTransformation(mContext, 20)).into(iv_right);
                        }
                    }
                } else {
                    //公开或私密
                    Glide.with(mContext).load(mTempList.get(0).getUrl()).into(iv_left);
                    Glide.with(mContext).load(mTempList.get(0).getUrl()).into(iv_left_bottom);
                    Glide.with(mContext).load(mTempList.get(0).getUrl()).into(iv_drive);
                    if (mTempList.size() > 1) {
                        Glide.with(mContext).load(mTempList.get(1).getUrl()).into(iv_right);
                    }
                }

            }
        } else {
            Glide.with(mContext).load(R.mipmap.logo).into(iv_left);
            Glide.with(mContext).load(R.mipmap.xiangcetouming).into(iv_drive);
        }
    }

    /**
     * 设置相应地宽高
     */
    private void setParams() {
        // Each pane is a square of `width01` = (screen width − 30 dp) / 2. For example, on a 1080
        // px screen where 30 dp is 90 px, `width01` = 495 and `width02` = 540. `width02` is the
        // half-screen line used to tell left taps from right taps.
        int w = widthPixel;
        width01 = (w - DensityUtil.dip2px(mContext, 30)) / 2;
        width02 = w / 2;
        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) iv_left_bottom.getLayoutParams();
        params2.width = width01;
        params2.height = width01;
        iv_left_bottom.setLayoutParams(params2);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rlyt_left.getLayoutParams();
        params.width = width01;
        params.height = width01;
        rlyt_left.setLayoutParams(params);
        RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) iv_right.getLayoutParams();
        params3.width = width01;
        params3.height = width01;
        iv_right.setLayoutParams(params3);

        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) rlyt_drive.getLayoutParams();
        params1.width = width01;
        params1.height = width01;
        rlyt_drive.setLayoutParams(params1);
    }

    //时间控件的回调
    @Override
    public void handle(String time) {

    }

    //礼物上传项
    private void updateData(int gift_id, int gift_count, final String xiangce_status) {
        int type;
        if (xiangce_status.equalsIgnoreCase("加锁")) {
            type = 1;
        } else if (xiangce_status.equalsIgnoreCase("私密")) {
            type = 2;
        } else {
            type = 0;//公开
        }
        // The gift is sent as "id,count", for example gift 3 with count 2 becomes "3,2", and only
        // for a locked album.
        String gift_string = gift_id + "," + gift_count;
        //构造json数据对象
        JSONObject jsonObject = new JSONObject();
        try {
            if (type == 1) {
                jsonObject.put("giftIdList", gift_string);
            }
            jsonObject.put("type", type);
            jsonObject.put("id", xiangce_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String reqJson = make1JObj(jsonObject.toString()); // 加密
        // `make1JObj` returns null when encryption throws, and in that case no request is made.
        if (reqJson == null) {
            return;
        }
        // Tagging the request with TAG lets OkGo cancel it by that tag.
        PostRequest request = OkGo.post("http://app.server.example:8080/yuehuiApi/userAlbumUpdate.do").tag(TAG);
        request.upJson(reqJson).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Basebean basebean = Basebean.parseJson(s);
                boolean ok = basebean.isOk();
                if (ok) {
                    String responseJson = basebean.getResponseJson();
                    String resp = decodeResponse(responseJson); // 解密
                    Log.e(TAG, "onSuccess: 相册修改数据 " + resp);
                    Toast.makeText(mContext,"修改成功",Toast.LENGTH_SHORT).show();
                    tv_drive03.setText(xiangce_status);
                    xiangce_type = type;
                } else {
                    Toast.makeText(mContext, basebean.getMessage().getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                Log.e(TAG, "onError: " + e.getMessage());
                Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    //加密请求的参数
    public String make1JObj(String... requestJSON) {
        if (requestJSON.length < 2 && requestJSON.length > 0) {
            Log.e(TAG, "verificationCodeObtain: length " + requestJSON[0].length());
            try {
                requestJSON[0] = Base64.encode(CryptServer.encryptByteDES(requestJSON[0].getBytes("utf-8"), SA_DES_SAFE_KEY));
                Log.e(TAG, "make1JObj: DES加密 " + requestJSON[0]);
                // 测试解密
                byte b[] = Base64.decode(requestJSON[0]);
                byte de[] = CryptServer.decryptByteDES(b, SA_DES_SAFE_KEY);
                Log.e(TAG, "make1JObj: DES解密 length " + de.length);
            } catch (Exception e) {
                Log.e(TAG, "make1JObj: Exception " + e.getMessage());
                // Any encryption failure returns null so that callers can abort the request.
                return null;
            }
        } else {
            try {
                requestJSON[0] = Base64.encode(requestJSON[0].getBytes("utf-8"));
                Log.e(TAG, "没有加密的数据");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        IPGenBean ipGenBean = new IPGenBean();
        ipGenBean.setCurrent("current");
        ipGenBean.setRefer("refer");

        ipGenBean.setRequestJSON(requestJSON[0]);
        ipGenBean.setRequestTime(getCurrentTime());
        ipGenBean.setVersion("version");
        ipGenBean.setSessionKey(SA_SESSION_KEY);
        if (requestJSON.length > 1) {
            ipGenBean.setEncryptFlag(1);
        }

        return new Gson().toJson(ipGenBean);
    }

    // 获取当前时间戳
    public long getCurrentTime() {
        return System.currentTimeMillis();
    }

    //解密请求数据
    public String decodeResponse(String respJson) {
        String result = "";
        try {
            byte b[] = Base64.decode(respJson);
            byte de[] = CryptServer.decryptByteDES(b, SA_DES_SAFE_KEY);
            // Builds the string with the platform default charset, while `make1JObj` encodes
            // requests as UTF-8.
            result = new String(de);
        } catch (Exception e) {
        }
        return result;
    }

    private int DownX,DownY;  //按下时候的坐标
    /**
     * Shared between the lock-row click handler and the delayed tap runnable below; it is set by
     * the click and cleared by the runnable.
     */
    private boolean SuoButton = false;
    private int moveX,moveY;//运动的距离
    private Long currentMS;
    /**
     * 区分点击和滑动，点击时回调外层
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case android.view.MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(false);
                DownX = (int) event.getX();
                DownY = (int)event.getY();
                //获取落点的x坐标和屏幕的一半做比较，左右比较
                if (DownX <= width02){
                    left_down = true;
                }else{
                    left_down = false;
                }
                moveX =0;
                moveY =0;
                currentMS = System.currentTimeMillis();
                break;
            case android.view.MotionEvent.ACTION_MOVE:
                getParent().requestDisallowInterceptTouchEvent(false);
                // Adds up the absolute distance between consecutive points on each axis, so a
                // back-and-forth wiggle still counts toward the total.
                moveX+=Math.abs(event.getX()-DownX);
                moveY+=Math.abs(event.getY()-DownY);
                DownX = (int) event.getX();
                DownY = (int)event.getY();
                break;
            case android.view.MotionEvent.ACTION_UP:
                // 重新设置父类拦截
                getParent().requestDisallowInterceptTouchEvent(false);
                long moveTime = System.currentTimeMillis() - currentMS;//移动过程的时间
                // A gesture is a swipe only if it moved more than 5 px on either axis and lasted
                // over 50 ms. For example, a 3 px jitter held for 200 ms still counts as a tap,
                // and so does a 20 px flick finished within 50 ms.
                if((moveX>5||moveY>5 )&& moveTime >50){//代表：滑动
                }else{//算点击
                    // The 50 ms delay lets the child's click handler, which runs after this UP
                    // event, set `SuoButton` or `back_flag` before the runnable checks them.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            if (SuoButton){
                                SuoButton = false;
                                return;
                            }else{
                                Log.e(TAG,"没有点击锁");
                            }
                            // A tap on the left half opens the album unless that same tap just
                            // rewound the images; a tap on the right half always opens it.
                            if (left_down){
                                if (back_flag){
                                    back_flag = false;
                                }else{
                                    mListener.moveSuccess();
                                }
                            }else{
                                mListener.moveSuccess();
                            }
                        }
                    }, 50);
                }
                break;
        }
        return super.onInterceptTouchEvent(event);

    }

    /**
     * `width01` is the side of each square pane and `width02` is half the screen width; both are
     * set in `setParams`.
     */
    private int width01,width02;
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.e("zhao", "onTouchEvent--------------2");
        event.getAction();

        return true;
    }
}
