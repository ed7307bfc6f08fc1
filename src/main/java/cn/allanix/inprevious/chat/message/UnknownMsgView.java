/*
 * Plain class whose constructor takes a Context and does nothing with it.
 */
package cn.allanix.inprevious.chat.message;

import android.content.Context;

/**
 *
 * @功能描述 未知的消息类型
 */
public class UnknownMsgView {
    public UnknownMsgView(Context context) {
    }


}
