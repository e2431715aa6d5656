package com.garnetec.base_library.login;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.garnetec.base_library.login.bean.IUser;
import com.garnetec.base_library.login.bean.UserInfo;
import com.garnetec.base_library.login.network.NetworkManager;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import com.garnetec.stubserver.AppServer;

/** The account server stand-in for the tests, and waiting for its replies on the main looper. */
public final class ServerSupport {

    private ServerSupport() {
    }

    /** A fresh server, with the app's server setting pointed at it. */
    public static AppServer startServer() {
        try {
            AppServer server = AppServer.start(0);
            System.setProperty(NetworkManager.SERVER_PROPERTY, server.getBaseUrl());
            return server;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** A session stored on the phone for this account, as a login on an earlier start left it. */
    public static void storeSession(AppServer server, AppServer.User user) {
        IUser.getInstance().setUserInfo(new UserInfo(null, user.id, user.email, user.nickname, user.photo,
                user.gender, user.age, user.address, user.verifyEmail, server.tokenFor(user)));
    }

    /** Runs the main looper until the condition holds (replies come from OkHttp's threads). */
    public static void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The text of the tip dialog on screen, or "". */
    public static String lastTip() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return "";
        }
        TextView text = dialog.findViewById(com.garnetec.base_library.R.id.core_hub_text);
        return text == null ? "" : text.getText().toString();
    }

    /** Starts the activity that the given one asked for last, as the system would. */
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !next.getComponent().getClassName().equals(expected.getName())) {
            fail("expected " + expected.getSimpleName() + " to be started, got " + next);
        }
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
