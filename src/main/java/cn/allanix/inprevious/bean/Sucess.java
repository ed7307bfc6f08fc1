package cn.allanix.inprevious.bean;

/**
 * An answer envelope read for its ok flag and, when not ok, its code.
 */
public class Sucess {
    private boolean ok;
    private MessageBean message;

    public boolean isOk() {
        return ok;
    }

    public MessageBean getMessage() {
        return message;
    }

    public static class MessageBean {
        private int code;

        public int getCode() {
            return code;
        }
    }
}
