/*
 * Boots the app as a returning user and checks its start-up traffic against a local stub server.
 * RestartedApp.onCreate starts the server and registers an account that owns one toy with a custom
 * name. It writes a logged-in user row carrying the server's token into the user database, all
 * before BaseApplication.onCreate runs, so the base start-up finds a session already in place. The
 * test waits for the open-log and the toy-name list, then connects the toy and checks that the
 * custom name is used. tearDown closes the screens, resets BLE state and stops the server.
 */
package com.garnetec.base_library.base;

import static com.garnetec.base_library.login.ServerSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.garnetec.base_library.connect.ConnectActivity;
import com.garnetec.base_library.connect.ToyTestSupport;
import com.garnetec.base_library.connect.manager.BleManager;
import com.garnetec.base_library.custom.bean.DaoMaster;
import com.garnetec.base_library.login.ServerSupport;
import com.garnetec.base_library.login.bean.UserInfo;
import com.garnetec.toy.ToyDevice;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.garnetec.stubserver.AppServer;

/** At start-up the open-log and the account's toy names reach and come back from the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartupSyncTest.RestartedApp.class)
public class StartupSyncTest {

    /** The app started again on a phone where a user logged in before and a toy was renamed. */
    public static class RestartedApp extends BaseApplication {
        AppServer server;
        AppServer.User user;
        ToyDevice toy;

        @Override
        public void onCreate() {
            // Every step here runs before super.onCreate, so the start-up code already sees the
            // server, the account and the stored login.
            server = ServerSupport.startServer();
            user = server.addUser("joy@example.org", "Joy", "secret1");
            toy = ToyDevice.protocol1(0x01, 0).name("Echo");
            AppServer.Toy named = new AppServer.Toy();
            named.id = "7";
            // The server row stores the toy's Bluetooth address with the colons removed, so it
            // matches the simulated toy when that toy is scanned.
            named.toyId = toy.getAddress().replace(":", "");
            named.name = "Echo";
            named.customName = "Bedroom";
            user.toys.add(named);
            // The user row gives start-up a stored login carrying the server-issued token, so its
            // requests run as this account.
            new DaoMaster(new DaoMaster.DevOpenHelper(this, "user-db", null).getWritableDatabase())
                    .newSession().getUserInfoDao().insert(new UserInfo(null, user.id, user.email,
                            user.nickname, null, 0, 0, null, true, server.tokenFor(user)));
            // customNameBeans is static and can still hold entries from an earlier run in the same
            // process; clearing it lets the await below see only this start's download.
            customNameBeans.clear();
            super.onCreate();
        }
    }

    @After
    public void tearDown() throws Exception {
        ToyTestSupport.finish();
        AppServer.stop();
    }

    @Test
    public void openLogAndTheAccountsToyNamesAtStart() throws Exception {
        RestartedApp app = (RestartedApp) RuntimeEnvironment.getApplication();
        // await polls until the condition holds; its label names what was awaited if it fails.
        await("the open-log", () -> !app.server.openLogs.isEmpty());
        JsonObject log = app.server.openLogs.get(0);
        assertEquals(app.user.id, log.get("memberId").getAsString());
        assertTrue(log.has("deviceModel") && log.has("systemVersion") && log.has("identification"));

        // The first entry must carry the account's custom name, not the name the toy advertises.
        await("the toy names", () -> !BaseApplication.customNameBeans.isEmpty());
        assertEquals("Bedroom", BaseApplication.customNameBeans.get(0).getCustomName());

        // The renamed toy comes into range: the device list shows the account's name for it.
        ToyDevice toy = app.toy.powerOn();
        ToyDevice.phoneBluetoothOn();
        ToyTestSupport.start(ConnectActivity.class, new Intent(app, ConnectActivity.class));
        ToyTestSupport.idle(1000);
        assertTrue(toy.isConnected());
        // The connected bean takes its name from the account ("Bedroom"), not from the toy's own
        // advertised "Echo".
        assertEquals("Bedroom", BleManager.getInstance().currConnectBean.getDeviceName());
    }
}
