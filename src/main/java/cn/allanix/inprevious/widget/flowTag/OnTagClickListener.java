package cn.allanix.inprevious.widget.flowTag;

import android.view.View;

/**
 * Receives a click on one tag inside a FlowTagLayout.
 */
public interface OnTagClickListener {
    /**
     * tag点击事件
     *
     * @param parent   tag所在的布局
     * @param view     tag视图
     * @param position tag位置
     */
    void onItemClick(FlowTagLayout parent, View view, int position);
}
