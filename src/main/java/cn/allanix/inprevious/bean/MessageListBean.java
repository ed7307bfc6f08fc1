package cn.allanix.inprevious.bean;

import java.util.List;

/**
 * The messages a request is about (messageRead.do, messageDelete.do).
 */
public class MessageListBean {
    private List<MessageBean> messageList;

    public void setMessageList(List<MessageBean> messageList) {
        this.messageList = messageList;
    }
}
