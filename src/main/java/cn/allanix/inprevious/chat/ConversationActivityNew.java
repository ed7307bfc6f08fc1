package cn.allanix.inprevious.chat;

import cn.allanix.inprevious.ui.BaseActivity;

/**
 *
 * @功能描述 聊天界面
 */
public class ConversationActivityNew extends BaseActivity {

}
