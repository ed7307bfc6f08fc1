/*
 * Holds the registration answer, of which only the new member's name is read, through the nested
 * UserBean.
 */
package cn.allanix.inprevious.bean;

/**
 * 注册(register3.do)结果
 */
public class UserRegister {

    private UserBean user;

    public UserBean getUser() {
        return user;
    }

    public static class UserBean {
        private String name;

        public String getName() {
            return name;
        }
    }
}
