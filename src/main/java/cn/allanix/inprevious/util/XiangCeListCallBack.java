package cn.allanix.inprevious.util;

/**
 * 相册界面回调方法
 *
 */
public interface XiangCeListCallBack {

	/**
	 * 更新相册
	 */
	void updatexiangce();
}
