/*
 * Drives the Login screen under Robolectric against one stub server shared by the whole class.
 * Each test seeds an account in the server's state, opens Login through Screens, then types and
 * taps. It then checks which activity is in front and what the app kept in its shared preferences.
 */
package cn.allanix.inprevious.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import cn.allanix.inprevious.AppRun;
import cn.allanix.inprevious.IPApp;
import cn.allanix.inprevious.R;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.State;

/** Logging in with phone and password from Login, and opening the user agreement. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * A class rule, so one server instance serves all three tests. Each test seeds its own phone
     * number.
     */
    @ClassRule
    public static final AppRun.Server SERVER = new AppRun.Server();

    /**
     * JUnit builds a new instance for each test, so each test gets its own AppRun.
     */
    private final AppRun run = new AppRun();

    /**
     * Seeds only a server-side account with a fixed name; nothing is stored on the device.
     */
    private static void account(String phone, String password) {
        State.User u = SERVER.server.state().newUser();
        u.phone = phone;
        u.password = password;
        u.name = "小雨";
    }

    @Test
    public void phoneAndPasswordLogInAndShowTheMainScreen() {
        account("13800138005", "abc123");
        Screens.openLogin(run);

        Screens.type(run, R.id.login_et_phone, "13800138005");
        Screens.type(run, R.id.login_et_password, "abc123");
        run.click(R.id.login_btn_login);

        assertEquals(MainActivity.class, run.front().getClass());
        // A successful login keeps the typed phone and password under loginName and loginPwd.
        // These are the keys MainActivityTest seeds to trigger auto-login.
        assertEquals("13800138005", IPApp.getInstance().getSP().getString("loginName", ""));
        assertEquals("abc123", IPApp.getInstance().getSP().getString("loginPwd", ""));
    }

    @Test
    public void aWrongPasswordIsRefused() {
        account("13800138006", "abc123");
        Screens.openLogin(run);

        Screens.type(run, R.id.login_et_phone, "13800138006");
        Screens.type(run, R.id.login_et_password, "abc999");
        run.click(R.id.login_btn_login);

        // A refused password keeps Login in front, stores no loginName, and leaves the account's
        // loginTimes at 0.
        assertEquals(Login.class, run.front().getClass());
        assertEquals("", IPApp.getInstance().getSP().getString("loginName", ""));
        assertEquals(0, SERVER.server.state().userByPhone("13800138006").loginTimes);
    }

    @Test
    public void theAgreementLinkOpensTheUserAgreement() {
        Screens.openLogin(run);

        run.click(R.id.yonghuxieyi_tv);

        assertEquals(UserXieYiActivity.class, run.front().getClass());
        // The agreement page's own back control returns to Login.
        run.click(R.id.back);
        assertEquals(Login.class, run.front().getClass());
    }
}
