package cn.allanix.inprevious.bean;

/**
 * One chat message: who holds the conversation (my_id), who sent it (send_id), and its content.
 * type 1 is text, 2 an image and 3 a voice clip, both Base64 in content.
 */
public class ChatListBean {
    private int my_id;
    private int send_id;
    private int type;
    private String time;
    private String content;
    private UserBean user;

    public int getMy_id() {
        return my_id;
    }

    public int getSend_id() {
        return send_id;
    }

    public int getType() {
        return type;
    }

    public String getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }

    public UserBean getUser() {
        return user;
    }

    public static class UserBean {
        private String headUrl;

        public String getHeadUrl() {
            return headUrl;
        }
    }
}
