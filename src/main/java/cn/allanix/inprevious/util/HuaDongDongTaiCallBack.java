package cn.allanix.inprevious.util;

/**
 *滑动动态刷新的回调
 */
public interface HuaDongDongTaiCallBack {
    /**
     *滑动动态刷新的回调
     */
    public void huadong();
}
