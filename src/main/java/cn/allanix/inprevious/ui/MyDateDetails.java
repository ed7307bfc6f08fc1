/*
 * Shows one date's details, read entirely from the launching intent's extras. onCreate sets up the
 * back button and calls show once, which fills the text views and works out the sex/age line. show
 * wires the address to a show-only MapLocation and splits the attached media: an mp4 file goes to
 * the video player, everything else goes to a picture grid whose taps open the image browser.
 * onPause releases any video that is playing.
 */
package cn.allanix.inprevious.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.allanix.inprevious.R;
import cn.allanix.inprevious.adapter.MediaImgAdapter;
import cn.allanix.inprevious.bean.GiftUploadBean;
import cn.allanix.inprevious.util.StatusBarUtils;
import cn.allanix.inprevious.widget.NoScrollGridView;

import com.bumptech.glide.Glide;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 约会详情: one of my dates, from the extras its list puts in (the other member: name, sex, age = birth,
 * autograph, imgUrl; the date: title, time, addr, createTime, more, status, chatUserX/chatUserY, images).
 * The address opens the place on the map.
 */
public class MyDateDetails extends BaseActivity {

    /**
     * Filled by show and then read by the grid adapter and the tap handler; show appends to it, so
     * it must run only once per screen.
     */
    private final List<String> pictures = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_date_details);
        // Colours the status bar with the title colour before the content is filled.
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.title));
        findViewById(R.id.mdd_btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        show(getIntent());
    }

    private void show(Intent intent) {
        // The avatar is loaded only for a non-empty URL; otherwise the layout's own image stays.
        String imgUrl = intent.getStringExtra("imgUrl");
        if (!TextUtils.isEmpty(imgUrl)) {
            Glide.with(this).load(imgUrl).into((ImageView) findViewById(R.id.mdd_iv_avatar));
        }
        text(R.id.mdd_tv_name, intent.getStringExtra("name"));
        // Only the string "0" gives 男; any other value, including a missing extra, gives 女.
        String sexAge = "0".equals(intent.getStringExtra("sex")) ? "男" : "女";
        // The "age" extra holds a birth string. When it starts with four digits, the shown age is
        // the current year minus those digits, counted by year alone.
        String birth = intent.getStringExtra("age");
        // A value shorter than four characters, or not starting with digits, adds no age, so the
        // line shows only 男 or 女.
        if (birth != null && birth.length() >= 4 && TextUtils.isDigitsOnly(birth.substring(0, 4))) {
            int year = Integer.parseInt(new SimpleDateFormat("yyyy", Locale.CHINA).format(new Date()));
            sexAge += "/" + (year - Integer.parseInt(birth.substring(0, 4)));
        }
        text(R.id.mdd_tv_sex_age, sexAge);
        text(R.id.mdd_tv_autograph, intent.getStringExtra("autograph"));

        // 0 等待回复 1 已同意 2 已拒绝
        int status = intent.getIntExtra("status", 0);
        // A missing extra reads as 0; any value other than 1 or 2 also shows 等待回复.
        text(R.id.mdd_tv_status, status == 1 ? "已同意" : status == 2 ? "已拒绝" : "等待回复");
        text(R.id.mdd_tv_title, intent.getStringExtra("title"));
        // nonNull keeps a missing extra from showing as the word "null" after the label.
        text(R.id.mdd_tv_time, "约会时间：" + nonNull(intent.getStringExtra("time")));
        text(R.id.mdd_tv_more, "备注：" + nonNull(intent.getStringExtra("more")));
        text(R.id.mdd_tv_create_time, "发布于 " + nonNull(intent.getStringExtra("createTime")));

        final String addr = intent.getStringExtra("addr");
        // Missing coordinates default to 0; X is passed as the longitude and Y as the latitude.
        final double chatUserX = intent.getDoubleExtra("chatUserX", 0);
        final double chatUserY = intent.getDoubleExtra("chatUserY", 0);
        TextView tvAddr = findViewById(R.id.mdd_tv_addr);
        tvAddr.setText("约会地点：" + nonNull(addr));
        // The address is clickable only when present. The map is given only the coordinates, so
        // MapLocation takes its coordinate path, not its address lookup.
        if (addr != null) {
            tvAddr.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(MyDateDetails.this, MapLocation.class)
                            .putExtra("chatUserX", chatUserX)
                            .putExtra("chatUserY", chatUserY)
                            .putExtra("mode", 2));
                }
            });
        }

        // Without the "images" extra, both the video player and the grid keep the visibility set
        // in the layout.
        ArrayList<GiftUploadBean.ImagesBean> images = intent.getParcelableArrayListExtra("images");
        if (images == null) {
            return;
        }
        JCVideoPlayerStandard videoPlayer = findViewById(R.id.mdd_video_player);
        for (GiftUploadBean.ImagesBean image : images) {
            // Each mp4 entry calls setUp again, so with several videos only the last one plays;
            // its other-info field is loaded as the thumbnail.
            if ("mp4".equalsIgnoreCase(image.getFileType())) {
                videoPlayer.setVisibility(View.VISIBLE);
                videoPlayer.setUp(image.getImageUrl(), JCVideoPlayer.SCREEN_LAYOUT_NORMAL, "");
                if (!TextUtils.isEmpty(image.getFileOtherinfor())) {
                    Glide.with(this).load(image.getFileOtherinfor()).into(videoPlayer.thumbImageView);
                }
            } else {
                pictures.add(image.getImageUrl());
            }
        }
        // The grid appears only when at least one non-video item exists.
        if (pictures.size() > 0) {
            NoScrollGridView grid = findViewById(R.id.mdd_grid_images);
            grid.setVisibility(View.VISIBLE);
            grid.setAdapter(new MediaImgAdapter(this, pictures, R.layout.item_media_root_img_gird));
            grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The browser gets the tapped position and an array copy of the picture URLs
                    // in grid order.
                    imageBrower(position, pictures.toArray(new String[pictures.size()]));
                }
            });
        }
    }

    /**
     * Sets text on a TextView by id, treating null as empty.
     */
    private void text(int id, String text) {
        ((TextView) findViewById(id)).setText(nonNull(text));
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    /**
     * Stops and releases any playing video when the screen loses focus, so playback does not go on
     * in the background.
     */
    @Override
    protected void onPause() {
        super.onPause();
        JCVideoPlayer.releaseAllVideos();
    }
}
