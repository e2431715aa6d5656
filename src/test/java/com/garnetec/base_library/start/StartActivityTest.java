package com.garnetec.base_library.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.garnetec.base_library.R;
import com.garnetec.base_library.base.BaseApplication;
import com.garnetec.base_library.connect.ConnectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The launcher intent shows the splash with the copyright line, then ConnectActivity. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Test
    public void launcherShowsCopyrightThenConnectActivity() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof BaseApplication);
        assertTrue(BaseApplication.isBeYourLoverMode);

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(StartActivity.class.getName(), launch.getComponent().getClassName());
        StartActivity start = Robolectric.buildActivity(StartActivity.class, launch).setup().get();

        String info = ((TextView) start.findViewById(R.id.info_text)).getText().toString();
        assertTrue(info, info.startsWith("Copyright") && info.contains(app.getString(R.string.app_name)));

        // 1400 ms with nothing started and a start by 1500 ms bound the splash delay from both
        // sides.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        // peek leaves the queue as it is, so the intent started later is still read by
        // getNextStartedActivity.
        assertNull(shadowOf(app).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ConnectActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(start.isFinishing());
        // Building ConnectActivity from the recorded intent checks that the intent is enough to
        // set up the screen.
        ConnectActivity connect = Robolectric.buildActivity(ConnectActivity.class, next).setup().get();
        assertTrue(connect.getWindow().getDecorView().isShown());
    }
}
