/*
 * Holds two TextView fields that are never assigned; the constructor does nothing with its
 * Context.
 */
package cn.allanix.inprevious.chat.message;

import android.content.Context;
import android.widget.TextView;

/**
 *
 * @功能描述 信息提示
 */
public class InfoMsgView{
    private TextView username;
    private TextView infoText;

    public InfoMsgView(Context context) {
    }

}
