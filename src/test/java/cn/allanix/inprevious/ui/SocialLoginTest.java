package cn.allanix.inprevious.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import cn.allanix.inprevious.AppRun;
import cn.allanix.inprevious.R;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Jobs 6-8: WeChat, QQ and Alipay sign-in from Login. Their services aren't here (the Umeng share stand-in always
 * errors; the server holds no Alipay account), so each ends on the app's own failure path, back on Login.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialLoginTest {

    @ClassRule
    public static final AppRun.Server SERVER = new AppRun.Server();

    private final AppRun run = new AppRun();

    private void assertBackOnLogin() {
        assertEquals(Login.class, run.front().getClass());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void weChatSignInFailsWithTheServicesAnswer() {
        Screens.openLogin(run);
        run.click(R.id.other_login_btn_wechat);

        assertEquals("登录失败：此处不支持第三方登录（WEIXIN）", AppRun.toast());
        assertBackOnLogin();
    }

    @Test
    public void qqSignInFailsQuietly() {
        Screens.openLogin(run);
        run.click(R.id.other_login_btn_qq);

        assertBackOnLogin();
    }

    @Test
    public void alipaySignInIsRefusedByAlipay() {
        Screens.openLogin(run);
        run.click(R.id.other_login_btn_alipay);

        // AuthTask.authV2 answers on the app's own thread: wait for what the app makes of it
        long end = System.currentTimeMillis() + 30_000;
        while (AppRun.toast() == null && System.currentTimeMillis() < end) {
            run.settle();
        }

        assertEquals("授权失败authCode:null", AppRun.toast());
        assertBackOnLogin();
    }
}
