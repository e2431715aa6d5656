/*
 * Checks SettingActivity under Robolectric, with a fresh AppServer started before each test and
 * stopped after it. A test is logged out unless it calls storeSession before building the
 * activity, and `rows` reads the help_list labels through its adapter. The language test chains
 * two picks: Deutsch, then the entry at position 1. After each pick it checks the applied locale
 * and the relaunch into StartActivity, then builds a new SettingActivity to read the translated
 * row. The other tests cover the logged-in menu, the logout caused by an expired token, and
 * copying the Contact us address.
 */
package com.garnetec.base_library.setting;

import static com.garnetec.base_library.login.ServerSupport.await;
import static com.garnetec.base_library.login.ServerSupport.storeSession;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.util.LanguageUtils;
import com.blankj.utilcode.util.Utils;
import com.garnetec.base_library.R;
import com.garnetec.base_library.feedback.ContactUsActivity;
import com.garnetec.base_library.login.LoginActivity;
import com.garnetec.base_library.login.ServerSupport;
import com.garnetec.base_library.login.bean.IUser;
import com.garnetec.base_library.start.StartActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import com.garnetec.stubserver.AppServer;

/** The Settings menu for a logged-out and a logged-in user, the language switch, contact us. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * The per-test server: tests add users to it, and storeSession writes their session before the
     * activity is built, so the activity starts logged in.
     */
    private AppServer server;
    private Application app;

    @Before
    public void setUp() {
        // Started before any activity is built, so requests made while the screen is being created
        // have a server to reach.
        server = ServerSupport.startServer();
        app = RuntimeEnvironment.getApplication();
        // utilcode keeps the first application it saw; each test has a new one.
        Utils.init(app);
    }

    @After
    public void tearDown() {
        // Static stop, so it ends whichever server the current test started.
        AppServer.stop();
    }

    /** Each row as shown: its name, and "=value" when it shows one. */
    private static List<String> rows(SettingActivity activity) {
        // Each row is built with adapter.getView and no recycled view, so every adapter position
        // is read whether or not the ListView has it attached.
        ListView list = activity.findViewById(R.id.help_list);
        ListAdapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            String value = ((TextView) row.findViewById(R.id.version_txt)).getText().toString();
            // A row with an empty version_txt stays as its name, such as "Feedback"; a row whose
            // version_txt is "2.0.4" becomes "Version=2.0.4".
            rows.add(((TextView) row.findViewById(R.id.name_txt)).getText() + (value.isEmpty() ? "" : "=" + value));
        }
        return rows;
    }

    private static void clickRow(SettingActivity activity, int position) {
        ListView list = activity.findViewById(R.id.help_list);
        // Clicks through a newly built row view at the same position, then drains the main looper
        // so work posted by the click, such as showing a dialog, has run before the caller checks.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loggedOutMenuAndLanguageChangeRelaunchesInTheChosenLanguage() {
        // No session is stored here, so this is the logged-out menu and the login button is shown.
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(Arrays.asList("Switch language", "Toy diagnosis", "Feedback", "Version=2.0.4",
                "Contact us", "Terms of service", "Privacy policy", "About the brand"), rows(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.login_btn).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.verify_layout).getVisibility());

        // Row 0, Switch language, opens a popup whose xpopup_list holds the languages.
        clickRow(activity, 0);
        Dialog popup = ShadowDialog.getLatestDialog();
        ListView languages = popup.findViewById(R.id.xpopup_list);
        assertEquals(11, languages.getAdapter().getCount());
        assertEquals("Deutsch", languages.getAdapter().getItem(3));
        // Position 3 is the Deutsch entry checked just above; only the position is passed, not a
        // row view.
        languages.performItemClick(null, 3, 3);
        // Two seconds of main-looper time let the language change and the relaunch it triggers run
        // before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals(Locale.GERMANY, LanguageUtils.getAppliedLanguage());
        // The relaunch is read from the application's shadow, which records activity starts made
        // anywhere in the app.
        Intent relaunch = shadowOf(app).getNextStartedActivity();
        assertNotNull(relaunch);
        assertEquals(StartActivity.class.getName(), relaunch.getComponent().getClassName());
        // A newly built activity shows the applied locale: row 0 has the German label and the
        // chosen language as its value.
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("Sprache ändern=Deutsch", rows(again).get(0));

        clickRow(again, 0);
        languages = ShadowDialog.getLatestDialog().findViewById(R.id.xpopup_list);
        // Position 1 in the same list switches to Simplified Chinese, as the next assertion shows.
        languages.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        SettingActivity chinese = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("切换语言=简体中文", rows(chinese).get(0));
    }

    @Test
    public void loggedInMenuShowsTheUserAndTheVerifyEntry() {
        // The session is stored before the activity is built, so it starts logged in.
        storeSession(server, server.addUser("cat@example.org", "Cat", "secret1"));
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The logged-in menu has no language row and adds Toy names, with Settings and About
        // replacing the three logged-out rows after Contact us.
        assertEquals(Arrays.asList("Toy diagnosis", "Toy names", "Feedback", "Version=2.0.4",
                "Contact us", "Settings", "About"), rows(activity));
        assertEquals("Cat", ((TextView) activity.findViewById(R.id.user_name)).getText().toString());
        assertEquals("cat@example.org", ((TextView) activity.findViewById(R.id.user_email)).getText().toString());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.login_btn).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.verify_layout).getVisibility());
        // The verify section's email field is filled in with the account's address.
        assertEquals("cat@example.org", ((TextView) activity.findViewById(R.id.email_edit)).getText().toString());
    }

    @Test
    public void anExpiredSessionLogsTheUserOut() {
        storeSession(server, server.addUser("dan@example.org", "Dan", "secret1"));
        // Expiring the tokens makes the server reject the stored session, so the activity's
        // request comes back 401.
        server.expireTokens();
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();

        // The 401 is handled off the test thread, so the test polls the login state instead of
        // checking it once.
        await("the 401 to log out", () -> !IUser.getInstance().isLogin());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // After the logout the list shows the logged-out rows again, starting with the language
        // switch.
        assertEquals("Switch language", rows(activity).get(0));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.login_btn).getVisibility());
        assertEquals("", ((TextView) activity.findViewById(R.id.user_name)).getText().toString());
    }

    @Test
    public void contactUsRowIsCopiedWithATip() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Position 4 is Contact us in the logged-out list.
        clickRow(activity, 4);
        ContactUsActivity contact = ServerSupport.follow(activity, ContactUsActivity.class);
        String email = ((TextView) contact.findViewById(R.id.contact_txt_1)).getText().toString();
        ServerSupport.click(contact.findViewById(R.id.contact_us_1));

        ClipboardManager clipboard = app.getSystemService(ClipboardManager.class);
        assertEquals(email, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The tip is the fzcg string, a colon, then the copied address.
        assertEquals(app.getString(R.string.fzcg) + ":" + email, ServerSupport.lastTip());
    }
}
