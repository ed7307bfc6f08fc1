package cn.allanix.inprevious.bean;

/**
 * One order of my recharge history (myOrder.do).
 */
public class RecordBean {
    /**
     * 0 paid with WeChat, otherwise with Alipay.
     */
    private int type;
    /**
     * 2 when the payment went through.
     */
    private int status;
    private String content;
    private String money;
    private String time;

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public String getContent() {
        return content;
    }

    public String getMoney() {
        return money;
    }

    public String getTime() {
        return time;
    }
}
