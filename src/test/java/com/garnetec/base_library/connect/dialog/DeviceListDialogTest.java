/*
 * Checks the device-list dialog opened from the connect screen's list button. In each test a first
 * toy auto-connects, a second toy is powered on afterwards, and the dialog is opened; its list
 * then holds both toys found by scanning. One test taps the second toy's row and expects the
 * connection to move to it. The other powers the second toy off and pulls the refresh layout down,
 * expecting only the connected toy to remain. resetPhone before each test and finish after it keep
 * BLE and event-bus state from carrying over between tests.
 */
package com.garnetec.base_library.connect.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;

import com.garnetec.base_library.R;
import com.garnetec.base_library.connect.ConnectActivity;
import com.garnetec.base_library.connect.ToyTestSupport;
import com.garnetec.base_library.connect.bean.DeviceBean;
import com.garnetec.base_library.connect.manager.BleManager;
import com.garnetec.toy.ToyDevice;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The device list shows the toys nearby, and a tap on another one switches to it. */
@RunWith(RobolectricTestRunner.class)
public class DeviceListDialogTest {

    @Before
    public void setUp() throws Exception {
        ToyTestSupport.resetPhone();
    }

    @After
    public void tearDown() throws Exception {
        ToyTestSupport.finish();
    }

    @Test
    public void tapOnAnotherToySwitchesTheConnection() {
        ToyDevice first = ToyDevice.protocol1(0x01, 0).name("First").powerOn();
        ToyDevice.phoneBluetoothOn();
        ConnectActivity connect = ToyTestSupport.start(ConnectActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ConnectActivity.class));
        ToyTestSupport.idle(1000);
        assertTrue(first.isConnected());
        // The second toy is powered on only after the first one has connected, so the first
        // connects alone and the second appears only through the list.
        ToyDevice second = ToyDevice.protocol2(15).name("Second").powerOn();

        connect.findViewById(R.id.list_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Half a second lets the scan fill the list with both toys.
        ToyTestSupport.idle(500);
        ListView list = dialog.findViewById(R.id.device_list);
        assertEquals(2, list.getAdapter().getCount());
        // The row is found by address, so the test does not depend on the order of the rows.
        int row = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((DeviceBean) list.getAdapter().getItem(i)).getDevice().getAddress().equals(second.getAddress())) {
                row = i;
            }
        }
        // performItemClick needs a row view; getView with a null convert view builds one, and row
        // serves as both the position and the id.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        ToyTestSupport.idle(1000);

        // The tap must disconnect the first toy and make the current bean the second.
        assertFalse(first.isConnected());
        assertTrue(second.isConnected());
        assertEquals("Second", BleManager.getInstance().currConnectBean.getDeviceName());
    }

    @Test
    public void refreshDropsToysThatWentAwayAndKeepsTheConnectedOne() {
        ToyDevice first = ToyDevice.protocol1(0x01, 0).name("First").powerOn();
        ToyDevice.phoneBluetoothOn();
        ConnectActivity connect = ToyTestSupport.start(ConnectActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ConnectActivity.class));
        ToyTestSupport.idle(1000);
        // Both toys share protocol and product code here, so only their addresses tell them apart
        // in the list.
        ToyDevice second = ToyDevice.protocol1(0x01, 0).name("Second").powerOn();
        connect.findViewById(R.id.list_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ToyTestSupport.idle(500);
        ListView list = dialog.findViewById(R.id.device_list);
        assertEquals(2, list.getAdapter().getCount());

        second.powerOff();
        SmartRefreshLayout refresh = dialog.findViewById(R.id.refresh_layout);
        long t = SystemClock.uptimeMillis();
        // These four events fake a finger dragging down from y 10 to y 300 over 60 ms; the
        // assertions below expect this pull to refresh the list.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 50, 150, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 50, 300, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 50, 300, 0));
        ToyTestSupport.idle(100);

        // The powered-off second toy is gone, while the first toy keeps its row and its
        // connection.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(first.getAddress(), ((DeviceBean) list.getAdapter().getItem(0)).getDevice().getAddress());
        assertTrue(first.isConnected());
    }
}
