package cn.allanix.inprevious.bean;

/**
 * A pushed message as its JSON reads: the extra fields the server puts in it name the message
 * (msgId) and its kind (type).
 */
public class XiTongTuiSongIdBean {
    private ExtraBeanX extra;

    public ExtraBeanX getExtra() {
        return extra;
    }

    public static class ExtraBeanX {
        private String msgId;
        private String type;

        public String getMsgId() {
            return msgId;
        }

        public String getType() {
            return type;
        }
    }
}
