/*
 * Single-method callback that answers, for one integer position, whether it counts as selected.
 */
package cn.allanix.inprevious.widget.flowTag;

public interface OnInitSelectedPosition {
    boolean isSelectedPosition(int position);
}
