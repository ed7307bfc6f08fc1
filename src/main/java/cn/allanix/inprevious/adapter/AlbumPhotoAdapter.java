package cn.allanix.inprevious.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.allanix.inprevious.R;
import cn.allanix.inprevious.bean.AlbumPhotoListBean;

import com.bumptech.glide.Glide;

import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * Album grid with one cell per album plus a trailing cell, which is the add box when isMe is true.
 */
public class AlbumPhotoAdapter extends BaseAdapter {
    private List<AlbumPhotoListBean> data;
    private Context context;
    private LayoutInflater inflater;
    //默认为true，为true时末尾一格显示添加框布局
    private boolean isMe=true;

    public AlbumPhotoAdapter(List<AlbumPhotoListBean> data, Context context) {
        this.data = data;
        this.context = context;
        inflater=LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        // One more than the album count, to make room for the trailing cell; with an empty list
        // only that cell shows.
        return data.size()+1;
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view==null){
            view=inflater.inflate(R.layout.item_album_photo_grid_view,null);
            holder=new ViewHolder();
            holder.initViews(view);
            view.setTag(holder);
        }else {
            holder= (ViewHolder) view.getTag();
        }
        Drawable dw=context.getResources().getDrawable(R.drawable.shape_ap_layout);
        dw.setBounds(dw.getMinimumWidth(),dw.getMinimumHeight(),0,0);

        // Both branches set every visibility explicitly because a recycled view may come from
        // either an album cell or the trailing cell.
        if (data!=null&&i<data.size()){
            holder.layoutC.setVisibility(View.GONE);
            holder.layoutB.setVisibility(View.VISIBLE);
            holder.ivCover.setVisibility(View.VISIBLE);
            holder.layoutAbove.setVisibility(View.VISIBLE);
            holder.layoutOut.setBackgroundResource(R.drawable.shape_ap_layout);
            holder.tvTitle.setText(data.get(i).getName());
            holder.tvCounts.setText(data.get(i).getSum()+"张");
            String cover=data.get(i).getDefultUrl();
            int type=data.get(i).getType();
            // Type 2 (private) uses blur radius 16 with sampling 2, type 1 (locked) a heavier
            // radius 23 with sampling 3, and any other value loads the cover unblurred as public.
            if (type==2){
                holder.tvPrivate.setText("私密");
                Glide.with(context).load(cover).bitmapTransform(new BlurTransformation(context,16,2))
                        .into(holder.ivCover);
            }else if (type==1){
                holder.tvPrivate.setText("加锁");
                Glide.with(context).load(cover).bitmapTransform(new BlurTransformation(context,23,3))
                        .into(holder.ivCover);
            }
            else {
                holder.tvPrivate.setText("公开");
                Glide.with(context).load(cover).into(holder.ivCover);
            }
        }else {
            holder.layoutB.setVisibility(View.GONE);
            holder.ivCover.setVisibility(View.GONE);
            // When false, the trailing cell still counts but is drawn empty on a transparent
            // background.
            if (isMe){
                holder.layoutC.setVisibility(View.VISIBLE);
                holder.layoutAbove.setVisibility(View.VISIBLE);
                holder.layoutOut.setBackgroundResource(R.drawable.shape_ap_layout);
            }else {
                holder.layoutAbove.setVisibility(View.GONE);
                holder.layoutC.setVisibility(View.GONE);
                holder.layoutOut.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
            }

        }
        return view;
    }

    private class ViewHolder{
        LinearLayout layoutOut;
        RelativeLayout layoutAbove;
        LinearLayout layoutC;
        LinearLayout layoutB;
        TextView tvPrivate;
        TextView tvCounts;
        TextView tvTitle;
        ImageView ivCover;

        public void initViews(View view){
            layoutAbove=(RelativeLayout)view.findViewById(R.id.item_ap_layout_above);
            layoutC=(LinearLayout) view.findViewById(R.id.item_ap_layout_center);
            layoutB=(LinearLayout) view.findViewById(R.id.item_ap_layout_bottom);
            layoutOut=(LinearLayout)view.findViewById(R.id.item_ap_layout);
            tvPrivate=(TextView)view.findViewById(R.id.item_ap_tv_private);
            tvCounts=(TextView)view.findViewById(R.id.item_ap_tv_photo_counts);
            tvTitle=(TextView)view.findViewById(R.id.item_ap_tv_album_name);
            ivCover=(ImageView)view.findViewById(R.id.item_ap_iv_album_cover);
        }
    }

    private final static String TAG="AlbumPhotoAdapter";
    /**
     * Only affects cells drawn after the call.
     */
    public void setMe(boolean me){
        isMe = me;
    }
}
