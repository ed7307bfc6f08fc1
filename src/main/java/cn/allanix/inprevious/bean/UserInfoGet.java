/*
 * Holds the account record the login answer returns: account id, status, username, password,
 * creation time, and a nested UserBean with the member's own id, name and head picture.
 */
package cn.allanix.inprevious.bean;

/**
 * 登录(login.do)返回的账号信息
 */
public class UserInfoGet {

    private int id;
    private int status;
    private String username;
    private String password;
    private String createTime;
    private UserBean user;

    public int getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public String getCreateTime() {
        return createTime;
    }

    public UserBean getUser() {
        return user;
    }

    /**
     * The member id here is a separate field from the account id above; the class keeps both and
     * does not tie one to the other.
     */
    public static class UserBean {
        private int id;
        private String name;
        private String headUrl;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getHeadUrl() {
            return headUrl;
        }
    }
}
