package cn.allanix.inprevious.util;

/***
 * 修改界面提交按钮监听
 *
 *
 */
public interface TiJiaoListener {

	/***
	 * 提交数据至服务器
	 */
	void commit();
}
