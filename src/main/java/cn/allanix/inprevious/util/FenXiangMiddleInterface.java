/*
 * Single no-argument callback that DongTaiPopupWindow fires when its ll_fenxiang option is tapped.
 */
package cn.allanix.inprevious.util;

public interface FenXiangMiddleInterface {
    /**
     * 动态分享中转回调
     */
    public void fenxiang_middle();
}
