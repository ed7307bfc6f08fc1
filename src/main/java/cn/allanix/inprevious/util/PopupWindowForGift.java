package cn.allanix.inprevious.util;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import cn.allanix.inprevious.IPApp;
import cn.allanix.inprevious.R;
import cn.allanix.inprevious.adapter.GeneralAdapter;
import cn.allanix.inprevious.adapter.ViewsHolder;
import cn.allanix.inprevious.bean.MainGiftBean;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Gift picker sliding up from the bottom: a grid of the gift catalogue (picture, name, price in
 * coins). A tap selects a gift and "赠送" posts it to the OnPostGiftListener, as often as it is
 * tapped; the screen sends it and closes the picker when it wants. The catalogue is the one the
 * app keeps in SharedPreferences ("giftListString") until setGiftList gives another.
 */
public class PopupWindowForGift extends PopupWindow {

    public interface OnPostGiftListener {
        void onPost(MainGiftBean gift);
    }

    private final Activity activity;
    private final OnPostGiftListener listener;
    private final List<MainGiftBean> gifts = new ArrayList<>();
    private final GeneralAdapter<MainGiftBean> adapter;
    private int selected = -1;

    public PopupWindowForGift(Activity activity, OnPostGiftListener listener) {
        super(activity);
        this.activity = activity;
        this.listener = listener;
        View view = LayoutInflater.from(activity).inflate(R.layout.popup_window_for_gift, null);
        GridView grid = view.findViewById(R.id.popup_gift_grid);
        adapter = new GeneralAdapter<MainGiftBean>(activity, gifts, R.layout.popup_window_for_gift_item) {
            @Override
            public void convert(ViewsHolder holder, MainGiftBean item, int position) {
                ImageView iv = holder.getView(R.id.popup_gift_item_iv);
                Glide.with(context).load(item.getPathUrl())
                        .placeholder(R.mipmap.shibai)
                        .error(R.mipmap.shibai)
                        .into(iv);
                holder.setText(R.id.popup_gift_item_name, item.getGiftName());
                holder.setText(R.id.popup_gift_item_price, item.getGoldenPrice() + "币");
                holder.getView(R.id.popup_gift_item_layout).setSelected(position == selected);
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                selected = position;
                adapter.notifyDataSetChanged();
            }
        });
        view.findViewById(R.id.popup_gift_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                post();
            }
        });
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        setAnimationStyle(R.style.AnimationPreview);
        setGiftList(loadCatalogue());
    }

    private static List<MainGiftBean> loadCatalogue() {
        String json = IPApp.getInstance().getSP().getString("giftListString", "");
        return new Gson().fromJson(json, new TypeToken<List<MainGiftBean>>() {
        }.getType());
    }

    /**
     * Shows these gifts (none for null); no gift is selected afterwards.
     */
    public void setGiftList(List<MainGiftBean> list) {
        gifts.clear();
        if (list != null) {
            gifts.addAll(list);
        }
        selected = -1;
        adapter.notifyDataSetChanged();
    }

    private void post() {
        if (selected < 0 || selected >= gifts.size()) {
            Toast.makeText(activity, "请选择礼物", Toast.LENGTH_SHORT).show();
            return;
        }
        if (listener != null) {
            listener.onPost(gifts.get(selected));
        }
    }

    /**
     * Shows the picker at the bottom of the anchor's window, or closes it when it is showing.
     */
    public void showPopupWindow(View anchor) {
        if (isShowing()) {
            dismiss();
        } else {
            showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        }
    }
}
