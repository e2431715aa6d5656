/*
 * Taps Home's two_btn and checks that a WebViewActivity intent was started. The test builds that
 * activity and checks the page URL it loaded and its xw title. It then drives back presses through
 * the dispatcher, with ShadowWebView's canGoBack set first to true and then to false.
 */
package com.garnetec.base_library.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.garnetec.base_library.R;
import com.garnetec.beyourlover.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/** A Home button opens its web page with the URL and title it passes. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void homeButtonOpensPageAndBackWalksHistoryFirst() {
        Application app = RuntimeEnvironment.getApplication();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.two_btn).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());

        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView webView = web.findViewById(R.id.web_view);
        ShadowWebView shadowWebView = shadowOf(webView);
        // The web view's shadow records the last URL loaded, which comes from the intent the Home
        // button built.
        assertEquals("https://social.example/brandaccount", shadowWebView.getLastLoadedUrl());
        assertEquals(app.getString(R.string.xw),
                ((TextView) web.findViewById(R.id.navi_title_txt)).getText().toString());

        // With page history, back goes back in the page and keeps the screen.
        shadowWebView.setCanGoBack(true);
        // Back is sent through the OnBackPressedDispatcher, so callbacks the activity registered
        // there handle it.
        web.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // With history, one back press calls goBack exactly once and leaves the activity open.
        assertEquals(1, shadowWebView.getGoBackInvocations());
        assertFalse(web.isFinishing());

        shadowWebView.setCanGoBack(false);
        // Without history, the same back press finishes the screen instead.
        web.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(web.isFinishing());
    }
}
