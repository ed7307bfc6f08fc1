/*
 * Bottom-anchored, full-width popup that lists choices for a publish type and reports the tapped
 * entry through OnPopupWindowListener. The constructor stores only the context and listener.
 * setMode must be called before showing, because it inflates the content view, applies the window
 * flags and fills the list from a string array chosen by the mode. A second, gift-picking setup
 * reuses the same list view: it shows gift rows with plus and minus counters and a footer with
 * cancel and confirm buttons, and it needs setGiftList to supply the rows first. showPopupWindow
 * toggles between showing and dismissing.
 */
package cn.allanix.inprevious.util;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.allanix.inprevious.R;
import cn.allanix.inprevious.adapter.GeneralAdapter;
import cn.allanix.inprevious.adapter.ViewsHolder;
import cn.allanix.inprevious.bean.GiftTypeBean;
import cn.allanix.inprevious.widget.NoScrollListView;

import java.util.List;

public class PopupWindowForIssue extends PopupWindow {

    private static final String TAG = "PopupWindowForIssue";

    private Context mContext;
    private OnPopupWindowListener listener;
    private View contentView;
    private int mode;
    private List<GiftTypeBean> giftList;
    private GeneralAdapter<GiftTypeBean> tempAdapter;

    /**
     * -1 means no gift row is selected; only the row at this position shows its plus and minus
     * controls.
     */
    private int giftSelct = -1;//被选中礼物的Position

    public PopupWindowForIssue(Context context, OnPopupWindowListener listener) {
        super(context);
        this.mContext = context;
        this.listener = listener;

    }

    /**
     * Rebuilds the content on every call, so calling it again replaces the previous view and list
     * rather than adding to them.
     */
    public void setMode(int mode) {
        this.mode = mode;
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(
                mContext.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.layout_dd_popup_window_1, null);
        setContentView(contentView);


        // Height is not set here; setUpDataForType0 sets it after filling the list.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        setFocusable(true);
        setOutsideTouchable(true);
        update();
        ColorDrawable dw = new ColorDrawable(mContext.getResources().getColor(R.color.color_white));
        setBackgroundDrawable(dw);

        setUpDataForType0();
    }

    /**
     * When the previously held list has rows, it is emptied first; that list is the object the
     * caller passed last time. The new list is then kept by reference, not copied.
     */
    public void setGiftList(List<GiftTypeBean> list) {
        if (giftList != null && giftList.size() > 0)
            giftList.clear();
        giftList = list;

    }

    /**
     * 填充礼物数据
     */
    private void setUpGiftData() {
        setOutsideTouchable(false);
        NoScrollListView listView = contentView.findViewById(R.id.video_dd_pw_list_view);

        //FootView
        View giftFootView = LayoutInflater.from(mContext).inflate(
                R.layout.bottom_di_gitf_layout, null);
        //取消按钮监听-响应事件
        giftFootView.findViewById(R.id.bottom_di_gift_btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Cancel reports a fixed label through onClickType and then closes the popup.
                listener.onClickType("无需礼物");

                dismiss();
            }
        });
        //确认按钮监听-响应事件
        giftFootView.findViewById(R.id.bottom_di_gift_btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        //增加FootView
        listView.addFooterView(giftFootView);
        // The row handlers change the GiftTypeBean objects in giftList in place, so count changes
        // are visible to anyone who holds that same list.
        tempAdapter = new GeneralAdapter<GiftTypeBean>(mContext, giftList, R.layout.item_date_issue_gift_type) {
            @Override
            public void convert(ViewsHolder holder, final GiftTypeBean item, int position) {
                // 礼物数量加减数字


                ImageView iv = holder.getView(R.id.item_di_iv_gift);//礼物图标
                iv.setImageResource(item.getLocalGiftImg());

                TextView add = holder.getView(R.id.item_di_gift_add);//礼物加(+)
                TextView jian = holder.getView(R.id.item_di_gift_jian);//礼物减(-)
                TextView count = holder.getView(R.id.item_di_gift_count);//礼物数量

                count.setText("x " + item.getGiftCount());

                //设置点中效果
                if (giftSelct == position) {
                    // Only the selected row shows its counters; INVISIBLE rather than GONE keeps
                    // the layout space of the hidden controls, so rows do not shift when the
                    // selection moves.
                    add.setVisibility(View.VISIBLE);
                    jian.setVisibility(View.VISIBLE);

                } else {
                    add.setVisibility(View.INVISIBLE);
                    jian.setVisibility(View.INVISIBLE);

                }

                // 礼物数量 加号监听
                add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Each tap adds one and redraws all rows; there is no upper limit on the
                        // count.
                        int temp = item.getGiftCount();
                        temp++;
                        item.setGiftCount(temp);
                        notifyDataSetChanged();
                    }
                });
                // 礼物数量 减号监听
                jian.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int temp = item.getGiftCount();
                        // The count stops at zero: tapping minus at 0 leaves it at 0 but still
                        // redraws.
                        if (temp > 0) {
                            temp--;
                        }
                        item.setGiftCount(temp);
                        notifyDataSetChanged();
                    }
                });
            }
        };
        listView.setAdapter(tempAdapter);
        // The height is taken after both the footer and the adapter are attached to the list.
        int ll = ViewUtil.getListViewParamsForFLDA(listView);
        Log.e(TAG, "setUpDataForType0: " + ll);
        setHeight(ll);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The footer sits after the gift rows, so its position equals giftList.size(). For
                // example, with three gifts the rows are 0 to 2, and a tap at position 3 is
                // ignored.
                if (i != giftList.size()) {
                    //不是底部布局点击
                    giftSelct = i;
                    //更新显示
                    tempAdapter.notifyDataSetChanged();
                }
            }
        });
    }


    //按模式填充发布类型数据
    private void setUpDataForType0() {
        String[] temps = null;
        // Only modes 0 to 5, 8 and 9 select a string array; any other mode leaves temps null.
        if (mode == 0) {
            temps = mContext.getResources().getStringArray(R.array.issue_type_0);
        } else if (mode == 1) {
            temps = mContext.getResources().getStringArray(R.array.issue_type_1);
        } else if (mode == 2) {//需求
            temps = mContext.getResources().getStringArray(R.array.issue_type_2);
        } else if (mode == 8) {//地图发布合作
            temps = mContext.getResources().getStringArray(R.array.issue_type_8);
        } else if (mode == 9) {
            //作为发起人合作
            temps = mContext.getResources().getStringArray(R.array.issue_type_9);
        } else if (mode == 3) {//私密
            temps = mContext.getResources().getStringArray(R.array.issue_type_3);
        } else if (mode == 4) {
            //私密许愿
            temps = mContext.getResources().getStringArray(R.array.issue_type_4);
        } else if (mode == 5) {
            //地图发布私密数据
            temps = mContext.getResources().getStringArray(R.array.issue_type_5);
        }

        NoScrollListView listView = contentView.findViewById(R.id.video_dd_pw_list_view);

        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext, R.layout.item_popup_window_type_1,
                temps);
        listView.setAdapter(adapter);
        int ll = ViewUtil.getListViewParams(listView);
        Log.e(TAG, "setUpDataForType0: " + ll);
        setHeight(ll);
        // Copies temps into a final local so the anonymous listener can read it; the tapped
        // position indexes straight into this array.
        final String[] finalTemps = temps;
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Reports the chosen string, not its position, then closes the popup.
                listener.onClickType(finalTemps[i]);
                dismiss();
            }
        });

    }

    public void showPopupWindow(View parent) {
        // Acts as a toggle: a call while the popup is visible dismisses it instead of showing it
        // again.
        if (!this.isShowing()) {
            this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        } else {
            this.dismiss();
        }
    }

    /**
     * onClickType receives either the text of the chosen type entry or the fixed cancel label.
     */
    public interface OnPopupWindowListener {
        void onClickType(String text);// 点击item子项

        void onClickOk(List<?> temps);// 确认点击
    }

}
