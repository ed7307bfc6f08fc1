/*
 * Callback contract for sharing the feed item at a given position.
 */
package cn.allanix.inprevious.util;

public interface FenXiangDongTaiInterface {
    /**
     * 分享动态
     */
    public void shareItem(int position);
}
