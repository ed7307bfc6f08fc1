package cn.allanix.inprevious.chat;

/**
 *
 * @功能描述 接收消息
 */
public class ChatMessageReceiveListener {

}
