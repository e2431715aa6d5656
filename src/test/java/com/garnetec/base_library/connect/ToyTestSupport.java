package com.garnetec.base_library.connect;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.garnetec.base_library.connect.manager.BleManager;
import com.garnetec.beyourlover.home.HomeActivity;
import com.garnetec.toy.ToyDevice;
import com.blankj.utilcode.util.Utils;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;

/** Shared steps of the toy tests: a clean phone, and screens started the way the app does. */
public final class ToyTestSupport {
    private static final ArrayList<ActivityController<?>> controllers = new ArrayList<>();

    private ToyTestSupport() {
    }

    /**
     * Static state outlives a test under Robolectric: the BLE singleton, the event bus, and
     * utilcode's app (its provider inits it only for the first test's app).
     */
    public static void resetPhone() throws Exception {
        Utils.init(RuntimeEnvironment.getApplication());
        ToyDevice.powerOffAll();
        BleManager ble = BleManager.getInstance();
        ble.currConnectBean = null;
        ble.loadConnectBean = null;
        ble.mBluetoothGatt = null;
        ble.mBluetoothAdapter = null;
        ble.mBluetoothLeScanner = null;
        ble.mScanCallback = null;
        ble.writeCharacteristic = null;
        ble.notifyCharacteristic = null;
        ble.isScanningBLE = false;
        ble.deviceListBeans.clear();
        Field f = EventBus.class.getDeclaredField("typesBySubscriber");
        f.setAccessible(true);
        Map<?, ?> subscribers = (Map<?, ?>) f.get(EventBus.getDefault());
        for (Object subscriber : new ArrayList<>(subscribers.keySet())) {
            if (subscriber != ble) {
                EventBus.getDefault().unregister(subscriber);
            }
        }
    }

    public static void finish() throws Exception {
        for (ActivityController<?> c : controllers) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // finished by the app already
            }
        }
        controllers.clear();
        resetPhone();
    }

    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Starts the activity of an intent the app sent, as the system would. */
    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        controllers.add(c);
        return c.get();
    }

    /** Ends a started screen as the system does when it goes away (rotation, low memory). */
    public static void destroy(Activity activity) {
        for (ActivityController<?> c : controllers) {
            if (c.get() == activity) {
                c.pause().stop().destroy();
            }
        }
    }

    /** The next activity the app started, checked against the expected class name. */
    public static Intent nextStarted(String className) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null || next.getComponent() == null || !className.equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + className + " but got " + next);
        }
        return next;
    }

    /** Phone Bluetooth on, the connect screen opens, finds and connects the toy, Home opens. */
    public static HomeActivity connectAndOpenHome(ToyDevice toy) {
        toy.powerOn();
        ToyDevice.phoneBluetoothOn();
        start(ConnectActivity.class, new Intent(RuntimeEnvironment.getApplication(), ConnectActivity.class));
        idle(1000);
        if (!toy.isConnected()) {
            throw new AssertionError("toy not connected");
        }
        HomeActivity home = start(HomeActivity.class, nextStarted(HomeActivity.class.getName()));
        idle(500);
        return home;
    }
}
