/*
 * Logs a member in with AppRun, opens an entry of the Mine tab and drives its screens. Tests then
 * check the toasts and screens, plus the stub server's record of the member: diamonds, coins,
 * profile fields and messages. The helpers follow the screens: open goes through the tab bar,
 * popup reads the latest PopupWindow, tapText finds a button by its label, and choose presses an
 * AlertDialog button. The embroidered-ball test runs two AppRun instances, one per member, against
 * the same server.
 */
package cn.allanix.inprevious.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import cn.allanix.inprevious.AppRun;
import cn.allanix.inprevious.IPApp;
import cn.allanix.inprevious.R;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import stubserver.State;

/** The Mine tab's wallet, recharge history, referrals, verification, embroidered ball, settings. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {
    @Rule
    public final AppRun.Server server = new AppRun.Server();
    private final AppRun run = new AppRun();

    /** Logs the member in and opens the Mine tab's entry. */
    private void open(State.User u, int entry) {
        open(run, u, entry);
    }

    /**
     * Static, so a second AppRun in the ball test can open the tab for another member.
     */
    private static void open(AppRun r, State.User u, int entry) {
        r.startAs(u);
        r.click(R.id.home_rb_self);
        r.click(entry);
    }

    private static View popup(int id) {
        // Reads from the most recently shown popup, whichever screen showed it.
        PopupWindow p = shadowOf(AppRun.app()).getLatestPopupWindow();
        return p.getContentView().findViewById(id);
    }

    /** Taps the front screen's view showing the text (a button the code binds by android:onClick). */
    private void tapText(String text) {
        ArrayList<View> found = new ArrayList<>();
        // Searches the whole window by text. If several views show the text, the first one found
        // is clicked.
        run.front().getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        run.settle();
    }

    private void choose(AlertDialog d, int which) {
        d.getButton(which).performClick();
        run.settle();
    }

    @Test
    public void withdrawalTakesDiamondsAndRulesAndRecordsOpen() {
        State.User me = AppRun.member(server.server, "13800000001", "小林", 0);
        // Set directly on the server-side user; the wallet shows it as 钻石   250.
        me.diamonds = 250;
        open(me, R.id.wode_account);
        assertTrue(run.screenText().contains("钻石   250"));
        run.click(R.id.tv_notes);
        assertEquals(Record.class, run.front().getClass());
        run.back();
        run.click(R.id.tv_xiangguWithdrawals);
        // The positive button leads to 微信提现. The second withdrawal below takes the negative
        // button.
        choose((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("微信提现", ((TextView) run.front().findViewById(R.id.layout_tv_title)).getText().toString());
        run.click(R.id.tv_gz);
        assertEquals(WithdrawalsRule.class, run.front().getClass());
        run.back();
        Screens.type(run, R.id.edit_money, "10");
        tapText("确认提现");
        // Withdrawing 10 took 100 diamonds: 250 − 100 = 150.
        assertEquals(150, me.diamonds);
        // The confirming dialog is closed after a successful withdrawal.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        run.back();
        run.click(R.id.tv_xiangguWithdrawals);
        choose((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_NEGATIVE);
        Screens.type(run, R.id.edit_money, "10");
        tapText("确认提现");
        // The second 10 took another 100: 150 − 100 = 50.
        assertEquals(50, me.diamonds);
    }

    @Test
    public void withdrawingMoreThanHeldIsRefused() {
        State.User me = AppRun.member(server.server, "13800000001", "小林", 0);
        me.diamonds = 30;
        open(me, R.id.wode_account);
        run.click(R.id.tv_xiangguWithdrawals);
        choose((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        // At the rate seen above, 5 costs 50 diamonds, more than the 30 held. It is refused and
        // the balance stays at 30.
        Screens.type(run, R.id.edit_money, "5");
        tapText("确认提现");
        assertEquals("账户余额不足，请查看您的金币~", AppRun.toast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(30, me.diamonds);
    }

    @Test
    public void rechargeHistoryListsNoOrderForAnUnpaidRecharge() {
        State.User me = AppRun.member(server.server, "13800000001", "小林", 0);
        open(me, R.id.wode_account);
        run.click(R.id.tv_accountRecharge);
        // Paying without completing the payment gives a 支付未完成 toast.
        run.click(R.id.ar_btn_pay);
        assertTrue(AppRun.toast().startsWith("支付未完成"));
        run.back();
        // Two backs return to the Mine tab.
        run.back();
        run.click(R.id.wode_recharge);
        assertEquals(RechargeActivity.class, run.front().getClass());
        assertEquals("没有更多了", AppRun.toast());
        // The unpaid recharge left no order, so the history has no rows.
        assertEquals(0, ((ListView) run.front().findViewById(R.id.lv_record)).getCount());
    }

    @Test
    public void referralsListMembersIBroughtAndTheirDiamondsAreCollected() throws Exception {
        State.User me = AppRun.member(server.server, "13800000001", "小林", 0);
        State.User friend = AppRun.member(server.server, "13800000002", "小雨", 1);
        // The friend names me as referrer, making her my one first-level user.
        friend.profile.addProperty("referrerId", me.id);
        open(me, R.id.wode_user_number);
        assertTrue(run.screenText().contains("一级用户(1)"));
        assertTrue(run.screenText().contains("小雨"));
        run.click(R.id.diamond_iv);
        // The first tap shows a popup; its own diamond_iv collects.
        run.clickInPopup(R.id.diamond_iv);
        Thread.sleep(1000);
        run.settle();
        assertEquals("您的钻石领取成功", AppRun.toast());
        // After collecting, my server-side diamonds read 10.
        assertEquals(10, me.diamonds);
        ListView rows = run.front().findViewById(R.id.lv_userChain);
        // Row 1, not row 0, is clicked. It opens a conversation whose URI carries the friend's id
        // as targetId.
        rows.performItemClick(rows.getChildAt(1), 1, 0);
        run.settle();
        assertEquals("ConversationActivity", run.front().getClass().getSimpleName());
        assertEquals(String.valueOf(friend.id), run.front().getIntent().getData().getQueryParameter("targetId"));
    }

    /** From the tab to the phone check with the SMS code sent; answers the code. */
    private String askCode(State.User me) {
        open(me, R.id.wode_phone);
        Screens.type(run, R.id.editText_phone, me.phone);
        run.click(R.id.btn_testGetCode);
        // lastSmsCode reads the code the stub server sent to that phone.
        return server.server.lastSmsCode(me.phone);
    }

    @Test
    public void phoneThenIdCardVerificationIsKept() {
        State.User me = AppRun.member(server.server, "13800000001", "小雨", 1);
        // The right code passes the phone check and leads to the ID card screen.
        Screens.type(run, R.id.editText_getCode, askCode(me));
        run.click(R.id.btn_attestation);
        assertEquals(SecurityZZ.class, run.front().getClass());
        Screens.type(run, R.id.card_name_et, "林小");
        Screens.type(run, R.id.card_number_et, "11010519491231002X");
        run.click(R.id.tv_complete);
        assertEquals("已提交审核", AppRun.toast());
        assertEquals(MainActivity.class, run.front().getClass());
        // Phone status becomes 1 and card status 0. The sex from the server profile is kept as
        // loginSex.
        assertEquals("1", me.profile.get("telephoneStatus").getAsString());
        assertEquals("0", me.profile.get("cardStatus").getAsString());
        assertEquals(1, IPApp.getInstance().getSP().getInt("loginSex", -1));
    }

    /** The server refuses an ID card without a name: the screen says so and stays, nothing is kept. */
    @Test
    public void anIdCardWithoutANameIsRefused() {
        State.User me = AppRun.member(server.server, "13800000001", "小雨", 1);
        Screens.type(run, R.id.editText_getCode, askCode(me));
        run.click(R.id.btn_attestation);
        Screens.type(run, R.id.card_number_et, "11010519491231002X");
        run.click(R.id.tv_complete);
        assertEquals("提交失败", AppRun.toast());
        assertEquals(SecurityZZ.class, run.front().getClass());
        assertFalse(me.profile.has("cardStatus"));
    }

    @Test
    public void aWrongSmsCodeIsRefused() {
        State.User me = AppRun.member(server.server, "13800000001", "小林", 0);
        // Any code other than the one sent: 111111 if the sent code is 000000, otherwise 000000.
        Screens.type(run, R.id.editText_getCode, askCode(me).equals("000000") ? "111111" : "000000");
        run.click(R.id.btn_attestation);
        assertEquals("验证失败", AppRun.toast());
        assertEquals(PhoneAttestationActivity.class, run.front().getClass());
        assertFalse(me.profile.has("telephoneStatus"));
    }

    @Test
    public void aBallThrownByOneMemberIsCaughtByAnotherWithItsCoins() {
        State.User other = AppRun.member(server.server, "13800000002", "小雨", 1);
        open(other, R.id.wode_pao_xiuqiu);
        // The thrower starts with no coins, so the first throw is refused.
        run.click(R.id.ImageBtn_pao);
        ((EditText) popup(R.id.editText_mobile)).setText("13900000000");
        ((AdapterView<?>) popup(R.id.popupWindow_gridview)).performItemClick(null, 0, 0);
        run.clickInPopup(R.id.btn_throw);
        assertEquals("账户余额不足，请查看您的金币~", AppRun.toast());
        server.server.creditCoins(other.id, 300);
        // After 300 coins are credited, the same popup throws and spends all 300.
        run.clickInPopup(R.id.btn_throw);
        assertEquals(0, other.coins);

        State.User me = AppRun.member(server.server, "13800000001", "小林", 0);
        // A second AppRun logs the catcher in, against the same server.
        AppRun mine = new AppRun();
        open(mine, me, R.id.wode_pao_xiuqiu);
        mine.click(R.id.ImageBtn_jian);
        ((AdapterView<?>) popup(R.id.popupWindow_gridview_jian)).performItemClick(null, 0, 0);
        // Opening the caught ball gives me its 300 coins.
        popup(R.id.btn_open).performClick();
        mine.settle();
        assertEquals("捡到了", AppRun.toast());
        assertEquals(300, me.coins);
        mine.click(R.id.ImageBtn_wode);
        assertEquals(MyXiuqiu.class, mine.front().getClass());
        // My ball list names the thrower with (捡) and shows the contact typed when it was thrown.
        assertTrue(mine.screenText().contains("小雨(捡)\n"));
        assertTrue(mine.screenText().contains("联系方式: 13900000000"));
    }

    @Test
    public void settingsClearCacheQuizFeedbackAboutReloadTheTabAndSignOut() throws Exception {
        State.User me = AppRun.member(server.server, "13800000001", "小雨", 1);
        // A 2048-byte file in the cache directory, so the shown size is not 0 M before clearing.
        try (FileOutputStream out = new FileOutputStream(new File(AppRun.app().getCacheDir(), "pic.jpg"))) {
            out.write(new byte[2048]);
        }
        open(me, R.id.wode_setting);
        assertFalse(run.screenText().contains("0  M "));
        run.click(R.id.tvCache);
        assertTrue(run.screenText().contains("0  M "));
        // Clearing empties the cache directory itself.
        assertEquals(0, AppRun.app().getCacheDir().listFiles().length);
        // Toggles news push; nothing is checked about it.
        run.click(R.id.btn_switch_newsPush);
        run.click(R.id.shezhixinsi_ll);
        assertEquals(SetMindActivity.class, run.front().getClass());
        run.back();
        run.click(R.id.relativeLayout_customerFeedback);
        run.click(R.id.btn_feedback);
        // Empty feedback is refused before anything is sent.
        assertEquals("请输入反馈内容", AppRun.toast());
        Screens.type(run, R.id.biuEdit_feedback, "希望多办活动");
        run.click(R.id.btn_feedback);
        assertEquals("反馈已提交", AppRun.toast());
        // The feedback is stored as the first server message.
        assertEquals("希望多办活动", server.server.state().messages().get(0).get("content").getAsString());
        run.click(R.id.relativeLayout_aboutUs);
        assertEquals(AboutUsActivity.class, run.front().getClass());
        run.back();
        // Diamonds change on the server while settings is open; going back shows the tab reloaded
        // with 钻石   20.
        me.diamonds = 20;
        run.click(R.id.back);
        assertTrue(run.screenText().contains("钻石   20"));

        run.click(R.id.wode_setting);
        run.click(R.id.relativeLayout_SignOut);
        // Confirming sign-out returns to Login and removes loginName from the preferences.
        run.click(R.id.custom_dialog_positive);
        assertEquals(Login.class, run.front().getClass());
        assertFalse(IPApp.getInstance().getSP().contains("loginName"));
    }
}
