/*
 * Lists gift images in a RecyclerView for a popup and reports taps to the caller. Each row shows
 * its GiftBean's image resource in two ImageViews. Tapping a row passes its position, the gift's
 * type and its type name to the OnSendGiftLisenter given at construction. The data list is read on
 * every bind and every click, so its contents must match what the adapter was last told about.
 */
package cn.allanix.inprevious.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.allanix.inprevious.R;
import cn.allanix.inprevious.bean.GiftBean;

import java.util.List;

/**
 * 点亮哥的一个弹窗，列表中显示礼物图片类型的Holder
 */

public class PWGiftRecycleAdpater extends RecyclerView.Adapter<PWGiftRecycleAdpater.GiftRecyclerViewsHolder> {

    private List<GiftBean> data;
    private Context mContext;
    private OnSendGiftLisenter lisenter;

    public PWGiftRecycleAdpater(List<GiftBean> data, Context mContext, OnSendGiftLisenter lisenter) {
        this.data = data;
        this.mContext = mContext;
        this.lisenter = lisenter;
    }

    @Override
    public GiftRecyclerViewsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Because the parent passed is null, the item root's layout_width and layout_height are
        // not turned into LayoutParams from the RecyclerView.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_pw_xdg_gift_recycle, null);
        return new GiftRecyclerViewsHolder(inflate);
    }

    @Override
    public void onBindViewHolder(GiftRecyclerViewsHolder holder, final int position) {
        // Both image views receive the same drawable resource.
        holder.btnGift.setImageResource(data.get(position).getImgRes());
        holder.btnGift2.setImageResource(data.get(position).getImgRes());
        // The click reads data at the position captured during this bind, not at the holder's
        // current position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int type = data.get(position).getType();
                String typeName = data.get(position).getTypeName();
                // The gift's type is passed through the interface's index parameter.
                lisenter.onSendGift(position,type, typeName);
            }
        });

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class GiftRecyclerViewsHolder extends RecyclerView.ViewHolder {
        ImageView btnGift;
        ImageView btnGift2;

        public GiftRecyclerViewsHolder(View itemView) {
            super(itemView);
            btnGift = itemView.findViewById(R.id.item_pw_recycler_iv_gift);
            btnGift2 = itemView.findViewById(R.id.item_pw_recycler_iv_gift2);
        }
    }

    /**
     * 发送礼物的一个回调
     */
    public interface OnSendGiftLisenter {
        /**
         * position is the tapped row, index receives the gift type, and typeName is the gift's
         * type name.
         */
        void onSendGift(int position,int index, String typeName);
    }
}
