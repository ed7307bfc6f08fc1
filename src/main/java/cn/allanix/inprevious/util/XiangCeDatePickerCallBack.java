package cn.allanix.inprevious.util;

/**
 * 相册界面选择日期回调方法
 *
 */
public interface XiangCeDatePickerCallBack {
	/**
	 * 传递日期
	 */
	void transforData(int poition,int groupPosition,String date);
}
