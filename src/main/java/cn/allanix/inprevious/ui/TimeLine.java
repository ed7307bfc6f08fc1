/*
 * Shows another user's timeline posts, with a like and a gift action for each post. The user id
 * comes from the launching Intent, and loadData sends a paged request through loadDataByOkgo.
 * Replies come back to `handler`, keyed by the what value: 0 for the timeline, 3 for a like, 2 for
 * a gift. Each row is drawn by parseMediaContent according to its trip type. A row's more button
 * opens a popup. Choosing the gift there records the row position in need2Gift, which onPost later
 * reads.
 */
package cn.allanix.inprevious.ui;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.allanix.inprevious.IPApp;
import cn.allanix.inprevious.R;
import cn.allanix.inprevious.adapter.GeneralAdapter;
import cn.allanix.inprevious.adapter.MediaImgAdapter;
import cn.allanix.inprevious.adapter.ViewsHolder;
import cn.allanix.inprevious.bean.HomeBean;
import cn.allanix.inprevious.bean.MainGiftBean;
import cn.allanix.inprevious.bean.PersonSendGood;
import cn.allanix.inprevious.bean.SendGoodsBean;
import cn.allanix.inprevious.util.AudioUtils;
import cn.allanix.inprevious.util.PopupWindowForFhomeMore;
import cn.allanix.inprevious.util.PopupWindowForGift;
import cn.allanix.inprevious.widget.NoScrollGridView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.DbManager;

/**
 * 他的时光轴界面
 */
public class TimeLine extends BaseActivity implements AdapterView.OnItemClickListener, PopupWindowForGift.OnPostGiftListener, PopupWindow.OnDismissListener{


    private static final String TAG = "TimeLine";

    @BindView(R.id.layout_btn_back)
    ImageView layoutBtnBack;
    @BindView(R.id.layout_tv_title)
    TextView layoutTvTitle;
    @BindView(R.id.time_line_list_view)
    ListView timeLineListView;

    /**
     * Kept as a field so the handler can call notifyDataSetChanged after trips arrive.
     */
    private GeneralAdapter<HomeBean.TripsBean> homeBeanGeneralAdapter;
    /**
     * Shared with the adapter and only appended to, in handler case 0.
     */
    private List<HomeBean.TripsBean> homeBeanList = new ArrayList<>();
    /**
     * Recreated on every more-button tap; moreZan and onClickHua dismiss the current instance.
     */
    private PopupWindowForFhomeMore popupWindowForFhomeMore;
    private DbManager dbManager;
    private PopupWindowForGift popupWindowForGift;
    /**
     * Holds the player from the latest audio tap; onDestroy releases only this one.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Read from the "personID" extra, -1 if absent; sent as userId and as the first argument of
     * PersonSendGood.
     */
    private int personID;
    /**
     * Row position chosen for a gift. It stays -1 until onClickHua sets it, and onPost indexes
     * homeBeanList with it.
     */
    private int need2Gift = -1;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_line);
        ButterKnife.bind(this);
        // init has to run first, because it reads personID from the Intent and loadData sends it.
        init();
        try {
            loadData();
        } catch (JSONException e) {
            Log.e(TAG, "onCreate: " + e.getMessage());
        }

    }

    /**
     * Requests page 0 with 19 trips for personID; make1JObj wraps the body, and the reply reaches
     * the handler with what 0.
     */
    private void loadData() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId",personID);
        jsonObject.put("tripPage",0);
        jsonObject.put("tripPageSize",19);
        String reqJson = make1JObj(jsonObject.toString());
        loadDataByOkgo(TAG,"http://app.server.example:8080/yuehuiApi/ortherUserTrip.do",reqJson,handler,0);
    }

    private void init() {


        personID =  getIntent().getIntExtra("personID", -1);
        layoutTvTitle.setText("个人时光轴");
        // The adapter is assigned inside the call so the field and the ListView share one
        // instance.
        timeLineListView.setAdapter(
                homeBeanGeneralAdapter = new GeneralAdapter<HomeBean.TripsBean>(this, homeBeanList, R.layout.item_fhome_list) {


                    @Override
                    public void convert(ViewsHolder holder, final HomeBean.TripsBean item, final int position) {
                        parseMediaContent(holder, item, position);
                        holder.getView(R.id.item_fhome_tv_more_layout).setVisibility(View.VISIBLE);
                        String time = item.getTime();
                        // Cuts the time at its last colon, so "12:30:45" shows as "12:30"; a null
                        // time shows an empty string.
                        holder.setText(R.id.item_fhome_tv_date,time == null?"":time.substring(0,time.lastIndexOf(":")));
                        // 更多的处理
                        holder.getView(R.id.item_fhome_btn_pw_more).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(final View v) {
                                // A new popup is built on each tap, and its callbacks capture this
                                // row's item and position.
                                popupWindowForFhomeMore = new
                                        PopupWindowForFhomeMore(context, new PopupWindowForFhomeMore.OnClickPopupWindowListener() {
                                    @Override
                                    public void onClickZan() {
                                        moreZan(item);
                                    }

                                    @Override
                                    public void onClickHua() {
                                        // Closes the more popup, opens the gift popup anchored to
                                        // the same button and remembers the row for onPost.
                                        popupWindowForFhomeMore.dismiss();
                                        popupWindowForGift.showPopupWindow(v);
                                        need2Gift = position;
                                    }
                                });
                                popupWindowForFhomeMore.showPopupWindow(v);
                            }
                        });
                    }
                });
        timeLineListView.setOnItemClickListener(this);
        dbManager = IPApp.getInstance().getDbManager();
        // This activity serves as both the gift-post listener and the dismiss listener, and
        // loadGiftList2 supplies the gift choices.
        popupWindowForGift = new PopupWindowForGift(this, this);
        popupWindowForGift.setOnDismissListener(this);
        popupWindowForGift.setGiftList(loadGiftList2());
    }

    /**
     * Picks which of five areas to show by tripType: 1 images, 3 video, 2 audio, 4 album, anything
     * else plain text. Every branch sets all five visibilities because row views are reused for
     * other items.
     */
    private void parseMediaContent(ViewsHolder holder,HomeBean.TripsBean item,final int position) {
        FrameLayout frameImg = holder.getView(R.id.item_media_img_layout);
        FrameLayout frameVideo = holder.getView(R.id.item_media_video_layout);
        FrameLayout frameAudio = holder.getView(R.id.item_media_audio_layout);
        LinearLayout albumLayout = holder.getView(R.id.item_media_album_layout);
        TextView tvAlbumTip = holder.getView(R.id.item_media_album_tv_tip);
        // 视频
        JCVideoPlayerStandard vdPlayer = holder.getView(R.id.item_media_video_player);
        TextView vdTvTitle = holder.getView(R.id.item_media_video_title);
        //图片
        NoScrollGridView imgCover = holder.getView(R.id.item_media_img_grid_cover);
        TextView imgTvTitle = holder.getView(R.id.item_media_tv_title);
        TextView imgTvCount = holder.getView(R.id.item_media_tv_album_count);
        //音频
        LinearLayout audioLayout = holder.getView(R.id.item_media_audio_player);
        TextView audioTvLength = holder.getView(R.id.item_media_audio_length);
        TextView audioTitle = holder.getView(R.id.item_media_audio_tv_title);
        // 纯文本
        TextView pureTxt = holder.getView(R.id.item_media_txt_content);

        // Keeps the grid from taking focus, since a focusable child in a ListView row stops the
        // row's own item click.
        imgCover.setFocusable(false);
        holder.getView(R.id.item_fhome_view_line).setVisibility(View.VISIBLE);
        String title = item.getTitle();
        int tripType = item.getTripType();
        List<HomeBean.TripsBean.UserTripFilesBean> userTripFiles = item.getUserTripFiles();
        if (tripType == 1) {// 图片
            List<String> tempImg = new ArrayList<>();
            for (HomeBean.TripsBean.UserTripFilesBean filesBean : userTripFiles) {
                tempImg.add(filesBean.getFilePath());
            }
            frameImg.setVisibility(View.VISIBLE);
            frameVideo.setVisibility(View.GONE);
            frameAudio.setVisibility(View.GONE);
            albumLayout.setVisibility(View.GONE);
            pureTxt.setVisibility(View.GONE);
            imgTvTitle.setText(title);
            imgTvCount.setText(tempImg.size() + "张");
            if (tempImg.size() > 0) {
                // A single image gets one full-width column; two or more use four columns.
                if (tempImg.size() == 1)
                    imgCover.setNumColumns(1);
                else
                    imgCover.setNumColumns(4);
                imgCover.setAdapter(new MediaImgAdapter(TimeLine.this, tempImg, R.layout.item_media_root_img_gird));
                imgCover.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Copies the paths into an array for imageBrower, starting at the tapped
                        // cell index.
                        String[] pics = new String[tempImg.size()];
                        for (int i = 0; i < tempImg.size(); i++) {
                            pics[i] = tempImg.get(i);
                        }
                        imageBrower(position, pics);
                    }
                });
            }
        } else if (tripType == 3) {//视频
            frameImg.setVisibility(View.GONE);
            frameVideo.setVisibility(View.VISIBLE);
            frameAudio.setVisibility(View.GONE);
            albumLayout.setVisibility(View.GONE);
            pureTxt.setVisibility(View.GONE);
            vdTvTitle.setText(title);
            // The first file is the video source; a second file, if present, is loaded by Glide as
            // the thumbnail.
            final String content = userTripFiles.get(0).getFilePath();
            vdPlayer.setUp(content, 0, "");
            if (userTripFiles.size() > 1)
                Glide.with(TimeLine.this).load(userTripFiles.get(1).getFilePath()).into(vdPlayer.thumbImageView);
        } else if (tripType == 2) {//音频
            frameImg.setVisibility(View.GONE);
            frameVideo.setVisibility(View.GONE);
            frameAudio.setVisibility(View.VISIBLE);
            albumLayout.setVisibility(View.GONE);
            pureTxt.setVisibility(View.GONE);
            audioTitle.setText(title);
            // The first file is the audio source.
            final String s = userTripFiles.get(0).getFilePath();
            audioLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap takes the player returned by AudioUtils.parseAudio for this path
                    // and toggles it between paused and playing.
                    mediaPlayer = AudioUtils.parseAudio(audioTvLength, s);
                    if (mediaPlayer.isPlaying())
                        mediaPlayer.pause();
                    else
                        mediaPlayer.start();
                }
            });
        } else {
            if (tripType == 4) {//相册
                frameAudio.setVisibility(View.GONE);
                frameImg.setVisibility(View.GONE);
                albumLayout.setVisibility(View.VISIBLE);
                frameVideo.setVisibility(View.GONE);
                pureTxt.setVisibility(View.GONE);
                tvAlbumTip.setText("创建了一个新相册");
            } else {//文字
                frameAudio.setVisibility(View.GONE);
                frameImg.setVisibility(View.GONE);
                albumLayout.setVisibility(View.GONE);
                frameVideo.setVisibility(View.GONE);
                pureTxt.setVisibility(View.VISIBLE);
                pureTxt.setText(title);
            }
        }
    }

    @OnClick(R.id.layout_btn_back)
    public void onClick() {
        finish();
    }

    /**
     * Opens ContentDetail with the trip id, avatar, name and mode 1; when userMsg is null, avatar
     * and name are empty strings.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        HomeBean.TripsBean tripsBean = homeBeanList.get(position);
        HomeBean.TripsBean.UserMsgBean userMsg = tripsBean.getUserMsg();
        int itemId = tripsBean.getId();
        String avatar = userMsg == null?"":userMsg .getHeadUrl();
        String s = userMsg == null?"":userMsg.getName();
        startActivity(new Intent(this, ContentDetail.class)
                .putExtra("itemId", itemId)
                .putExtra("itemAvatar", avatar)
                .putExtra("itemName", s)
                .putExtra("itemMode", 1)
        );
    }

    /**
     * Sends a like with wenziId set to the trip id and fromId set to the logged-in user; the reply
     * comes back with what 3.
     */
    private void moreZan(HomeBean.TripsBean item) {
        popupWindowForFhomeMore.dismiss();
        int id = item.getId();
        JSONObject jO = new JSONObject();
        try {
            jO.put("wenziId",id);
            jO.put("fromId",USER_LOGIN_ID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String reqJson = make1JObj(jO.toString());
        loadDataByOkgo(TAG,"http://app.server.example:8080/yuehuiApi/zan.do",reqJson,handler,3);
    }
    /**
     * Builds one SendGoodsBean with the gift id, its golden price and count 1, wraps it with
     * personID and the trip id, then serializes it with Gson. The reply comes back with what 2.
     * need2Gift must already be set by onClickHua.
     */
    @Override
    public void onPost(MainGiftBean gift) {
        HomeBean.TripsBean tripsBean = homeBeanList.get(need2Gift);
        int tripsBeanId = tripsBean.getId();
        ArrayList<SendGoodsBean> temp = new ArrayList<>();
        SendGoodsBean goodsBean = new SendGoodsBean(gift.getId(),gift.getGoldenPrice(),1);
        temp.add(goodsBean);
        PersonSendGood personSendGood = new PersonSendGood(personID,tripsBeanId,temp);
        String ss = new Gson().toJson(personSendGood);
        Log.e(TAG, "onPost: 送出礼物\n " + ss);
        String reqJson = make1JObj(ss);
        loadDataByOkgo(TAG,"http://app.server.example:8080/yuehuiApi/userTripSendGoods.do",reqJson,handler,2);
    }

    @Override
    public void onDismiss() {
        // Resets the window background alpha to 1 when the gift popup closes.
        backgroundAlpha(1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    /**
     * Created while the activity is constructed on the main thread, so messages are handled on the
     * UI thread and may touch views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            switch (what){
                case 0:
                    // A non-empty reply is decoded into HomeBean. Its trips are appended rather
                    // than replacing the list, and an empty trip list shows a toast.
                    String result = (String) msg.obj;
                    Log.e(TAG, "onSuccess: 查看别人的时光轴 \n" + result);
                    if (result != null && !result.equals("")) {
                        HomeBean homeBean = (HomeBean) decodeJson(result, HomeBean.class);
                        List<HomeBean.TripsBean> trips = homeBean.getTrips();
                        if (trips != null && trips.size() > 0) {
                            homeBeanList.addAll(trips);
                            homeBeanGeneralAdapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(TimeLine.this, "数据为空yo~", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                case 3:
                    String zanResult = (String) msg.obj;
                    Log.e(TAG, "handleMessage: 赞的结果 " + zanResult);
                    // The toast is shown whatever the reply contains.
                    Toast.makeText(TimeLine.this,"赞成功",Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    // The gift reply is only logged.
                    String sendResult = (String) msg.obj;
                    Log.e(TAG, "handleMessage: 送出礼物结果\n " + sendResult);
                    break;
            }
        }
    };


}
