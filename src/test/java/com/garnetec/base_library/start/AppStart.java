/*
 * Plays the app as a user would, under Robolectric, and prints what it reaches. StartApp starts
 * AppServer and RoomRelayServer on free ports and sets the system properties that point the app at
 * them, before BaseApplication starts. run powers on a ToyDevice and builds StartActivity from the
 * launcher intent. It then, at most eight times, idles and builds whatever activity was started
 * next. Each screen's visible texts are printed and its PNG written; at Home it taps Play, in Play
 * it picks the zdms tile, and after the first Auto tile it stops. At the end it lists every frame
 * the toy received and stops the servers.
 */
package com.garnetec.base_library.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.garnetec.base_library.R;
import com.garnetec.base_library.auto.AutoActivity;
import com.garnetec.base_library.home.PlayActivity;
import com.garnetec.beyourlover.home.HomeActivity;
import com.garnetec.base_library.base.BaseApplication;
import com.garnetec.base_library.login.network.NetworkManager;
import com.garnetec.stubserver.RoomRelayServer;
import com.garnetec.toy.ToyDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import com.garnetec.stubserver.AppServer;

/**
 * The start (README): runs the app under Robolectric from its launcher intent, with the stand-ins of
 * stubs/ (account server, room relay, a powered-on toy), and prints each screen that it reaches
 * (activity and visible texts) and what the toy received. PNGs of the screens go to target/start/.
 * Not a test: surefire runs it only when named, `mvn -q test -Dtest=AppStart`.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppStart.StartApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /** The app, with the servers started and the settings pointed at them before it starts up. */
    public static class StartApp extends BaseApplication {
        @Override
        public void onCreate() {
            try {
                // Port 0 lets the server choose a free port; the base URL then carries the real
                // one. Both properties are set before super.onCreate, where the app starts up.
                System.setProperty(NetworkManager.SERVER_PROPERTY, AppServer.start(0).getBaseUrl());
            } catch (java.io.IOException e) {
                // onCreate cannot throw a checked exception, so the IOException from start is
                // wrapped.
                throw new IllegalStateException(e);
            }
            // The relay's websocket address uses the port it actually bound.
            System.setProperty("remote.server.url", "ws://127.0.0.1:" + RoomRelayServer.start(0).getLocalPort());
            // utilcode reads /proc/<pid>/cmdline: give it this JVM's pid rather than Robolectric's 0
            ShadowProcess.setPid((int) ProcessHandle.current().pid());
            super.onCreate();
        }
    }

    /**
     * Counts PNGs so files sort in visit order, such as 1-StartActivity.png,
     * 2-ConnectActivity.png.
     */
    private int shot;

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        // The toy reports suction, beat and heat support and an 80% battery.
        ToyDevice toy = ToyDevice.protocol1(0xF1, ToyDevice.BIT_SUCK | ToyDevice.BIT_BEAT | ToyDevice.BIT_HEAT)
                .name("Lover One").battery(80).powerOn();
        ToyDevice.phoneBluetoothOn();
        System.out.println("== toy powered on: " + toy.getAddress() + " Lover One, battery 80%");

        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Robolectric.buildActivity(StartActivity.class, intent).setup().get();
        show(activity);
        // Eight hops bound the walk if screens keep starting one another.
        for (int i = 0; i < 8; i++) {
            // 1600 ms is longer than the splash delay, which StartActivityTest places between 1400
            // and 1500 ms, so the first hop finds the next screen.
            idle(1600);
            Intent next = shadowOf(app).getNextStartedActivity();
            // The walk ends when nothing was started or the intent names no component to build.
            if (next == null || next.getComponent() == null) break;
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(type, next).setup().get();
            show(activity);
            // Then as a user goes on: Home's play button, the first play mode (Auto), its first mode tile.
            if (activity instanceof HomeActivity) {
                System.out.println("-- tap Play");
                activity.findViewById(R.id.one_btn).performClick();
            } else if (activity instanceof PlayActivity || activity instanceof AutoActivity) {
                GridView grid = firstGrid(activity.getWindow().getDecorView());
                int at = 0;
                // In PlayActivity the loop walks the tiles until one's label is the zdms string.
                // It stops at the last child so `at` stays in range; in AutoActivity the loop is
                // skipped and the first tile is tapped.
                while (activity instanceof PlayActivity && at < grid.getChildCount() - 1
                        && !((TextView) firstText(grid.getChildAt(at))).getText().toString().equals(activity.getString(R.string.zdms))) {
                    at++;
                }
                System.out.println("-- tap " + ((TextView) firstText(grid.getChildAt(at))).getText());
                grid.performItemClick(grid.getChildAt(at), at, grid.getItemIdAtPosition(at));
                // After the Auto tile is tapped, the screen is shown once more and the walk ends.
                if (activity instanceof AutoActivity) {
                    idle(1000);
                    show(activity);
                    break;
                }
            }
        }
        System.out.println("== the toy received:");
        for (ToyDevice.Frame frame : toy.getReceivedFrames()) System.out.println("   " + frame);
        ToyDevice.powerOffAll();
        RoomRelayServer.stopServer();
        AppServer.stop();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Idles 300 ms so posted UI updates land, prints the visible texts, then lays the window out
     * at 480×800 and draws it into a PNG. Any Throwable while drawing or saving is printed instead
     * of thrown, so a screen that cannot render does not stop the walk.
     */
    private void show(Activity activity) {
        idle(300);
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("== screen " + activity.getClass().getName());
        for (String t : texts) System.out.println("   " + t);
        try {
            // Exact measure specs give the decor view a fixed size even if the window was never
            // laid out.
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 480, 800);
            Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File dir = new File("target/start");
            dir.mkdirs();
            File png = new File(dir, (++shot) + "-" + activity.getClass().getSimpleName() + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("   png: " + png.getPath());
        } catch (Throwable e) {
            System.out.println("   (no png: " + e + ")");
        }
    }

    /**
     * Depth-first search returning the first GridView that is shown, skipping hidden ones; null
     * when there is none.
     */
    private static GridView firstGrid(View view) {
        if (view instanceof GridView && view.isShown()) return (GridView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                GridView grid = firstGrid(((ViewGroup) view).getChildAt(i));
                if (grid != null) return grid;
            }
        }
        return null;
    }

    /**
     * Depth-first search for the first TextView, visible or not; this is how a grid tile's label
     * is read.
     */
    private static View firstText(View view) {
        if (view instanceof TextView) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View text = firstText(((ViewGroup) view).getChildAt(i));
                if (text != null) return text;
            }
        }
        return null;
    }

    private static void collect(View view, List<String> out) {
        // A view that is not VISIBLE hides its whole subtree, so the subtree is skipped.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Subclasses are labelled by their simple name, so a button prints as "Button: "
            // followed by its text; empty texts are left out.
            if (text != null && text.length() > 0) out.add(view.getClass().getSimpleName() + ": " + text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }
}
