package stubserver;

import com.google.gson.JsonObject;

/**
 * Stands in for the backend's account side: SMS codes (generateSMS, generateSMSForPassword),
 * register3, login, passwordUpdate, the Alipay sign-in (zhiFuBaoAuth), the IM token (rongYunToken), the push channel
 * (umengUpdateChannel), and the app version and gift catalogue, which are the data files
 * data/version.json and data/goods.json (the gift pictures are under data/files/image-chgui).
 *
 * <p>A phone account's username is its phone; an account made through a social login has the
 * username "loginType:socialId" (the app keeps what follows the colon) and a bound phone.
 */
final class AccountApi implements Api {

    /** login.do with a social id that has no account yet: the app then offers the social sign-up. */
    private static final int NO_ACCOUNT_YET = -5;

    @Override
    public void routes(Router r) {
        r.add("generateSMS", req -> sms(req, false));
        r.add("generateSMSForPassword", req -> sms(req, true));
        r.add("register3", this::register);
        r.add("login", this::login);
        r.add("passwordUpdate", this::passwordUpdate);
        r.add("zhiFuBaoAuth", this::alipayAuth);
        r.add("rongYunToken", this::imToken);
        r.add("umengUpdateChannel", this::pushChannel);
        r.add("baseVersionManage", "checkVersion", req -> Reply.ok(req.state().data("version.json")));
        r.add("goods", req -> Reply.ok(req.state().data("goods.json")));
    }

    /** {telephone}: makes a code and sends it; for a password the phone must have an account. */
    private Reply sms(Request req, boolean forPassword) {
        String phone = req.str("telephone");
        if (!isPhone(phone)) {
            return Reply.refuse(Reply.BAD_REQUEST, "请输入正确的手机号码");
        }
        if (forPassword && req.state().userByPhone(phone) == null) {
            return Reply.refuse(Reply.BAD_REQUEST, "该手机号还没有注册");
        }
        req.state().sendSms(phone);
        JsonObject o = new JsonObject();
        o.addProperty("telephone", phone);
        return Reply.ok(o);
    }

    /**
     * {username=phone, code, password, sex, nickName?}, or {loginType 1-3, username=socialId, sex,
     * nickName, headurl, mobileNum, code}. A phone or social id that has an account already, or a
     * wrong code, is refused.
     */
    private Reply register(Request req) {
        State state = req.state();
        int loginType = req.integer("loginType", 0);
        String username = req.str("username");
        String phone = loginType == 0 ? username : req.str("mobileNum");
        String password = req.str("password");
        String socialKey = loginType + ":" + username;
        if (loginType < 0 || loginType > 3 || !isPhone(phone) || isEmpty(username)
                || (loginType == 0 && isEmpty(password))) {
            return Reply.refuse(Reply.BAD_REQUEST, "注册信息不完整");
        }
        if (state.userByPhone(phone) != null) {
            return Reply.refuse(Reply.BAD_REQUEST, "该手机号已经注册");
        }
        if (loginType != 0 && state.userBySocialKey(socialKey) != null) {
            return Reply.refuse(Reply.BAD_REQUEST, "该账号已经注册");
        }
        if (!state.useSmsCode(phone, req.str("code"))) {
            return Reply.refuse(Reply.WRONG_SMS_CODE, "验证码错误");
        }
        State.User u = state.newUser();
        u.phone = phone;
        u.password = loginType == 0 ? password : null;
        u.socialKey = loginType == 0 ? null : socialKey;
        u.sex = req.integer("sex", 0);
        String nickName = req.str("nickName");
        u.name = isEmpty(nickName) ? "用户" + phone.substring(phone.length() - 4) : nickName;
        if (!isEmpty(req.str("headurl"))) {
            u.headUrl = req.str("headurl");
        }
        u.profile.addProperty("birth", "");
        u.profile.addProperty("baseInfoStatus", "0");
        u.profile.addProperty("detailInfoStatus", "0");
        u.profile.addProperty("friendInfoStatus", "0");
        u.profile.addProperty("activeStatus", 0);
        return Reply.ok(account(u, loginType));
    }

    /**
     * {username, password, loginType}: 0 (or none) checks phone and password; 1-3 look the social id
     * up and answer {code:-5} when it has no account yet. The session is then the user's.
     */
    private Reply login(Request req) {
        State state = req.state();
        int loginType = req.integer("loginType", 0);
        String username = req.str("username");
        State.User u;
        if (loginType == 0) {
            u = state.userByPhone(username);
            if (u == null || u.password == null || !u.password.equals(req.str("password"))) {
                return Reply.refuse(Reply.BAD_REQUEST, "用户名或密码错误");
            }
        } else if (loginType >= 1 && loginType <= 3 && !isEmpty(username)) {
            u = state.userBySocialKey(loginType + ":" + username);
            if (u == null) {
                JsonObject o = new JsonObject();
                o.addProperty("code", NO_ACCOUNT_YET);
                return Reply.ok(o);
            }
        } else {
            return Reply.refuse(Reply.BAD_REQUEST, "登录方式错误");
        }
        u.loginTimes++;
        req.session().userId = u.id;
        return Reply.ok(account(u, loginType));
    }

    /** {username=phone, code, password}. */
    private Reply passwordUpdate(Request req) {
        State state = req.state();
        String phone = req.str("username");
        State.User u = state.userByPhone(phone);
        if (u == null || u.socialKey != null) {
            return Reply.refuse(Reply.BAD_REQUEST, "该手机号还没有注册");
        }
        if (isEmpty(req.str("password"))) {
            return Reply.refuse(Reply.BAD_REQUEST, "密码为空");
        }
        if (!state.useSmsCode(phone, req.str("code"))) {
            return Reply.refuse(Reply.WRONG_SMS_CODE, "验证码错误");
        }
        u.password = req.str("password");
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        return Reply.ok(o);
    }

    /**
     * Alipay sign-in. {type:1} → {authString}: the auth info the app hands to Alipay's AuthTask. {type:2,
     * auth_code} → the Alipay user {userId, nickName, headURL, sex}, which the backend gets by trading the code
     * at Alipay (alipay.system.oauth.token, then alipay.user.info.share). This server holds no Alipay account
     * (app id, pid, private key): the auth info goes out without them and unsigned, so Alipay refuses it, and
     * no code can be traded, so type 2 answers a server error.
     */
    private Reply alipayAuth(Request req) {
        int type = req.integer("type", 0);
        if (type == 1) {
            JsonObject o = new JsonObject();
            o.addProperty("authString", "apiname=com.alipay.account.auth&app_id=&app_name=mc&auth_type=AUTHACCOUNT"
                    + "&biz_type=openservice&method=alipay.open.auth.sdk.code.get&pid=&product_id=APP_FAST_LOGIN"
                    + "&scope=kuaijie&target_id=" + State.randomString(16, "0123456789"));
            return Reply.ok(o);
        }
        if (type == 2 && !isEmpty(req.str("auth_code"))) {
            return Reply.code(Reply.SERVER_ERROR, "无法向支付宝换取用户信息");
        }
        return Reply.refuse(Reply.BAD_REQUEST, "授权类型错误");
    }

    /** The logged-in user's IM token: {code:200, userId, token}. */
    private Reply imToken(Request req) {
        State.User u = req.user();
        if (u == null) {
            return Reply.notLoggedIn();
        }
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.addProperty("userId", String.valueOf(u.id));
        o.addProperty("token", req.state().imToken(u));
        return Reply.ok(o);
    }

    /** {id, channel, appType}: keeps the push channel of the logged-in user. */
    private Reply pushChannel(Request req) {
        State.User u = req.user();
        if (u == null) {
            return Reply.notLoggedIn();
        }
        u.umengChannel = req.str("channel");
        u.appType = req.str("appType");
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        o.addProperty("channel", u.umengChannel);
        o.addProperty("appType", u.appType);
        return Reply.ok(o);
    }

    /** What login and register answer (UserLoginBean, UserInfoGet, UserRegister). */
    private static JsonObject account(State.User u, int loginType) {
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        o.addProperty("username", loginType == 0 ? u.phone : u.socialKey);
        o.addProperty("password", u.password == null ? "" : u.password);
        o.addProperty("status", 1);
        o.addProperty("guan", 0);
        o.addProperty("loginTimes", u.loginTimes);
        o.addProperty("qrcodeAddress", "");
        o.addProperty("qrcodeImage", "");
        o.addProperty("createTime", u.createTime);
        o.add("user", u.json());
        return o;
    }

    private static boolean isPhone(String s) {
        return s != null && s.matches("1\\d{10}");
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
