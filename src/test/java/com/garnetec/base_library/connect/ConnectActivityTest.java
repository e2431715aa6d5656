/*
 * Drives the connect screen against simulated toys under Robolectric. It covers a cold launch
 * through the start screen to an auto-connect and Home, the naming of a toy that advertises no
 * name, and the first-run location tip. It also covers Bluetooth being switched off while
 * connected, and the scan-permission request and its denial. Each test starts from resetPhone,
 * which clears the BLE singleton and the event-bus subscribers, and finish destroys every screen
 * the test started, since that static state otherwise carries into the next test. The main looper
 * is advanced with idle so that scans, connects and timers get to run.
 */
package com.garnetec.base_library.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.garnetec.base_library.R;
import com.garnetec.base_library.connect.dialog.LocationDialog;
import com.garnetec.base_library.connect.manager.BleManager;
import com.garnetec.base_library.start.StartActivity;
import com.garnetec.base_library.views.NavigationToolBar;
import com.garnetec.beyourlover.home.HomeActivity;
import com.garnetec.toy.ToyDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** Scan, auto-connect and Home from the launcher; the scan permissions; Bluetooth turned off. */
@RunWith(RobolectricTestRunner.class)
public class ConnectActivityTest {

    @Before
    public void setUp() throws Exception {
        ToyTestSupport.resetPhone();
    }

    @After
    public void tearDown() throws Exception {
        ToyTestSupport.finish();
    }

    @Test
    public void launchScansConnectsAndOpensHome() {
        Application app = RuntimeEnvironment.getApplication();
        // The toy advertises protocol 1 with three feature bits; its name and its 64% battery are
        // what Home must show later.
        ToyDevice toy = ToyDevice.protocol1(0xF1, ToyDevice.BIT_SUCK | ToyDevice.BIT_BEAT | ToyDevice.BIT_HEAT)
                .name("Lover One").battery(64).powerOn();
        ToyDevice.phoneBluetoothOn();

        // The package's launch intent runs the start screen as if opened from the launcher; within
        // 1.5 s it must hand off to the connect screen.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ToyTestSupport.start(StartActivity.class, launch);
        ToyTestSupport.idle(1500);
        // nextStarted fails unless the app's next started activity is the connect screen; that
        // intent is then started as the system would start it.
        ConnectActivity connect = ToyTestSupport.start(ConnectActivity.class,
                ToyTestSupport.nextStarted(ConnectActivity.class.getName()));
        TextView scanBtn = connect.findViewById(R.id.scan_btn);
        // One second of looper time lets the scan find the powered-on toy and connect, after which
        // the scan button shows the connected label.
        ToyTestSupport.idle(1000);
        assertTrue(toy.isConnected());
        assertEquals(app.getString(R.string.ylj), scanBtn.getText().toString());
        // The connect screen opens Home on its own after connecting; Home's toolbar title and
        // battery text come from the connected toy.
        HomeActivity home = ToyTestSupport.start(HomeActivity.class,
                ToyTestSupport.nextStarted(HomeActivity.class.getName()));
        ToyTestSupport.idle(500);
        NavigationToolBar bar = home.findViewById(R.id.toolbar);
        assertEquals("Lover One", bar.titleTxt.getText().toString());
        assertEquals("64%", ((TextView) home.findViewById(R.id.battery_txt)).getText().toString());
        // A non-null frame under 0x00 shows the app wrote to the toy after connecting.
        assertNotNull(toy.lastFrame(0x00));
    }

    @Test
    public void aSuckToyWithoutANameConnectsUnderItsProductName() {
        // With name(null) the toy advertises no name, so the toolbar title must come from its
        // product code.
        HomeActivity home = ToyTestSupport.connectAndOpenHome(ToyDevice.protocol1(0xF7, ToyDevice.BIT_SUCK).name(null));
        assertEquals("Hannes Neo", ((NavigationToolBar) home.findViewById(R.id.toolbar)).titleTxt.getText().toString());
    }

    @Test
    public void locationTipOkStoresTheFirstRun() {
        // ConnectActivity shows it on a first run below Android 12 outside China; only SDK 35 runs here.
        ConnectActivity connect = ToyTestSupport.start(ConnectActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ConnectActivity.class));
        // Pressing OK must close the tip and write isFirst=true to the "setting" preferences.
        LocationDialog tip = new LocationDialog(connect);
        tip.show();
        tip.findViewById(R.id.ok_button).performClick();
        assertFalse(tip.isShowing());
        assertTrue(connect.getSharedPreferences("setting", 0).getBoolean("isFirst", false));
    }

    @Test
    public void bluetoothOffAsksToTurnItOnAndHidesTheToy() {
        HomeActivity home = ToyTestSupport.connectAndOpenHome(ToyDevice.protocol2(26).name("Duo"));
        // Switching the phone's Bluetooth off while connected must prompt with
        // ACTION_REQUEST_ENABLE, drop the connection, hide the battery and blank the title, all
        // within 100 ms.
        ToyDevice.phoneBluetoothOff();
        ToyTestSupport.idle(100);

        Intent prompt = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, prompt.getAction());
        assertFalse(BleManager.getInstance().isBleConnected());
        assertEquals(View.INVISIBLE, home.findViewById(R.id.battery_txt).getVisibility());
        assertEquals("", ((NavigationToolBar) home.findViewById(R.id.toolbar)).titleTxt.getText().toString());
    }

    @Test
    public void scanWithoutPermissionsAsksForThemAndADenialOffersTheSettings() {
        ConnectActivity connect = ToyTestSupport.start(ConnectActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ConnectActivity.class));
        // No scan permission is granted here, so the tap must request BLUETOOTH_SCAN and
        // BLUETOOTH_CONNECT under REQUEST_SCAN_PERMISSION and start no scan.
        connect.findViewById(R.id.scan_btn).performClick();

        ShadowActivity.PermissionsRequest request = shadowOf(connect).getLastRequestedPermission();
        assertNotNull(request);
        assertEquals(ConnectActivity.REQUEST_SCAN_PERMISSION, request.requestCode);
        assertEquals(Arrays.asList(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT),
                Arrays.asList(request.requestedPermissions));
        assertFalse(BleManager.getInstance().isScanningBLE());

        // Robolectric records the request but does not answer it, so the denial is fed in by hand.
        // Two denials lead to a confirm dialog within half a second, and its confirm button opens
        // the system settings.
        connect.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        ToyTestSupport.idle(500);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        assertEquals(connect.getString(R.string.qxbjj),
                ((TextView) confirm.findViewById(R.id.tv_content)).getText().toString());
        confirm.findViewById(R.id.tv_confirm).performClick();
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(connect).getNextStartedActivity().getAction());
    }
}
