package cn.allanix.inprevious.chat;

/**
 *
 * @功能描述 发送消息
 */
public class ChatSendMsgListener {

}
