package cn.allanix.inprevious.util;

/**
 * 发布动态回调方法
 *
 *
 */
public interface UploadDongTaiCallBack {

	/**
	 * 发布动态
	 */
	void updateDongTai();
}
