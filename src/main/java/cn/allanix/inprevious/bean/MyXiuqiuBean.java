package cn.allanix.inprevious.bean;

/**
 * One embroidered ball I threw or caught (shoppingPaoXiuQiu.do): the other member and the
 * contact the thrower left.
 */
public class MyXiuqiuBean {
    /**
     * true for a ball I threw, false for one I caught.
     */
    private boolean pao;
    private String time;
    private String content;
    private UserBean user;

    public boolean isPao() {
        return pao;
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
        private String name;
        private String headUrl;

        public String getName() {
            return name;
        }

        public String getHeadUrl() {
            return headUrl;
        }
    }
}
