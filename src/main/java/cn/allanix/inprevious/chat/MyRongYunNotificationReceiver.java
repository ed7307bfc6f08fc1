package cn.allanix.inprevious.chat;

/**
 *
 * @功能描述 聊天相关的消息
 */
public class MyRongYunNotificationReceiver {

}
