/*
 * Robolectric tests for registering and logging in through the app's screens against a local
 * AppServer, started for each test with the app's server address pointed at it. Each test fills in
 * fields and clicks as a user would, then awaits the server's reply by idling the main looper. It
 * then checks the IUser singleton, the server's records and, for login, what is kept on the phone
 * for the next start.
 */
package com.garnetec.base_library.login;

import static com.garnetec.base_library.login.ServerSupport.await;
import static com.garnetec.base_library.login.ServerSupport.click;
import static com.garnetec.base_library.login.ServerSupport.follow;
import static com.garnetec.base_library.login.ServerSupport.lastTip;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.garnetec.base_library.R;
import com.garnetec.base_library.custom.bean.DaoMaster;
import com.garnetec.base_library.login.bean.IUser;
import com.garnetec.base_library.login.bean.UserInfo;
import com.garnetec.base_library.setting.SettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import com.garnetec.stubserver.AppServer;

/** Register and log in through the app's screens against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * A fresh server for each test, stopped in tearDown through the static AppServer.stop.
     */
    private AppServer server;

    @Before
    public void setUp() {
        server = ServerSupport.startServer();
    }

    @After
    public void tearDown() {
        AppServer.stop();
    }

    @Test
    public void registerFromSettingsLogsInAsTheNewUser() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Not logged in, Settings shows the login button, which opens the login screen; its
        // register button opens the register screen.
        click(setting.findViewById(R.id.login_btn));
        LoginActivity login = follow(setting, LoginActivity.class);
        click(login.findViewById(R.id.register_btn));
        RegisterActivity register = follow(login, RegisterActivity.class);

        ((EditText) register.findViewById(R.id.email_edit)).setText("ann@example.org");
        ((EditText) register.findViewById(R.id.psw_edit)).setText("secret1");
        ((EditText) register.findViewById(R.id.re_psw_edit)).setText("secret1");
        ((CheckBox) register.findViewById(R.id.check_box)).setChecked(true);
        View registerBtn = register.findViewById(R.id.register_btn);
        // With e-mail, both passwords and the agreement box filled, the button stays disabled
        // while the nickname is still empty.
        assertFalse(registerBtn.isEnabled());
        // The nickname typed last still enables the button.
        ((EditText) register.findViewById(R.id.nick_edit)).setText("Ann");
        assertTrue(registerBtn.isEnabled());
        click(registerBtn);

        // Registering also logs in: the reply sets the new user on IUser.
        await("the new user to be logged in", () -> IUser.getInstance().isLogin());
        assertEquals("secret1", server.userByEmail("ann@example.org").password);
        assertEquals("Ann", IUser.getInstance().getUserInfo().getNickname());
        // Registering closes the login screen and turns the Settings header to the user.
        assertTrue(login.isFinishing());
        // The Settings screen that stayed open updates its header to the new nickname without
        // being rebuilt.
        assertEquals("Ann", ((TextView) setting.findViewById(R.id.user_name)).getText().toString());
        assertEquals(View.INVISIBLE, setting.findViewById(R.id.login_btn).getVisibility());
    }

    @Test
    public void logInRefusesAWrongPasswordAndStoresTheRightUser() {
        server.addUser("bob@example.org", "Bob", "right-pass");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.email_edit)).setText("bob@example.org");
        ((CheckBox) login.findViewById(R.id.check_box)).setChecked(true);
        // The same field is reused for both attempts, so a refusal must not close the screen.
        EditText psw = login.findViewById(R.id.psw_edit);

        psw.setText("wrong-pass");
        click(login.findViewById(R.id.login_btn));
        // A wrong password shows a tip from the server's reply and leaves the user logged out.
        await("the refusal", () -> lastTip().equals("The e-mail or the password is wrong"));
        assertFalse(IUser.getInstance().isLogin());

        psw.setText("right-pass");
        click(login.findViewById(R.id.login_btn));
        await("the login", () -> IUser.getInstance().isLogin());
        assertEquals("bob@example.org", IUser.getInstance().getUserInfo().getEmail());

        // Kept for the next start: the stored row carries the session token.
        Application app = RuntimeEnvironment.getApplication();
        // Opens the app's user database directly and loads every stored row; exactly one row after
        // a refused and a good attempt means the refusal stored nothing.
        List<UserInfo> stored = new DaoMaster(new DaoMaster.DevOpenHelper(app, "user-db", null)
                .getWritableDatabase()).newSession().getUserInfoDao().loadAll();
        assertEquals(1, stored.size());
        assertEquals("bob@example.org", stored.get(0).getEmail());
        assertNotNull(stored.get(0).getTokenValue());
        // The e-mail is also kept in the app's setting preferences, read back with an empty
        // default.
        assertEquals("bob@example.org", app.getSharedPreferences("setting", Context.MODE_PRIVATE)
                .getString("user_email", ""));
    }
}
