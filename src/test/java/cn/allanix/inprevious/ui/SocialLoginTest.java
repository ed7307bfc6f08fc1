package cn.allanix.inprevious.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import cn.allanix.inprevious.AppRun;
import cn.allanix.inprevious.IPApp;
import cn.allanix.inprevious.R;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.State;

/**
 * WeChat, QQ and Alipay sign-in from Login. Their services aren't here (the Umeng share stand-in always
 * errors; the server holds no Alipay account), so each ends on the app's own failure path, back on Login.
 * The social sign-up Login opens when login.do answers code -5 for a new social id.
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

    @Test
    public void aNewWeChatUserChoosesSexBindsAPhoneAndReachesTheMainScreen() {
        Login login = Screens.openLogin(run);
        // what Login starts when login.do answers -5 for a WeChat openid
        run.start(new Intent(login, SocialLoginSexActivity.class)
                .putExtra("wx_headimgurl", "http://image1.files.example/head.png")
                .putExtra("wx_nickname", "微信小雨")
                .putExtra("loginTypeIndex", 1)
                .putExtra("openid", "wx-openid-9")
                .putExtra("sex", 0));

        run.click(R.id.girl_cb);
        Screens.type(run, R.id.reg_et_phone, "13800138009");
        run.click(R.id.reg_btn_get_yzm);
        Screens.type(run, R.id.reg_et_yanzhengma, SERVER.server.lastSmsCode("13800138009"));
        run.click(R.id.social_btn_reg);

        assertEquals(MainActivity.class, run.front().getClass());
        State.User u = SERVER.server.state().userBySocialKey("1:wx-openid-9");
        assertEquals("13800138009", u.phone);
        assertEquals("微信小雨", u.name);
        assertEquals(1, u.sex);
        assertEquals(u.id, IPApp.getInstance().getSP().getInt("loginId", 0));
    }
}
