/*
 * Checks the Sound screen with a MediaRecorder shadow whose getMaxAmplitude always returns 18000,
 * so the level sent to the toy is predictable. openSound walks Home, the Play grid and its tile at
 * position 4 with RECORD_AUDIO granted, then builds the started SoundActivity. One test turns on
 * open_button and polls the toy's received frames for one with command 0x04, then checks its
 * level. The other taps hot_btn twice and reads the heat field of the last 0x05 frame after each
 * tap.
 */
package com.garnetec.base_library.sound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.media.MediaRecorder;
import android.view.View;
import android.widget.GridView;

import com.garnetec.base_library.R;
import com.garnetec.base_library.connect.ToyTestSupport;
import com.garnetec.base_library.home.PlayActivity;
import com.garnetec.base_library.login.ServerSupport;
import com.garnetec.beyourlover.home.HomeActivity;
import com.garnetec.toy.ToyDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

/** The microphone level reaches the toy as a scale frame while the sound button is on; the heat button. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SoundActivityTest.LoudMicrophone.class)
public class SoundActivityTest {

    /** Robolectric's MediaRecorder shadow, with a room as loud as amplitude 18000. */
    @Implements(MediaRecorder.class)
    public static class LoudMicrophone extends ShadowMediaRecorder {
        /**
         * Returns the same amplitude on every call, so every reading gives the same level.
         */
        @Implementation
        protected int getMaxAmplitude() {
            return 18000;
        }
    }

    @Before
    public void setUp() throws Exception {
        ToyTestSupport.resetPhone();
    }

    @After
    public void tearDown() throws Exception {
        ToyTestSupport.finish();
    }

    /** Home, play grid, the Sound tile, with the microphone permission granted. */
    private static SoundActivity openSound(ToyDevice toy) {
        HomeActivity home = ToyTestSupport.connectAndOpenHome(toy);
        // The permission is granted before the Sound screen is started, so it is already held when
        // the screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        home.findViewById(R.id.one_btn).performClick();
        PlayActivity play = ToyTestSupport.start(PlayActivity.class, ToyTestSupport.nextStarted(PlayActivity.class.getName()));
        GridView grid = play.findViewById(R.id.play_gridView);
        // Position 4 in the play grid is the Sound tile.
        grid.performItemClick(grid.getAdapter().getView(4, null, grid), 4, 4);
        return ToyTestSupport.start(SoundActivity.class, ToyTestSupport.nextStarted(SoundActivity.class.getName()));
    }

    @Test
    public void microphoneLevelReachesTheToyAsScaleFrames() {
        ToyDevice toy = ToyDevice.protocol1(0x01, 0).name("Echo");
        SoundActivity sound = openSound(toy);
        // Frames received while connecting are counted here, so the search below looks only at
        // frames sent after the tap.
        int before = toy.getReceivedFrames().size();
        sound.findViewById(R.id.open_button).performClick();

        // the recorder starts on its own thread and waits a second before the first reading
        ServerSupport.await("the microphone level at the toy", () -> {
            // The sublist is taken again on each poll, so frames that arrive between polls are
            // included.
            for (ToyDevice.Frame f : toy.getReceivedFrames().subList(before, toy.getReceivedFrames().size())) {
                if (f.command == 0x04) {
                    return true;
                }
            }
            return false;
        });

        // (18000 - 1000) / 34000 at sensitivity 1.0 is half scale: 128 of 255
        assertEquals(128, toy.lastFrame(0x04).level);
    }

    @Test
    public void heatButtonHeatsTo55AndASecondTapTurnsHeatOff() {
        // BIT_HEAT in the toy's flags is what shows the hot button, which the visibility check
        // relies on.
        ToyDevice toy = ToyDevice.protocol1(0x01, ToyDevice.BIT_HEAT).name("Warm echo");
        View hot = openSound(toy).findViewById(R.id.hot_btn);
        assertEquals(View.VISIBLE, hot.getVisibility());
        hot.performClick();
        assertTrue(hot.isSelected());
        // The first tap selects the button and sends heat 55; the second deselects it and sends 0.
        assertEquals(55, toy.lastFrame(0x05).heat);
        hot.performClick();
        assertFalse(hot.isSelected());
        assertEquals(0, toy.lastFrame(0x05).heat);
    }
}
