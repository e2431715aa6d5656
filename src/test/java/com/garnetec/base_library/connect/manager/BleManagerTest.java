/*
 * Checks BleManager through the screens: the battery shown on Home, the toy going away and being
 * found again, and a connection attempt that never gets an answer. It also checks how a protocol-2
 * product code is read, and which incoming frames are posted on the event bus. ble is the
 * singleton; resetPhone clears its fields and the other bus subscribers before each test, and
 * finish destroys the screens afterwards. All timing comes from advancing the main looper, so the
 * idle lengths are part of what each test asserts.
 */
package com.garnetec.base_library.connect.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.garnetec.base_library.R;
import com.garnetec.base_library.connect.ConnectActivity;
import com.garnetec.base_library.connect.ToyTestSupport;
import com.garnetec.base_library.views.NavigationToolBar;
import com.garnetec.beyourlover.home.HomeActivity;
import com.garnetec.toy.ToyDevice;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The battery, the toy gone and back, and the rules of the scan and receive paths. */
@RunWith(RobolectricTestRunner.class)
public class BleManagerTest {
    /**
     * The same instance serves every test; resetPhone clears its fields instead of replacing it.
     */
    private final BleManager ble = BleManager.getInstance();

    @Before
    public void setUp() throws Exception {
        ToyTestSupport.resetPhone();
    }

    @After
    public void tearDown() throws Exception {
        ToyTestSupport.finish();
    }

    @Test
    public void batteryShownThenToyGoesAwayAndIsFoundAgain() {
        ToyDevice toy = ToyDevice.protocol1(0x01, 0).name("Solo").battery(42);
        HomeActivity home = ToyTestSupport.connectAndOpenHome(toy);
        TextView battery = home.findViewById(R.id.battery_txt);
        NavigationToolBar bar = home.findViewById(R.id.toolbar);
        assertEquals(View.VISIBLE, battery.getVisibility());
        assertEquals("42%", battery.getText().toString());

        // Powering off the connected toy must, within 100 ms, drop the connection, hide the
        // battery, blank the title and restart scanning.
        toy.powerOff();
        ToyTestSupport.idle(100);
        assertFalse(ble.isBleConnected());
        assertEquals(View.INVISIBLE, battery.getVisibility());
        assertEquals("", bar.titleTxt.getText().toString());
        assertTrue(ble.isScanningBLE());

        // The battery is changed before power-on, so seeing 41% afterwards proves the value is
        // read again on reconnect.
        toy.battery(41).powerOn();
        ToyTestSupport.idle(1000);
        assertTrue(toy.isConnected());
        assertEquals("Solo", bar.titleTxt.getText().toString());
        assertEquals("41%", battery.getText().toString());
    }

    @Test
    public void attemptWithNoAnswerIsDroppedAfterFiveSeconds() {
        ToyDevice toy = ToyDevice.protocol1(0x01, 0).name("Mute").powerOn();
        ToyDevice.phoneBluetoothOn();
        ConnectActivity connect = ToyTestSupport.start(ConnectActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ConnectActivity.class));
        // After 10 ms an attempt has begun (currConnectBean is set); the toy is then powered off
        // before it can answer.
        ToyTestSupport.idle(10);
        assertTrue(ble.currConnectBean != null);
        toy.powerOff();

        // 5100 ms is 100 ms past the five-second limit; by then the attempt must be dropped and
        // the scan button back to its starting label.
        ToyTestSupport.idle(5100);
        assertFalse(ble.isBleConnected());
        assertEquals(connect.getString(R.string.kslj),
                ((TextView) connect.findViewById(R.id.scan_btn)).getText().toString());
    }

    @Test
    public void version2CodeUsesAllThreeBytes() {
        // 00 01 0A is product 266: not on the white list, even though "0"+"1"+"a" reads as 26
        ToyDevice.protocol2(0x00010A).name("Other").powerOn();
        ToyDevice.phoneBluetoothOn();
        ToyTestSupport.start(ConnectActivity.class, new Intent(RuntimeEnvironment.getApplication(), ConnectActivity.class));
        // The toy is scanned into deviceListBeans but is not connected, since product 266 is not
        // accepted.
        ToyTestSupport.idle(500);

        assertFalse(ble.isBleConnected());
        assertEquals(266, ble.deviceListBeans.values().iterator().next().getProductCode());
    }

    @Test
    public void toyFramesWithAnOddCommandReachTheScreens() {
        ToyDevice toy = ToyDevice.protocol2(26).name("Duo");
        ToyTestSupport.connectAndOpenHome(toy);
        Listener listener = new Listener();
        // The listener is registered after connecting, so it counts only the frames sent below.
        EventBus.getDefault().register(listener);

        // Only the frame whose second byte is 0x03 may reach the bus; after both frames, the
        // connected bean's firmware version must read 0x0205.
        toy.sendToPhone(new byte[]{0x55, 0x03, 0x00, 0x00, 0x02, 0x05, 0x00});
        toy.sendToPhone(new byte[]{0x55, 0x01, 0x05, 0x02, 0x00, 0x00, 0x00});
        ToyTestSupport.idle(100);

        assertEquals(1, listener.frames.size());
        assertEquals(0x03, listener.frames.get(0)[1]);
        assertEquals(0x0205, ble.currConnectBean.getFirmwareVersion());
    }

    /**
     * Collects every byte array posted on the bus, in arrival order; EventBus calls only public
     * subscriber methods.
     */
    public static class Listener {
        final List<byte[]> frames = new ArrayList<>();

        @Subscribe
        public void onFrame(byte[] frame) {
            frames.add(frame);
        }
    }
}
