/*
 * Binds albums to grid tiles plus one extra trailing tile, which holds a plus layout when isMe is
 * true and is hidden otherwise. Each bind reuses the row's ViewHolder and sets the name, count and
 * privacy label. The cover goes through Glide, with a blur for types 1 and 2. A new thread pulls
 * an image through returnBitmap and hands it via handler to the row's XiangCe_CustomView.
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
import cn.allanix.inprevious.util.XiangCe_CustomView;

import com.bumptech.glide.Glide;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

//新的相册自定义适配器

public class AlbumPhotoAdapter3 extends BaseAdapter{

	private static final String TAG = "AlbumPhotoAdapter3";
	private LayoutInflater inflater;
	/**
	 * The adapter holds the caller's list itself, so later edits to it show in getCount and on
	 * later binds.
	 */
	private List<XiangCeListBean> data;
	private Context context;
	/**
	 * True by default, so the plus tile shows until setMe(false) is called.
	 */
	private boolean isMe=true;
	private XiangCe_CustomView xiangCeCustomView;
	private Bitmap first_bitmap=null;
	
	public AlbumPhotoAdapter3(List<XiangCeListBean > data, Context context) {
		this.data = data;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}
	@Override
	public int getCount() {
		// Adds one slot after the albums for the trailing tile: with five albums the count is six,
		// and position 5 is the tile.
		return data.size()+1;
	}

	@Override
	public Object getItem(int position) {
		// Only positions below data.size() have a bean; the trailing tile has none.
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_album_photo_grid_view3, null); 

			// The adapter-wide xiangCeCustomView changes only when a row is inflated; the
			// handler draws into the custom view of the row that started the download.
			xiangCeCustomView=(XiangCe_CustomView) convertView.findViewById(R.id.xiangce_customview);
			
			holder = new ViewHolder();
			holder.initViews(convertView);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Drawable drawable=context.getResources().getDrawable(R.drawable.shape_ap_layout);
		//根据自己的需要设置大小
		drawable.setBounds(drawable.getMinimumWidth() ,drawable.getMinimumHeight(), 0, 0);

		// Every path below sets the visibility of layoutC, layoutB, ivCover and layoutAbove and
		// sets the layoutOut background, so a reused row always drops its previous look.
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
			final XiangCe_CustomView target=holder.xiangCeCustomView;

			// A non-empty image list gives its first image's URL. A null or empty list falls back
			// to the fixed URL below.
			if (data.get(position).getAlbumImageList()!=null && !data.get(position).getAlbumImageList().isEmpty()){



				final String ss=data.get(position).getAlbumImageList().get(0).getUrl();


				// Network access blocks and Android forbids it on the main thread, so a new thread
				// downloads and posts the bitmap through handler to this row's view.
				new Thread(new Runnable() {
					@Override
					public void run() {
						// Any failure inside returnBitmap gives null, and that null is still
						// posted to the view.
						final Bitmap bitmap=returnBitmap(ss);
						Log.e(TAG, "first_bitmap------->111111------>"+String.valueOf(bitmap));
						// handler has no explicit Looper, so it posts to the looper of the thread
						// that built the adapter, normally the UI thread where view calls belong.
						handler.post(new Runnable() {
							@Override
							public void run() {
								target.setImageBitmap(bitmap);
							}
						});
					}
				}).start();

				Log.e(TAG, "position---if---->"+position);

				// Runs just after start(), before the download ends, so it logs the adapter
				// field, not this download's bitmap.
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

			// Type picks label and cover: 2 is private with blur radius 16 and sampling 2, 1 is
			// locked with radius 23 and sampling 3, and anything else is public with a plain
			// cover.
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
			// Trailing tile: the cover and footer are always hidden. isMe then shows the plus
			// layout with the usual background, or hides the tile's content on a transparent
			// background.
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
	 * isMe is checked on each bind, so the change shows on the trailing tile from the next
	 * getView.
	 */
	public void setMe(boolean isMe) {
		this.isMe = isMe;
	}
	/**
	 * Looks up the row's child views once at inflation and stores them, so rebinding a recycled
	 * row needs no findViewById.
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
		XiangCe_CustomView xiangCeCustomView=null;

		public void initViews(View view) {
			layoutAbove = view.findViewById(R.id.item_ap_layout_above);
			layoutC = view.findViewById(R.id.item_ap_layout_center);
			layoutB = view.findViewById(R.id.item_ap_layout_bottom);
			layoutOut = view.findViewById(R.id.item_ap_layout);
			tvPrivate = view.findViewById(R.id.item_ap_tv_private);
			tvCounts = view.findViewById(R.id.item_ap_tv_photo_counts);
			tvTitle = view.findViewById(R.id.item_ap_tv_album_name);
			ivCover = view.findViewById(R.id.item_ap_iv_album_cover);

			xiangCeCustomView=(XiangCe_CustomView) view.findViewById(R.id.xiangce_customview);

			Log.e(TAG, "xiangCeCustomView------>"+String.valueOf(xiangCeCustomView));
		}
	}
	
	/**
	 * Blocking HTTP fetch decoded with BitmapFactory, which returns null for data it cannot
	 * decode. A malformed URL or an IOException also returns null. The stream is closed and the
	 * connection dropped in finally, on success and on failure alike. It must be called off the
	 * main thread.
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
