package cn.allanix.inprevious.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import cn.allanix.inprevious.AppRun;
import cn.allanix.inprevious.R;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.State;

/** Job 69: my messages (Mine → 消息): system notices, date requests (read, detail, delete). */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    @Rule
    public final AppRun.Server server = new AppRun.Server();
    private final AppRun run = new AppRun();

    @Test
    public void noticesAndADateRequestReadOpenedAndDeleted() {
        State state = server.server.state();
        State.User me = AppRun.member(server.server, "13800000002", "阿杰", 0);
        State.User her = AppRun.member(server.server, "13800000001", "小林", 1);
        state.addMessage(me.id, null, State.MSG_SYSTEM, "小林送给你一束鲜花", null);
        JsonObject date = new JsonObject();
        date.addProperty("id", state.nextId());
        date.addProperty("userId", her.id);
        date.addProperty("participantUserId", me.id);
        date.addProperty("appointmentTopic", "一起看电影");
        date.addProperty("time", "2027-01-02 19:00");
        date.addProperty("address", "万达影城");
        date.addProperty("payType", 3);
        JsonObject request = state.addMessage(me.id, her, State.MSG_DATE_REQUEST, "小林约你看电影", date);

        run.startAs(me);
        run.click(R.id.home_rb_self);
        run.click(R.id.wode_message);
        run.click(R.id.xitong_iv);
        assertTrue(run.screenText().contains("小林送给你一束鲜花"));
        run.click(R.id.yuehui_iv);
        assertTrue(run.screenText().contains("小林约你看电影"));

        ListView dates = (ListView) run.front().findViewById(R.id.yuehui_lv);
        dates.performItemClick(dates.getAdapter().getView(0, null, dates), 0, 0);
        run.settle();
        assertTrue(run.front() instanceof YueHuiMessageDetailActivity);
        String detail = run.screenText();
        assertTrue(detail.contains("一起看电影") && detail.contains("万达影城") && detail.contains("AA制") && detail.contains("小林"));
        assertTrue(request.get("read").getAsBoolean());

        run.back();
        dates.getOnItemLongClickListener().onItemLongClick(dates, dates.getAdapter().getView(0, null, dates), 0, 0);
        run.settle();
        assertTrue(run.front() instanceof DialogNewActivity);
        run.click(R.id.dialog_new_confirm);
        assertTrue(run.front() instanceof MyMessageActivity);
        assertEquals(0, dates.getAdapter().getCount());
        assertFalse(state.messages().contains(request));
    }
}
