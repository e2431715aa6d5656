/*
 * Robolectric tests that drive the account screens end to end against a local AppServer, checking
 * both the server's user records and the app's IUser singleton. Each test seeds a user on the
 * server, and most store a session first so the app starts logged in. Tests move between screens
 * by clicking views, then building the activity each screen asked to start with follow. Replies
 * come from background threads, so outcomes are awaited by idling the main looper until a
 * condition holds. The logout paths end by checking that the app asked to start StartActivity.
 */
package com.garnetec.base_library.login;

import static com.garnetec.base_library.login.ServerSupport.await;
import static com.garnetec.base_library.login.ServerSupport.click;
import static com.garnetec.base_library.login.ServerSupport.follow;
import static com.garnetec.base_library.login.ServerSupport.lastTip;
import static com.garnetec.base_library.login.ServerSupport.storeSession;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.blankj.utilcode.util.Utils;
import com.garnetec.base_library.R;
import com.garnetec.base_library.login.bean.IUser;
import com.garnetec.base_library.setting.SettingActivity;
import com.garnetec.base_library.start.StartActivity;
import com.tuo.customview.VerificationCodeView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import com.garnetec.stubserver.AppServer;

/** Reset and change the password, verify the e-mail, log out, delete the account. */
@RunWith(RobolectricTestRunner.class)
public class AccountManageTest {

    /**
     * A new server for each test, created in setUp and stopped in tearDown through the static
     * AppServer.stop.
     */
    private AppServer server;
    private Application app;

    @Before
    public void setUp() {
        server = ServerSupport.startServer();
        app = RuntimeEnvironment.getApplication();
        // utilcode keeps the first application it saw; each test has a new one.
        Utils.init(app);
    }

    @After
    public void tearDown() {
        AppServer.stop();
    }

    private static void clickRow(ListView list, int position) {
        // Builds the row view from the adapter so the item listener gets a real view, then idles
        // the main looper so any activity start or dialog the click posts has happened before the
        // caller looks for it.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Settings > Settings (the account screen), as a logged-in user reaches it. */
    private LoginSettingActivity accountSettings() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Row 5 of the logged-in Settings list is the entry that leads to the account screen, so
        // this index depends on the row order of that menu.
        clickRow(setting.findViewById(R.id.help_list), 5);
        return follow(setting, LoginSettingActivity.class);
    }

    private void assertRelaunched() {
        // Takes and consumes the next intent the application started, so a second call would see
        // the one after it; call it once for each expected relaunch.
        Intent relaunch = shadowOf(app).getNextStartedActivity();
        assertNotNull(relaunch);
        assertEquals(StartActivity.class.getName(), relaunch.getComponent().getClassName());
    }

    @Test
    public void resetPasswordWithTheMailedCode() {
        server.addUser("eve@example.org", "Eve", "old-pass1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.forget_psw));
        ResetPswActivity reset = follow(login, ResetPswActivity.class);

        ((EditText) reset.findViewById(R.id.email_edit)).setText("eve@example.org");
        View codeBtn = reset.findViewById(R.id.code_btn);
        click(codeBtn);
        // The code button turning disabled is the sign awaited; from then on the server is
        // expected to hold a code for this address.
        await("the mailed code", () -> !codeBtn.isEnabled());
        String code = server.lastCode("reset", "eve@example.org");
        assertNotNull(code);

        // Changes only the sixth character to the next one, wrapping 9 to 0, so the result always
        // differs from the real code: a code ending in 4 ends in 5, one ending in 9 ends in 0. It
        // needs a code of at least six characters, or substring and charAt throw.
        String wrong = code.substring(0, 5) + (code.charAt(5) == '9' ? '0' : (char) (code.charAt(5) + 1));
        ((EditText) reset.findViewById(R.id.code_edit)).setText(wrong);
        ((EditText) reset.findViewById(R.id.psw_edit)).setText("new-pass1");
        ((EditText) reset.findViewById(R.id.re_psw_edit)).setText("new-pass1");
        click(reset.findViewById(R.id.rest_psw_btn));
        await("the refusal", () -> lastTip().equals("The verification code is wrong"));
        // The refused attempt must leave the stored password untouched.
        assertEquals("old-pass1", server.userByEmail("eve@example.org").password);

        ((EditText) reset.findViewById(R.id.code_edit)).setText(code);
        click(reset.findViewById(R.id.rest_psw_btn));
        await("the new password", () -> "new-pass1".equals(server.userByEmail("eve@example.org").password));
        // The screen closes only after the success tip, so this is awaited apart from the password
        // change on the server.
        await("the screen to close after the tip", reset::isFinishing);
    }

    @Test
    public void verifyEmailFromTheSettingsEntry() {
        storeSession(server, server.addUser("fay@example.org", "Fay", "secret1"));
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.VISIBLE, setting.findViewById(R.id.verify_layout).getVisibility());
        click(setting.findViewById(R.id.verify_btn));
        // Tapping verify first asks the server to mail a code; the verify screen is started only
        // after that reply, hence the second wait.
        await("the code mail", () -> server.lastCode("verify", "fay@example.org") != null);
        await("the verify screen", () -> shadowOf(setting).peekNextStartedActivity() != null);
        EmailVerifyActivity verify = follow(setting, EmailVerifyActivity.class);

        VerificationCodeView input = verify.findViewById(R.id.verification_code_input);
        input.getEditText().setText(server.lastCode("verify", "fay@example.org"));
        // Filling the code view with the whole code is enough to submit it; no button is clicked.
        await("the verified e-mail", () -> IUser.getInstance().getUserInfo().getVerifyEmail());
        assertTrue(server.userByEmail("fay@example.org").verifyEmail);
        assertTrue(verify.isFinishing());
        // The Settings screen that stayed open hides its verify prompt once the user is verified,
        // without being rebuilt.
        assertEquals(View.GONE, setting.findViewById(R.id.verify_layout).getVisibility());
    }

    @Test
    public void changePasswordLogsOutAndRelaunches() {
        storeSession(server, server.addUser("gus@example.org", "Gus", "old-pass1"));
        LoginSettingActivity account = accountSettings();
        clickRow(account.findViewById(R.id.list_view), 1);
        ChangePswActivity change = follow(account, ChangePswActivity.class);

        ((EditText) change.findViewById(R.id.psw_edit)).setText("old-pass1");
        ((EditText) change.findViewById(R.id.new_psw_edit)).setText("new-pass1");
        ((EditText) change.findViewById(R.id.re_new_psw_edit)).setText("new-pass1");
        // With all three fields at six or more characters the button is enabled.
        assertTrue(change.findViewById(R.id.xg_btn).isEnabled());
        // A field shortened below six characters disables the button again.
        ((EditText) change.findViewById(R.id.new_psw_edit)).setText("new");
        assertFalse(change.findViewById(R.id.xg_btn).isEnabled());
        ((EditText) change.findViewById(R.id.new_psw_edit)).setText("new-pass1");
        click(change.findViewById(R.id.xg_btn));
        await("the change", () -> "new-pass1".equals(server.userByEmail("gus@example.org").password));
        // Right after the server takes the new password the user is still logged in; the logout
        // waits for the tip to close, which the next wait covers.
        assertTrue(IUser.getInstance().isLogin());
        await("the tip to close", () -> !IUser.getInstance().isLogin());
        assertRelaunched();
    }

    @Test
    public void logOutClearsTheUserAndSettingsShowsTheLoggedOutMenu() {
        storeSession(server, server.addUser("ida@example.org", "Ida", "secret1"));
        LoginSettingActivity account = accountSettings();
        click(account.findViewById(R.id.login_out));
        // The logout button only asks for confirmation in a dialog; confirming it is what logs
        // out.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        await("the logout", () -> !IUser.getInstance().isLogin());
        assertNull(IUser.getInstance().getUserInfo());
        assertRelaunched();

        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ListView rows = setting.findViewById(R.id.help_list);
        // Logged out, the Settings list shows eight rows, with the login button visible and no
        // verify prompt.
        assertEquals(8, rows.getAdapter().getCount());
        assertEquals(View.VISIBLE, setting.findViewById(R.id.login_btn).getVisibility());
        assertEquals(View.GONE, setting.findViewById(R.id.verify_layout).getVisibility());
    }

    @Test
    public void deleteAccountNeedsTheTickAndLogsOut() {
        storeSession(server, server.addUser("hal@example.org", "Hal", "secret1"));
        LoginSettingActivity account = accountSettings();
        clickRow(account.findViewById(R.id.list_view), 2);
        SignOutActivity signOut = follow(account, SignOutActivity.class);

        click(signOut.findViewById(R.id.signout_btn));
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The first confirm is pressed without the box ticked; it only shows a tip and deletes
        // nothing.
        click(confirm.findViewById(R.id.ok_button));
        assertEquals(app.getString(R.string.login_signout_confirm_tip), lastTip());
        // Idling 300 ms gives any request the refused confirm might have sent time to reach the
        // server before the account is checked to still be there.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertNotNull(server.userByEmail("hal@example.org"));

        ((CheckBox) confirm.findViewById(R.id.check_box)).setChecked(true);
        click(confirm.findViewById(R.id.ok_button));
        // With the box ticked the dialog closes at once, before the server replies.
        assertFalse(confirm.isShowing());
        await("the account to go", () -> server.userByEmail("hal@example.org") == null);
        await("the logout", () -> !IUser.getInstance().isLogin());
        assertEquals(app.getString(R.string.zxcg), lastTip());
        // The relaunch comes only after the success tip has been up for a while; three seconds of
        // looper time are enough for it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertRelaunched();
        assertNull(IUser.getInstance().getUserInfo());
    }
}
