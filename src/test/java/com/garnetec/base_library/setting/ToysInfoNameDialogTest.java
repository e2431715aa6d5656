/*
 * A logged-in user renames a connected toy from Settings and then restores the old name. The test
 * first connects the toy through ConnectActivity and waits until the account holds it. It then
 * opens the toy-names dialog via set_btn and Settings row 1 and saves a new name. The name is
 * checked in three places: the server's record of the toy, the current BleManager bean and the
 * device list dialog. setUp resets the phone and clears the static customNameBeans list; tearDown
 * finishes the toys and stops the server.
 */
package com.garnetec.base_library.setting;

import static com.garnetec.base_library.login.ServerSupport.await;
import static com.garnetec.base_library.login.ServerSupport.click;
import static com.garnetec.base_library.login.ServerSupport.storeSession;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.garnetec.base_library.R;
import com.garnetec.base_library.base.BaseApplication;
import com.garnetec.base_library.connect.ConnectActivity;
import com.garnetec.base_library.connect.ToyTestSupport;
import com.garnetec.base_library.connect.bean.DeviceBean;
import com.garnetec.base_library.connect.manager.BleManager;
import com.garnetec.base_library.login.ServerSupport;
import com.garnetec.toy.ToyDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.garnetec.stubserver.AppServer;

/** A logged-in user renames the connected toy, sees it in the device list, restores it. */
@RunWith(RobolectricTestRunner.class)
public class ToysInfoNameDialogTest {

    private AppServer server;

    @Before
    public void setUp() throws Exception {
        ToyTestSupport.resetPhone();
        // customNameBeans is static, so entries left by an earlier test would satisfy the await on
        // the account at once.
        BaseApplication.customNameBeans.clear();
        server = ServerSupport.startServer();
    }

    @After
    public void tearDown() throws Exception {
        ToyTestSupport.finish();
        AppServer.stop();
    }

    /** The name the device list shows for this toy. */
    private static String nameInDeviceList(ConnectActivity connect, ToyDevice toy) {
        // Opens the device list and idles 300 ms so it can fill. The toy is matched by its
        // Bluetooth address, because the name is the value under test. Returns null if the toy is
        // not listed, and dismisses the dialog so the next latest dialog is the one opened after
        // it.
        connect.findViewById(R.id.list_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ToyTestSupport.idle(300);
        ListView list = dialog.findViewById(R.id.device_list);
        String name = null;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            DeviceBean bean = (DeviceBean) list.getAdapter().getItem(i);
            if (bean.getDevice().getAddress().equals(toy.getAddress())) {
                name = bean.getDeviceName();
            }
        }
        dialog.dismiss();
        return name;
    }

    private static Dialog openNameDialog(ConnectActivity connect) {
        // set_btn starts SettingActivity; the recorded intent is then built into a running
        // activity.
        click(connect.findViewById(R.id.set_btn));
        SettingActivity setting = ToyTestSupport.start(SettingActivity.class,
                ToyTestSupport.nextStarted(SettingActivity.class.getName()));
        ListView rows = setting.findViewById(R.id.help_list);
        // Position 1 is Toy names in the logged-in menu; getChildAt needs the list already laid
        // out, which this code expects of ToyTestSupport.start.
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        ToyTestSupport.idle(10);
        // Once tapped, the toy-names row is redrawn without its "new" badge.
        assertEquals(View.INVISIBLE, rows.getChildAt(1).findViewById(R.id.new_img).getVisibility());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void renameTheConnectedToyThenRestoreIt() {
        AppServer.User user = server.addUser("ivy@example.org", "Ivy", "secret1");
        storeSession(server, user);
        // The toy advertises as "Echo", the name the rename dialog shows first and the one that is
        // later restored.
        ToyDevice toy = ToyDevice.protocol1(0x01, 0).name("Echo").powerOn();
        ToyDevice.phoneBluetoothOn();
        ConnectActivity connect = ToyTestSupport.start(ConnectActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ConnectActivity.class));
        // One second of idle time lets the scan and the connection finish before the connection is
        // checked.
        ToyTestSupport.idle(1000);
        assertTrue(toy.isConnected());
        // The connected toy is added to the account.
        await("the toy on the account", () -> !BaseApplication.customNameBeans.isEmpty());
        // The toy id is the address with its colons removed, so 11:22:33:44:55:66 would be stored
        // as 112233445566.
        assertEquals(toy.getAddress().replace(":", ""), user.toys.get(0).toyId);

        Dialog rename = openNameDialog(connect);
        EditText edit = rename.findViewById(R.id.edit_view);
        assertEquals("Echo", edit.getText().toString());
        edit.setText("Bedroom");
        click(rename.findViewById(R.id.ok_button));
        // The checks below read the saved name, so the test first waits for the dialog to close.
        await("the new name", () -> !rename.isShowing());
        assertEquals("Bedroom", user.toys.get(0).customName);
        assertEquals("Bedroom", BleManager.getInstance().currConnectBean.getDeviceName());
        assertEquals("Bedroom", nameInDeviceList(connect, toy));

        Dialog restore = openNameDialog(connect);
        // toys_back_img brings back the toy's own name, Echo, both on the server and in the device
        // list.
        click(restore.findViewById(R.id.toys_back_img));
        await("the restored name", () -> !restore.isShowing());
        assertEquals("Echo", user.toys.get(0).customName);
        assertEquals("Echo", nameInDeviceList(connect, toy));
    }
}
