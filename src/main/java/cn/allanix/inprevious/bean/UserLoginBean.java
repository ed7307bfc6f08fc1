/*
 * Holds the account record of a login from the login page: account id, status, follow flag, login
 * count, credentials, two QR-code fields and a nested UserBean with profile-completion states.
 * Read-only, with no setters.
 */
package cn.allanix.inprevious.bean;

/**
 * 登录页登录(login.do)返回的账号信息
 */
public class UserLoginBean {

    private int id;
    private int status;
    private int guan;
    private int loginTimes;
    private String username;
    private String password;
    /**
     * The QR code comes as two separate strings, an address and an image; this class reads both
     * but links neither to the other.
     */
    private String qrcodeAddress;
    private String qrcodeImage;
    private UserBean user;

    public int getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public int getGuan() {
        return guan;
    }

    public int getLoginTimes() {
        return loginTimes;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public String getQrcodeAddress() {
        return qrcodeAddress;
    }

    public String getQrcodeImage() {
        return qrcodeImage;
    }

    public UserBean getUser() {
        return user;
    }

    public static class UserBean {
        private String name;
        private String birth;
        private String headUrl;
        /**
         * The three profile-completion statuses are Strings here, while OnLineBackBean keeps
         * fields of the same names as ints, so compare these as text.
         */
        private String baseInfoStatus;
        private String detailInfoStatus;
        private String friendInfoStatus;
        /**
         * An int, unlike the three status fields above it.
         */
        private int activeStatus;

        public String getName() {
            return name;
        }

        public String getBirth() {
            return birth;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public String getBaseInfoStatus() {
            return baseInfoStatus;
        }

        public String getDetailInfoStatus() {
            return detailInfoStatus;
        }

        public String getFriendInfoStatus() {
            return friendInfoStatus;
        }

        public int getActiveStatus() {
            return activeStatus;
        }
    }
}
