/*
 * Drives the remote room screens end to end under Robolectric. Each test goes through
 * ConnectActivity to create or list rooms on the local RoomRelayServer, then uses a RoomPartner
 * WebSocket client as a second phone that sends raw JSON room messages and waits for the app's
 * replies. RoomTestBase connects a simulated toy first, so modes the partner sends can be checked
 * at that toy. Partner messages are matched by their code field with expect, and UI changes are
 * polled with waitFor; both run the main looper while they wait. Dialogs are read through
 * ShadowDialog.getLatestDialog, so each such read must come after the step that shows the dialog.
 */
package com.garnetec.base_library.remote;

import static com.garnetec.base_library.remote.RoomPartner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.garnetec.base_library.R;
import com.garnetec.base_library.custom.bean.DaoMaster;
import com.garnetec.base_library.remote.bean.RoomBean;
import com.garnetec.base_library.remote.bean.RoomBeanDao;
import com.garnetec.base_library.remote.dialog.JoinRoomDialog;
import com.garnetec.base_library.remote.dialog.RemoteFeedbackDialog;
import com.garnetec.base_library.remote.dialog.RemoteMsgListDialog;
import com.garnetec.base_library.remote.manager.RemoteManager;
import com.garnetec.stubserver.RoomRelayServer;
import com.garnetec.toy.ToyDevice;
import com.google.gson.JsonObject;

import org.java_websocket.WebSocket;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Rooms on the room server stand-in, with a partner phone on a raw WebSocket. */
@RunWith(RobolectricTestRunner.class)
public class RemoteRoomTest extends RoomTestBase {

    @Test
    public void createdRoomIsJoinedWithItsCodeAndModesReachTheOtherToy() throws Exception {
        // createRoom returns only after ConnectActivity has started RemoteActivity and the test
        // has built it, so the manager already holds the room id here.
        RemoteActivity room = createRoom("Our room");
        String roomId = RemoteManager.getInstance().getRoomId();
        // The id must be exactly nine digits; on failure the assertion message carries the actual
        // id.
        assertTrue(roomId, roomId.matches("\\d{9}"));
        TextView code = room.findViewById(R.id.room_id_txt);
        // The shown code is grouped three by three: id 123456789 must end the text as "123 456
        // 789". Only the tail is compared, so any label before it is allowed.
        assertTrue(code.getText().toString(), code.getText().toString().endsWith(
                roomId.substring(0, 3) + " " + roomId.substring(3, 6) + " " + roomId.substring(6)));

        // Stored in the base-class field so tearDown closes this socket.
        partner = new RoomPartner();
        // Joining is a 1002 message with only the room id; the 1002 reply to the partner names the
        // room and counts members, two once the partner is in.
        partner.sendJson("{\"code\":1002,\"roomId\":\"" + roomId + "\"}");
        JsonObject joined = partner.expect(1002, o -> true);
        assertEquals("Our room", joined.get("roomName").getAsString());
        assertEquals(2, joined.get("num").getAsInt());
        TextView state = room.findViewById(R.id.state_txt);
        // contentEquals compares the resource string with the view's CharSequence, which need not
        // be a String.
        waitFor("the partner to show as joined", () -> room.getString(R.string.dfjrfj).contentEquals(state.getText()));
        assertEquals("(2)", ((TextView) room.findViewById(R.id.remote_num)).getText().toString());

        // a mode chosen here goes to the partner as a control frame
        GridView grid = find(room.getBinding().modeLayout, GridView.class);
        // Clicks the first mode cell; the partner must then get a 1003 message with isControl
        // true, and expect skips and drops any other message on the way.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        JsonObject control = partner.expect(1003, o -> o.get("isControl").getAsBoolean());
        // Only the prefix is fixed; the rest of the control content is not checked.
        assertTrue(control.get("content").getAsString(), control.get("content").getAsString().startsWith("85-3-"));

        // a mode the partner chooses reaches this side's toy
        partner.sendJson("{\"code\":1003,\"roomId\":\"" + roomId + "\",\"isControl\":true,\"content\":\"85-3-0-0-2-3\"}");
        // lastFrame gives null until the toy has a frame for 0x03, hence the null check before
        // mode and level are read.
        waitFor("the partner's mode at the toy", () -> {
            ToyDevice.Frame f = toy.lastFrame(0x03);
            return f != null && f.mode == 2 && f.level == 3;
        });
    }

    @Test
    public void chatAndEmojiArriveAsSuch() throws Exception {
        // Same room setup as the first test; expect consumes the join reply, so later expects
        // start from messages sent after it.
        RemoteActivity room = createRoom("Chat room");
        String roomId = RemoteManager.getInstance().getRoomId();
        partner = new RoomPartner();
        partner.sendJson("{\"code\":1002,\"roomId\":\"" + roomId + "\"}");
        partner.expect(1002, o -> true);

        // a chat line from the partner: a badge, then the line in the chat dialog
        partner.sendJson("{\"code\":1003,\"roomId\":\"" + roomId + "\",\"isControl\":false,\"content\":\"hi there\"}");
        // A chat line, with isControl false, first only raises the unread badge; the line itself
        // is checked once the chat dialog is open.
        View badge = room.findViewById(R.id.badge_view);
        waitFor("the unread badge", () -> badge.getVisibility() == View.VISIBLE);
        room.findViewById(R.id.send_msg_btn).performClick();
        // Runs pending main-looper work so the dialog shown by the click exists before
        // getLatestDialog reads it.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog chat = ShadowDialog.getLatestDialog();
        assertTrue(chat instanceof RemoteMsgListDialog);
        // Opening the chat dialog sets the badge to INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, badge.getVisibility());
        // findText searches the dialog's whole view tree for a TextView whose text is exactly the
        // partner's line.
        assertNotNull(findText(chat.getWindow().getDecorView(), "hi there"));
        ((EditText) chat.findViewById(R.id.send_edit)).setText("hello back");
        chat.findViewById(R.id.send_btn).performClick();
        // The typed line must go out as a non-control 1003 message with the text as its content.
        JsonObject line = partner.expect(1003, o -> !o.get("isControl").getAsBoolean());
        assertEquals("hello back", line.get("content").getAsString());
        chat.findViewById(R.id.close_btn).performClick();

        // an emoji sent from here is marked as one
        room.findViewById(R.id.send_feed_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog feedback = ShadowDialog.getLatestDialog();
        assertTrue(feedback instanceof RemoteFeedbackDialog);
        // The emoji is read from the button itself, so the expected content does not depend on
        // which emoji the layout holds.
        String emoji = ((TextView) feedback.findViewById(R.id.emoji_1)).getText().toString();
        feedback.findViewById(R.id.emoji_1).performClick();
        JsonObject sent = partner.expect(1003, o -> !o.get("isControl").getAsBoolean());
        // Emoji content is the prefix isEmoji:, then the R.string.hsf text, a dash and the emoji,
        // e.g. isEmoji:<hsf text>-<emoji>.
        assertEquals("isEmoji:" + room.getString(R.string.hsf) + "-" + emoji, sent.get("content").getAsString());

        // an emoji from the partner pops up and is not a chat line
        partner.sendJson("{\"code\":1003,\"roomId\":\"" + roomId + "\",\"isControl\":false,\"content\":\"isEmoji:Cute-\uD83E\uDD70\"}");
        // The partner's emoji uses the same isEmoji:<label>-<emoji> form; the wait ends when a
        // showing dialog holds the emoji alone as a text.
        waitFor("the emoji popup", () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && findText(d.getWindow().getDecorView(), "\uD83E\uDD70") != null;
        });
        // The badge staying INVISIBLE shows the emoji was not counted as an unread chat line.
        assertEquals(View.INVISIBLE, badge.getVisibility());
    }

    @Test
    public void savedRoomIsRecoveredAfterTheSocketDrops() throws Exception {
        RemoteActivity room = createRoom("Saved room");
        String roomId = RemoteManager.getInstance().getRoomId();
        partner = new RoomPartner();
        partner.sendJson("{\"code\":1002,\"roomId\":\"" + roomId + "\"}");
        partner.expect(1002, o -> true);

        // the link drops: the room screen says so and closes on OK
        for (WebSocket conn : RoomRelayServer.get().getConnections()) {
            // Every server-side connection except the partner's is closed, matched by the
            // partner's local address, so only the app's room socket drops.
            if (!conn.getRemoteSocketAddress().equals(partner.getLocalSocketAddress())) {
                conn.close();
            }
        }
        // The partner is then sent a 1007 message whose from is 1004 and whose num has fallen to
        // 1.
        partner.expect(1007, o -> o.get("from").getAsInt() == 1004 && o.get("num").getAsInt() == 1);
        // The alert is found by the R.string.ycljdk text inside the latest dialog, which must also
        // be showing.
        waitFor("the lost-connection alert", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), room.getString(R.string.ycljdk)) != null);
        // The button whose text is R.string.qr is clicked; idle lets the work it posts run before
        // the room screen is checked.
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), room.getString(R.string.qr)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(room.isFinishing());

        // the saved row in the room list brings the same room back
        openRoomList();
        // The list was just opened through ConnectActivity, so the latest dialog is the room list.
        ListView rows = ShadowDialog.getLatestDialog().findViewById(R.id.room_list_view);
        int row = -1;
        // Scans all rows and keeps the last one whose room code equals the id; -1 means the room
        // was not saved.
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (roomId.equals(((RoomBean) rows.getAdapter().getItem(i)).getRoomCode())) {
                row = i;
            }
        }
        assertTrue("saved room listed", row >= 0);
        // A null view is passed; the list's item listener gets the position.
        rows.performItemClick(null, row, row);
        // Rejoining reaches the partner as a 1007 message from 1002, with the member count back to
        // two.
        JsonObject back = partner.expect(1007, o -> o.get("from").getAsInt() == 1002);
        assertEquals(2, back.get("num").getAsInt());
        // Drains ConnectActivity's started intents until one for RemoteActivity appears; intents
        // for other screens are dropped.
        waitFor("the room screen again", () -> {
            Intent next;
            while ((next = shadowOf(connect.get()).getNextStartedActivity()) != null) {
                if (RemoteActivity.class.getName().equals(next.getComponent().getClassName())) {
                    return true;
                }
            }
            return false;
        });
        // The manager's id and name now come from the saved row, the same as when the room was
        // created.
        assertEquals(roomId, RemoteManager.getInstance().getRoomId());
        assertEquals("Saved room", RemoteManager.getInstance().getRoomName());
    }

    @Test
    public void joiningAnUnknownCodeShowsTheError() throws Exception {
        openRoomList();
        // idle after the click lets the join dialog show before it is read.
        ShadowDialog.getLatestDialog().findViewById(R.id.join_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog join = ShadowDialog.getLatestDialog();
        assertTrue(join instanceof JoinRoomDialog);
        EditText input = join.findViewById(R.id.input_view);
        // Nine appended digits come back grouped in threes with spaces, so the field reformats its
        // own text.
        input.append("999999999");
        assertEquals("999 999 999", input.getText().toString());
        join.findViewById(R.id.join_btn).performClick();
        // The toast text must equal R.string.fjbcz, and the join dialog must still be showing
        // afterwards.
        waitFor("the no-such-room message", () -> join.getContext().getString(R.string.fjbcz).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(join.isShowing());
    }

    @Test
    public void deletingASavedRoomRemovesItsRowAndItsRecord() throws Exception {
        // two rooms saved on an earlier run, where the create and join dialogs keep them
        RoomBeanDao saved = new DaoMaster(new DaoMaster.DevOpenHelper(RuntimeEnvironment.getApplication(), "room-db", null)
                .getWritableDatabase()).newSession().getRoomBeanDao();
        // Both rows exist before the list is opened, so its adapter should hold exactly these two.
        saved.insert(new RoomBean("111222333", "Old room", 0));
        saved.insert(new RoomBean("444555666", "Kept room", 0));

        openRoomList();
        ListView rows = ShadowDialog.getLatestDialog().findViewById(R.id.room_list_view);
        assertEquals(2, rows.getAdapter().getCount());
        // getView builds row 0's view afresh and its delete button is clicked; the test then
        // checks both the adapter and the table.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.room_delete).performClick();

        // Only the second row is left, both in the list and in the database read back with
        // loadAll.
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals("444555666", ((RoomBean) rows.getAdapter().getItem(0)).getRoomCode());
        List<RoomBean> left = saved.loadAll();
        assertEquals(1, left.size());
        assertEquals("444555666", left.get(0).getRoomCode());
    }
}
