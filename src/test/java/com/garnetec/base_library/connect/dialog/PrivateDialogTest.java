/*
 * Checks the privacy consent the connect screen shows on a first run in a Chinese locale, which is
 * set with the zh-rCN qualifier. The screen is built directly with Robolectric, and the dialog is
 * taken as the latest one shown. The test follows the terms link to the web page, checks that Back
 * leaves the dialog open, accepts it, then starts the screen again to confirm that no new dialog
 * appears.
 */
package com.garnetec.base_library.connect.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.garnetec.base_library.R;
import com.garnetec.base_library.connect.ConnectActivity;
import com.garnetec.base_library.web.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The first-run consent in a zh locale. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class PrivateDialogTest {

    @Test
    public void consentShowsOnFirstRunAndAcceptingStoresIt() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(ConnectActivity.class).setup();
        // Idling the main looper lets any pending start-up work, including showing the dialog, run
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivateDialog);
        assertTrue(dialog.isShowing());

        // The terms link opens the agreement page.
        dialog.findViewById(R.id.fwtk_txt).performClick();
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The web screen gets its URL and title through the Web_url and Web_title extras, both
        // taken from string resources.
        assertEquals(app.getString(R.string.android_agreement_url), web.getStringExtra("Web_url"));
        assertEquals(app.getString(R.string.fwtk), web.getStringExtra("Web_title"));

        // Back does not close it: the user must agree or exit.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.ok_button).performClick();
        assertFalse(dialog.isShowing());
        // Accepting stores isFirst=true in the "setting" preferences, the flag that decides
        // whether the consent shows again.
        assertTrue(app.getSharedPreferences("setting", 0).getBoolean("isFirst", false));

        // The next start shows no consent.
        Robolectric.buildActivity(ConnectActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // The latest dialog is still the same object, so the second start showed no new one.
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }
}
