package cn.allanix.inprevious.chat;

/**
 *
 * @功能描述 融云连接状态
 */
public class ChatConnStatusListener {

}
