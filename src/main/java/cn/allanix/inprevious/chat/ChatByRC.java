package cn.allanix.inprevious.chat;

import cn.allanix.inprevious.ui.BaseActivity;

/**
 *
 * @功能描述 融云聊天
 */
public class ChatByRC extends BaseActivity {

}
