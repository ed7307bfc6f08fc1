/*
 * Binds one row per XiangCeListBean, with no trailing tile, to MyViewTwo views that draw the album
 * themselves. getView reuses rows through ViewHolder, passes each view its bean and isMe, and
 * attaches a move listener. The listener reports the row's position to the XiangCeFocusCallBack
 * given to registCallBack. getItemViewType splits rows into two types by whether the bean's image
 * list is null. The rest of getView only logs.
 */
package cn.allanix.inprevious.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.allanix.inprevious.R;
import cn.allanix.inprevious.bean.XiangCeListBean;
import cn.allanix.inprevious.util.MyView;
import cn.allanix.inprevious.util.MyViewTwo;
import cn.allanix.inprevious.util.XiangCeFocusCallBack;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public class AlbumPhotoAdapter4 extends BaseAdapter {

    private static final String TAG = "AlbumPhotoAdapter4";
    private LayoutInflater inflater;
    private List<XiangCeListBean> data;
    private Context mContext;
    /**
     * Defaults to false here, so the views receive true only after setMe(true).
     */
    private boolean isMe;
    private boolean isSend;

    private MyViewTwo xiangCeCustomView;
    private Bitmap first_bitmap = null;

    //type相同的ItemView才可以复用，这里的类别有空和有图
    private final int TYPE_EMPTY = 0;// 空的类别
    private final int TYPE_ALBUM = 1;// 有源图片的类别


    //移动图片后回调通知相册处理
    private XiangCeFocusCallBack xiangCeFocusCallBack;

    public AlbumPhotoAdapter4(List<XiangCeListBean> data, Context context) {
        this.data = data;
        mContext = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Exactly one row per bean; no extra slot is added.
        return data.size();
    }

    @Override
    public XiangCeListBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_album_photo_grid_view4, null);

            xiangCeCustomView = convertView.findViewById(R.id.xiangce_customview);

            holder = new ViewHolder();
            holder.initViews(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Log.e(TAG, "第四步---isMe---->" + isMe);

        // Runs on every bind, including recycled views, so each view is refreshed with its current
        // bean and isMe value.
        holder.xiangCeCustomView.setData(data.get(position), isMe);

        // A new listener is made on each bind and captures this position, so a recycled view
        // reports the row it shows now. registCallBack must be called before any move finishes,
        // because moveSuccess uses xiangCeFocusCallBack without a null check.
        holder.xiangCeCustomView.setMoveListener(new MyViewTwo.OnMoveListener() {
            @Override
            public void moveSuccess() {
                xiangCeFocusCallBack.loseFocus(position);
            }
        });


        Drawable drawable = mContext.getResources().getDrawable(R.drawable.shape_ap_layout);
        //根据自己的需要设置大小
        drawable.setBounds(drawable.getMinimumWidth(), drawable.getMinimumHeight(), 0, 0);

        // Only logging follows: the first image URL is read here, while drawing is left to
        // MyViewTwo.setData.
        if (data != null && position < data.size()) {
            String cover = data.get(position).getDefultUrl();
            int type = data.get(position).getType();

            if (data.get(position).getAlbumImageList() != null && !data.get(position).getAlbumImageList().isEmpty()) {

                final String ss = data.get(position).getAlbumImageList().get(0).getUrl();


                Log.e(TAG, "position---if---->" + position);

                Log.e(TAG, "first_bitmap------->" + String.valueOf(first_bitmap));
                Log.e(TAG, "ss------->" + String.valueOf(ss));

            } else {


                Log.e(TAG, "position-----else--->" + position);


                Log.e(TAG, "first_bitmap------->2------>" + String.valueOf(first_bitmap));

            }

        }

        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        // Only a null list gives TYPE_EMPTY; an empty but non-null list counts as TYPE_ALBUM.
        // ListView reuses a convertView only for rows of the same type.
        if (data.get(position).getAlbumImageList() == null)
            return TYPE_EMPTY;
        else
            return TYPE_ALBUM;
    }

    /**
     * 这个是ListView中有多少个类别
     *
     * @return ListView分类的个数
     */
    @Override
    public int getViewTypeCount() {

        // This count must cover both values, 0 and 1, that getItemViewType returns.
        return 2;
    }

    public void setMe(boolean isMe) {
        this.isMe = isMe;
        Log.e(TAG, "第三步---isMe---->" + isMe);
    }

    public void setHasSend(boolean isSend) {
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            if (msg.what == 0) {
            }


        }
    };

    private class ViewHolder {

        MyViewTwo xiangCeCustomView = null;


        public void initViews(View view) {

            xiangCeCustomView = view.findViewById(R.id.xiangce_customview);

            Log.e(TAG, "xiangCeCustomView------>" + String.valueOf(xiangCeCustomView));
        }
    }

    private class EmptyViewHolder {

        MyView xiangCeCustomView = null;


        public void initViews(View view) {

        }
    }

    /**
     * Blocking download decoded with BitmapFactory; an IOException is printed and the result stays
     * null.
     */
    private Bitmap returnBitmap(String url) {
        URL fileUrl = null;
        Bitmap bitmap = null;

        try {
            fileUrl = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        try {
            HttpURLConnection conn = (HttpURLConnection) fileUrl.openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Stores the receiver of moveSuccess events. Only one is kept, and a later call replaces the
     * earlier one.
     */
    public void registCallBack(XiangCeFocusCallBack xiangCeFocusCallBack) {
        this.xiangCeFocusCallBack = xiangCeFocusCallBack;
    }
}
