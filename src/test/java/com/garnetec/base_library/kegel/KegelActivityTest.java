/*
 * Kegel training tests run under the zh-rCN qualifier, in which the play grid offers a KEGEL_MODE
 * tile. setUp resets the phone and the dialogs, creates the toy powered off, and turns the phone's
 * Bluetooth on. openFromPlayGrid enters visitor mode, opens the Kegel screen, then powers the toy
 * on and waits for it to connect. One test steps the clock 100 ms at a time, logging each scale
 * frame's time and level against a fixed schedule; the other covers help, the star, pause, resume
 * and stop.
 */
package com.garnetec.base_library.kegel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.widget.GridView;
import android.widget.TextView;

import com.garnetec.base_library.R;
import com.garnetec.base_library.connect.ConnectActivity;
import com.garnetec.base_library.connect.ToyTestSupport;
import com.garnetec.base_library.home.PlayActivity;
import com.garnetec.base_library.home.PlayBean;
import com.garnetec.base_library.kegel.dialog.KegelFinishDialog;
import com.garnetec.base_library.kegel.dialog.KegelHelpDialog;
import com.garnetec.base_library.kegel.view.KegelView;
import com.garnetec.toy.ToyDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Kegel training; the play grid offers it in a Chinese (China) locale. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class KegelActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ToyDevice toy;

    @Before
    public void setUp() throws Exception {
        ToyTestSupport.resetPhone();
        // Clearing Robolectric's dialog record keeps a dialog from an earlier test from counting
        // as the latest one.
        ShadowDialog.reset();
        toy = ToyDevice.protocol1(0xE0, 0).name("Lover One");
        ToyDevice.phoneBluetoothOn();
    }

    @After
    public void tearDown() throws Exception {
        ToyTestSupport.finish();
    }

    /** Visitor mode, Kegel tile of the play grid; the toy comes in range and connects meanwhile. */
    private KegelActivity openFromPlayGrid() {
        ConnectActivity connect = ToyTestSupport.start(ConnectActivity.class, new Intent(app, ConnectActivity.class));
        connect.findViewById(R.id.visitor_btn).performClick();
        PlayActivity play = ToyTestSupport.start(PlayActivity.class,
                ToyTestSupport.nextStarted(PlayActivity.class.getName()));
        GridView grid = play.findViewById(R.id.play_gridView);
        int pos = -1;
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (((PlayBean) grid.getAdapter().getItem(i)).getType() == PlayBean.TypeMode.KEGEL_MODE) pos = i;
        }
        assertTrue("no kegel tile", pos >= 0);
        grid.performItemClick(grid.getAdapter().getView(pos, null, grid), pos, pos);
        KegelActivity kegel = ToyTestSupport.start(KegelActivity.class,
                ToyTestSupport.nextStarted(KegelActivity.class.getName()));
        // The toy is powered on only after the screen is open, and it must connect within a
        // second.
        toy.powerOn();
        ToyTestSupport.idle(1000);
        assertTrue(toy.isConnected());
        return kegel;
    }

    private List<ToyDevice.Frame> scaleFrames() {
        List<ToyDevice.Frame> list = new ArrayList<>();
        for (ToyDevice.Frame f : toy.getReceivedFrames()) {
            // 0x04 is the command that FreeTouchTest calls SCALE.
            if (f.command == 0x04) list.add(f);
        }
        return list;
    }

    private static String text(KegelActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void oneStarSessionPulsesTheToyOnEachContractAndEndsWithTheFinishDialog() {
        KegelActivity kegel = openFromPlayGrid();
        // The default session is 15 s to get ready plus 15 reps of 10 s, 165 s in all, shown as
        // 02:45.
        assertEquals("02:45", text(kegel, R.id.kegel_time));
        assertEquals("15", text(kegel, R.id.kegel_num));
        int before = scaleFrames().size();

        kegel.findViewById(R.id.kegel_play_btn).performClick();
        long start = SystemClock.uptimeMillis();
        // Sample each 100 ms: when each scale frame arrives, its level, and what the screen shows.
        List<String> events = new ArrayList<>();
        int seen = before;
        // Running to 166 s covers the whole 165 s session, whose last stop frame comes at 155.3 s.
        while (SystemClock.uptimeMillis() - start < 166_000) {
            ToyTestSupport.idle(100);
            List<ToyDevice.Frame> frames = scaleFrames();
            for (; seen < frames.size(); seen++) {
                // to the 100 ms step: the radio adds a few ms per write
                events.add((SystemClock.uptimeMillis() - start) / 100 * 100 + ":" + frames.get(seen).level);
            }
            // These exact-equality checks rely on each idle step advancing the clock by exactly
            // 100 ms, so the elapsed time lands on 20,000 and 25,000.
            if (SystemClock.uptimeMillis() - start == 20_000) {
                // At 20 s the first 5 s contract has ended, so the screen shows relax and 145 s
                // remain (02:25) with the count still at 15.
                assertEquals(app.getString(R.string.kegel_relax), text(kegel, R.id.status_textView));
                assertEquals("02:25", text(kegel, R.id.kegel_time));
                assertEquals("15", text(kegel, R.id.kegel_num));
            }
            if (SystemClock.uptimeMillis() - start == 25_000) {
                // At 25 s the second contract begins and the count drops to 14.
                assertEquals(app.getString(R.string.kegel_taut), text(kegel, R.id.status_textView));
                assertEquals("14", text(kegel, R.id.kegel_num));
            }
        }
        // 15 s to get ready, then 15 repetitions of 5 s contract + 5 s relax: a half-strength pulse
        // (0.5 * 255 = 128) as each contract begins, stopped 300 ms later, nothing while relaxing.
        List<String> expected = new ArrayList<>();
        for (int rep = 0; rep < 15; rep++) {
            // For example, rep 0 gives 15000:128 and 15300:0, and rep 14 gives 155000:128 and
            // 155300:0.
            long t = 15_000 + rep * 10_000L;
            expected.add(t + ":128");
            expected.add((t + 300) + ":0");
        }
        assertEquals(expected, events);

        // At the end the finish dialog shows, the view and button stop, and the time and count
        // return to their starting values.
        assertTrue(ShadowDialog.getLatestDialog() instanceof KegelFinishDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(((KegelView) kegel.findViewById(R.id.kegel_view)).isRunningKegel());
        assertFalse(kegel.findViewById(R.id.kegel_play_btn).isSelected());
        assertEquals("02:45", text(kegel, R.id.kegel_time));
        assertEquals("15", text(kegel, R.id.kegel_num));
    }

    @Test
    public void pauseHoldsTheCountdownAndStopEndsWithoutTheFinishDialog() {
        KegelActivity kegel = openFromPlayGrid();
        kegel.findViewById(R.id.kegel_help_btn).performClick();
        Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(help instanceof KegelHelpDialog);
        help.findViewById(R.id.kegel_help_ok).performClick();
        assertFalse(help.isShowing());

        kegel.findViewById(R.id.kegel_star).performClick();
        // The star raises the session to 25 reps of 6 s contract plus 6 s relax after the 15 s
        // lead-in: 15 + 300 = 315 s, shown as 05:15.
        assertEquals("05:15", text(kegel, R.id.kegel_time));
        assertEquals("25", text(kegel, R.id.kegel_num));

        kegel.findViewById(R.id.kegel_play_btn).performClick();
        ToyTestSupport.idle(10_000);
        // Ten seconds of running take 05:15 down to 05:05.
        assertEquals("05:05", text(kegel, R.id.kegel_time));
        kegel.findViewById(R.id.kegel_play_btn).performClick(); // pause
        int frames = scaleFrames().size();
        ToyTestSupport.idle(30_000);
        // During 30 s of pause, neither the countdown nor the toy's scale frames change.
        assertEquals("05:05", text(kegel, R.id.kegel_time));
        assertEquals(frames, scaleFrames().size());
        // The star does not change the difficulty of a paused session.
        kegel.findViewById(R.id.kegel_star).performClick();
        assertEquals("25", text(kegel, R.id.kegel_num));

        kegel.findViewById(R.id.kegel_play_btn).performClick(); // resume: 6 s contracts from 15 s on
        ToyTestSupport.idle(5_000);
        // Five more seconds bring the session to 15 s, where the first contract starts, so the
        // time is 05:00 and the status is taut.
        assertEquals("05:00", text(kegel, R.id.kegel_time));
        assertEquals(app.getString(R.string.kegel_taut), text(kegel, R.id.status_textView));
        ToyTestSupport.idle(500);
        List<ToyDevice.Frame> pulse = scaleFrames().subList(frames, scaleFrames().size());
        // Within 500 ms the contract brings exactly one pulse at 128 followed by its stop at 0.
        assertEquals(2, pulse.size());
        assertEquals(128, pulse.get(0).level);
        assertEquals(0, pulse.get(1).level);
        ToyTestSupport.idle(5_500);
        // At 21 s the 6 s contract has ended, so the screen shows relax.
        assertEquals(app.getString(R.string.kegel_relax), text(kegel, R.id.status_textView));

        kegel.findViewById(R.id.kegel_stop_btn).performClick();
        // Stop asks for confirmation first; confirming ends the session.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        ToyTestSupport.idle(100);
        assertFalse(((KegelView) kegel.findViewById(R.id.kegel_view)).isRunningKegel());
        // A stopped session shows no finish dialog, resets to 05:15, and leaves the screen open.
        assertFalse(ShadowDialog.getLatestDialog() instanceof KegelFinishDialog);
        assertEquals("05:15", text(kegel, R.id.kegel_time));
        assertFalse(kegel.isFinishing());
    }
}
