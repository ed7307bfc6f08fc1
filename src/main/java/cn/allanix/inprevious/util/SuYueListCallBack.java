package cn.allanix.inprevious.util;

/**
 * 肃约界面回调方法
 *
 *
 */
public interface SuYueListCallBack {

	/**
	 * 翻到全部页面
	 */
	void transView();
}
