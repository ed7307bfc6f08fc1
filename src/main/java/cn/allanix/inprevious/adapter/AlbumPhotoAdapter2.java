/*
 * Shows albums as grid tiles, with one tile per XiangCeListBean and a trailing slot that shows a
 * plus layout when isMe is set. getView reuses rows through ViewHolder and fills in the title,
 * image count and privacy label. It loads the cover with Glide, blurred for types 1 and 2. It also
 * starts a thread that fetches an image with returnBitmap and posts it through handler to the
 * row's XiangCeCustomView.
 */
package cn.allanix.inprevious.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.allanix.inprevious.R;
import cn.allanix.inprevious.bean.XiangCeListBean;
import cn.allanix.inprevious.util.XiangCeCustomView;

import com.bumptech.glide.Glide;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

//新的相册自定义适配器

public class AlbumPhotoAdapter2 extends BaseAdapter{

	private static final String TAG = "AlbumPhotoAdapter2";
	private LayoutInflater inflater;
	/**
	 * Kept by reference rather than copied, so later changes to the caller's list change getCount
	 * and the rows on the next bind.
	 */
	private List<XiangCeListBean> data;
	private Context context;
	/**
	 * Starts as true, so the trailing plus tile is shown until setMe(false) is called.
	 */
	private boolean isMe=true;
	private XiangCeCustomView xiangCeCustomView;
	private Bitmap first_bitmap=null;
	
	public AlbumPhotoAdapter2(List<XiangCeListBean > data, Context context) {
		this.data = data;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}
	@Override
	public int getCount() {
		// One slot past the albums is kept for the trailing tile. Three albums give a count of
		// four: positions 0 to 2 are albums and position 3 is the tile.
		return data.size()+1;
	}

	@Override
	public Object getItem(int position) {
		// Valid only for album positions below data.size(); the trailing tile has no bean of its
		// own.
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a freshly inflated row updates the adapter-wide xiangCeCustomView. Downloads draw
		// into the custom view held by their own row's holder.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_album_photo_grid_view2, null); 

			xiangCeCustomView=(XiangCeCustomView) convertView.findViewById(R.id.imageview_xiangce);
			
			holder = new ViewHolder();
			holder.initViews(convertView);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Drawable drawable=context.getResources().getDrawable(R.drawable.shape_ap_layout);
		//根据自己的需要设置大小
		drawable.setBounds(drawable.getMinimumWidth() ,drawable.getMinimumHeight(), 0, 0);

		// Both branches set layoutC, layoutB, ivCover, layoutAbove and the layoutOut background,
		// so a recycled row never keeps the look of the row it showed before.
		if (data != null && position < data.size()) {
			holder.layoutC.setVisibility(View.GONE);//中间为加号的布局
			holder.layoutB.setVisibility(View.VISIBLE);//底部布局
			holder.ivCover.setVisibility(View.VISIBLE);
			holder.layoutAbove.setVisibility(View.VISIBLE);
			holder.layoutOut.setBackgroundResource(R.drawable.shape_ap_layout);
			holder.tvTitle.setText(data.get(position).getName());
			holder.tvCounts.setText(data.get(position).getSum()+"张");
			String cover = data.get(position).getDefultUrl();
			int type = data.get(position).getType();

			// A non-empty image list supplies its first image's URL. A null or empty list uses the
			// fixed fallback URL below.
			final XiangCeCustomView target=holder.xiangCeCustomView;
			if (data.get(position).getAlbumImageList()!=null && !data.get(position).getAlbumImageList().isEmpty()){



				final String ss=data.get(position).getAlbumImageList().get(0).getUrl();


				// The download blocks, so it runs on a new thread; Android rejects network access
				// on the main thread. The result reaches this row's view through handler.
				new Thread(new Runnable() {
					@Override
					public void run() {
						// returnBitmap gives null on any failure, and that null is what gets
						// posted to the view.
						final Bitmap bitmap=returnBitmap(ss);
						Log.e(TAG, "first_bitmap------->111111------>"+String.valueOf(bitmap));
						// handler was built without a Looper argument, so posts run on the looper
						// of the thread that created the adapter; for an adapter made on the UI
						// thread, setImageBitmap runs there.
						handler.post(new Runnable() {
							@Override
							public void run() {
								target.setImageBitmap(bitmap);
							}
						});
					}
				}).start();

				Log.e(TAG, "position---if---->"+position);

				// These logs run right after start(), before the download has finished.
				Log.e(TAG, "first_bitmap------->"+String.valueOf(first_bitmap));
				Log.e(TAG, "ss------->"+String.valueOf(ss));

			}else{
				new Thread(new Runnable() {
					@Override
					public void run() {

						final Bitmap bitmap=returnBitmap("http://203.0.113.10/4_2ee56016-86f3-4356-a050-8b7404fb7ef0.png");
						Log.e(TAG, "first_bitmap------->00------>"+String.valueOf(bitmap));
						handler.post(new Runnable() {
							@Override
							public void run() {
								target.setImageBitmap(bitmap);
							}
						});
					}
				}).start();


				Log.e(TAG, "position-----else--->"+position);


				Log.e(TAG, "first_bitmap------->2------>"+String.valueOf(first_bitmap));

			}

			// Type picks the label and cover. 2 is private and uses blur radius 16 with sampling
			// 2. 1 is locked and uses radius 23 with sampling 3, a heavier blur. Any other value
			// is public and the cover is not blurred.
			if (type == 2) {
				holder.tvPrivate.setText("私密");
				Glide.with(context).load(cover).bitmapTransform(new BlurTransformation(context, 16,  2)).into(holder.ivCover);
			} else if (type == 1) {
				holder.tvPrivate.setText("加锁");
				Glide.with(context).load(cover).bitmapTransform(new BlurTransformation(context, 23,  3)).into(holder.ivCover);
			} else {
				holder.tvPrivate.setText("公开");
				Glide.with(context).load(cover).into(holder.ivCover);
			}
		} else {
			// Trailing slot: the cover and footer are hidden, and isMe chooses between the plus
			// layout on the usual background and an empty tile on a transparent background.
			holder.layoutB.setVisibility(View.GONE);
			holder.ivCover.setVisibility(View.GONE);
			if (isMe) {
				holder.layoutC.setVisibility(View.VISIBLE);
				holder.layoutAbove.setVisibility(View.VISIBLE);
				holder.layoutOut.setBackgroundResource(R.drawable.shape_ap_layout);
			}else{
				holder.layoutAbove.setVisibility(View.GONE);
				holder.layoutC.setVisibility(View.GONE);
				holder.layoutOut.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
			}
		}


		return convertView;
	}



	Handler handler=new Handler();




	/**
	 * isMe is read on every bind, so the new value affects the trailing tile from the next getView
	 * onward.
	 */
	public void setMe(boolean isMe) {
		this.isMe = isMe;
	}
	/**
	 * Looks up a row's child views once at inflation, so recycled rows skip repeated findViewById
	 * calls.
	 */
	private class ViewHolder {
		ImageView ivCover;
		RelativeLayout layoutAbove;
		LinearLayout layoutB;
		TextView tvPrivate;
		TextView tvCounts;
		TextView tvTitle;
		LinearLayout layoutC;
		LinearLayout layoutOut;
		XiangCeCustomView xiangCeCustomView=null;

		public void initViews(View view) {
			layoutAbove = view.findViewById(R.id.item_ap_layout_above);
			layoutC = view.findViewById(R.id.item_ap_layout_center);
			layoutB = view.findViewById(R.id.item_ap_layout_bottom);
			layoutOut = view.findViewById(R.id.item_ap_layout);
			tvPrivate = view.findViewById(R.id.item_ap_tv_private);
			tvCounts = view.findViewById(R.id.item_ap_tv_photo_counts);
			tvTitle = view.findViewById(R.id.item_ap_tv_album_name);
			ivCover = view.findViewById(R.id.item_ap_iv_album_cover);

			xiangCeCustomView=(XiangCeCustomView) view.findViewById(R.id.imageview_xiangce);

			Log.e(TAG, "xiangCeCustomView------>"+String.valueOf(xiangCeCustomView));
		}
	}
	
	/**
	 * Downloads url over a blocking HttpURLConnection and decodes the body with BitmapFactory,
	 * which itself returns null for undecodable data. A malformed URL or any IOException also
	 * yields null. The finally block closes the stream and disconnects whether or not decoding
	 * worked. It must run off the main thread.
	 */
	private Bitmap returnBitmap(String url) {
		URL fileUrl = null;
		Bitmap bitmap = null;

		try {
			fileUrl = new URL(url);
		} catch (MalformedURLException e) {
			e.printStackTrace();
			return null;
		}

		HttpURLConnection conn = null;
		InputStream is = null;
		try {
			conn = (HttpURLConnection) fileUrl.openConnection();
			conn.setDoInput(true);
			conn.connect();
			is = conn.getInputStream();
			bitmap = BitmapFactory.decodeStream(is);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
		return bitmap;
	}

}
