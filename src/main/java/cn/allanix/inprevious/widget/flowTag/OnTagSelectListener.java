package cn.allanix.inprevious.widget.flowTag;

import java.util.List;

/**
 * selectedList holds the positions of the selected tags, not views or data.
 */
public interface OnTagSelectListener {
    /**
     * tag选中事件
     *
     * @param parent       tag所在的布局
     * @param selectedList 选中的tag位置
     */
    void onItemSelect(FlowTagLayout parent, List<Integer> selectedList);
}
