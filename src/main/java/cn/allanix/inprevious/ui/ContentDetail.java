/*
 * Shows the detail page for one post, whose id, mode and preview text arrive as intent extras, and
 * lets the viewer delete the post or send a gift back to someone who gave one. onCreate binds the
 * views, init reads the extras and wires the adapters and the gift popup, and loadData posts the
 * detail request. Every network result comes back to the single Handler as a numbered message: 0,
 * 3 and 4 for the detail request, 2 for deletion, and 5 to 7 for a gift. The handler's case 0
 * passes the parsed response to parseDetail, which fills the shared lists and then calls loadMedia
 * to show images, video or audio according to the post's trip type.
 */
package cn.allanix.inprevious.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.allanix.inprevious.R;
import cn.allanix.inprevious.adapter.GeneralAdapter;
import cn.allanix.inprevious.adapter.ViewsHolder;
import cn.allanix.inprevious.bean.MainGiftBean;
import cn.allanix.inprevious.bean.PersonSendGood;
import cn.allanix.inprevious.bean.SendGoodsBean;
import cn.allanix.inprevious.bean.WordDetailbean;
import cn.allanix.inprevious.util.AudioUtils;
import cn.allanix.inprevious.util.PopupWindowForGift;
import cn.allanix.inprevious.widget.NoScrollGridView;
import cn.allanix.inprevious.widget.NoScrollListView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity itself is the gift popup's post listener and dismiss listener, so onPost and
 * onDismiss below are called by that popup.
 */
public class ContentDetail extends BaseActivity
        implements PopupWindowForGift.OnPostGiftListener, PopupWindow.OnDismissListener {
    private static final String TAG = "ContentDetail";
    @BindView(R.id.layout_btn_back)
    ImageView layoutBtnBack;
    @BindView(R.id.layout_tv_title)
    TextView layoutTvTitle;
    @BindView(R.id.content_detail_btn_delete)
    ImageView contentDetailBtnDelete;
    @BindView(R.id.content_detail_iv_avatar)
    CircleImageView contentDetailIvAvatar;
    @BindView(R.id.content_detail_tv_name)
    TextView contentDetailTvName;
    @BindView(R.id.content_detail_tv_date)
    TextView contentDetailTvDate;
    @BindView(R.id.content_detail_tv_content)
    TextView contentDetailTvContent;
    @BindView(R.id.content_detail_img_gird)
    NoScrollGridView contentDetailImgGird;
    @BindView(R.id.content_detail_img_gird_layout)
    FrameLayout cdImgGirdLayout;
    @BindView(R.id.content_detail_lv_gift)
    NoScrollListView contentDetailLvGift;
    @BindView(R.id.content_detail_gv_zan)
    NoScrollGridView contentDetailGvZan;
    @BindView(R.id.content_detail_tv_gift_counts)
    TextView contentDetailTvGiftCounts;
    @BindView(R.id.content_detail_tv_zan_counts)
    TextView contentDetailTvZanCounts;
    @BindView(R.id.content_detail_tv_temp)
    TextView contentDetailTvTemp;
    @BindView(R.id.content_detail_video_play)
    JCVideoPlayerStandard cdVideoPlay;
    @BindView(R.id.content_detail_video_play_layout)
    FrameLayout cdVideoPlayLayout;
    @BindView(R.id.content_detail_root_progress_bar)
    ContentLoadingProgressBar contentDetailRootProgressBar;
    @BindView(R.id.content_detail_root_layout)
    LinearLayout contentDetailRootLayout;
    @BindView(R.id.content_detail_speech_play)
    LinearLayout cdSpeechPlay;
    @BindView(R.id.content_detail_speech_length)
    TextView cdSpeechLength;
    @BindView(R.id.content_detail_speech_play_layout)
    FrameLayout cdSpeechPlayLayout;
    /**
     * Backing lists for the gift and like adapters; parseDetail appends to them and then notifies
     * the adapters.
     */
    private List<WordDetailbean.GoodsBean> detailGiftList = new ArrayList<>();
    private List<WordDetailbean.ZansBean> detailZanListBeanList = new ArrayList<>();
    private GeneralAdapter<WordDetailbean.GoodsBean> detailGiftAdapter;
    private GeneralAdapter<WordDetailbean.ZansBean> detailZanAdapter;
    /**
     * Stays -1 when the "itemId" extra is missing, and is then sent as-is in the detail and delete
     * requests.
     */
    private int itemID = -1;
    private GeneralAdapter<String> gridImgAdapter;
    private List<String> tempImgLoop = new ArrayList<>();
    /**
     * Read from the "itemMode" extra; loadData hides the delete button only when it is 1.
     */
    private int itemMode;
    private PopupWindowForGift popupWindowForGift;
    /**
     * Id of the post's author, set in parseDetail; the avatar click sends -1 if the detail has not
     * loaded yet.
     */
    private int personId = -1;
    /**
     * Receiver for the next gift, set by a gift row's return button just before the popup opens
     * and read by onPost.
     */
    private int otherPersonId = -1;
    private String headUrl;
    private int page = 0;
    /**
     * Only assigned in loadMedia for trip type 2, so it stays null for every other post type;
     * onDestroy checks for null before releasing it.
     */
    private MediaPlayer mediaPlayer;
    private ProgressDialog mProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content_detail);

        ButterKnife.bind(this);
        init();
//        加载数据
        loadData();
    }

    /**
     * Any itemMode other than 1, including -1 for a missing extra, leaves the delete button
     * visible.
     */
    private void loadData() {
        if (itemMode == 1) {
            contentDetailBtnDelete.setVisibility(View.GONE);
        } else {
            contentDetailBtnDelete.setVisibility(View.VISIBLE);
        }


        // The request body is {"id", "pageSize": 10, "page"}, passed through make1JObj before
        // sending.
        JSONObject jOdel = new JSONObject();
        try {
            jOdel.put("id", itemID);
            jOdel.put("pageSize", 10);
            jOdel.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String reqGiftJson = make1JObj(jOdel.toString());

        // Results for this request arrive at the handler as what 0, 3 or 4.
        loadDataByOkgo(TAG, "http://app.example:8080/yuehuiApi/useTripDetail.do", reqGiftJson, handler, 0, 3, 4);

    }

    /**
     * Created while the activity is built on the main thread, so it runs on the main looper and
     * may update views directly.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
//                请求详情页数据
                case 0:
                    // Undoes the hiding done in init: the spinner goes away and the content
                    // appears.
                    contentDetailRootProgressBar.setVisibility(View.GONE);
                    contentDetailRootLayout.setVisibility(View.VISIBLE);
                    String wdResult = (String) msg.obj;
                    Log.e(TAG, "handleMessage: 发现详情\n " + wdResult);
                    final WordDetailbean detailbean = new Gson().fromJson(wdResult, WordDetailbean.class);
                    // parseDetail adds the response lists to the existing ones, so the data is
                    // shown once per detail response.
                    parseDetail(detailbean);
                    break;
                case 1:
                    String obj = (String) msg.obj;
                    break;
                case 2:
                    String delResult = (String) msg.obj;
                    Log.e(TAG, "handleMessage: 删除文字 " + delResult);
                    Toast.makeText(ContentDetail.this, "删除", Toast.LENGTH_SHORT).show();
                    // The page closes after any reply to the delete request; the reply text is
                    // only logged.
                    finish();

                    break;
//                =================================请求异常==========================
                case 3:
                    // Cases 3 and 4 both reveal the layout and then close the page; only case 3
                    // shows a toast.
                    contentDetailRootProgressBar.setVisibility(View.GONE);
                    contentDetailRootLayout.setVisibility(View.VISIBLE);
                    Toast.makeText(ContentDetail.this, "出现了一个异常\n请稍后重试~", Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                case 4:
                    contentDetailRootProgressBar.setVisibility(View.GONE);
                    contentDetailRootLayout.setVisibility(View.VISIBLE);
                    finish();
                    break;
//                赠送礼物的结果
                case 5:
                case 6:
                case 7:
                    // Each of the three codes passed by onPost ends the progress dialog that
                    // onPost opened.
                    mProgress.dismiss();
                    break;
                default:
                    break;

            }
        }
    };

    private void init() {
        layoutTvTitle.setText("详情");

        Intent intent = getIntent();
        // Both extras default to -1 when absent.
        itemID = intent.getIntExtra("itemId", -1);
        itemMode = intent.getIntExtra("itemMode", -1);

//        预加载默认数据
        String itemAG = intent.getStringExtra("itemAG");
        if (itemAG != null) {
            // Preview text is shown straight away; parseDetail later overwrites this view with the
            // author's autograph.
            contentDetailTvContent.setText(itemAG);
        }

//        init礼物popupwindow
        popupWindowForGift = new PopupWindowForGift(this, this);
        // When the popup closes, onDismiss calls backgroundAlpha(1), undoing the
        // backgroundAlpha(0) set on opening.
        popupWindowForGift.setOnDismissListener(this);

//        设置礼物列表
        popupWindowForGift.setGiftList(loadGiftList2());


//        设置进度条颜色
        contentDetailRootProgressBar.getIndeterminateDrawable().setColorFilter(new PorterDuffColorFilter(
                getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP));

//        设置root初始化不可见
        contentDetailRootLayout.setVisibility(View.GONE);


//        加载dataAdapter
        contentDetailLvGift.setAdapter(detailGiftAdapter = new GeneralAdapter<WordDetailbean.GoodsBean>(
                this, detailGiftList, R.layout.item_detail_gift_list
        ) {
            // Binds one gift row: sender name, date, count and the gift and avatar images.
            @Override
            public void convert(ViewsHolder holder, WordDetailbean.GoodsBean item, int position) {

                TextView tvGift = holder.getView(R.id.item_detail_gift_list_tv_gift_count);
                ImageView ivGift = holder.getView(R.id.item_detail_gift_list_iv_gift);
                CircleImageView ivAvatar = holder.getView(R.id.item_detail_gift_list_iv_avatar);

                final WordDetailbean.GoodsBean.UserBean user = item.getUser();
                WordDetailbean.GoodsBean.GoodsXBean goods = item.getGoods();
                WordDetailbean.GoodsBean.GoodsXBean.GoodBean good = goods.getGood();
                String birth = item.getCreateTime();
                // Keeps the text before the first space, so a value shaped like "yyyy-MM-dd
                // HH:mm:ss" shows as "yyyy-MM-dd"; without a space indexOf returns -1 and
                // substring throws.
                int spaceIndex = birth.indexOf(" ");
                final String subGoodsTime = birth.substring(0, spaceIndex);
                holder.setText(R.id.item_detail_gift_list_tv_name,
                        user.getName());
                holder.setText(R.id.item_detail_gift_list_tv_date,
                        subGoodsTime);
                tvGift.setText("  x " + goods.getCount());

                Glide.with(context).load(good.getPathUrl()).into(ivGift);
                // A null head URL is replaced by "" before it goes to Glide.
                Glide.with(context).load(user.getHeadUrl() == null ? "" : user.getHeadUrl()).into(ivAvatar);

//                回礼
                holder.getView(R.id.item_detail_gift_list_btn_back).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Records the gift's sender as the receiver for onPost before the popup
                        // opens.
                        otherPersonId = user.getId();
                        popupWindowForGift.showPopupWindow(v);
                        backgroundAlpha(0);
                    }
                });

            }
        });


        contentDetailGvZan.setAdapter(detailZanAdapter = new GeneralAdapter<WordDetailbean.ZansBean>(
                this, detailZanListBeanList, R.layout.item_detail_zan_grid_view
        ) {
            @Override
            public void convert(ViewsHolder holder, WordDetailbean.ZansBean item, int position) {

                ImageView ivAvatar = holder.getView(R.id.item_detail_gift_gv_avatar);
                WordDetailbean.ZansBean.UserBean user = item.getUser();

                Glide.with(context).load(user.getHeadUrl()).into(ivAvatar);

            }
        });

        // Opens the liker's profile, passing the same "personid" and "headUrl" extras as the
        // author avatar click.
        contentDetailGvZan.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                WordDetailbean.ZansBean.UserBean user = detailZanListBeanList.get(position).getUser();

                startActivity(new Intent(ContentDetail.this, OtherPersonInfoDataActivity.class)
                        .putExtra("personid", user.getId())
                        .putExtra("headUrl", user.getHeadUrl() == null ? "" : user.getHeadUrl())
                );
            }
        });


        contentDetailImgGird.setAdapter(gridImgAdapter = new GeneralAdapter<String>(
                this, tempImgLoop, R.layout.item_media_root_img_gird
        ) {
            @Override
            public void convert(ViewsHolder holder, String item, int position) {
                ImageView iv = holder.getView(R.id.item_media_grid_iv);
                // thumbnail(0.3f) first shows a copy at 30% of the full size while the full image
                // loads.
                Glide.with(context).load(item).thumbnail(0.3f).into(iv);
            }
        });

        contentDetailImgGird.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Copies the whole image list into an array so the image browser can page through
                // all of them, starting at the tapped position.
                String[] pics = new String[tempImgLoop.size()];
                for (int i = 0; i < tempImgLoop.size(); i++) {
                    pics[i] = tempImgLoop.get(i);
                }
                imageBrower(position, pics);
            }
        });

        // Keeps the grid from taking focus inside the page.
        contentDetailImgGird.setFocusable(false);


        // One dialog is reused for every gift send.
        mProgress = new ProgressDialog(this);
        mProgress.setMessage("正在操作...");
    }


    @OnClick({R.id.content_detail_iv_avatar, R.id.content_detail_speech_play,
            R.id.content_detail_btn_delete, R.id.layout_btn_back})
    public void onClick(View view) {
        // The speech case toggles between pause and play; mediaPlayer is only set for trip type 2,
        // the one branch of loadMedia that makes the speech layout visible.
        switch (view.getId()) {
            case R.id.content_detail_iv_avatar:
                startActivity(new Intent(this, OtherPersonInfoDataActivity.class)
                        .putExtra("personid", personId)
                        .putExtra("headUrl", headUrl == null ? "" : headUrl)
                );
                break;
            case R.id.content_detail_speech_play:
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                } else {
                    mediaPlayer.start();
                }
                break;
            case R.id.content_detail_btn_delete:
                // The dialog cannot be cancelled from outside, so only the two buttons close it;
                // the positive button sends the delete request.
                new AlertDialog.Builder(this).setTitle("提示")
                        .setMessage("是否删除?").setCancelable(false)
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        delWritten();
                        dialog.dismiss();
                        return;
                    }
                }).create().show();
                break;

            case R.id.layout_btn_back:
                finish();
                break;
        }
    }


    /**
     * Sends {"id": itemID}; the reply comes back as handler case 2.
     */
    private void delWritten() {
        JSONObject jOdel = new JSONObject();
        try {
            jOdel.put("id", itemID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String reqJson = make1JObj(jOdel.toString());
        loadDataByOkgo(TAG, "http://app.example:8080/yuehuiApi/userTripDel.do", reqJson, handler, 2);

    }

    /**
     * Copies gifts and likes into the adapter lists, fills the author fields from the trip, then
     * sets the counts; the counts use the response list sizes, so 3 gifts show as "3" plus the
     * gift suffix, and a null or empty list shows 0.
     */
    private void parseDetail(WordDetailbean detailbean) {

        List<WordDetailbean.GoodsBean> goods = detailbean.getGoods();
        List<WordDetailbean.ZansBean> zans = detailbean.getZans();
        WordDetailbean.UserTripBean trip = detailbean.getUserTrip();
        String subDetailTime;


        if (goods != null && goods.size() > 0) {
            detailGiftList.addAll(goods);
            detailGiftAdapter.notifyDataSetChanged();
        }

        if (zans != null && zans.size() > 0) {
            detailZanListBeanList.addAll(zans);
            detailZanAdapter.notifyDataSetChanged();
        }

        String wdContent;
        if (trip != null) {

            subDetailTime = trip.getTime();
            wdContent = trip.getTitle();
            // The trip title goes into the temp text view and the trip time into the date view.
            contentDetailTvTemp.setText(wdContent);
            contentDetailTvDate.setText(subDetailTime);

            WordDetailbean.UserTripBean.UserBean user = trip.getUser();

            // Three separate try blocks, so a failure in one (for example a null user) still lets
            // the later fields be tried; each failure is only logged.
            try {
                personId = user.getId();
                contentDetailTvName.setText(user.getName());
            } catch (Exception e) {
                Log.e(TAG, "parseDetail: " + e.getMessage());
            }
            try {
                String autograph = user.getAutograph();
                contentDetailTvContent.setText(autograph);
            } catch (Exception e) {
                Log.e(TAG, "parseDetail: " + e.getMessage());
            }
            try {
                headUrl = user.getHeadUrl() == null ? "" : user.getHeadUrl();
                Glide.with(this).load(headUrl).into(contentDetailIvAvatar);
            } catch (Exception e) {
                // Falls back to "" so the avatar click never passes a null URL.
                headUrl = "";
                Log.e(TAG, "parseDetail: " + e.getMessage());
            }

//            加载媒体文件
            loadMedia(trip);

        }

        boolean isGoodsExist = ((goods != null && goods.size() > 0));
        boolean isZansExist = zans != null && zans.size() > 0;

        contentDetailTvGiftCounts.setText(
                isGoodsExist ? goods.size() + "个礼物" : "0个礼物"
        );
        contentDetailTvZanCounts.setText(
                isZansExist ? zans.size() + "个赞" : "0个赞"
        );


    }


    /**
     * Picks the media view from tripType: 1 shows the image grid with every file path, 3 shows the
     * video player with the first file, 2 shows the speech player with the first file, and any
     * other value hides all three.
     */
    private void loadMedia(WordDetailbean.UserTripBean written) {
        int tripType = written.getTripType();

        List<WordDetailbean.UserTripBean.UserTripFilesBean> userTripFiles = written.getUserTripFiles();
        if (tripType == 1) {
            List<String> tempImg = new ArrayList<>();
            for (WordDetailbean.UserTripBean.UserTripFilesBean filesBean : userTripFiles) {
                tempImg.add(filesBean.getFilePath());
            }
            // The grid layout is made visible for type 1 even when there are no files; the adapter
            // is only notified when at least one path exists.
            cdImgGirdLayout.setVisibility(View.VISIBLE);
            if (tempImg.size() > 0) {
                tempImgLoop.addAll(tempImg);
                gridImgAdapter.notifyDataSetChanged();
            }

        } else if (tripType == 3) {
            cdVideoPlayLayout.setVisibility(View.VISIBLE);
            // With no files the video layout is shown but the player is never set up.
            if (userTripFiles.size() > 0) {
                String content = userTripFiles.get(0).getFilePath();
                cdVideoPlay.setUp(content
                        , JCVideoPlayer.SCREEN_LAYOUT_NORMAL, "");
            }
        } else if (tripType == 2) {
            cdSpeechPlayLayout.setVisibility(View.VISIBLE);
            String s = userTripFiles.get(0).getFilePath();
//播放音频
            mediaPlayer = AudioUtils.parseAudio(cdSpeechLength,s);


        } else {
            cdImgGirdLayout.setVisibility(View.GONE);
            cdVideoPlayLayout.setVisibility(View.GONE);
            cdSpeechPlayLayout.setVisibility(View.GONE);
        }

    }


    @Override
    public void onBackPressed() {
        // If the video library handles the back press it returns true, and the activity stays
        // open.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every video the library holds, and the audio player only if loadMedia created
        // one.
        JCVideoPlayer.releaseAllVideos();
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    @Override
    public void onPost(MainGiftBean gift) {
        // The dialog stays up until the handler gets result 5, 6 or 7.
        mProgress.show();
        ArrayList<SendGoodsBean> temp = new ArrayList<>();

        // Sends one SendGoodsBean built from the chosen gift's id and golden price with 1, wrapped
        // with otherPersonId as the receiver.
        SendGoodsBean goodsBean = new SendGoodsBean(
                gift.getId(), gift.getGoldenPrice(), 1
        );

        temp.add(goodsBean);
        PersonSendGood personSendGood = new PersonSendGood(otherPersonId, temp);
        // Gson turns the wrapper into JSON, which make1JObj wraps again before the request is
        // sent.
        String ss = new Gson().toJson(personSendGood);
        String reqJson = make1JObj(ss);


        loadDataByOkgo(TAG, "http://app.example:8080/yuehuiApi/userSendGoogs.do", reqJson, handler, 5, 6,
                7);
    }


    @Override
    public void onDismiss() {
        // Pairs with backgroundAlpha(0) in the return-gift click, so every way of closing the
        // popup undoes it.
        backgroundAlpha(1 );
    }
}
