/*
 * Single-method callback that delivers one reason string to its implementer.
 */
package cn.allanix.inprevious.util;

/**
 *  举报的回调
 * */
public interface JuBaoYueHuiCallBack {
    void juBao(String reasion);
}
