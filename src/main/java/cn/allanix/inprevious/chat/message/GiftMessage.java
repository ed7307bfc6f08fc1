package cn.allanix.inprevious.chat.message;

/**
 *
 * @功能描述 聊天礼物示意类
 */
public class GiftMessage {

}
