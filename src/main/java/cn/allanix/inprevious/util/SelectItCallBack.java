/*
 * Declares one no-argument callback, run when a choice is confirmed.
 */
package cn.allanix.inprevious.util;

/**
 *
 * 确认选择的回调，通过SelectItPopupWindow的regist方法注册。
 *
 */
public interface SelectItCallBack {
	void selectIt();

}
