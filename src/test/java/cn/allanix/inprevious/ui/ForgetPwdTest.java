/*
 * Tests the forgotten-password screen reached from Login against one stub server shared by both
 * tests. Each test makes its own user under a different phone number so the two never collide,
 * requests an SMS code and reads the real code from the server's record of sent messages. The
 * first test checks that a correct code changes the password and that the new one logs in; the
 * second checks that a wrong code leaves the old password.
 */
package cn.allanix.inprevious.ui;

import static org.junit.Assert.assertEquals;

import cn.allanix.inprevious.AppRun;
import cn.allanix.inprevious.R;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.State;

/** Resetting a forgotten password with an SMS code from Login; the new password then logs in. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPwdTest {

    /**
     * A class rule keeps one server for both tests, so the distinct phone numbers are what keep
     * their users apart.
     */
    @ClassRule
    public static final AppRun.Server SERVER = new AppRun.Server();

    private final AppRun run = new AppRun();

    @Test
    public void aNewPasswordSetWithTheSmsCodeLogsIn() {
        State.User u = SERVER.server.state().newUser();
        u.phone = "13800138020";
        u.password = "old123";
        u.name = "小雨";
        Screens.openLogin(run);

        run.click(R.id.login_btn_update_pwd);
        assertEquals(ForgetPwd.class, run.front().getClass());
        Screens.type(run, R.id.forget_et_phone, "13800138020");
        run.click(R.id.forget_btn_get_yzm);
        assertEquals("验证码发送成功, 注意短信通知", AppRun.toast());
        // The code typed is the one the stub server last sent to this phone, so it matches
        // whatever code the server generated.
        Screens.type(run, R.id.forget_et_yanzhengma, SERVER.server.lastSmsCode("13800138020"));
        Screens.type(run, R.id.forget_et_password, "new456");
        run.click(R.id.forget_btn_reg);

        assertEquals("修改成功", AppRun.toast());
        assertEquals(Login.class, run.front().getClass());
        Screens.type(run, R.id.login_et_phone, "13800138020");
        Screens.type(run, R.id.login_et_password, "new456");
        run.click(R.id.login_btn_login);
        // Reaching MainActivity with the new password proves the server stored the change.
        assertEquals(MainActivity.class, run.front().getClass());
    }

    @Test
    public void aWrongSmsCodeIsRefusedWithAMessage() {
        State.User u = SERVER.server.state().newUser();
        u.phone = "13800138021";
        u.password = "old123";
        u.name = "小雨";
        Screens.openLogin(run);

        run.click(R.id.login_btn_update_pwd);
        Screens.type(run, R.id.forget_et_phone, "13800138021");
        run.click(R.id.forget_btn_get_yzm);
        String code = SERVER.server.lastSmsCode("13800138021");
        // Picks a code that surely differs from the sent one: "000000", or "111111" when the sent
        // code happens to be "000000".
        Screens.type(run, R.id.forget_et_yanzhengma, code.equals("000000") ? "111111" : "000000");
        Screens.type(run, R.id.forget_et_password, "new456");
        run.click(R.id.forget_btn_reg);

        assertEquals("修改失败", AppRun.toast());
        assertEquals(ForgetPwd.class, run.front().getClass());
        // The server's user object still holds the old password, so the refused code changed
        // nothing.
        assertEquals("old123", u.password);
    }
}
