/*
 * Starts the app from its launcher against a stub server and checks where a cold start lands. On a
 * first run it lands on the guide. With no saved account, or one the server refuses, it lands on
 * Login. When the saved login works, it lands on MainActivity with the discover tab shown.
 * Preferences seeded before startLauncher decide the path: first_pref's isFirstIn, plus loginName,
 * loginPwd and loginType in the InPrevious file. Other tests check what the start leaves behind
 * (handshake keys, token, gift list), the update dialog driven by the server's version.json, and
 * the tab bar with its double-back exit.
 */
package cn.allanix.inprevious.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import cn.allanix.inprevious.AppRun;
import cn.allanix.inprevious.R;
import cn.allanix.inprevious.bean.MainGiftBean;
import cn.allanix.inprevious.fragment.Fragment_First2;
import cn.allanix.inprevious.fragment.Fragment_faxian;
import cn.allanix.inprevious.fragment.Fragment_online;
import cn.allanix.inprevious.fragment.Fragment_wode;
import cn.allanix.inprevious.welcome.GuiDeActivity;
import com.alibaba.fastjson.JSON;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import stubserver.State;
import stubserver.StubServer;

/** The cold start with its handshake, auto-login, the gift catalogue, the version check, the tabs. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * A per-test rule, so each test gets its own server. The update test's replacement of
     * server.server therefore stays within that test.
     */
    @Rule
    public final AppRun.Server server = new AppRun.Server();
    private final AppRun run = new AppRun();

    private SharedPreferences sp() {
        // The app's InPrevious preferences file, read and seeded directly rather than through
        // IPApp.
        return AppRun.app().getSharedPreferences("InPrevious", Context.MODE_PRIVATE);
    }

    /** A later run with a saved phone account: the guide is done and the login is kept. */
    private State.User savedUser() {
        State.User u = server.server.state().newUser();
        u.phone = "13800138000";
        u.password = "secret1";
        u.name = "小林";
        // Marks the guide as seen; without it a start lands on GuiDeActivity, as in the first-run
        // test.
        AppRun.app().getSharedPreferences("first_pref", Context.MODE_PRIVATE).edit().putBoolean("isFirstIn", false).commit();
        // commit() writes synchronously, so the saved login is in place before startLauncher reads
        // it.
        sp().edit().putString("loginName", u.phone).putString("loginPwd", u.password).putInt("loginType", 0).commit();
        return u;
    }

    /** The main tab shown (the tabs' own sub-pages are fragments of the activity too). */
    private static Fragment visibleTab(Activity main) {
        // Scans every fragment the activity holds and counts only the four tab classes. The first
        // visible one is returned, or null when none is visible.
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            boolean tab = f instanceof Fragment_First2 || f instanceof Fragment_faxian || f instanceof Fragment_online || f instanceof Fragment_wode;
            if (tab && f.isVisible()) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void firstRunShakesHandsAndLandsOnTheGuide() {
        // Nothing is seeded, so this is a first run.
        Activity front = run.startLauncher();
        assertTrue(front instanceof GuiDeActivity);
        // The handshake leaves both keys non-empty before the guide shows.
        assertFalse(sp().getString("saDESsafeKey", "").isEmpty());
        assertFalse(sp().getString("saSessionKey", "").isEmpty());
    }

    @Test
    public void laterRunWithoutSavedUserGoesToLogin() {
        AppRun.app().getSharedPreferences("first_pref", Context.MODE_PRIVATE).edit().putBoolean("isFirstIn", false).commit();
        assertTrue(run.startLauncher() instanceof Login);
    }

    @Test
    public void savedUserIsLoggedInAndSeesTheDiscoverTab() {
        State.User u = savedUser();
        Activity front = run.startLauncher();
        assertTrue(front instanceof MainActivity);
        assertEquals(u.id, sp().getInt("loginId", -1));
        assertEquals("小林", sp().getString("loginNick", ""));
        assertFalse(sp().getString("userToken", "").isEmpty());
        // The server-side user records the appType the client sent with its login.
        assertEquals("AD", server.server.state().user(u.id).appType);
        assertTrue(visibleTab(front) instanceof Fragment_faxian);
    }

    @Test
    public void aSavedPasswordTheServerRefusesOpensLogin() {
        // Changing the server-side password after the device saved the old one makes auto-login
        // fail, so the launcher falls back to Login.
        savedUser().password = "changed1";
        assertTrue(run.startLauncher() instanceof Login);
    }

    @Test
    public void giftCatalogueIsKeptForTheGiftPickers() {
        savedUser();
        run.startLauncher();
        // The catalogue is kept as a JSON array string under giftListString. The default "[]"
        // makes a missing entry parse to an empty list, which the next assert rejects.
        List<MainGiftBean> gifts = JSON.parseArray(sp().getString("giftListString", "[]"), MainGiftBean.class);
        assertFalse(gifts.isEmpty());
        assertNotNull(gifts.get(0).getGiftName());
    }

    @Test
    public void noUpdateDialogWhenTheAppIsCurrent() {
        savedUser();
        run.startLauncher();
        // With the stock version.json no dialog at all is shown, so the latest dialog is null.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void newerVersionOnTheServerAsksForTheUpdateAndItsButtonStartsTheDownload() throws Exception {
        // Builds a private copy of the stub server's key and data in a temp directory, so editing
        // version.json leaves the stubs folder unchanged.
        Path dir = Files.createTempDirectory("stubserver");
        Files.copy(Paths.get("stubs/server/private_key.pem"), dir.resolve("private_key.pem"));
        Files.createDirectories(dir.resolve("data"));
        for (String name : new String[]{"goods.json", "version.json"}) {
            Files.copy(Paths.get("stubs/server/data", name), dir.resolve("data").resolve(name));
        }
        String version = new String(Files.readAllBytes(dir.resolve("data/version.json")), StandardCharsets.UTF_8);
        // Raising initVersion from 1 to 2 makes the server report a newer version. If that exact
        // text is not found, replace changes nothing and the dialog assertion fails.
        Files.write(dir.resolve("data/version.json"), version.replace("\"initVersion\": 1", "\"initVersion\": 2").getBytes(StandardCharsets.UTF_8));
        // Stops the rule's server, then stores one started on the copied directory in the same
        // field.
        server.server.stop();
        server.server = StubServer.start(dir);
        savedUser();
        run.startLauncher();
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        assertTrue(run.screenText().contains("新版本已发布"));
        run.click(R.id.update_dialog_ok);
        // The update button enqueues one DownloadManager request, read back through Robolectric's
        // shadow.
        ShadowDownloadManager downloads = shadowOf((DownloadManager) AppRun.app().getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());
        assertEquals("http://cdn.example/app/inprevious.apk", shadowOf(downloads.getRequest(0)).getUri().toString());
    }

    @Test
    public void tabsSwitchAndBackTwiceLeaves() {
        savedUser();
        Activity main = run.startLauncher();
        run.click(R.id.home_rb_home);
        assertTrue(visibleTab(main) instanceof Fragment_First2);
        run.click(R.id.home_rb_yue_class);
        assertTrue(visibleTab(main) instanceof Fragment_online);
        run.click(R.id.home_rb_self);
        assertTrue(visibleTab(main) instanceof Fragment_wode);
        // The video button brings back the discover tab, the one shown at start.
        run.click(R.id.home_rb_video);
        assertTrue(visibleTab(main) instanceof Fragment_faxian);
        // the first press, without letting time pass: the second must come within 2 s
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // The first press only shows the exit toast; MainActivity stays in front.
        assertEquals("再按一次退出", AppRun.toast());
        assertTrue(run.front() == main);
        // A second press within the window closes MainActivity, leaving no activity in front.
        run.back();
        assertNull(run.front());
    }
}
