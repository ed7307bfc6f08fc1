/*
 * Drives registration through the real screens against a stub server. The helper opens Login,
 * reaches the register form, requests an SMS code, fills password, name and sex, then reads back
 * the code the server issued. One test submits that code and checks the server's new user and the
 * saved loginId. The other submits a different code and checks that no user was created.
 */
package cn.allanix.inprevious.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import cn.allanix.inprevious.AppRun;
import cn.allanix.inprevious.IPApp;
import cn.allanix.inprevious.R;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.State;

/** Registering with phone and SMS code from Login's register button; Login then logs the new user in. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    /**
     * The server is shared by both tests, so each one registers its own phone number and their
     * users stay apart.
     */
    @ClassRule
    public static final AppRun.Server SERVER = new AppRun.Server();

    private final AppRun run = new AppRun();

    /** From Login to the filled-in register form, the SMS code asked for; answers the code the phone got. */
    private String fillInForm(String phone) {
        Screens.openLogin(run);
        run.click(R.id.login_btn_regist);
        assertEquals(RegisterActivity.class, run.front().getClass());
        Screens.type(run, R.id.reg_et_phone, phone);
        // The code must be requested here so that lastSmsCode has one to return at the end of the
        // helper.
        run.click(R.id.reg_btn_get_yzm);
        assertEquals("验证码发送成功, 注意短信通知", AppRun.toast());
        Screens.type(run, R.id.reg_et_password, "abc123");
        Screens.type(run, R.id.reg_et_inviatation, "小雨");
        // The woman button is what later shows up as sex 1 on the server's user.
        run.click(R.id.radioBtn_woman);
        return SERVER.server.lastSmsCode(phone);
    }

    @Test
    public void phoneAndSmsCodeRegisterAndLogIn() {
        String code = fillInForm("13800138010");
        Screens.type(run, R.id.reg_et_yanzhengma, code);
        run.click(R.id.reg_btn_reg);

        assertEquals(MainActivity.class, run.front().getClass());
        State.User u = SERVER.server.state().userByPhone("13800138010");
        assertEquals("abc123", u.password);
        assertEquals(1, u.sex);
        assertEquals("小雨", u.name);
        // getInt falls back to 0 when loginId is unset, so a match shows the new user's id was
        // actually saved.
        assertEquals(u.id, IPApp.getInstance().getSP().getInt("loginId", 0));
    }

    @Test
    public void aWrongSmsCodeIsRefused() {
        String code = fillInForm("13800138011");
        // This always types a code that differs from the real one: if the server sent 000000, the
        // test types 111111 instead.
        Screens.type(run, R.id.reg_et_yanzhengma, code.equals("000000") ? "111111" : "000000");
        run.click(R.id.reg_btn_reg);

        assertEquals(RegisterActivity.class, run.front().getClass());
        assertEquals("注册失败", AppRun.toast());
        assertNull(SERVER.server.state().userByPhone("13800138011"));
        // The code was issued, so the refusal comes from the mismatch rather than from a missing
        // SMS.
        assertNotNull(SERVER.server.lastSmsCode("13800138011"));
    }
}
