package cn.allanix.inprevious.util;

/**
 * 美约界面回调方法
 *
 *
 */
public interface ToChatCallBack {

	/**
	 * 去聊天
	 */
	public void transToChat(int position);
}
