/*
 * Shows a pull-to-refresh list of nearby shopping appointments fetched from a server, each row
 * with the poster's details, a media preview and a countdown that removes the row when it runs
 * out. loadData clears the shared data list and posts a JSON query with a position and radius
 * through loadDataByOkgo, and the reply comes back to handler. On code 0 the handler parses the
 * body with Gson and appends it to data; codes 1 and 2 only stop the spinner. The adapter draws
 * each bean in convert and setUpData, while onRefresh, onActivityResult and reloadByDistance all
 * re-enter loadData.
 */
package cn.allanix.inprevious.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.allanix.inprevious.IPApp;
import cn.allanix.inprevious.R;
import cn.allanix.inprevious.adapter.GeneralAdapter;
import cn.allanix.inprevious.adapter.MediaImgAdapter;
import cn.allanix.inprevious.adapter.ViewsHolder;
import cn.allanix.inprevious.bean.GiftUploadBean;
import cn.allanix.inprevious.ui.EnterYue;
import cn.allanix.inprevious.ui.MapLocation;
import cn.allanix.inprevious.ui.OtherPersonInfoDataActivity;
import cn.allanix.inprevious.util.AudioUtils;
import cn.allanix.inprevious.widget.NoScrollGridView;
import cn.allanix.inprevious.widget.NoScrollListView;
import cn.allanix.inprevious.widget.countdown.CountdownListener;
import cn.allanix.inprevious.widget.countdown.CountdownTextView;
import cn.allanix.inprevious.widget.countdown.SpannableTimeFormatter;

import com.amap.api.maps2d.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购物约
 */

public class FXiang_yueding extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        AdapterView.OnItemClickListener {

    /**
     * Also the OkGo request tag, so onDestroy can cancel every request this fragment started.
     */
    private static final String TAG = "FXiang_yueding";
    @BindView(R.id.fxiang_yd_title_post)
    TextView fxiangYdTitlePost;
    @BindView(R.id.layout_btn_back)
    TextView layoutBtnBack;
    @BindView(R.id.fxiang_yd_title_post_layout)
    FrameLayout fxiangYdTitlePostLayout;
    @BindView(R.id.fxiang_yd_list_view)
    NoScrollListView fxiangYdListView;
    @BindView(R.id.fxiang_yd_refresh)
    SwipeRefreshLayout fxiangYdRefresh;
    /**
     * Holds the player from the most recent audio row click; onDestroy releases it.
     */
    private MediaPlayer mediaPlayer;
    private SharedPreferences sharedPreferences;
    private GeneralAdapter<GiftUploadBean> adapter;
    /**
     * Shared by the adapter, handler, countdown listeners and onItemClick. loadData empties it and
     * handler appends to it, so the list only ever shows the latest response.
     */
    private List<GiftUploadBean> data = new ArrayList<>();
    /**
     * When true, loadData sends no request and sets the parent's word to 0 instead of 1.
     */
    private boolean isMeYuing = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fxiang_yueding, null);
        ButterKnife.bind(this, view);
        // init must run first: it creates adapter, which handler calls notifyDataSetChanged on
        // when the reply arrives. The initial radius is 25000.
        init();
        loadData(25000, reloadLocation());
        return view;
    }

    private void loadData(int distance, LatLng latLng) {
        // Clearing before the request stops a refresh from appending a second copy of the rows,
        // and notifying at once stops the list from drawing items that are gone.
        if (data != null && data.size() > 0) {
            data.clear();
            adapter.notifyDataSetChanged();
        }
        if (!isMeYuing) {
            ((Fragment_xiang) getParentFragment()).setYueWord(1);
            JSONObject jO = new JSONObject();
            try {
                // Always asks for page 0 with 19 items; this class does no paging.
                jO.put("tripPage", 0);
                jO.put("tripPageSize", 19);
                jO.put("longitude", latLng.longitude);
                jO.put("latitude", latLng.latitude);
                jO.put("distence", distance);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // handler and the three message codes it switches on are handed to loadDataByOkgo
            // along with the request body.
            String reqJson = make1JObj(jO.toString());
            loadDataByOkgo(TAG, "http://app.appserver.example:8080/yuehuiApi/shoppingYue.do", reqJson, handler, 0, 1, 2);
        }else{
              ((Fragment_xiang) getParentFragment()).setYueWord(0);
        }

    }

    private void init() {
        sharedPreferences = IPApp.getInstance().getSP();
        fxiangYdTitlePostLayout.setVisibility(View.VISIBLE);
        fxiangYdTitlePost.setVisibility(View.VISIBLE);
        fxiangYdListView.setFocusable(false);
        // The adapter is assigned inside the call so that later code can refresh the same
        // instance.
        fxiangYdListView.setAdapter(adapter = new GeneralAdapter<GiftUploadBean>(getActivity(), data, R.layout.item_fxiang_yd_list) {
            @Override
            public void convert(ViewsHolder holder, final GiftUploadBean item, final int position) {
                holder.getView(R.id.item_fxiang_yd_title_layout).setVisibility(View.VISIBLE);
                TextView tvTitle = holder.getView(R.id.item_fxiang_yd_tv_yue_title);
                TextView tvDistance = holder.getView(R.id.item_fxiang_yd_tv_distance);
                CountdownTextView tvCountDown = holder.getView(R.id.item_fxiang_yd_count_down);
                holder.getView(R.id.item_fxiang_yd_distance_layout).setVisibility(View.VISIBLE);
                tvTitle.setText(item.getAppointmentTopic());
                double distance = item.getDistance();
                String temp = "";
                DecimalFormat df = new DecimalFormat("0.0");
                // Values above 1 are shown as kilometres with one decimal, all others are
                // multiplied by 1000 and shown as metres. For example 2.36 gives "2.4km", 0.25
                // gives "250.0m", and exactly 1 gives "1000.0m".
                if (distance > 1) {
                    temp = df.format(distance) + "km";
                } else {
                    temp = df.format(distance * 1000) + "m";
                }
                tvDistance.setText(temp);
                tvDistance.setVisibility(View.VISIBLE);
                setUpData(holder, item, position);

                // Remaining time is 30 minutes (1,800,000 ms) minus getTimeOut. For example, a
                // timeout of 600,000 leaves 1,200,000 ms, which is 20 minutes. The deadline is
                // rebuilt from the current clock every time the row is bound.
                long timeOut = (long)1000*60*30 - item.getTimeOut();

                tvCountDown.setDataFormater(
                        new SpannableTimeFormatter.Builder()
                                .build())
                        // 设置截止时间
                        .setCountdownDeadineTime((System.currentTimeMillis() + timeOut))
                        // 设置更新监听
                        .setCountdownListener(new CountdownListener() {
                            @Override
                            public void onStartTick() {

                            }

                            @Override
                            public void onStopTick() {

                            }

                            @Override
                            public void onTick(CountdownTextView CountdownTextView, long startTime, long stopTime) {
                                // Once less than 100 ms remain, the bean is removed from the
                                // shared list by equality and the list is redrawn, so an expired
                                // appointment drops out without a reload.
                                if (stopTime - startTime < 100 && data != null && data.size() > 0) {
                                    data.remove(item);
                                    notifyDataSetChanged();
                                }

                            }
                        }).start();  // 开始


            }
        });

        // Posting defers the call until the layout is attached, so the spinner shows during the
        // first load; handler turns it off.
        fxiangYdRefresh.post(new Runnable() {
            @Override
            public void run() {
                fxiangYdRefresh.setRefreshing(true);
            }
        });

        fxiangYdRefresh.setOnRefreshListener(this);
        fxiangYdListView.setOnItemClickListener(this);

    }

    /**
     * Fills the media block, poster info, payment, time, address and description of one row. It
     * reads properties and user without null checks.
     */
    private void setUpData(ViewsHolder holder, final GiftUploadBean item, final int position) {
        TextView tvYueAddr = holder.getView(R.id.item_fxiang_yd_tv_yue_address);
        TextView tvYueDetail = holder.getView(R.id.item_fxiang_yd_tv_detail);
        TextView tvYueContent = holder.getView(R.id.item_fxiang_yd_tv_content);
        final GiftUploadBean.UserBean user = item.getUser();
        GiftUploadBean.PropertiesBean properties = item.getProperties();
        String simpleDesc = properties.getSimpleDesc();
        String properties_remarks = properties.getRemarks();
        List<GiftUploadBean.ImagesBean> images = item.getImages();
        int media_type = item.getMediaType();

        FrameLayout frameImg = holder.getView(R.id.item_media_img_layout);
        FrameLayout frameVideo = holder.getView(R.id.item_media_video_layout);
        FrameLayout frameAudio = holder.getView(R.id.item_media_audio_layout);

        JCVideoPlayerStandard vdPlayer = holder.getView(R.id.item_media_video_player);
        TextView vdTvTitle = holder.getView(R.id.item_media_video_title);

        NoScrollGridView imgCover = holder.getView(R.id.item_media_img_grid_cover);
        TextView imgTvTitle = holder.getView(R.id.item_media_tv_title);
        TextView imgTvCount = holder.getView(R.id.item_media_tv_album_count);

        LinearLayout audioLayout = holder.getView(R.id.item_media_audio_player);
        final TextView audioTvLength = holder.getView(R.id.item_media_audio_length);
        TextView audioTitle = holder.getView(R.id.item_media_audio_tv_title);
        imgCover.setFocusable(false);

        // Type 1 shows an image grid, 3 a video, 2 an audio clip, and any other value hides all
        // three frames. Types 2 and 3 use only the first entry of images, so an empty list throws
        // IndexOutOfBoundsException.
        if (media_type == 1) {
            final List<String> tempImg = new ArrayList<>();
            for (GiftUploadBean.ImagesBean image : images) {
                tempImg.add(image.getImageUrl());
            }
            frameImg.setVisibility(View.VISIBLE);
            frameVideo.setVisibility(View.GONE);
            frameAudio.setVisibility(View.GONE);
            imgTvTitle.setText(simpleDesc);
            imgTvCount.setText(tempImg.size() + "张");
            if (tempImg.size() > 0) {
                // A single image spans the full width; two or more are laid out in 4 columns.
                if (tempImg.size() == 1) {
                    imgCover.setNumColumns(1);
                } else {
                    imgCover.setNumColumns(4);
                }
                imgCover.setAdapter(new MediaImgAdapter(getActivity(), tempImg, R.layout.item_media_root_img_gird));
                imgCover.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Copies the URLs into an array so imageBrower opens at the tapped
                        // picture.
                        String[] pics = new String[tempImg.size()];
                        for (int i = 0; i < tempImg.size(); i++) {
                            pics[i] = tempImg.get(i);
                        }
                        imageBrower(position, pics);
                    }
                });
            }
        } else if (media_type == 3) {
            frameImg.setVisibility(View.GONE);
            frameVideo.setVisibility(View.VISIBLE);
            frameAudio.setVisibility(View.GONE);
            vdTvTitle.setText(simpleDesc);
            String content = images.get(0).getImageUrl();
            vdPlayer.setUp(content, 0, "");
        } else if (media_type == 2) {
            frameImg.setVisibility(View.GONE);
            frameVideo.setVisibility(View.GONE);
            frameAudio.setVisibility(View.VISIBLE);
            audioTitle.setText(simpleDesc);
            final String s = images.get(0).getImageUrl();
            audioLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each tap calls AudioUtils.parseAudio again with the length label and URL,
                    // and replaces the shared field with whatever player it returns.
                    mediaPlayer = AudioUtils.parseAudio(audioTvLength, s);
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                    } else {
                        mediaPlayer.start();
                    }
                }
            });
        } else {
            frameImg.setVisibility(View.GONE);
            frameVideo.setVisibility(View.GONE);
            frameAudio.setVisibility(View.GONE);
        }

        final int id = user.getId();
        final String headUrl = user.getHeadUrl();
        holder.setText(R.id.item_fxiang_yd_tv_name, user.getName());
        holder.setText(R.id.item_fxiang_yd_tv_signtrue, user.getAutograph());
        // Age is the current year minus the first four characters of birth, with month and day
        // ignored.
        String current = new SimpleDateFormat("yyyy", Locale.CHINA).format(new Date(System.currentTimeMillis()));
        int currentYear = Integer.parseInt(current);

        // If any step fails (missing birth, a short or non-numeric year), the label is not set, so
        // a recycled row keeps its previous text; the error is only logged.
        try {
            int sex = user.getSex();
            int birthYear = Integer.parseInt(user.getBirth().substring(0, 4));
            int birth = currentYear - birthYear;
            // Sex 1 gives the female label and any other value gives the male label.
            String s = sex == 1 ? "女" : "男";
            holder.setText(R.id.item_fxiang_yd_tv_sex_age, s + "/" + birth);
        } catch (Exception e) {
            Log.e(TAG, "convert: " + e.getMessage());
        }
        CircleImageView ivAvatar = holder.getView(R.id.item_fxiang_yd_iv_avatar);
        ImageLoader.getInstance().displayImage(headUrl, ivAvatar);
        StringBuilder sb = new StringBuilder();
        try {
            int payType = item.getPayType();
            // Pay type 1 means the poster pays, 2 means the viewer pays, and any other value means
            // the cost is split AA.
            if (payType == 1) {
                sb.append("付款: 我付款\n");
            } else if (payType == 2) {
                sb.append("付款: 你付款\n");
            } else {
                sb.append("付款: AA制\n");
            }
        } catch (Exception e) {
            Log.e(TAG, "handleMessage: \n付款方式异常 " + e.getMessage());
        }

        try {
            String yue_time = item.getTime();
            sb.append("时间: " + yue_time);

        } catch (Exception e) {
            Log.e(TAG, "handleMessage: " + e.getMessage());
        }
        tvYueDetail.setVisibility(View.VISIBLE);
        tvYueDetail.setText(sb.toString());
        try {
            final String yue_address = item.getAddress();
            tvYueAddr.setVisibility(View.VISIBLE);
            tvYueAddr.setText(yue_address);

        } catch (Exception e) {
            tvYueAddr.setVisibility(View.GONE);
            Log.e(TAG, "handleMessage: " + e.getMessage());
        }

        // The titles inside the media frames are hidden because the description is shown in
        // tvYueContent instead.
        imgTvTitle.setVisibility(View.GONE);
        vdTvTitle.setVisibility(View.GONE);
        tvYueContent.setText("描述: " + simpleDesc);


        tvYueAddr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TextView v = (TextView) view;
                // The address is read from the view's text at click time and opened in MapLocation
                // with mode 2.
                startActivity(new Intent(getContext(), MapLocation.class).putExtra("mode", 2)
                        .putExtra("loadGeoAddr", v.getText().toString()));
            }
        });
        ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(),
                        OtherPersonInfoDataActivity.class).putExtra("personid",
                        id).putExtra("headUrl", headUrl));
            }
        });



    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0: {
                    fxiangYdRefresh.setRefreshing(false);
                    // Code 0 carries the response body as a String in obj.
                    String ydResult = (String) msg.obj;
                    Log.e(TAG, "handleMessage: 约定数据 " + ydResult);
                    try {
                        Type type = new TypeToken<List<GiftUploadBean>>() {
                        }.getType();
                        // A null or empty list leaves data unchanged. A parse failure is caught
                        // and logged, and the spinner has already been stopped.
                        List<GiftUploadBean> homeBean = new Gson().fromJson(ydResult, type);
                        if (homeBean != null && homeBean.size() > 0) {
                            data.addAll(homeBean);

                            adapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "handleMessage: 约会列表异常 " + e.getMessage());
                    }

                }
                break;
                // Both codes only end the refresh animation; data stays cleared from loadData.
                case 1:
                case 2:
                    fxiangYdRefresh.setRefreshing(false);
                    break;
            }

        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling by tag stops pending replies from reaching handler after the fragment is
        // gone.
        OkGo.getInstance().cancelTag(TAG);
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    @Override
    public void onRefresh() {
        loadData(25000, reloadLocation());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Passes the ids of every loaded appointment and the tapped position, so EnterYue can step
        // through the whole list. The request code 110 is checked in onActivityResult.
        int[] ids = new int[data.size()];
        for (int i = 0; i < data.size(); i++) {
            ids[i] = data.get(i).getId();
        }
        startActivityForResult(new Intent(getContext(), EnterYue.class).putExtra("loopYues", ids)
                .putExtra("loopPos", position), 110);
    }

    @OnClick({R.id.fxiang_yd_title_post, R.id.layout_btn_back})
    public void onClick(View view) {
        // Only the back button has a case; a click on the post title falls through the switch and
        // does nothing.
        switch (view.getId()) {
            case R.id.layout_btn_back: {
                backgroundAlpha(0);
            }
            break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result of 111 for request 110 reloads with the default radius and a fresh location.
        if (requestCode == 110 && resultCode == 111) {
            loadData(25000, reloadLocation());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Lets callers reload with their own radius and position instead of the default 25000 and
     * reloadLocation.
     */
    public void reloadByDistance(int distance, LatLng latLng) {
        loadData(distance, latLng);
    }
}
