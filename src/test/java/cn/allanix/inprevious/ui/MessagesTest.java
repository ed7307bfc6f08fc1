/*
 * Seeds my notices and a date request from her directly into the stub server's state, then opens
 * them from the Mine tab's messages screen. The ask helper stores a date through DatesApi and
 * files a date-request message to me carrying a copy of that date. openDateRequest then switches
 * to the 约会 tab and opens the first row's detail. Tests check both the screens and the server
 * state afterwards: the message read or deleted, or the date taken with a reply message sent to
 * her.
 */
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

import stubserver.DatesApi;
import stubserver.State;

/** My messages (Mine → 消息): system notices, date requests (read, detail, accept, delete). */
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
        // A system notice with no sender and no payload.
        state.addMessage(me.id, null, State.MSG_SYSTEM, "小林送给你一束鲜花", null);
        JsonObject request = ask(state, her, me);
        run.startAs(me);
        run.click(R.id.home_rb_self);
        run.click(R.id.wode_message);
        run.click(R.id.xitong_iv);
        assertTrue(run.screenText().contains("小林送给你一束鲜花"));
        ListView dates = openDateRequest();
        String detail = run.screenText();
        assertTrue(detail.contains("一起看电影") && detail.contains("万达影城") && detail.contains("AA制") && detail.contains("小林"));
        // Opening the detail marked the stored message read on the server.
        assertTrue(request.get("read").getAsBoolean());

        run.back();
        // Calls the list's long-click listener directly, with a freshly built view for row 0. This
        // brings up DialogNewActivity to confirm the delete.
        dates.getOnItemLongClickListener().onItemLongClick(dates, dates.getAdapter().getView(0, null, dates), 0, 0);
        run.settle();
        assertTrue(run.front() instanceof DialogNewActivity);
        run.click(R.id.dialog_new_confirm);
        assertTrue(run.front() instanceof MyMessageActivity);
        // After confirming, the list is empty and the message is gone from the server.
        assertEquals(0, dates.getAdapter().getCount());
        assertFalse(state.messages().contains(request));
    }

    /** I accept her date request in its detail: the date is taken and she is told. */
    @Test
    public void aDateRequestAccepted() {
        State state = server.server.state();
        State.User me = AppRun.member(server.server, "13800000002", "阿杰", 0);
        State.User her = AppRun.member(server.server, "13800000001", "小林", 1);
        ask(state, her, me);
        run.startAs(me);
        run.click(R.id.home_rb_self);
        run.click(R.id.wode_message);
        openDateRequest();
        assertTrue(run.screenText().contains("IMAX首映"));
        run.click(R.id.agreen_btn);
        assertEquals("同意成功", AppRun.toast());
        assertTrue(run.front() instanceof MyMessageActivity);
        // Accepting sets the stored date's status to TAKEN; dates().get(0) is the one date that
        // ask stored.
        assertEquals(DatesApi.TAKEN, state.dates().get(0).get("status").getAsInt());
        // The newest message is the notice sent to her.
        JsonObject told = state.messages().get(state.messages().size() - 1);
        assertEquals(her.id, told.get("toUserId").getAsInt());
        assertEquals("阿杰接受了你的约会邀请", told.get("content").getAsString());
    }

    /** A date request that carries no sender (no user in it) still opens its detail. */
    @Test
    public void aDateRequestWithoutItsSenderOpensItsDetail() {
        State state = server.server.state();
        State.User me = AppRun.member(server.server, "13800000002", "阿杰", 0);
        State.User her = AppRun.member(server.server, "13800000001", "小林", 1);
        // Removes the sender from the message; its detail still shows the description.
        ask(state, her, me).remove("user");
        run.startAs(me);
        run.click(R.id.home_rb_self);
        run.click(R.id.wode_message);
        openDateRequest();
        assertTrue(run.screenText().contains("IMAX首映"));
    }

    /** She asks me out, stored as yueAdd.do with participantUserId stores it and left among my notices. */
    private static JsonObject ask(State state, State.User her, State.User me) {
        JsonObject fields = new JsonObject();
        // participantUserId names me as the invited member. The detail test expects payType 3 to
        // read as AA制.
        fields.addProperty("participantUserId", me.id);
        fields.addProperty("appointmentType", 0);
        fields.addProperty("appointmentTopic", "一起看电影");
        fields.addProperty("time", "2027-01-02 19:00:00");
        fields.addProperty("address", "万达影城");
        fields.addProperty("payType", 3);
        fields.addProperty("simpleDesc", "IMAX首映");
        JsonObject date = DatesApi.store(state, her, fields);
        // The message carries a deep copy of the date, so edits to the message leave the stored
        // date unchanged.
        return state.addMessage(me.id, her, State.MSG_DATE_REQUEST, "小林约你看电影", date.deepCopy());
    }

    /** In my messages' 约会 tab: her request is listed; its row opens the detail. */
    private ListView openDateRequest() {
        run.click(R.id.yuehui_iv);
        assertTrue(run.screenText().contains("小林约你看电影"));
        ListView dates = run.front().findViewById(R.id.yuehui_lv);
        // Row 0's view is built from the adapter rather than taken from a laid-out child.
        dates.performItemClick(dates.getAdapter().getView(0, null, dates), 0, 0);
        run.settle();
        assertTrue(run.front() instanceof YueHuiMessageDetailActivity);
        return dates;
    }
}
