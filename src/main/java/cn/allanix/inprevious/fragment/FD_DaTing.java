/*
 * Shows a pull-to-refresh, paged list of TripsBean entries fetched from the server around the
 * location from reloadLocation(), and draws each row as an image grid, a video, an audio clip, an
 * album or quick-date notice, or plain text. Every server reply comes back through the one
 * Handler, whose message codes replace or append rows, unlock paid rows, open recharge and stop
 * the audio animation. A paid row (type not 0) that is not yet unlocked opens a DaTingPopWindow
 * showing its first gift; committing sends an unlock request. The shared fields positions,
 * need2Pay, tag, PAGING_CURRENT_PAGE and pages tie each click or pull to the reply that follows,
 * so they must be set before the request goes out. Videos play from a file on external storage
 * when one exists; otherwise they stream while a background thread downloads a copy.
 */
package cn.allanix.inprevious.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.allanix.inprevious.IPApp;
import cn.allanix.inprevious.R;
import cn.allanix.inprevious.adapter.GeneralAdapter;
import cn.allanix.inprevious.adapter.MediaImgAdapter;
import cn.allanix.inprevious.adapter.SiMiMediaImgAdapter;
import cn.allanix.inprevious.adapter.ViewsHolder;
import cn.allanix.inprevious.bean.FXiang_X;
import cn.allanix.inprevious.bean.MainGiftBean;
import cn.allanix.inprevious.ui.AccountRecharge;
import cn.allanix.inprevious.ui.AlbumPhotoDetail;
import cn.allanix.inprevious.ui.ContentDetail;
import cn.allanix.inprevious.ui.DongTaiContentDetail;
import cn.allanix.inprevious.ui.OtherPersonInfoDataActivity;
import cn.allanix.inprevious.ui.XiangCeDetailActivity;
import cn.allanix.inprevious.util.DaTingPopWindow;
import cn.allanix.inprevious.util.DateUtils;
import cn.allanix.inprevious.util.MyVieoView;
import cn.allanix.inprevious.util.PopupWindowForLaunchYue;
import cn.allanix.inprevious.util.SuccinctProgressDialog;
import cn.allanix.inprevious.util.SuperSwipeRefresh;
import cn.allanix.inprevious.util.TiJiaoListener;
import cn.allanix.inprevious.widget.NoScrollGridView;
import cn.allanix.inprevious.widget.NoScrollListView;

import com.amap.api.maps2d.model.LatLng;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;

import de.hdodenhof.circleimageview.CircleImageView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.DbManager;

/**
 * description : 发现  --- 大厅
 */
public class FD_DaTing extends BaseFragment implements AdapterView.OnItemClickListener, SuperSwipeRefresh.OnPullRefreshListener, SuperSwipeRefresh.OnPushLoadMoreListener, PopupWindowForLaunchYue.OnClickLaunchGiftListener, PopupWindow.OnDismissListener {

    /**
     * Also the OkGo request tag, so onDestroy cancels every request sent with it.
     */
    private static final String TAG = "FD_DaTing";
    private int zan_flag;
    private PopupWindowForLaunchYue popupWindowForLaunchYue;
    /**
     * Byte step for the download progress mark once isready is true, scaled by errorCnt + 1.
     */
    private static final int CACHE_BUFF = 512000;
    /**
     * 2048000 bytes, the progress step used while isready is false.
     */
    private static final int READY_BUFF = CACHE_BUFF * 4;
    /**
     * Path segments of the most recent video path, split on "/". Shared by all rows; its last
     * element names the cache file, and caChe falls back to it when cache is null.
     */
    private String[] strs;
    /**
     * Read by handler case 0: 3 clears both lists before adding the reply, 4 appends to them.
     */
    private int tag;//3---刷新   4---加载更多
    SuperSwipeRefresh fxiangYdRefresh;
    NoScrollListView fxiangYdListView;

    private Context mContext;
    /**
     * Built over datas, so datas is what the list shows and what every position lookup indexes.
     */
    private GeneralAdapter<FXiang_X.TripsBean> adapter;
    /**
     * Gets the same additions as datas; load-more (case 13) clears it, while refresh clears both
     * lists.
     */
    private List<FXiang_X.TripsBean> data = new ArrayList<>();
    private List<FXiang_X.TripsBean> datas = new ArrayList<>();
    private TextView tvHeadRefresh;
    private TextView tvLoadmore;
    private ContentLoadingProgressBar pbHeadRefresh;
    private ProgressBar pbLoadmore;
    /**
     * Index into datas that startContentDetail opens. It starts at -1, so onItemClick or case 11
     * must set it before startContentDetail runs.
     */
    private int need2Pay = -1;
    private SharedPreferences sp;
    private int heightPixel;
    private int widthPixel;
    private DbManager dbManager;
    private MediaPlayer mediaPlayer;
    /**
     * Row index of the most recent unlock attempt; handler case 11 marks datas at this index as
     * unlocked.
     */
    private int positions;
    private int versionCode;
    private List<String> videoImageList;
    private boolean isready = false;
    private boolean iserror = false;
    private int errorCnt = 0;
    private int curPosition = 0;

    /**
     * Returns a new fragment on every call; nothing is cached.
     */
    public static FD_DaTing getInstance() {
        return new FD_DaTing();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity, kept for toasts, popups and the progress dialog built later in row
        // callbacks.
        mContext = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so layout parameters on the layout's root element are not
        // applied.
        View view = inflater.inflate(R.layout.fragment_dating, null);
        fxiangYdRefresh = view.findViewById(R.id.fxiang_yd_refresh);
        fxiangYdListView = view.findViewById(R.id.fxiang_yd_list_view);

        sharedPreferences = IPApp.getInstance().getSP();
        // init must run before the first request: handler case 0 calls
        // adapter.notifyDataSetChanged and the refresh view's methods, which both exist only after
        // init.
        init();

        // 25000 is the radius sent as "distence"; refresh and load-more reuse the same value.
        loadData(25000, reloadLocation());
        return view;
    }

    /**
     * Builds the list request: tripPage carries pages, which loadStart and case 12 set to
     * PAGING_CURRENT_PAGE * 10 (third load-more gives 30), with a page size of 10, the coordinates
     * and the radius. The body is wrapped by make1JObj and sent with the handler; case 0 of the
     * handler decodes the trip list, and 0 is the first code passed here.
     */
    private void loadData(int distance, LatLng latLng) {
        JSONObject jO = new JSONObject();
        try {
            jO.put("tripPage", pages);
            jO.put("tripPageSize", 10);
            // latLng must not be null: these logs read its fields before the try could matter, and
            // the catch only handles JSONException.
            Log.e("trace", "lo-----" + latLng.longitude);
            Log.e("trace", "la-----" + latLng.latitude);
            jO.put("longitude", latLng.longitude);
            jO.put("latitude", latLng.latitude);
            jO.put("distence", distance);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String reqJson = make1JObj(jO.toString());

        loadDataByOkgo(TAG, "http://app.example:8080/yuehuiApi/shopping2.do", reqJson, handler, 0, 1, 8);
    }

    /**
     * Gift list from loadGiftList2, reloaded on every parseGiftString call.
     */
    private List<MainGiftBean> temp2;

    /**
     * Reads the screen size saved in preferences (1080 by 1920 when absent), creates the
     * MediaPlayer that audio rows share, binds the row adapter and wires the refresh header,
     * footer and listeners.
     */
    private void init() {
        sp = IPApp.getInstance().getSP();
        widthPixel = sp.getInt("widthPixels", 1080);
        heightPixel = sp.getInt("heightPixels", 1920);
        // A second onCreateView releases the player from the earlier view before making a new one,
        // so only one player is held.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();
        // convert runs on every bind, including recycled row views, so every branch below sets its
        // view state explicitly rather than relying on earlier binds.
        fxiangYdListView.setAdapter(adapter = new GeneralAdapter<FXiang_X.TripsBean>(getActivity(), datas, R.layout.item_fragment_dating_list) {
            @Override
            public void convert(ViewsHolder holder, FXiang_X.TripsBean item, int position) {
                Log.e("infvfdsbvf", "adapter------->" + item.isHasPraise());
                FXiang_X.TripsBean.UserBean user = item.getUser();
                String time = item.getTime();
                // Now is formatted and parsed again with the same pattern as the item time, so
                // both sides of the difference are read the same way; the item time is expected as
                // "yyyy-MM-dd HH:mm:ss".
                String current_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(System.currentTimeMillis()));
                Log.e(TAG, "current_time------>" + current_time);
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
                Date now = null;  //现在时间
                Date last = null;
                try {
                    now = df.parse(current_time);
                    last = df.parse(time);
                } catch (ParseException e3) {
                    e3.printStackTrace();
                }

                // Splits the gap into whole days, leftover hours, minutes and seconds. For
                // 98400000 ms: day = 1, hour = 27 - 24 = 3, min = 1640 - 1440 - 180 = 20, so only
                // the largest non-zero unit is shown, here the day count.
                long l = now.getTime() - last.getTime();
                long day = l / (24 * 60 * 60 * 1000);
                long hour = (l / (60 * 60 * 1000) - day * 24);
                long min = ((l / (60 * 1000)) - day * 24 * 60 - hour * 60);
                long s = (l / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
                String subTime;
                if (day > 0) {
                    subTime = day + "天前";
                } else if (hour > 0) {
                    subTime = hour + "小时前";
                } else if (min > 0) {
                    subTime = min + "分钟前";
                } else {
                    subTime = s + "秒钟前";
                }

                holder.setText(R.id.item_dating_tv_create_date, subTime);
                TextView liulanliang = holder.getView(R.id.liulanliang);
                final TextView tvZanLiang = holder.getView(R.id.dianzanliang);
                TextView tvName = holder.getView(R.id.item_dating_tv_name);
                TextView tvAge = holder.getView(R.id.item_dating_tv_age);
                TextView tvSex = holder.getView(R.id.item_dating_tv_sex);
                CircleImageView ivAvatar = holder.getView(R.id.item_fragment_dating_avatar);
                TextView tvDistance = holder.getView(R.id.item_fragment_dating_distance);
                int praiseTimes = item.getPraiseTimes();
                liulanliang.setText(item.getViewTimes() + "");
                tvZanLiang.setText(item.getPraiseTimes() + "");
                int userId = item.getUserId();
                final int tripId = item.getId();
                // Stays -1 and birth stays empty when the row has no user.
                int sex = -1;
                String birth = "";
                if (item.getUser() != null) {
                    sex = item.getUser().getSex();
                    birth = item.getUser().getBirth();
                }
                // Only 0 picks the first label; -1 and every other value show the second.
                if (0 == sex) {
                    tvSex.setText("男");
                } else {
                    tvSex.setText("女");
                }
                // Age is the current year minus the first four characters of birth, so month and
                // day are ignored; an empty birth falls back to the default before parsing.
                String current = new SimpleDateFormat("yyyy", Locale.CHINA).format(new Date(System.currentTimeMillis()));
                if (TextUtils.isEmpty(birth)) {
                    birth = "2000-01-01";
                }
                int birthYear = Integer.parseInt(birth.substring(0, 4));
                int currentYear = Integer.parseInt(current);
                tvAge.setText("/" + (currentYear - birthYear));

                String headUrl = "";
                // Any exception here, including a null user, is logged and leaves headUrl as "",
                // so the name, avatar and signature are skipped for that row.
                try {
                    tvName.setText(user.getName());
                    headUrl = user.getHeadUrl();
                    if (TextUtils.isEmpty(headUrl)) {
                        Glide.with(context).load(R.mipmap.head_60).into(ivAvatar);
                    } else {
                        Glide.with(context).load(headUrl).into(ivAvatar);
                    }
                    String autograph = user.getAutograph();
                    if (autograph == null) {
                        autograph = "";
                    }
                    holder.setText(R.id.item_fxiang_tv_content, autograph);
                } catch (Exception e3) {
                    Log.e(TAG, "convert: " + e3.getMessage());
                }
                // Copies for the avatar click listener, which runs after this bind returns.
                final String tempHead = headUrl;
                final int sexsex = sex;
                // Opens the poster's profile with personid, headUrl and sex; headUrl is "" and sex
                // is -1 when the user data was missing.
                ivAvatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e("asasasa", "大厅里的personId========" + userId);
                        startActivity(new Intent(getContext(), OtherPersonInfoDataActivity.class).putExtra("personid", userId).putExtra("headUrl", tempHead).putExtra("sex", sexsex));
                    }
                });

                final ImageView iv_zan = holder.getView(R.id.dianzan);
                final LinearLayout ll_dianzan = holder.getView(R.id.ll_dianzan);


                // Set on every bind so a recycled row does not keep the heart from the item it
                // showed before.
                if (item.isHasPraise()) {
                    iv_zan.setImageResource(R.mipmap.heart);
                } else {
                    iv_zan.setImageResource(R.mipmap.xin);
                }

                // Toggles praise locally at once: the item's flag flips, the count shown is
                // changed from the text on screen, and the request goes out with code 9 or 10,
                // which the handler only logs. praiseTimes on the item is not changed, so the next
                // bind shows the server's count again.
                ll_dianzan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("tripId", tripId);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        String zan_string = make1JObj(jsonObject.toString());
                        Log.e("infvfdsbvf", "zan_flag---->" + zan_flag);
                        // Text "5" becomes 6 on praise; on cancel, "5" becomes 4 and "0" stays 0.
                        if (!item.isHasPraise()) {//点赞
                            item.setHasPraise(true);
                            Log.e("infvfdsbvf", "zan_flag=1---->" + zan_flag);
                            String ss1 = tvZanLiang.getText().toString();
                            int shuliang3 = Integer.parseInt(ss1);
                            int shuliang4 = shuliang3 + 1;

                            iv_zan.setImageResource(R.mipmap.heart);
                            tvZanLiang.setText(shuliang4 + "");
                            Log.e(TAG, "shuliang4---->" + shuliang4);
                            loadDataByOkgo(TAG, "http://app.example:8080/yuehuiApi/zan.do", zan_string, handler, 9);
                        } else {//取消点赞

                            item.setHasPraise(false);
                            Log.e("infvfdsbvf", "zan_flag=2--->" + zan_flag);
                            String ss2 = tvZanLiang.getText().toString();
                            int shuliang6 = Integer.parseInt(ss2);
                            int shuliang5;
                            if (shuliang6 <= 0) {
                                shuliang5 = 0;
                            } else {
                                shuliang5 = shuliang6 - 1;
                            }
                            iv_zan.setImageResource(R.mipmap.xin);
                            tvZanLiang.setText(shuliang5 + "");
                            Log.e(TAG, "shuliang5---->" + shuliang5);
                            loadDataByOkgo(TAG, "http://app.example:8080/yuehuiApi/zanCancel.do", zan_string, handler, 10);

                        }


                    }
                });

                LinearLayout ll_kaisuo = holder.getView(R.id.ll_kaisuo);
                TextView tv_kaisuo = holder.getView(R.id.tv_kaisuo);
                ImageView iv_kaisuo = holder.getView(R.id.img_kaisuo);
                item.getGiftIdList();
                item.getObtainGiftCount();

                final List<MainGiftBean> tempGifts;

                // May be null or shorter than expected; see parseGiftString for how bad input is
                // handled.
                String giftIdList1 = item.getGiftIdList();
                tempGifts = parseGiftString(giftIdList1);

                int dating_type = item.getType();
                boolean has_send = item.isHasSendGood();
                // The lock icon and label show only for paid rows (type not 0) that are not yet
                // unlocked.
                if (dating_type == 0) {
                    iv_kaisuo.setVisibility(View.GONE);
                    tv_kaisuo.setVisibility(View.GONE);
                } else {
                    if (has_send) {
                        iv_kaisuo.setVisibility(View.GONE);
                        tv_kaisuo.setVisibility(View.GONE);

                    } else {
                        iv_kaisuo.setVisibility(View.VISIBLE);
                        tv_kaisuo.setVisibility(View.VISIBLE);
                    }
                }

                // Offers an unlock using the row's first gift, or an empty path and count 0 when
                // none parsed.
                ll_kaisuo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Recorded before any request so handler case 11 knows which row to mark
                        // unlocked.
                        positions = position;

                        String gift = "";
                        int number = 0;
                        if (tempGifts != null && !tempGifts.isEmpty()) {
                            gift = tempGifts.get(0).getPathUrl();
                            number = tempGifts.get(0).getTempCount();
                        }
                        DaTingPopWindow daTingPopWindow = new DaTingPopWindow(mContext, gift, number);
                        if (!daTingPopWindow.isShowing()) {
                            daTingPopWindow.showAtLocation(ll_kaisuo, Gravity.CENTER, 0, 0);
                        } else {
                            daTingPopWindow.dismiss();
                        }
                        // Commit shows the progress dialog and sends the unlock; case 11 or case
                        // 20 dismisses that dialog.
                        daTingPopWindow.regist(new TiJiaoListener() {
                            @Override
                            public void commit() {
                                SuccinctProgressDialog.showSuccinctProgress(mContext, "正在开锁中，请稍后....", false, false);
                                dongtaiKaiSuo(tripId);
                            }
                        });
                    }
                });

                int type = item.getType();
                boolean hasSendgoods = item.isHasSendGood();

                // Type and unlocked state decide below whether media is shown plainly, blurred or
                // locked.
                setUpContent(item, holder, position, type, hasSendgoods);

                // Rounded to two decimals; the raw value is only logged.
                double distance = item.getDistence();
                Log.e(TAG, "distance------>" + distance);
                String parse_distance = parseDistance(distance);
                Log.e(TAG, "parseDistance------>" + parse_distance);
                tvDistance.setText(parse_distance);
                try {
                    DateUtils.convertTimeToFormat(time);
                } catch (ParseException e5) {
                    e5.printStackTrace();
                }
            }
        });
        fxiangYdListView.setOnItemClickListener(FD_DaTing.this);
        fxiangYdRefresh.setDefaultCircleProgressColor(Color.parseColor("#47C6FD"));
        fxiangYdRefresh.setOnPullRefreshListener(FD_DaTing.this);
        fxiangYdRefresh.setOnPushLoadMoreListener(FD_DaTing.this);
        fxiangYdRefresh.setHeaderView(createHeadView());
        fxiangYdRefresh.setFooterView(createFootView());
        // Posted so the spinner starts after the view is laid out, and it stays on until the first
        // reply reaches the handler.
        fxiangYdRefresh.post(new Runnable() {
            @Override
            public void run() {
                fxiangYdRefresh.setRefreshing(true);
            }
        });
        // Kept from the app; not read again in this class.
        dbManager = IPApp.getInstance().getDbManager();


    }

    /**
     * Sends the id to the unlock request with codes 11, 18 and 20. The handler's case 11 marks
     * datas at positions unlocked and opens the detail screen, and case 20 opens recharge, so
     * callers set positions first. onItemClick passes the album id for album rows.
     */
    public void dongtaiKaiSuo(int tripId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("tripId", tripId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String reqJson = make1JObj(jsonObject.toString());
        loadDataByOkgo(TAG, "http://app.example:8080/yuehuiApi/userTripSendGoods.do", reqJson, handler, 11, 18, 20);
    }


    /**
     * Rounds half up to hundredths: 3.14159 becomes 314.159, rounds to 314, then 3.14 and
     * "3.14km"; 2.5 gives "2.5km", with no padding to two places.
     */
    public String parseDistance(double distance) {
        long dis = Math.round(distance * 100);
        double distance2 = (double) dis / 100;
        Log.e(TAG, "distance2---->" + distance2);
        return distance2 + "km";
    }


    /**
     * Never reassigned, so ContentDetail always receives 0 as itemPrivate.
     */
    private int isHaveGood = 0;

    /**
     * Shows one content frame for the row's tripType and hides the others: 1 images, 3 video, 2
     * audio, 4 album notice, 5 quick-date notice, any other value plain title text. isGift is the
     * row's type (0 free) and hasSend its unlocked flag; together they choose free, unlocked or
     * locked presentation.
     */
    private void setUpContent(final FXiang_X.TripsBean item, final ViewsHolder holder, final int position, final int isGift, boolean hasSend) {
        FrameLayout frameImg = holder.getView(R.id.item_media_img_layout);
        FrameLayout frameVideo = holder.getView(R.id.item_media_video_layout);
        FrameLayout frameAudio = holder.getView(R.id.item_media_audio_layout);
        LinearLayout albumLayout = holder.getView(R.id.item_media_album_layout);
        TextView tvAlbumTipe = holder.getView(R.id.item_media_album_tv_tip);


        final MyVieoView videoView = holder.getView(R.id.myVideoView);
        ImageView iv_shipin_fengmian = holder.getView(R.id.iv_shipin_fengmian);
        ImageView iv_start_button = holder.getView(R.id.iv_start_button);
        TextView vdTvTitle = holder.getView(R.id.item_media_video_title);
        final NoScrollGridView imgCover = holder.getView(R.id.item_media_img_grid_cover);

        TextView imgTvTitle = holder.getView(R.id.item_media_tv_title);
        TextView imgTvCount = holder.getView(R.id.item_media_tv_album_count);
        LinearLayout audioLayout = holder.getView(R.id.item_media_audio_player);
        TextView audioTitle = holder.getView(R.id.item_media_audio_tv_title);
        TextView audioTvLength = holder.getView(R.id.item_media_audio_length);
        TextView pureTxt = holder.getView(R.id.item_media_txt_content);
        ProgressBar pb_ProgressBar = holder.getView(R.id.pb_ProgressBar);

        imgCover.setFocusable(false);

        String title = item.getTitle();
        int tripType = item.getTripType();//1图片  2语音 3 视频  4--相册访问权限  5--速约
        if (tripType != 3) {
            pathList.add("123");
        }
        // Compares the poster with the logged-in id from the base class to pick own or other
        // wording.
        final boolean isMe = item.getUserId() == USER_LOGIN_ID;
        List<FXiang_X.TripsBean.UserTripFilesBean> userTripFiles = item.getUserTripFiles();
        if (tripType == 1) {


            String giftIdList = item.getGiftIdList();
            final List<MainGiftBean> tempGifts = parseGiftString(giftIdList);
            final int tripId = item.getId();
            List<String> tempImg = new ArrayList<>();
            List<String> temp_info = new ArrayList<>();
            // A single image is stored as "path,otherinfo" and the click splits it again; with
            // several images only paths are kept. For "p,q" the click gets ["p","q"] and shows
            // "p".
            if (userTripFiles.size() == 1) {

                tempImg.add(userTripFiles.get(0).getFilePath() + "," + userTripFiles.get(0).getFileOtherinfor());
                temp_info.add(userTripFiles.get(0).getFilePath() + "," + userTripFiles.get(0).getFileOtherinfor());

            } else {
                for (FXiang_X.TripsBean.UserTripFilesBean filesBean : userTripFiles) {
                    tempImg.add(filesBean.getFilePath());
                }
            }


            for (String s : temp_info) {
                Log.e(TAG, "一张图片大小----->" + s);
            }


            frameImg.setVisibility(View.VISIBLE);
            frameVideo.setVisibility(View.GONE);
            frameAudio.setVisibility(View.GONE);
            albumLayout.setVisibility(View.GONE);
            pureTxt.setVisibility(View.GONE);
            imgTvTitle.setText(title);
            if (TextUtils.isEmpty(title)) {
                imgTvTitle.setVisibility(View.GONE);
            }
            imgTvCount.setText(tempImg.size() + "张");
            // Columns follow the count: 1 image uses one column, exactly 4 use two in a narrower
            // grid, and every other count uses three at wrap size.
            if (tempImg.size() > 0) {
                if (tempImg.size() == 1) {
                    imgCover.setNumColumns(1);
                } else if (tempImg.size() == 4) {
                    imgCover.setNumColumns(2);
                    int widthPixels = sp.getInt("widthPixels", 1080);
                    // Grid width for four images: with 1080 pixels, (1080 - 30 - 20) * 2 / 3 - 6 =
                    // 686 - 6 = 680.
                    int width = (widthPixels - 5 * 6 - 10 * 2) * 2 / 3 - 6;
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.WRAP_CONTENT);
                    imgCover.setLayoutParams(params);
                } else {
                    imgCover.setNumColumns(3);
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    imgCover.setLayoutParams(params);
                }

                // Free rows and unlocked paid rows use MediaImgAdapter; locked paid rows use
                // SiMiMediaImgAdapter.
                if (isGift == 0) {
                    imgCover.setAdapter(new MediaImgAdapter(mContext, tempImg, R.layout.item_media_root_img_gird));
                } else {
                    if (hasSend) {
                        imgCover.setAdapter(new MediaImgAdapter(mContext, tempImg, R.layout.item_media_root_img_gird));
                    } else {
                        imgCover.setAdapter(new SiMiMediaImgAdapter(mContext, tempImg, R.layout.item_media_root_img_gird));
                    }
                }
                // position here is the image index in the grid, not the row index; the row index
                // is found with datas.indexOf(item).
                imgCover.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // A single image opens its path only; a paid locked row opens the unlock
                        // popup instead of the viewer.
                        if (tempImg.size() == 1) {
                            String[] s = tempImg.get(0).split(",");
                            String[] picts = new String[tempImg.size()];
                            if (s.length > 0) {
                                String tempImgs = s[0];
                                picts[0] = tempImgs;
                            }
                            if (isGift == 0) {
                                imageBrower(position, picts);
                            } else {
                                if (hasSend) {
                                    imageBrower(position, picts);
                                } else {

                                    // Looked up from the list because this listener's position is
                                    // the grid cell; case 11 needs the row.
                                    positions = datas.indexOf(item);
                                    String gift = "";
                                    int number = 0;
                                    if (tempGifts != null && !tempGifts.isEmpty()) {
                                        gift = tempGifts.get(0).getPathUrl();
                                        number = tempGifts.get(0).getTempCount();
                                    }
                                    DaTingPopWindow daTingPopWindow = new DaTingPopWindow(mContext, gift, number);
                                    if (!daTingPopWindow.isShowing()) {
                                        daTingPopWindow.showAtLocation(imgCover, Gravity.CENTER, 0, 0);
                                    } else {
                                        daTingPopWindow.dismiss();
                                    }
                                    daTingPopWindow.regist(new TiJiaoListener() {
                                        @Override
                                        public void commit() {
                                            SuccinctProgressDialog.showSuccinctProgress(mContext, "正在开锁中，请稍后....", false, false);
                                            dongtaiKaiSuo(tripId);
                                        }
                                    });
                                }
                            }
                        } else {
                            // Several images are copied into an array and opened at the tapped
                            // index.
                            String[] pics = new String[tempImg.size()];
                            for (int i1 = 0; i1 < tempImg.size(); i1++) {
                                pics[i1] = tempImg.get(i1);
                            }

                            if (isGift == 0) {
                                imageBrower(position, pics);
                            } else {
                                if (hasSend) {
                                    imageBrower(position, pics);
                                } else {

                                    positions = datas.indexOf(item);
                                    String gift = "";
                                    int number = 0;
                                    if (tempGifts != null && !tempGifts.isEmpty()) {
                                        gift = tempGifts.get(0).getPathUrl();
                                        number = tempGifts.get(0).getTempCount();
                                    }
                                    DaTingPopWindow daTingPopWindow = new DaTingPopWindow(mContext, gift, number);
                                    if (!daTingPopWindow.isShowing()) {
                                        daTingPopWindow.showAtLocation(imgCover, Gravity.CENTER, 0, 0);
                                    } else {
                                        daTingPopWindow.dismiss();
                                    }
                                    daTingPopWindow.regist(new TiJiaoListener() {
                                        @Override
                                        public void commit() {
                                            SuccinctProgressDialog.showSuccinctProgress(mContext, "正在开锁中，请稍后....", false, false);
                                            dongtaiKaiSuo(tripId);
                                        }
                                    });
                                }
                            }
                        }

                    }
                });
            }
        } else if (tripType == 3)
        //视频
        {
            // Only the first file's path is played; the cover shows the row's file info.
            String giftIdList = item.getGiftIdList();
            final List<MainGiftBean> tempGifts = parseGiftString(giftIdList);
            final int tripId = item.getId();
            frameImg.setVisibility(View.GONE);
            frameVideo.setVisibility(View.VISIBLE);
            frameAudio.setVisibility(View.GONE);
            pureTxt.setVisibility(View.GONE);
            albumLayout.setVisibility(View.GONE);

            vdTvTitle.setText(title);
            // The literal goes first, so a null title reaches the null check instead of throwing.
            if ("".equalsIgnoreCase(title) || title == null) {
                vdTvTitle.setVisibility(View.GONE);
            }
            // An empty or null path leaves the video frame visible with no cover or listeners
            // bound.
            if (userTripFiles.size() > 0) {
                String content = userTripFiles.get(0).getFilePath();

                Log.e("ffffff", "content------" + content);
                if (content == null || content.equals("")) {

                }
                else {
                    if (isGift == 0) {
                        ViewGroup.LayoutParams params = iv_shipin_fengmian.getLayoutParams();
                        // Cover is the screen width less 60 and a third of the screen height: 1020
                        // by 640 on 1080 by 1920.
                        params.width = widthPixel - 30 * 2;
                        params.height = heightPixel / 3;
                        iv_shipin_fengmian.setLayoutParams(params);
                        // Every file's info is loaded into the same view; each Glide into()
                        // replaces the earlier request, so the last file's image remains.
                        for (int i = 0; i < userTripFiles.size(); i++) {
                            String fileOtherinfor = userTripFiles.get(i).getFileOtherinfor();
                            Log.e(TAG, "====" + fileOtherinfor);
                            Glide.with(getActivity()).load(fileOtherinfor).into(iv_shipin_fengmian);
                        }
                        Glide.with(getActivity()).load(R.mipmap.play).into(iv_start_button);
                        final String temp_Content = content;
                        final String videoUrl2 = temp_Content;
                        Uri parse = Uri.parse(videoUrl2);

                        // The cache name is the last path segment: a path ending in "/v/abc.mp4"
                        // gives ".../AppVideoCache/abc.mp4".
                        strs = videoUrl2.split("/");
                        //在网络路径中以"/"分割出数组
                        //当前视频缓存的路径
                        cache = Environment.getExternalStorageDirectory().getAbsolutePath() + "/AppVideoCache/" + strs[strs.length - 1].toString();
                        //        获取缓存地址，如果传入视频存在则直接播放
                        pathList.add(cache);
                        // Captured per row, because the shared cache field changes each time
                        // another video row binds.
                        final String cachePath = cache;


                        videoView.setMediaController(new MediaController(getActivity()));
                        //        播放完重新显示视频播放按钮
                        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                iv_start_button.setVisibility(View.VISIBLE);
                                iv_shipin_fengmian.setVisibility(View.VISIBLE);
                            }
                        });
                        // The cover and spinner stay up until the first video frame is drawn, then
                        // both hide.
                        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(android.media.MediaPlayer mediaPlayer) {
                                mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                                    @Override
                                    public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
                                        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                                            pb_ProgressBar.setVisibility(View.GONE);
                                            iv_shipin_fengmian.setVisibility(View.GONE);
                                        }
                                        return true;
                                    }
                                });
                            }
                        });

                        // Puts the play button and cover back, shows a toast and returns true to
                        // report the error as handled.
                        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                            @Override
                            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                                pb_ProgressBar.setVisibility(View.GONE);
                                iv_start_button.setVisibility(View.VISIBLE);
                                iv_shipin_fengmian.setVisibility(View.VISIBLE);
                                Toast.makeText(mContext, "视频播放失败", Toast.LENGTH_SHORT).show();
                                return true;
                            }
                        });

                        // Plays the cached file when it exists; otherwise streams the path and
                        // starts caChe to download a copy for later plays.
                        iv_start_button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                File file = new File(cachePath);
                                if (file.exists()) {

                                    videoView.setVideoPath(cachePath);
                                } else {
                                    videoView.setVideoPath(videoUrl2);
                                    // cache is reset from this row's own path because caChe reads
                                    // the shared field, which a later bind may have changed.
                                    // ".../AppVideoCache/abc.mp4" yields the same path again.
                                    strs = cachePath.split("/");
                                    //            //当前视频缓存的路径
                                    cache = Environment.getExternalStorageDirectory().getAbsolutePath() + "/AppVideoCache/" + strs[strs.length - 1].toString();
                                    caChe(videoUrl2);
                                }

                                // The spinner shows from here until the rendering-start info event
                                // or an error hides it.
                                videoView.start();
                                iv_start_button.setVisibility(View.GONE);
                                pb_ProgressBar.setVisibility(View.VISIBLE);
                            }
                        });
                    } else {
                        // Unlocked paid video: the path is set at bind time and the tap only
                        // starts playback; there is no cache and no spinner.
                        if (hasSend) {
                            ViewGroup.LayoutParams params = iv_shipin_fengmian.getLayoutParams();
                            params.width = widthPixel - 30 * 2;
                            params.height = heightPixel / 3;
                            iv_shipin_fengmian.setLayoutParams(params);
                            for (int i = 0; i < userTripFiles.size(); i++) {
                                String fileOtherinfor = userTripFiles.get(i).getFileOtherinfor();
                                Log.e(TAG, "====" + fileOtherinfor);
                                Glide.with(getActivity()).load(fileOtherinfor).into(iv_shipin_fengmian);
                            }
                            Glide.with(getActivity()).load(R.mipmap.play).into(iv_start_button);
                            final String temp_Content = content;
                            final String videoUrl2 = temp_Content;
                            Uri parse = Uri.parse(videoUrl2);

                            videoView.setMediaController(new MediaController(getActivity()));
                            //        播放完重新显示视频播放按钮
                            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    iv_start_button.setVisibility(View.VISIBLE);
                                    iv_shipin_fengmian.setVisibility(View.VISIBLE);
                                }
                            });

                            // Set during bind, so the player begins preparing before any tap.
                            videoView.setVideoPath(videoUrl2);

                            iv_start_button.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Log.e(TAG, "FD_DongTai5----onClick---->");
                                    videoView.start();
                                    iv_start_button.setVisibility(View.GONE);
                                    iv_shipin_fengmian.setVisibility(View.GONE);
                                }
                            });
                        } else {
                            // Locked paid video: the cover is blurred, the play icon becomes a
                            // lock and a tap opens the unlock popup instead of playing.
                            ViewGroup.LayoutParams params = iv_shipin_fengmian.getLayoutParams();
                            params.width = widthPixel - 30 * 2;
                            params.height = heightPixel / 3;
                            iv_shipin_fengmian.setLayoutParams(params);
                            for (int i = 0; i < userTripFiles.size(); i++) {
                                String fileOtherinfor = userTripFiles.get(i).getFileOtherinfor();
                                Log.e(TAG, "====" + fileOtherinfor);
                                // Loads a 30% size thumbnail first, uses the same image for
                                // placeholder and error, and blurs with radius 20.
                                Glide.with(getActivity()).load(fileOtherinfor)
                                        .thumbnail(0.3f)
                                        .placeholder(R.mipmap.shibai)
                                        .error(R.mipmap.shibai)
                                        .crossFade()
                                        .bitmapTransform(new BlurTransformation(getActivity(), 20))
                                        .into(iv_shipin_fengmian);
                            }
                            Glide.with(this).load(R.mipmap.lock).into(iv_start_button);

                            final String temp_Content = content;
                            final String videoUrl2 = temp_Content;
                            Uri parse = Uri.parse(videoUrl2);

                            MediaController mediaController = new MediaController(getActivity());
                            // Kept hidden so the locked video offers no playback controls.
                            mediaController.setVisibility(View.INVISIBLE);

                            videoView.setMediaController(mediaController);
                            //        播放完重新显示视频播放按钮
                            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    iv_start_button.setVisibility(View.VISIBLE);
                                    iv_shipin_fengmian.setVisibility(View.VISIBLE);
                                }
                            });

                            videoView.setVideoPath(videoUrl2);

                            iv_start_button.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Log.e(TAG, "FD_DongTai5----onClick---->");

                                    // The adapter position is stored for case 11 before the popup
                                    // opens.
                                    positions = position;
                                    String gift = "";
                                    int number = 0;
                                    if (tempGifts != null && !tempGifts.isEmpty()) {
                                        gift = tempGifts.get(0).getPathUrl();
                                        number = tempGifts.get(0).getTempCount();
                                    }
                                    final DaTingPopWindow daTingPopWindow = new DaTingPopWindow(mContext, gift, number);
                                    if (!daTingPopWindow.isShowing()) {
                                        daTingPopWindow.showAtLocation(iv_start_button, Gravity.CENTER, 0, 0);
                                    } else {
                                        daTingPopWindow.dismiss();
                                    }
                                    daTingPopWindow.regist(new TiJiaoListener() {
                                        @Override
                                        public void commit() {
                                            SuccinctProgressDialog.showSuccinctProgress(mContext, "正在开锁中，请稍后....", false, false);
                                            dongtaiKaiSuo(tripId);
                                        }
                                    });
                                }
                            });
                        }
                    }
                }

            }
        } else if (tripType == 2) {

            frameImg.setVisibility(View.GONE);
            frameVideo.setVisibility(View.GONE);
            frameAudio.setVisibility(View.VISIBLE);
            pureTxt.setVisibility(View.GONE);
            albumLayout.setVisibility(View.GONE);

            audioTitle.setText(title);
            if ("".equalsIgnoreCase(title) || title == null) {
                audioTitle.setVisibility(View.GONE);
            }
            if (userTripFiles.size() > 0) {
                // Length of the first file followed by a prime mark; only the first file is ever
                // played.
                audioTvLength.setText(userTripFiles.get(0).getFileLength() + "'");
                audioLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // All audio rows share one player: a tap on a playing clip pauses it and
                        // resets the last started animation to its first frame.
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.pause(); // 暂停播放

                            anim.selectDrawable(0);
                            anim.stop();
                        } else {
                            // A paused clip is not playing, so the next tap comes here and reset()
                            // restarts it from the beginning; it also stops any other row's clip.
                            try {
                                mediaPlayer.reset();
                                mediaPlayer.setDataSource(item.getUserTripFiles().get(0).getFilePath());
                                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                    @Override
                                    public void onPrepared(MediaPlayer mp) {
                                        // Starts only when a positive duration is reported, then
                                        // animates this row's icon.
                                        if (mp.getDuration() > 0) {
                                            mp.start(); // 开始播放

                                            final ImageView yuyin_anim = holder.getView(R.id.yuyin_anim);
                                            yuyin_anim.setBackgroundResource(R.drawable.audio_frame);
                                            anim = (AnimationDrawable) yuyin_anim.getBackground();
                                            anim.start();

                                            final int duration = mp.getDuration();
                                            // Sleeps for the clip length, then sends 14 so the
                                            // handler stops the animation on the main thread.
                                            new Thread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    try {
                                                        Thread.sleep(duration);
                                                        handler.sendEmptyMessage(14);
                                                    } catch (InterruptedException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }).start();

                                        }
                                    }
                                });
                                mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                                    @Override
                                    public boolean onError(MediaPlayer mp, int what, int extra) {
                                        Toast.makeText(mContext, "音频播放失败", Toast.LENGTH_SHORT).show();
                                        return true;
                                    }
                                });
                                // Prepares without blocking; playback starts in onPrepared, and an
                                // IOException from setDataSource skips it.
                                mediaPlayer.prepareAsync(); // 缓冲文件
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                        }
                    }
                });
            }
        } else if (tripType == 4) {//相册访问权限
            frameImg.setVisibility(View.GONE);
            frameVideo.setVisibility(View.GONE);
            frameAudio.setVisibility(View.GONE);
            albumLayout.setVisibility(View.VISIBLE);
            pureTxt.setVisibility(View.GONE);
            Log.e(TAG, "setUpContent: 相册访问权限  ---- " + isGift);
            // Album and quick-date rows share the album layout and differ only in the text.
            if (isMe) {
                tvAlbumTipe.setText("创建了新相册");
            } else {
                tvAlbumTipe.setText("Ta创建了新相册 快去看看吧~");
            }
        } else if (tripType == 5) {//速约
            // Same layout as the album notice, with the quick-date wording.
            frameImg.setVisibility(View.GONE);
            frameVideo.setVisibility(View.GONE);
            frameAudio.setVisibility(View.GONE);
            albumLayout.setVisibility(View.VISIBLE);
            pureTxt.setVisibility(View.GONE);
            Log.e(TAG, "setUpContent: 相册访问权限  ---- " + isGift);
            if (isMe) {
                tvAlbumTipe.setText("创建了新速约");
            } else {
                tvAlbumTipe.setText("Ta创建了新速约 快去看看吧~");
            }
        } else {
            // Every other tripType, including 0, shows just the title as text.
            frameImg.setVisibility(View.GONE);
            frameVideo.setVisibility(View.GONE);
            frameAudio.setVisibility(View.GONE);
            albumLayout.setVisibility(View.GONE);
            pureTxt.setVisibility(View.VISIBLE);
            pureTxt.setText(title);
        }
    }


    //缓存到sd卡上
    private String cache;
    private long readSize = 0;

    private long mediaLength = 0;

    /**
     * Downloads a network path into the cache location on a new thread; a path URLUtil does not
     * see as a network address is only logged. The shared cache field is read once before the
     * thread starts, so later binds cannot move the target.
     */
    private void caChe(final String urll) {
        Log.e("trace", "caChe--" + urll);
        // URLUtil.isNetworkUrl accepts only http and https addresses.
        boolean networkUrl = URLUtil.isNetworkUrl(urll);     //验证是否为网络地址
        if (!networkUrl) {
            Log.e("trace", "caChe2--" + urll);
        } else {
            final String startCache = cache;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Log.e("trace", "Thread--");
                    FileOutputStream out = null;
                    InputStream is = null;
                    File cacheFile = null;
                    int size = 0;
                    long lastReadSize = 0;
                    long readSize = 0;
                    long mediaLength = 0;
                    boolean complete = false;
                    try {
                        URL url = new URL(urll);  //让url指向网络路径
                        //            打开连接
                        HttpURLConnection httpConnection = (HttpURLConnection) url.openConnection();
                        // The cache path snapshot from when caChe was called; null falls back to
                        // the last strs segment.
                        String cachePath = startCache;
                        if (cachePath == null) {
                            Log.e("trace", "cache null--");
                            cachePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/AppVideoCache/" + strs[strs.length - 1].toString();
                        }
                        // Written to a file of its own and renamed to the cache only when whole, so a
                        // download in progress or cut off never passes for the video.
                        File target = new File(cachePath);
                        // Makes the cache folder first, since createTempFile needs it to exist.
                        target.getParentFile().mkdirs();
                        // createTempFile makes a new empty file with a unique name, so readSize
                        // below is always 0 and the range asks for the whole file.
                        cacheFile = File.createTempFile(target.getName(), ".part", target.getParentFile());
                        Log.e("trace", "cacheFile    --" + cacheFile);
                        //            已缓存的长度
                        readSize = cacheFile.length();
                        out = new FileOutputStream(cacheFile, true);
                        httpConnection.setRequestProperty("User-Agent", "NetFox");        //这是请求头，最好放上，
                        // "bytes=0-" here, since the part file starts empty.
                        httpConnection.setRequestProperty("RANGE", "bytes=" + readSize + "-");   //让程序不必从0下载
                        //            获取输入流
                        is = httpConnection.getInputStream();
                        //            获取文件长度
                        mediaLength = httpConnection.getContentLength();
                        //            如果长度=-1说明错误
                        if (mediaLength == -1) {
                            Log.e("trace", "mediaLength null--");
                            return;
                        }
                        //            总长度加上已缓存的长度
                        mediaLength = mediaLength + readSize;
                        //            开始写
                        byte[] buf = new byte[1024 * 4];
                        // Copies in 4 KiB chunks until the stream ends.
                        while ((size = is.read(buf)) != -1) {
                            try {
                                out.write(buf, 0, size);  //把是里边的东西写到  out 里
                                readSize += size;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The progress mark moves in steps of 2048000 bytes while isready is
                            // false, and 512000 * (errorCnt + 1) otherwise; only lastReadSize is
                            // updated.
                            if (isready == false) {
                                if ((readSize - lastReadSize) > READY_BUFF) {
                                    lastReadSize = readSize;
                                }
                            } else {

                                if ((readSize - lastReadSize) > CACHE_BUFF * (errorCnt + 1)) {
                                    lastReadSize = readSize;
                                }
                            }


                        }
                        // True only when at least the expected bytes arrived and the rename to the
                        // cache name worked.
                        complete = readSize >= mediaLength && cacheFile.renameTo(target);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (out != null) {
                            try {
                                out.close();
                            } catch (IOException e) {
                            }
                        }
                        if (is != null) {
                            try {
                                is.close();
                            } catch (IOException e) {
                            }
                        }
                        // Removes the part file after a short read, failed rename, unknown length
                        // or exception.
                        if (!complete && cacheFile != null) {
                            cacheFile.delete();
                        }
                    }
                }
            }).start();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        //释放视频播放资源
        JCVideoPlayer.releaseAllVideos();

    }


    /**
     * Nulls the field after release so a second call does nothing.
     */
    private void stopPlaying() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopPlaying();
        // Cancels pending requests sent with TAG so their replies do not reach this fragment after
        // it is gone.
        OkGo.getInstance().cancelTag(TAG);
    }

    /**
     * The most recently started audio animation, shared by all rows; the pause branch and case 14
     * stop whichever one it holds.
     */
    private AnimationDrawable anim;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each code comes from a request sent in this class or from the audio thread; the
            // matching case updates views, so this must run on the main thread.
            switch (msg.what) {
                case 0:

                    String result = (String) msg.obj;
                    Log.e(TAG, "handleMessage: 发现页面 " + result);
                    // An empty body or "[]" means no trips, and only the spinner stops.
                    if (!result.equals("[]") && result != null && !result.equals("")) {
                        Type type = new TypeToken<List<FXiang_X.TripsBean>>() {
                        }.getType();
                        List<FXiang_X.TripsBean> xiangX = new Gson().fromJson(result, type);

                        // An empty list moves the page back one, so the next load-more asks for
                        // the same page again: page 3 goes back to 2 and loadStart raises it to 3.
                        if (xiangX.size() == 0) {
                            PAGING_CURRENT_PAGE--;
                            fxiangYdRefresh.setLoadMore(false);
                            fxiangYdRefresh.setRefreshing(false);
                            Toast.makeText(mContext, "没有更多了", Toast.LENGTH_SHORT).show();
                        } else {
                            // Refresh (tag 3) replaces the rows, load-more (tag 4) appends; both
                            // lists get the same items.
                            if (tag == 3) {
                                data.clear();
                                datas.clear();
                            }
                            data.addAll(xiangX);
                            datas.addAll(xiangX);
                            fxiangYdRefresh.setRefreshing(false);
                            adapter.notifyDataSetChanged();
                        }

                    } else {

                        fxiangYdRefresh.setRefreshing(false);
                    }

                    break;
                // Refresh: the spinner stops at once, paging resets to page 0 and offset 0, and
                // the first page is requested.
                case 12:
                    fxiangYdRefresh.setRefreshing(false);
                    tag = 3;
                    PAGING_CURRENT_PAGE = 0;
                    pages = PAGING_CURRENT_PAGE * 10;
                    try {
                        loadData(25000, reloadLocation());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    adapter.notifyDataSetChanged();
                    break;
                // Load-more: a next page is asked for only while PAGING_CURRENT_PAGE is below
                // PAGING_TOTAL_PAGE; otherwise a toast and new footer text are shown.
                case 13:
                    tag = 4;
                    data.clear();
                    // With a total of 10, page 9 becomes page 10 (offset 100), and at 10 the else
                    // branch runs.
                    if (PAGING_CURRENT_PAGE < PAGING_TOTAL_PAGE) {
                        fxiangYdRefresh.setLoadMore(false);
                        loadStart();
                    } else {
                        Toast.makeText(mContext, "暂无新内容", Toast.LENGTH_SHORT).show();
                        tvLoadmore.setText("刷新数据");
                        fxiangYdRefresh.setLoadMore(false);
                    }

                    break;
                case 2:
                    String zanResult = (String) msg.obj;
                    Log.e(TAG, "handleMessage: 赞结果 " + zanResult);

                    break;
                case 7:
                    String followResult = (String) msg.obj;
                    Log.e(TAG, "handleMessage: 关注动态结果 " + followResult);
                    loadData(25000, reloadLocation());
                    break;
                case 4:
                    String sendGift = (String) msg.obj;
                    Log.e(TAG, "handleMessage: 送出礼物 " + sendGift);
                    startContentDetail();
                    break;
                case 6:
                    String _4Result = (String) msg.obj;
                    Log.e(TAG, "handleMessage: 送出礼物失败原因 " + _4Result);
                    // The literal "no goods" sends the user to recharge; any other text is shown
                    // as a toast.
                    if (_4Result.equals("no goods")) {
                        Toast.makeText(getActivity(), "没有余额啦~", Toast.LENGTH_SHORT).show();
                        startActivity(AccountRecharge.class);
                    } else {
                        Toast.makeText(mContext, _4Result, Toast.LENGTH_SHORT).show();
                    }
                    break;
                // Unlock reply: the row at positions is marked unlocked and redrawn, and the
                // progress dialog is closed.
                case 11:
                    String sendResult = (String) msg.obj;
                    Log.e(TAG, "handleMessage: 大厅解锁的结果\n " + sendResult);

                    datas.get(positions).setHasSendGood(true);

                    adapter.notifyDataSetChanged();
                    if (SuccinctProgressDialog.isShowing()) {
                        SuccinctProgressDialog.dismiss();
                    }
                    // need2Pay must equal positions before startContentDetail, which opens datas
                    // at need2Pay.
                    need2Pay = positions;
                    startContentDetail();
                    break;
                // Sent only after the animation has been set in onPrepared, so anim is not null
                // here.
                case 14:
                    anim.selectDrawable(0);
                    anim.stop();
                    break;
                // The unlock went to recharge: the progress dialog closes and the recharge screen
                // opens.
                case 20:
                    if (SuccinctProgressDialog.isShowing()) {
                        SuccinctProgressDialog.dismiss();
                    }
                    startActivity(AccountRecharge.class);
                    break;
                // Praise and cancel replies are only logged; the count shown was already changed
                // on tap.
                case 9://点赞成功
                    Log.e(TAG, "点赞成功--------");
                    break;
                case 10://取消点赞成功
                    Log.e(TAG, "取消点赞成功--------");

                    break;

            }
        }
    };

    /**
     * Item offset sent as tripPage, always PAGING_CURRENT_PAGE * 10 after refresh or load-more.
     */
    private int pages;
    private ArrayList<String> pathList = new ArrayList<>();

    /**
     * Tapping a row stops its video view, records the row for unlock and detail, then branches:
     * album rows open the album or an unlock popup, quick-date rows hand off to
     * IPApp.getInstance().getFaXian().suyue(), and the rest open DongTaiContentDetail, behind an
     * unlock popup when paid and locked.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final MyVieoView videoView = view.findViewById(R.id.myVideoView);
        ImageView iv_shipin_fengmian = view.findViewById(R.id.iv_shipin_fengmian);
        ImageView iv_start_button = view.findViewById(R.id.iv_start_button);
        ProgressBar pb_ProgressBar = view.findViewById(R.id.pb_ProgressBar);

        // Every row inflates the same layout, so these views exist even in rows that are not
        // video.
        videoView.pause();
        iv_shipin_fengmian.setVisibility(View.VISIBLE);
        iv_start_button.setVisibility(View.VISIBLE);
        pb_ProgressBar.setVisibility(View.GONE);

        // Both are set before any popup so a later case 11 marks and opens this row.
        need2Pay = positions = position;
        FXiang_X.TripsBean tripsBean = datas.get(position);
        int tripId = tripsBean.getId();
        FXiang_X.TripsBean.UserBean user1 = tripsBean.getUser();

        final boolean isMe = tripsBean.getUserId() == USER_LOGIN_ID;
        int type = tripsBean.getType();//////0,免费   1付费
        int tripType = tripsBean.getTripType();//4--相册访问权限  5--速约

        // Album rows keep the album id as the first comma field of the title: "12,x" gives 12.
        if (tripType == 4) {//4--相册访问权限 ，跳转到相册详情
            String title_string = tripsBean.getTitle();
            String Id = title_string.split(",")[0];
            int albumId = Integer.parseInt(Id);
            // Type 2 does nothing, type 1 needs unlocking first, and every other type opens the
            // album at once.
            if (type == 2) {
                // 类型为 2 时不做处理
            } else if (type == 1) {
                boolean hasSendGood = tripsBean.isHasSendGood();
                if (hasSendGood) {//已解锁
                    startActivity(new Intent(getContext(), XiangCeDetailActivity.class)
                            .putExtra("albumId", albumId)//相册Id
                            .putExtra("albumType", type)//相册类型
                            .putExtra("isMe", isMe));//是否自己的相册
                } else {
                    // The locked album popup sends the album id without showing the progress
                    // dialog.
                    String giftIdList = tripsBean.getGiftIdList();
                    final List<MainGiftBean> tempGifts = parseGiftString(giftIdList);
                    String gift = "";
                    int number = 0;
                    if (tempGifts != null && !tempGifts.isEmpty()) {
                        gift = tempGifts.get(0).getPathUrl();
                        number = tempGifts.get(0).getTempCount();
                    }
                    DaTingPopWindow daTingPopWindow = new DaTingPopWindow(mContext, gift, number);
                    if (!daTingPopWindow.isShowing()) {
                        daTingPopWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
                    } else {
                        daTingPopWindow.dismiss();
                    }
                    daTingPopWindow.regist(new TiJiaoListener() {
                        @Override
                        public void commit() {
                            dongtaiKaiSuo(albumId);
                        }
                    });

                }
            } else {
                startActivity(new Intent(getContext(), XiangCeDetailActivity.class)
                        .putExtra("albumId", albumId)//相册Id
                        .putExtra("albumType", type)//相册类型
                        .putExtra("isMe", isMe));//是否自己的相册


            }
            return;
        } else if (tripType == 5) {//5--速约
            // Quick-date rows leave this screen's logic entirely and return.
            IPApp.getInstance().getFaXian().suyue();
            return;
        } else {
            // The extras fall back to empty strings when the row has no user.
            Intent intent = new Intent(getActivity(), DongTaiContentDetail.class);
            intent.putExtra("itemName", user1 == null ? "" : user1.getName());
            intent.putExtra("itemAvatar", user1 == null ? "" : user1.getHeadUrl());
            intent.putExtra("itemId", tripId);
            intent.putExtra("itemMode", 1);
            // Only type 1 is checked for unlocking here; every other type opens the detail
            // directly.
            if (type == 1) {
                boolean hasSendGood = tripsBean.isHasSendGood();
                if (hasSendGood) {
                    startActivity(intent);
                } else {
                    String giftIdList = tripsBean.getGiftIdList();
                    final List<MainGiftBean> tempGifts = parseGiftString(giftIdList);
                    String gift = "";
                    int number = 0;
                    if (tempGifts != null && !tempGifts.isEmpty()) {
                        gift = tempGifts.get(0).getPathUrl();
                        number = tempGifts.get(0).getTempCount();
                    }
                    DaTingPopWindow daTingPopWindow = new DaTingPopWindow(mContext, gift, number);
                    if (!daTingPopWindow.isShowing()) {
                        daTingPopWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
                    } else {
                        daTingPopWindow.dismiss();
                    }
                    daTingPopWindow.regist(new TiJiaoListener() {
                        @Override
                        public void commit() {
                            dongtaiKaiSuo(tripId);
                        }
                    });

                }
            } else {
                startActivity(intent);

            }
        }
    }

    /**
     * Asks for a password in a text field that cannot be cancelled by tapping outside, and opens
     * AlbumPhotoDetail with it.
     */
    public void setUp1Dialog(final FXiang_X.TripsBean tripsBean) {
        boolean isMe = tripsBean.getUserId() == USER_LOGIN_ID;
        final EditText et = new EditText(getContext());
        et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        new AlertDialog.Builder(getContext()).setTitle("请输入密码").setCancelable(false).setView(et)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String albumPwd = et.getText().toString().trim();
                // An empty or blank entry only shows a toast and keeps the dialog open.
                if (!TextUtils.isEmpty(albumPwd)) {
                    // The whole title is parsed as the album id here, unlike onItemClick, which
                    // takes the part before the first comma, so the title must be a bare integer.
                    startActivity(new Intent(getContext(), AlbumPhotoDetail.class)
                            .putExtra("albumId", Integer.parseInt(tripsBean.getTitle()))//相册Id
                            .putExtra("albumType", tripsBean.getType())//相册类型
                            .putExtra("isMe", isMe)//是否自己的相册
                            .putExtra("albumPwd", albumPwd));//相册类密码
                    dialog.dismiss();
                } else {
                    Toast.makeText(getContext(), "密码为空", Toast.LENGTH_SHORT).show();
                }
            }
        }).create().show();
    }


    /**
     * Parses "id,count;id,count" into gift entries in the listed order and sets tempCount on the
     * object from loadGiftList2. "3,2;5,1" gives gift 3 with count 2 and gift 5 with count 1; ids
     * missing from the gift list are skipped.
     */
    private List<MainGiftBean> parseGiftString(String giftIdList) {
        List<MainGiftBean> tempGifts = null;
        temp2 = loadGiftList2();
        try {
            // A null string throws here before the list exists, so the method returns null.
            String[] giftTeam = giftIdList.split(";");
            tempGifts = new ArrayList<>();
            for (String s : giftTeam) {
                String[] gift = s.split(",");
                String giftId = gift[0];
                String giftNum = gift[1];
                int gId = Integer.parseInt(giftId);
                int gNum = Integer.parseInt(giftNum);
                // Every gift-list entry with a matching id is added, so duplicate ids there give
                // duplicate entries.
                for (MainGiftBean ipGiftBean : temp2) {
                    if (ipGiftBean.getId() == gId) {
                        tempGifts.add(ipGiftBean);
                        ipGiftBean.setTempCount(gNum);
                    }
                }
                Log.e(TAG, "parseGiftString: " + gId + " --- " + gNum);

            }
        } catch (Exception e) {
            // An entry without a comma or with a non-number ends parsing; the entries added so far
            // are returned. An empty string gives an empty list.
            Log.e(TAG, "parseGiftString: " + e.getMessage());
        }
        return tempGifts;
    }

    /**
     * Opens the detail for the row at need2Pay: album rows go to AlbumPhotoDetail with the first
     * comma field of the title as album id, and the rest go to ContentDetail.
     */
    public void startContentDetail() {
        FXiang_X.TripsBean tripsBean = datas.get(need2Pay);
        FXiang_X.TripsBean.UserBean user1 = tripsBean.getUser();
        int id1 = tripsBean.getId();
        int type = tripsBean.getType();
        final boolean isMe = tripsBean.getUserId() == USER_LOGIN_ID;

        if (tripsBean.getTripType() == 4) {
            startActivity(new Intent(getContext(), AlbumPhotoDetail.class)
                    .putExtra("albumId", Integer.parseInt(tripsBean.getTitle().split(",")[0]))//相册Id
                    .putExtra("albumType", type)//相册类型
                    .putExtra("isMe", isMe));//是否自己的相册
        } else {
            startActivity(new Intent(mContext, ContentDetail.class)
                    .putExtra("itemPrivate", isHaveGood)
                    .putExtra("itemId", id1)
                    .putExtra("itemMode", 1)
                    .putExtra("itemName", user1 == null ? "" : user1.getName())
                    .putExtra("itemAvatar", user1 == null ? "" : user1.getHeadUrl()));
        }
    }

    @Override
    public void onCancel() {
        popupWindowForLaunchYue.dismiss();
    }

    /**
     * Opens the detail for need2Pay, then closes the launch popup.
     */
    @Override
    public void onPositive() {
        startContentDetail();
        popupWindowForLaunchYue.dismiss();

    }

    /**
     * Passes 1 to backgroundAlpha when a popup closes.
     */
    @Override
    public void onDismiss() {
        backgroundAlpha(1);
    }

    /**
     * Reloads with a caller-given radius and location; pages and tag are left unchanged, so paging
     * is not reset.
     */
    public void reloadByDistance(int distance, LatLng latLng) {
        loadData(distance, latLng);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    private SharedPreferences sharedPreferences;

    /**
     * Header shown while pulling; its spinner is tinted the same blue as the refresh circle.
     */
    private View createHeadView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.rd_headview, null);
        tvHeadRefresh = view.findViewById(R.id.rd_tv_content_loading);
        pbHeadRefresh = view.findViewById(R.id.rd_progressbar_content_loading);

        tvHeadRefresh.setText("正在刷新...");
        tvHeadRefresh.setVisibility(View.VISIBLE);
        // SRC_ATOP replaces the drawable's color while keeping its shape.
        pbHeadRefresh.getIndeterminateDrawable().setColorFilter(new PorterDuffColorFilter(Color.parseColor("#47C6FD"), PorterDuff.Mode.SRC_ATOP));

        return view;
    }

    /**
     * Footer starts with text only; onLoadMore shows its spinner.
     */
    private View createFootView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.rd_footview, null);
        tvLoadmore = view.findViewById(R.id.rd_loading);
        pbLoadmore = view.findViewById(R.id.rd_progress);

        tvLoadmore.setText("上拉加载更多");
        tvLoadmore.setVisibility(View.VISIBLE);
        pbLoadmore.setVisibility(View.GONE);
        return view;
    }

    /**
     * Only logged in onLoadMore.
     */
    private int PAGING_FROM = 0;
    private int PAGING_CURRENT_PAGE = 0;
    /**
     * Limit for load-more; page 10 is the last one requested.
     */
    private int PAGING_TOTAL_PAGE = 10;

    /**
     * Work goes through handler code 12 so refresh runs in the same place as every reply.
     */
    @Override
    public void onRefresh() {
        tvHeadRefresh.setText("正在刷新...");
        pbHeadRefresh.setVisibility(View.VISIBLE);
        // Case 12 resets paging and sets tag 3, so the reply replaces the rows.
        handler.sendEmptyMessage(12);
    }

    @Override
    public void onPullDistance(int distance) {

    }

    /**
     * Hides the spinner while pulling and switches the text depending on whether releasing would
     * refresh.
     */
    @Override
    public void onPullEnable(boolean enable) {
        pbHeadRefresh.setVisibility(View.GONE);
        tvHeadRefresh.setText(enable ? "松开刷新数据" : "下拉刷新");
    }

    /**
     * Shows the loading footer and defers to handler code 13, which decides whether a next page
     * exists.
     */
    @Override
    public void onLoadMore() {
        Log.e("test", "当前页 " + PAGING_CURRENT_PAGE + "\n总页数 " + PAGING_TOTAL_PAGE + "\nFORM " + PAGING_FROM);
        tvLoadmore.setText("正在加载...");
        pbLoadmore.setVisibility(View.VISIBLE);
        // Case 13 sets tag 4, so the reply is appended.
        handler.sendEmptyMessage(13);
    }

    @Override
    public void onPushDistance(int distance) {

    }

    /**
     * Same pattern as onPullEnable, for the footer.
     */
    @Override
    public void onPushEnable(boolean enable) {
        pbLoadmore.setVisibility(View.GONE);
        tvLoadmore.setText(enable ? "松开刷新数据" : "上拉加载");
    }

    /**
     * Moves to the next page and its offset, e.g. page 0 becomes 1 with offset 10, then requests
     * it.
     */
    private void loadStart() {
        PAGING_CURRENT_PAGE++;
        pages = PAGING_CURRENT_PAGE * 10;
        try {
            // An exception from reloadLocation or loadData is logged and the load is dropped.
            loadData(25000, reloadLocation());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
