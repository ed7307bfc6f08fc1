/*
 * A square two-tile album cover: the owner drags the right tile to step through the album's photos
 * one at a time, and taps the left tile to bring the full set back. Construction runs init, which
 * inflates the layout, reads the screen width and both keys from shared preferences, and sizes the
 * tiles. setData then fills mList (every image) and mTempList (images not yet stepped past), and
 * drags consume mTempList from the front. The owner's lock icon opens a gift picker whose choice
 * goes to updateData, which wraps the JSON with make1JObj and reads the reply with decodeResponse.
 * onInterceptTouchEvent treats short or nearly still gestures as taps and reports them through
 * OnMoveListener, unless the lock icon took that tap.
 */
package cn.allanix.inprevious.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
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

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.DbManager;

public class MyView extends RelativeLayout implements XiangCeCustomDatePicker.ResultHandler {
    private static final String TAG = "MyView";
    /**
     * rlyt_left is the tile that restores the album when tapped; rlyt_drive is the tile the drag
     * handler moves horizontally.
     */
    private RelativeLayout rlyt_left, rlyt_drive;

    private LinearLayout tv_left_all,tv_drive_all;
    private TextView tv_left01, tv_left02, tv_left03;
    private TextView tv_drive01, tv_drive02, tv_drive03;
    private ImageView iv_left, iv_left_bottom, iv_right, iv_drive, iv_drive04, iv_left04;
    private LinearLayout ll_left03, ll_drive03;

    private XiangCeCustomDatePicker xiangCeCustomDatePicker;
    private DbManager dbManager;
    private Context mContext;
    private int widthPixel;
    private SharedPreferences sp;
    /**
     * Both are read once in init and are empty when not stored; the session key goes into every
     * request envelope, and the DES key is used by make1JObj and decodeResponse.
     */
    private String SA_SESSION_KEY, SA_DES_SAFE_KEY;
    private int width01; // 小宫格的宽度和高度
    private List<MainGiftBean> ipGiftBeen; //礼物集合
    /**
     * mBeforeX holds the raw x of the previous drag event, so each ACTION_MOVE shifts the tile
     * only by the distance since that event.
     */
    private float x2, x1, mBeforeX, mBeforeX2;
    private int X1, Y1, X2, Y2;//滑动起点坐标,终点坐标

    private int xxxxx, yyyyy;
    private List<XiangCeListBean.AlbumImageListBean> mList;//本地相册集合
    private List<XiangCeListBean.AlbumImageListBean> mTempList;//移除图片了的本地相册集合
    //相册的id,名字，个数、类型
    private int xiangce_id, xiangce_counts, xiangce_type;
    private String xiangce_name;
    private boolean isMe; // 判断主页人是不是自己

    /**
     * 创建自定义view
     *
     * @param context
     * @param attrs
     * @param defStyleAttr
     */
    public MyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // mContext must be set before init, because inflation and every Glide call read it.
        mContext = context;
        init();
    }

    public MyView(Context context) {
        // All constructors lead to the three-argument one, so init runs once per instance.
        this(context, null);
    }

    public MyView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }



    /* ---------------------- 点击的回调 ---------------*/
    public interface OnMoveListener {
        /**
         * Called from the delayed runnable in onInterceptTouchEvent after a tap-like gesture that
         * did not start on the lock icon.
         */
        void moveSuccess();
    }

    /**
     * Set this through setMoveListener before the view can receive taps, because the delayed tap
     * callback calls it directly.
     */
    private OnMoveListener mListener;

    public void setMoveListener(OnMoveListener listener) {
        mListener = listener;
    }

    
    /**
     * Copies the album's images into two new lists, so removals during drags leave the bean's own
     * list untouched. It then writes the album labels and, for the owner only, registers the click
     * and drag handlers, replacing any set by an earlier call.
     */
    public void setData( XiangCeListBean xiangCeListBean, boolean isme) {

        isMe = isme;
        Log.e(TAG, "第五步---isMe---->" + isMe);
        List<XiangCeListBean.AlbumImageListBean> list = xiangCeListBean.getAlbumImageList();
        mTempList = new ArrayList<>();
        mList = new ArrayList<>();
        if (list != null) {
            mTempList.addAll(list);
            mList.addAll(list);
            loadImage();//刷新照片
        } else {
            // loadImage handles the null case itself by showing placeholder images.
            loadImage();//刷新照片
        }
        //相册的id,名字，个数、类型
        xiangce_id = xiangCeListBean.getId();
        xiangce_name = xiangCeListBean.getName();
        xiangce_counts = xiangCeListBean.getSum();
        xiangce_type = xiangCeListBean.getType();

        // The count is turned into a String because TextView.setText(int) would treat the number
        // as a string resource id.
        String xiangce_counts_string = "" + xiangce_counts;

        tv_drive01.setText(xiangce_name);
        tv_drive02.setText(xiangce_counts_string);

        if (xiangce_type == 0) {//0.公开 1.加锁   2.私密
            tv_drive03.setText("公开");
        } else if (xiangce_type == 1) {
            tv_drive03.setText("加锁");
        } else {
            tv_drive03.setText("私密");
        }
        iv_drive04.setVisibility(VISIBLE);

        //本地相册赋值操作
        tv_left01.setText("");
        tv_left02.setText("");
        tv_left03.setText("");
        iv_left04.setVisibility(GONE);
        // Only the owner gets these handlers; for anyone else, setData attaches no click or touch
        // behaviour to the tiles.
        if (isMe) {
            iv_drive04.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.e("zhao", "锁");
                    // Clearing the flag marks this tap as a lock-icon tap, so the pending tap
                    // callback in onInterceptTouchEvent skips moveSuccess once and resets the flag
                    // to true.
                    SuoButton = false;

                    // Keeps the parent from taking the remaining events of this gesture.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    //礼物的选择 先拿数据
                    String giftListString = sp.getString("giftListString", "");
                    if (giftListString != null && !"".equalsIgnoreCase(giftListString)) {
                        // 把获取到的jsonString转换成对象
                        Type type = new TypeToken<List<MainGiftBean>>() {
                        }.getType();
                        ipGiftBeen = new Gson().fromJson(giftListString, type);
                    }
                    xiangCeCustomDatePicker = new XiangCeCustomDatePicker(getContext(), MyView.this, ipGiftBeen);
                    xiangCeCustomDatePicker.setIsLoop(true);
                    xiangCeCustomDatePicker.show("");
                    // The picker reports the chosen gift, count and status text, which go straight
                    // to updateData.
                    xiangCeCustomDatePicker.regist(new XiangCeDatePickerCallBack() {
                        @Override
                        public void transforData(int gift_id, int gift_count, String status) {
                            updateData(gift_id, gift_count, status);
                        }
                    });
                }
            });
            rlyt_left.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    getParent().requestDisallowInterceptTouchEvent(true);

                    Log.e(TAG, "onClick进来了------>");
                    // mTempList only loses items from its front during drags, so a smaller size
                    // means at least one image was stepped past. Restoring copies mList back and
                    // moves the album title, count and status onto the right tile again.
                    if (mTempList.size() < mList.size()) {

                        mTempList.clear();
                        mTempList.addAll(mList);
                        loadImage();//刷新照片
                        tv_left_all.setVisibility(GONE);
                        tv_left01.setText("");
                        tv_left02.setText("");
                        tv_left03.setText("");
                        iv_left04.setVisibility(GONE);

                        tv_drive_all.setVisibility(VISIBLE);
                        tv_drive01.setText(xiangce_name);
                        tv_drive02.setText("" + xiangce_counts);
                        if (xiangce_type == 0) {//0.公开 1.加锁   2.私密
                            tv_drive03.setText("公开");
                        } else if (xiangce_type == 1) {
                            tv_drive03.setText("加锁");
                        } else {
                            tv_drive03.setText("私密");
                        }
                        iv_drive04.setVisibility(VISIBLE);

                    }
                }
            });

            // Drag handler: DOWN records the start, MOVE slides the tile within 0 to 2*width01,
            // and UP snaps it back to left = width01, advancing one image if the tile was dragged
            // far enough.
            rlyt_drive.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            Log.e("zhao", "右侧滑动1");
                            getParent().requestDisallowInterceptTouchEvent(true);

                            Log.e("zhao", "没有图片---" + mTempList.size());
                            // With one image or none there is nothing to step to; returning false
                            // on DOWN means this listener receives no further events from that
                            // gesture.
                            if (mTempList == null || mTempList.size() <= 1) {
                                Log.e("zhao", "进来没有图片---" + mTempList.size());
                                return false;
                            }
                            mBeforeX = event.getRawX(); // 记录上次触碰的位置x坐标
                            X1 = (int) event.getX();
                            Y1 = (int) event.getY();

                            break;

                        case MotionEvent.ACTION_MOVE:
                            Log.e("zhao", "右侧滑动2");
                            getParent().requestDisallowInterceptTouchEvent(true);

                            float nowX = event.getRawX();
                            // Raw screen coordinates are used because rlyt_drive moves during the
                            // drag, so its local getX values would shift with it.
                            float distance = nowX - mBeforeX; // mBeforeX跟nowX需要在同一个坐标系才可以计算
                            int right1 = (int) (rlyt_drive.getRight() + distance);
                            int left1 = (int) (rlyt_drive.getLeft() + distance);

                            // 水平移动只能在控件的最大宽度之内
                            // 向右滑动，限制右边界
                            if (distance > 0) {
                                // Example: with width01 = 500 the right edge is capped at 1000, so
                                // right1 = 1040 becomes 1000 and left1 = 1000 - 500 = 500.
                                if (right1 > width01 * 2) { // 这里是计算右边界临界点
                                    right1 = width01 * 2;
                                }
                                left1 = right1 - rlyt_drive.getWidth();
                            }
                            // 向左滑动，限制左边界
                            else {
                                // Example: left at 500 with distance -620 gives -120, which is
                                // clamped to 0, and right1 becomes 0 + 500 = 500.
                                if (left1 < 0) {
                                    left1 = 0; // 这里是计算左边界临界点
                                }
                                right1 = left1 + rlyt_drive.getWidth();
                            }
                            // layout() places the tile directly for this frame without changing
                            // its LayoutParams.
                            rlyt_drive.layout(left1, rlyt_drive.getTop(), right1, rlyt_drive.getBottom());
                            mBeforeX = nowX; // 每次移动结束后需要重置mBeforeX

                            break;

                        case MotionEvent.ACTION_UP:
                            Log.e("zhao", "右侧滑动3");
                            getParent().requestDisallowInterceptTouchEvent(true);
                            int endLeft;
                            //右滑动的时候 左右连接判断
                            if (rlyt_drive.getLeft() < width01 / 2) {

                                endLeft = width01;

                                //本地相册赋值操作
                                Glide.with(mContext).load(mTempList.get(0).getUrl()).into(iv_left);
                                tv_left_all.setVisibility(VISIBLE);
                                tv_left01.setText(tv_drive01.getText());
                                tv_left02.setText(tv_drive02.getText());
                                tv_left03.setText(tv_drive03.getText());
                                iv_left04.setVisibility(iv_drive04.getVisibility());
                                mTempList.remove(0);


                                //右边的相册清空
                                Glide.with(mContext).load(mTempList.get(0).getUrl()).into(iv_drive);
                                tv_drive_all.setVisibility(GONE);
                                tv_drive01.setText("");
                                tv_drive02.setText("");
                                tv_drive03.setText("");
                                iv_drive04.setVisibility(GONE);
                                //右侧相册
                                if (mTempList.size() > 1) {
                                    Glide.with(mContext).load(mTempList.get(1).getUrl()).into(iv_right);
                                }
                                rlyt_drive.layout(width01, rlyt_drive.getTop(), width01 + rlyt_drive.getWidth(), rlyt_drive.getBottom());
                            } else {
                                endLeft = width01;
                            }

                            // Both branches end at the rest position, so the tile always snaps
                            // back to left = width01.
                            rlyt_drive.layout(endLeft, rlyt_drive.getTop(), rlyt_drive.getWidth() + endLeft, rlyt_drive.getBottom());

                            X2 = (int) event.getX();
                            Y2 = (int) event.getY();

                            break;

                        default:
                            break;
                    }

                    // 返回true: 消费并结束事件
                    // 返回false：不消费不拦截，此控件无法再获取到任何事件
                    return true;
                }
            });
            // Registering a listener, even an empty one, makes rlyt_drive clickable.
            rlyt_drive.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                }


            });
        }
    }

    private void init() {
        Log.e(TAG, "第六步-----isMe----->" + isMe);

        // Inflating with this as the root attaches item_view's children to this layout, so the
        // lookups below find them.
        View view = View.inflate(mContext, R.layout.item_view, this);
        rlyt_left = view.findViewById(R.id.rlyt_left);
        rlyt_drive = view.findViewById(R.id.rlyt_drive);

        iv_left = view.findViewById(R.id.iv_left);
        iv_left_bottom = view.findViewById(R.id.iv_left_bottom);
        iv_right = view.findViewById(R.id.iv_right);
        iv_drive = view.findViewById(R.id.iv_drive);

        tv_left_all = view.findViewById(R.id.tv_left_all);
        tv_left01 = view.findViewById(R.id.tv_left01);
        tv_left02 = view.findViewById(R.id.tv_left02);
        tv_left03 = view.findViewById(R.id.tv_left03);

        tv_drive_all = view.findViewById(R.id.tv_drive_all);
        tv_drive01 = view.findViewById(R.id.tv_drive01);
        tv_drive02 = view.findViewById(R.id.tv_drive02);
        tv_drive03 = view.findViewById(R.id.tv_drive03);

        ll_left03 = view.findViewById(R.id.ll_left03);
        ll_drive03 = view.findViewById(R.id.ll_drive03);

        iv_left04 = view.findViewById(R.id.iv_left04);
        iv_drive04 = view.findViewById(R.id.iv_drive04);

        dbManager = IPApp.getInstance().getDbManager();
        sp = IPApp.getInstance().getSP();
        // Falls back to 1080 pixels when no width has been stored; setParams depends on this
        // value, so it must be read before that call.
        widthPixel = sp.getInt("widthPixels", 1080);
        Log.e(TAG, "widthPixel" + widthPixel);
        SA_SESSION_KEY = sp.getString("saSessionKey", "");
        SA_DES_SAFE_KEY = sp.getString("saDESsafeKey", "");

        // 设置相册节点尺寸信息
        setParams();
    }

    /**
     * Sends the front image to iv_left, iv_left_bottom and iv_drive, and the second image to
     * iv_right. With no images only iv_left and iv_drive get placeholders, and the other two keep
     * what they showed.
     */
    private void loadImage() {
        if (mTempList != null && mTempList.size() > 0) {
            Glide.with(mContext).load(mTempList.get(0).getUrl()).into(iv_left);
            Glide.with(mContext).load(mTempList.get(0).getUrl()).into(iv_left_bottom);
            Glide.with(mContext).load(mTempList.get(0).getUrl()).into(iv_drive);
            // 右侧相册
            if (mTempList.size() > 1)
                Glide.with(mContext).load(mTempList.get(1).getUrl()).into(iv_right);
        } else {//第一次进来 没有图片
            Glide.with(mContext).load(R.mipmap.logo).into(iv_left);
            Glide.with(mContext).load(R.mipmap.xiangcetouming).into(iv_drive);
        }
    }

    private void setParams() {
        // Example: with widthPixel = 1080 and dip2px returning 90, width01 = (1080 - 90) / 2 =
        // 495.
        width01 = (widthPixel - DensityUtil.dip2px(mContext, 30.0F)) / 2;// 两个相册 减去之间的间距
        // All four tiles get the same width01 square, so the drag limits, which are multiples of
        // width01, match the tile edges.
        RelativeLayout.LayoutParams params01 = (RelativeLayout.LayoutParams) iv_left_bottom.getLayoutParams();
        params01.width = width01;
        params01.height = width01;
        iv_left_bottom.setLayoutParams(params01);
        RelativeLayout.LayoutParams params02 = (RelativeLayout.LayoutParams) rlyt_left.getLayoutParams();
        params02.width = width01;
        params02.height = width01;
        rlyt_left.setLayoutParams(params02);
        RelativeLayout.LayoutParams params03 = (RelativeLayout.LayoutParams) iv_right.getLayoutParams();
        params03.width = width01;
        params03.height = width01;
        iv_right.setLayoutParams(params03);
        RelativeLayout.LayoutParams params04 = (RelativeLayout.LayoutParams) rlyt_drive.getLayoutParams();
        params04.width = width01;
        params04.height = width01;
        rlyt_drive.setLayoutParams(params04);
    }

    /**
     * Required by ResultHandler and left empty; picker results arrive through the callback
     * registered with regist.
     */
    @Override
    public void handle(String time) {

    }

    /**
     * Time of the last ACTION_DOWN; ACTION_UP subtracts it to get the gesture's length.
     */
    private Long currentMS;

    // 修改相册的类型（加锁时附带礼物）
    private void updateData(int gift_id, int gift_count, String status) {
        // The original status text is kept so onSuccess can show it on the right tile.
        String xiangce_status=status;
        int type;
        // Maps the picker's status text back to the type code: the locked text gives 1, the
        // private text gives 2, and any other text gives 0.
        if (status.equalsIgnoreCase("加锁")) {
            type = 1;
        } else if (status.equalsIgnoreCase("私密")) {
            type = 2;
        } else {
            type = 0;
        }

        // Example: gift 7 with count 3 gives "7,3", which is sent only when the type is 1.
        String gift_string = gift_id + "," + gift_count;
        JSONObject jsonObject = new JSONObject();
        try {
            if (type==1)
            jsonObject.put("giftIdList", gift_string);
            jsonObject.put("type", type);
            jsonObject.put("id", xiangce_id);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Passing a single argument selects the DES branch of make1JObj; a null result means
        // encryption failed, and the update is dropped.
        String requestJobj = make1JObj(jsonObject.toString());
        if (requestJobj == null) {
            return;
        }
        // Tagging with TAG lets OkGo cancel this request by tag.
        PostRequest request = OkGo.post("http://app.example:8080/yuehuiApi/userAlbumUpdate.do").tag(TAG)
                .upJson(requestJobj);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // On success the decrypted reply is only logged; the status label and the cached
                // xiangce_type are updated, so a later restore through rlyt_left shows the new
                // status.
                Basebean basebean = Basebean.parseJson(s);
                boolean ok = basebean.isOk();
                if (ok) {
                    String responseJson = basebean.getResponseJson();
                    String resp = decodeResponse(responseJson);
                    Log.e(TAG, "onSuccess: 相册修改数据 " + resp);
                    Toast.makeText(mContext, "修改成功", Toast.LENGTH_SHORT).show();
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

    // 加密与解密
    public String make1JObj(String... requestJSON) {
        // With exactly one argument the JSON is DES-encrypted with the stored key and then
        // Base64-encoded; the decrypt that follows only logs a length, and any exception returns
        // null. With two or more arguments the first is only Base64-encoded.
        if (requestJSON.length < 2 && requestJSON.length > 0) {
            Log.e(TAG, "verificationCodeObtain: length " + requestJSON[0].length());
            try {
                requestJSON[0] = Base64.encode(CryptServer.encryptByteDES(requestJSON[0].getBytes("utf-8"), SA_DES_SAFE_KEY));
                Log.e(TAG, "make1JObj: DES加密 " + requestJSON[0]);
                byte[] decode = Base64.decode(requestJSON[0]);
                byte[] decrypt = CryptServer.decryptByteDES(decode, SA_DES_SAFE_KEY);
                Log.e(TAG, "make1JObj: DES解密 length " + decrypt.length);
            } catch (Exception e) {
                Log.e(TAG, "make1JObj: Exception " + e.getMessage());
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

        // The (possibly encrypted) payload is wrapped in an IPGenBean envelope with the session
        // key and a millisecond timestamp, then serialized with Gson.
        IPGenBean ipGenBean = new IPGenBean();
        ipGenBean.setCurrent("current");
        ipGenBean.setRefer("refer");
        ipGenBean.setRequestJSON(requestJSON[0]);
        ipGenBean.setRequestTime(getCurrentTime());
        ipGenBean.setVersion("version");
        ipGenBean.setSessionKey(SA_SESSION_KEY);
        // encryptFlag is set to 1 only when more than one argument was passed.
        if (requestJSON.length > 1)
            ipGenBean.setEncryptFlag(1);
        Gson gson = new Gson();
        return gson.toJson(ipGenBean);
    }

    public long getCurrentTime() {
        return System.currentTimeMillis();
    }

    /**
     * Reverses the request encoding: Base64-decode, then DES-decrypt with the same key. Any
     * failure is swallowed and yields an empty string.
     */
    public String decodeResponse(String respJson) {
        String s = "";
        try {
            byte[] bytes = CryptServer.decryptByteDES(Base64.decode(respJson), SA_DES_SAFE_KEY);
            s = new String(bytes);
        } catch (Exception e) {

        }
        return s;
    }





    /**
     * DownX/DownY hold the last sampled point; moveX/moveY add up the total absolute distance the
     * finger travels on each axis.
     */
    private int DownX,DownY;
    private int moveX, moveY;
    /**
     * True unless the lock icon was just tapped; the delayed tap check reads it and then resets
     * it.
     */
    private boolean SuoButton = true;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each branch lets the parent intercept again, undoing any earlier disallow from
                // the tile handlers.
                getParent().requestDisallowInterceptTouchEvent(false);
                DownX = (int) event.getX();
                DownY = (int) event.getY();
                moveX = 0;
                moveY = 0;
                currentMS = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_MOVE:
                getParent().requestDisallowInterceptTouchEvent(false);
                // Example: DOWN at x = 100, then MOVEs at 103 and 106, gives moveX = 3 + 3 = 6,
                // which is too much movement for a tap unless the gesture lasted 50 ms or less.
                moveX += Math.abs(event.getX() - DownX);
                moveY += Math.abs(event.getY() - DownY);
                DownX = (int) event.getX();
                DownY = (int) event.getY();
                break;
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                long moveTime = System.currentTimeMillis() - currentMS;
                // A gesture counts as a tap when it moved 5 pixels or less on both axes, or lasted
                // 50 ms or less.
                if ((moveX <= 5 && moveY <= 5) || moveTime <= 50) {
                    // The 50 ms delay lets a lock-icon click from the same gesture set SuoButton
                    // to false before the flag is checked.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (SuoButton) {
                                Log.e("zhao", "没有点击锁");
                                mListener.moveSuccess();
                            } else SuoButton = true;

                        }
                    }, 50);

                }
                break;
        }
        // The view only observes events here; whether to intercept is left to the superclass.
        return super.onInterceptTouchEvent(event);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Returning true consumes events that reach this view directly, so it keeps getting the
        // rest of the gesture.
        Log.e("zhao", "onTouchEvent事件拦截2");
        event.getAction();
        return true;
    }
}
