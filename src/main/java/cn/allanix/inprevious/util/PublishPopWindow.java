package cn.allanix.inprevious.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

import cn.allanix.inprevious.R;
import cn.allanix.inprevious.ui.CreateNewWord;
import cn.allanix.inprevious.ui.GoodsShowActivity;
import cn.allanix.inprevious.ui.LaunchActivityActivity;
import cn.allanix.inprevious.ui.UploadAudioActivity;
import cn.allanix.inprevious.ui.UploadPictureActivity;
import cn.allanix.inprevious.ui.UploadVideoActivity;

/**
 * The publish menu behind the main screen's centre button: a video, picture or voice post
 * (request REQUEST_POST, answered 666 / 777 / 888 once published), a text post (answers nothing,
 * so the menu closes as it opens) or an event (request REQUEST_ACTIVE, answered 1020). The host
 * activity closes the menu when a screen answers; the close button closes it otherwise.
 * <p>
 * Launching events needs the organiser's permission (activeStatus ACTIVE_ALLOWED, as the server
 * reports it); without it the event entry opens the application for that permission instead.
 */
public class PublishPopWindow extends PopupWindow implements View.OnClickListener {
    public static final int REQUEST_POST = 555;
    public static final int REQUEST_ACTIVE = 1010;
    public static final String ACTIVE_ALLOWED = "1";

    private final Activity activity;
    private final String activeStatus;

    public PublishPopWindow(Activity activity, String activeStatus) {
        super(activity);
        this.activity = activity;
        this.activeStatus = activeStatus;
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_publish, null);
        view.findViewById(R.id.pop_publish_video).setOnClickListener(this);
        view.findViewById(R.id.pop_publish_picture).setOnClickListener(this);
        view.findViewById(R.id.pop_publish_audio).setOnClickListener(this);
        view.findViewById(R.id.pop_publish_word).setOnClickListener(this);
        view.findViewById(R.id.pop_publish_active).setOnClickListener(this);
        view.findViewById(R.id.pop_publish_close).setOnClickListener(this);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        setAnimationStyle(R.style.AnimationPreview);
    }

    public void showMoreWindow(View anchor) {
        if (!isShowing()) {
            showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.pop_publish_video) {
            activity.startActivityForResult(new Intent(activity, UploadVideoActivity.class), REQUEST_POST);
        } else if (id == R.id.pop_publish_picture) {
            activity.startActivityForResult(new Intent(activity, UploadPictureActivity.class), REQUEST_POST);
        } else if (id == R.id.pop_publish_audio) {
            activity.startActivityForResult(new Intent(activity, UploadAudioActivity.class), REQUEST_POST);
        } else if (id == R.id.pop_publish_word) {
            activity.startActivity(new Intent(activity, CreateNewWord.class));
            dismiss();
        } else if (id == R.id.pop_publish_active) {
            if (ACTIVE_ALLOWED.equals(activeStatus)) {
                activity.startActivityForResult(new Intent(activity, LaunchActivityActivity.class), REQUEST_ACTIVE);
            } else {
                Toast.makeText(activity, "发布活动需要先申请授权", Toast.LENGTH_SHORT).show();
                activity.startActivity(new Intent(activity, GoodsShowActivity.class));
            }
        } else if (id == R.id.pop_publish_close) {
            dismiss();
        }
    }
}
