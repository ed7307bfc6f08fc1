package cn.allanix.inprevious.bean;

/**
 * A gift notice of message.do: read as a message like the other notices.
 */
public class GiftMsgBean extends MsgBeans {
}
