package cn.allanix.inprevious.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import cn.allanix.inprevious.AppRun;
import cn.allanix.inprevious.R;
import cn.allanix.inprevious.ui.CreateNewAlbum;
import com.google.gson.JsonObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubserver.State;

/** Jobs 46–51: my albums on the 空间 tab, made, priced, opened, filled and thinned through the app's screens. */
@RunWith(RobolectricTestRunner.class)
public class MyAlbumsTest {
    @Rule
    public final AppRun.Server server = new AppRun.Server();
    private final AppRun run = new AppRun();

    /** The 空间 tab's 相册 page of a member logged in. */
    private State.User openMyAlbums() {
        State.User me = AppRun.member(server.server, "13800000001", "小林", 0);
        run.startAs(me);
        run.click(R.id.home_rb_home);
        run.click(R.id.tv_title);
        run.click(R.id.rl_xiangce);
        return me;
    }

    private JsonObject album(int i) {
        return server.server.state().albums().get(i);
    }

    @Test
    public void createAnAlbumFromTheEmptyPageAndSeeItListed() {
        State.User me = openMyAlbums();
        assertTrue(run.screenText().contains("去上传相册>>"));
        run.click(R.id.tv_kongdianji);
        assertTrue(run.front() instanceof CreateNewAlbum);
        run.click(R.id.cna_btn_ok);
        assertEquals("内容尚未填写", AppRun.toast());
        ((EditText) run.front().findViewById(R.id.cna_et_name)).setText("海边");
        run.click(R.id.cna_btn_ok);
        assertEquals("创建成功", AppRun.toast());
        assertEquals(me.id, album(0).get("userId").getAsInt());
        assertEquals(0, album(0).get("type").getAsInt());
        String list = run.screenText();
        assertTrue(list, list.contains("海边") && list.contains("公开"));
    }
}
