/*
 * Gives every room test the same start and end. setUp makes sure the local RoomRelayServer is
 * running, resets the phone, powers on one simulated toy and builds ConnectActivity, then waits
 * until the toy and BleManager both report a link. Tests reach rooms only through
 * ConnectActivity's remote button, using openRoomList and createRoom, and each activity controller
 * they build goes into screens so tearDown can wind them down in reverse order. tearDown closes
 * the partner socket and the app's room socket, waits for the disconnect to settle, dismisses
 * showing dialogs and resets the phone again.
 */
package com.garnetec.base_library.remote;

import static com.garnetec.base_library.remote.RoomPartner.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.garnetec.base_library.R;
import com.garnetec.base_library.base.BaseApplication;
import com.garnetec.base_library.connect.ConnectActivity;
import com.garnetec.base_library.connect.ToyTestSupport;
import com.garnetec.base_library.connect.manager.BleManager;
import com.garnetec.base_library.remote.dialog.CreateRoomDialog;
import com.garnetec.base_library.remote.dialog.RoomListDialog;
import com.garnetec.base_library.remote.manager.RemoteManager;
import com.garnetec.base_library.remote.manager.SocketEvent;
import com.garnetec.base_library.remote.manager.SocketEventBus;
import com.garnetec.toy.ToyDevice;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Shared steps of the room tests: a toy on the phone, ConnectActivity, the room server stand-in. */
abstract class RoomTestBase {

    /**
     * The one toy made in setUp; tests read the frames it received.
     */
    ToyDevice toy;
    ActivityController<ConnectActivity> connect;
    /**
     * Every activity controller built during a test, oldest first; tearDown destroys them newest
     * first.
     */
    final List<ActivityController<?>> screens = new ArrayList<>();
    /**
     * Null unless a test opens a partner; tearDown closes it only when set.
     */
    RoomPartner partner;

    @Before
    public void setUp() throws Exception {
        // Starts the relay server only on the first call and sets the URL property then, so every
        // test shares one server.
        RoomPartner.server();
        // utilcode keeps the first test's Application; its foreground state must follow this one
        Utils.init(RuntimeEnvironment.getApplication());
        ToyTestSupport.resetPhone();
        ToyDevice.phoneBluetoothOn();
        toy = ToyDevice.protocol1(0xF2, 0).name("Toy A").powerOn();
        connect = Robolectric.buildActivity(ConnectActivity.class).setup();
        screens.add(connect);
        // Later steps need a connected toy, so setup blocks until both the toy and BleManager
        // report the link.
        waitFor("the toy to connect", () -> toy.isConnected() && BleManager.getInstance().isBleConnected());
    }

    @After
    public void tearDown() throws Exception {
        if (partner != null) {
            partner.closeBlocking();
        }
        // EventBus stalls for good if a background post is still queued when the test ends, so wait
        // until the socket's last event (the disconnect) has reached the main thread
        SocketClosed closed = new SocketClosed();
        // Registered before closeConnect, so a disconnect posted by the close cannot be missed.
        EventBus.getDefault().register(closed);
        // an open socket always reports its close: wait for that, however long it takes
        boolean wasOpen = RemoteManager.getInstance().isOpenConnect();
        RemoteManager.getInstance().closeConnect();
        // Ends once the disconnect event has arrived, or, for a socket that was not open at the
        // start, once the manager shows it closed, remote mode is off and more than 300 ms have
        // passed since SocketClosed was made.
        waitFor("the room socket to close", () -> closed.done || !wasOpen && !RemoteManager.getInstance().isOpenConnect()
                && !BaseApplication.isRemoteMode && closed.quietSince());
        EventBus.getDefault().unregister(closed);
        // Dialogs still showing are dismissed before the activities under them are destroyed.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) {
                d.dismiss();
            }
        }
        // Newest first, so room and video screens are torn down before ConnectActivity.
        for (int i = screens.size() - 1; i >= 0; i--) {
            try {
                screens.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished by the app
            }
        }
        ToyTestSupport.resetPhone();
    }

    /** Hears the room socket's disconnect on the main thread. */
    public static class SocketClosed {
        /**
         * Set when a disconnect event arrives and never reset.
         */
        volatile boolean done;
        /**
         * Creation time, the baseline that quietSince measures from.
         */
        private final long start = System.currentTimeMillis();

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(SocketEventBus bus) {
            // Any other socket event is ignored.
            if (bus.getEvent() == SocketEvent.SocketEvent_DisConnect) {
                done = true;
            }
        }

        /** A socket already closed posts nothing more: give a late post a moment to land. */
        boolean quietSince() {
            return System.currentTimeMillis() - start > 300;
        }
    }

    /** The remote button of ConnectActivity: the room socket opens and the room list shows. */
    void openRoomList() throws Exception {
        // The click alone starts the socket; the wait below covers both the connect and the
        // dialog.
        connect.get().findViewById(R.id.remote_btn).performClick();
        try {
            waitFor("the room list", () -> ShadowDialog.getLatestDialog() instanceof RoomListDialog
                    && ShadowDialog.getLatestDialog().isShowing());
        } catch (AssertionError e) {
            // On a timeout the message also reports the socket state, utilcode's top activity and
            // foreground flag, and the latest dialog.
            throw new AssertionError(e.getMessage() + " open=" + RemoteManager.getInstance().isOpenConnect()
                    + " top=" + com.blankj.utilcode.util.ActivityUtils.getTopActivity()
                    + " fg=" + com.blankj.utilcode.util.AppUtils.isAppForeground()
                    + " latest=" + ShadowDialog.getLatestDialog());
        }
    }

    /** Remote button, create in the room list, a name: the room screen that ConnectActivity opens. */
    RemoteActivity createRoom(String name) throws Exception {
        openRoomList();
        ShadowDialog.getLatestDialog().findViewById(R.id.create_button).performClick();
        // idle lets the create dialog show before getLatestDialog reads it.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog create = ShadowDialog.getLatestDialog();
        assertTrue(create instanceof CreateRoomDialog);
        ((EditText) create.findViewById(R.id.input_view)).setText(name);
        create.findViewById(R.id.create_btn).performClick();
        // A one-element array so the lambda can keep the intent it finds.
        Intent[] started = new Intent[1];
        waitFor("the room screen", () -> {
            Intent next;
            // Drains every intent started so far and keeps the last one for RemoteActivity;
            // Robolectric does not launch it, so the test builds the screen from that intent.
            while ((next = shadowOf(connect.get()).getNextStartedActivity()) != null) {
                if (RemoteActivity.class.getName().equals(next.getComponent().getClassName())) {
                    started[0] = next;
                }
            }
            return started[0] != null;
        });
        // setup takes the activity through create, start and resume with ConnectActivity's own
        // intent, so RemoteActivity gets the extras that were put in it.
        ActivityController<RemoteActivity> controller = Robolectric.buildActivity(RemoteActivity.class, started[0]).setup();
        screens.add(controller);
        return controller.get();
    }

    /**
     * Depth-first search for the first TextView, buttons included, whose text exactly equals the
     * given string; null if there is none.
     */
    static View findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Depth-first search for the first view of the given type, checking the root itself before its
     * children; null if there is none.
     */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
