package cn.allanix.inprevious.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;
import cn.allanix.inprevious.AppRun;
import cn.allanix.inprevious.R;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.State;

/** Issue 17: the publish menu (job 14), its event entry (job 28), and the video, photo, voice and text posts (56–59). */
@RunWith(RobolectricTestRunner.class)
public class PublishTest {
    @Rule
    public final AppRun.Server server = new AppRun.Server();
    private final AppRun run = new AppRun();
    private State.User me;

    /** Logged in on MainActivity, the centre button tapped: the publish menu is up. */
    private PopupWindow openMenu() {
        me = AppRun.member(server.server, "13800000001", "小林", 0);
        run.startAs(me);
        run.click(R.id.home_rb_center);
        PopupWindow menu = shadowOf(AppRun.app()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        return menu;
    }

    /** Taps a menu entry and settles: the screen it starts is in front. */
    private Activity pick(PopupWindow menu, int id) {
        menu.getContentView().findViewById(id).performClick();
        return run.settle();
    }

    @Test
    public void menuEntriesStartTheirScreens() {
        PopupWindow menu = openMenu();
        assertTrue(pick(menu, R.id.pop_publish_video) instanceof UploadVideoActivity);
        run.back();
        assertTrue(pick(menu, R.id.pop_publish_picture) instanceof UploadPictureActivity);
        run.back();
        assertTrue(pick(menu, R.id.pop_publish_audio) instanceof UploadAudioActivity);
        run.back();
        assertTrue(pick(menu, R.id.pop_publish_active) instanceof GoodsShowActivity);
        run.back();
        server.server.approveOrganiser(me.id);
        run.advance(java.time.Duration.ofSeconds(2));
        run.click(R.id.home_rb_center);
        menu = shadowOf(AppRun.app()).getLatestPopupWindow();
        assertTrue(pick(menu, R.id.pop_publish_active) instanceof LaunchActivityActivity);
    }
}
