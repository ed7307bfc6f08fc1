/*
 * Abstract RelativeLayout whose subclasses must display an io.rong MessageContent passed to
 * setContent.
 */
package cn.allanix.inprevious.chat.message;

import android.content.Context;
import android.widget.RelativeLayout;

import io.rong.imlib.model.MessageContent;

/**
 *
 * @功能描述 基础消息类示意
 */
public abstract class BaseMsgView extends RelativeLayout{
	public BaseMsgView(Context context) {
		super(context);
	}
	public abstract void setContent(MessageContent content);


}
