package cn.allanix.inprevious.util;

/**
 * Callback that BaoDengPopupWindow runs when its confirm button is pressed, just before the popup
 * closes.
 */
public interface BaoDengCallBack {
    void baoDeng();
}
