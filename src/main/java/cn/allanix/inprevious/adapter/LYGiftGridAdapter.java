/*
 * Backs a GridView of gifts with one extra trailing cell. Positions below data.size() show a gift
 * image loaded by Glide plus an "x N" count. The last position hides both and shows the submit
 * button only after setBtnOkVisiable(true). Views are recycled through a ViewHolder stored as the
 * view's tag, so each branch sets the visibility of all three views.
 */
package cn.allanix.inprevious.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.allanix.inprevious.R;
import cn.allanix.inprevious.bean.GiftUploadBean;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 约会礼物gridview的适配器
 */
public class LYGiftGridAdapter extends BaseAdapter {
    private static final String TAG = "LYGiftGridAdapter";
    private Context context;
    private List<GiftUploadBean.EntryBean.GoodBean> data;
    /**
     * Decides whether the trailing cell shows its button; it starts false until setBtnOkVisiable
     * changes it.
     */
    private boolean isMy = false;

    public LYGiftGridAdapter(Context context, List<GiftUploadBean.EntryBean.GoodBean> imgList) {
        this.context = context;
        this.data = imgList;
    }

    @Override
    public int getCount() {
        // This is one more than the gift count. With three gifts the grid has four cells, and
        // index 3 is the button cell.
        return data.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The layout is inflated and the holder built only for a fresh view. A recycled view
        // reuses the holder in its tag and skips the findViewById lookups.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_launch_yue_gift_grid, null);
            holder = new ViewHolder();
            holder.initViews(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (data != null && position < data.size()) {
            // Visibilities are reset on every bind because a recycled view may last have been the
            // button cell.
            holder.btnOk.setVisibility(View.GONE);
            holder.tvNum.setVisibility(View.VISIBLE);
            holder.ivType.setVisibility(View.VISIBLE);
            GiftUploadBean.EntryBean.GoodBean goodBean = data.get(position);

            Glide.with(context).load(goodBean.getGoodPath()).into(holder.ivType);
            int num = goodBean.getNum();
            Log.e(TAG, "getView: 数量  " + num);
            // A zero count shows empty text instead of "x 0". For example, num 2 shows "x 2".
            if (num != 0) {
                holder.tvNum.setText("x " + num);
            } else {
                holder.tvNum.setText("");
            }


        } else {
            Log.e(TAG, "getView: data == null && position >= data.size() ");
            holder.tvNum.setVisibility(View.GONE);
            holder.ivType.setVisibility(View.GONE);
            // The trailing cell always hides the image and count. Only isMy decides whether the
            // button appears, so the cell may be left empty.
            if (isMy){
                holder.btnOk.setVisibility(View.VISIBLE);
            } else {
                holder.btnOk.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * 设置末尾的提交按钮是否显示
     */
    public void setBtnOkVisiable(boolean b) {
        // This does not redraw the grid. The value takes effect the next time getView runs.
        isMy = b;
    }

    private class ViewHolder {
        ImageView ivType;
        ImageView btnOk;
        TextView tvNum;

        public void initViews(View view) {
            ivType = view.findViewById(R.id.item_lygl_gift_iv_type);
            btnOk = view.findViewById(R.id.item_lygl_gift_btn_ok);
            tvNum = view.findViewById(R.id.item_lygl_grid_tv_num);
        }
    }
}
