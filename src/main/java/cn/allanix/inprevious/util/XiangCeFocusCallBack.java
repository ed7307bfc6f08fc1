package cn.allanix.inprevious.util;

/**
 * 相册界面：组件失去焦点回调方法
 *
 */
public interface XiangCeFocusCallBack {
	/**
	 * 组件失去焦点
	 */
	void loseFocus(int position);
}
