/*
 * Robolectric tests of EventBus use tied to the lifecycle. HomeActivity must keep receiving BLE
 * state events while stopped and be unregistered once destroyed. DeviceListDialog must react to
 * them while shown, be unregistered after dismissal and still run a dismiss listener set by the
 * caller. Events are posted with BleStateEventBean.sendEventBus, and their effects are read
 * straight after posting.
 */
package com.garnetec.base_library.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.garnetec.base_library.R;
import com.garnetec.base_library.connect.busmsg.BleStateEnum;
import com.garnetec.base_library.connect.busmsg.BleStateEventBean;
import com.garnetec.base_library.connect.dialog.DeviceListDialog;
import com.garnetec.base_library.views.LoadingHubManager;
import com.garnetec.beyourlover.home.HomeActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicBoolean;

/** The base screen and dialog: event registration while alive/shown, release afterwards. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Test
    public void screenHearsEventsInBackStackUntilDestroyed() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        TextView title = home.findViewById(R.id.navi_title_txt);
        // A non-empty title makes the clearing on disconnect visible.
        title.setText("Toy");

        // Covered by another screen, it still hears the disconnect and clears the title.
        controller.pause().stop();
        // Posted while the screen is stopped; the title is checked right away, without idling the
        // looper.
        BleStateEventBean.sendEventBus(BleStateEnum.BleEvent_DisConnect);
        assertEquals("", title.getText().toString());

        controller.destroy();
        // After destroy the activity must no longer be registered, so events are not delivered to
        // a dead screen.
        assertFalse(EventBus.getDefault().isRegistered(home));
    }

    @Test
    public void dialogHearsEventsWhileShownAndKeepsCallersDismissListener() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        DeviceListDialog dialog = new DeviceListDialog(home);
        AtomicBoolean listenerRan = new AtomicBoolean();
        dialog.setOnDismissListener(d -> listenerRan.set(true));
        dialog.show();
        // load_view must be visible right after show.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.load_view).getVisibility());

        // Opens the global loading hub over the dialog; ShadowDialog's latest dialog is that hub.
        LoadingHubManager.ShowLoadingHub(home);
        Dialog hub = ShadowDialog.getLatestDialog();
        assertTrue(hub.isShowing());
        BleStateEventBean.sendEventBus(BleStateEnum.BleEvent_Connected);
        // The Connected event hides the hub, which the test takes as proof that the shown dialog
        // heard it.
        assertFalse(hub.isShowing());

        dialog.findViewById(R.id.close_btn).performClick();
        // Idles the main looper so the dismissal and its listener callbacks run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(listenerRan.get());
        // Both hold after closing: the caller's listener still ran, and the dialog is no longer
        // registered on EventBus.
        assertFalse(EventBus.getDefault().isRegistered(dialog));
    }
}
