/*
 * Opens a full-screen popup that starts playing a video as soon as it is built. The path is stored
 * before init, because init sets it on the video view and starts playback at once; setPopupWindow
 * then attaches the inflated view. When playback completes, a short toast appears and the popup
 * dismisses itself.
 */
package cn.allanix.inprevious.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.PopupWindow;
import android.widget.Toast;

import cn.allanix.inprevious.R;

public class ShiPinPopupWindow extends PopupWindow {

	private Context mContext;
	private View view;
	private MyVieoView myVieoView; //弹出的视频控件
	private String shipin; //弹出视频的uri


	public ShiPinPopupWindow(Context context, String shipin_Url) {
		super(context);
		mContext = context;
		shipin=shipin_Url;
		init(context);
		setPopupWindow();

	}

	private void init(Context context) {
		view = LayoutInflater.from(context).inflate(
				R.layout.shipin_popupwindow, null);

		myVieoView=view.findViewById(R.id.myVideoView);
		// Gives the viewer playback controls over the video view.
		MediaController mediaController = new MediaController(mContext);
		myVieoView.setMediaController(mediaController);



		myVieoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mediaPlayer) {
				Toast.makeText(mContext, "播放完成了", Toast.LENGTH_SHORT).show();
				dismiss();

			}
		});
		myVieoView.setVideoPath(shipin);
		// Playback begins during construction, before the popup is shown anywhere.
		myVieoView.start();


	}

	@SuppressLint("InlinedApi")
	private void setPopupWindow() {
		setContentView(view);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setFocusable(true);

		ColorDrawable dw = new ColorDrawable(0x00000000);
		setBackgroundDrawable(dw);
		setOutsideTouchable(true);

		view.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				// Every touch on the root is consumed and none dismisses, unlike the upper-area
				// check in SelectItPopupWindow.
				return true;
			}
		});
	}



}
