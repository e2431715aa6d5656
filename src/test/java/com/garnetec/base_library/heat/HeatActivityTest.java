/*
 * Connects a toy with three feature bits, opens the play grid from Home, and taps the cell at
 * position 2 to start the heat screen. On opening, the toy's latest 0x05 frame must carry heat 44.
 * A tap one pixel from the slider's right edge must then set progress 20, which is shown and sent
 * as 55 because the value is the progress plus 35.
 */
package com.garnetec.base_library.heat;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.GridView;

import com.garnetec.base_library.R;
import com.garnetec.base_library.connect.ToyTestSupport;
import com.garnetec.base_library.home.PlayActivity;
import com.garnetec.beyourlover.home.HomeActivity;
import com.garnetec.toy.ToyDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The heat screen heats to 44 on opening; a slider change reaches the toy as its level. */
@RunWith(RobolectricTestRunner.class)
public class HeatActivityTest {

    @Before
    public void setUp() throws Exception {
        ToyTestSupport.resetPhone();
    }

    @After
    public void tearDown() throws Exception {
        ToyTestSupport.finish();
    }

    @Test
    public void sliderChangeReachesTheToyAsAHeatFrame() {
        ToyDevice toy = ToyDevice.protocol1(0xF1, ToyDevice.BIT_SUCK | ToyDevice.BIT_BEAT | ToyDevice.BIT_HEAT).name("Warm");
        HomeActivity home = ToyTestSupport.connectAndOpenHome(toy);
        home.findViewById(R.id.one_btn).performClick();
        PlayActivity play = ToyTestSupport.start(PlayActivity.class, ToyTestSupport.nextStarted(PlayActivity.class.getName()));
        GridView grid = play.findViewById(R.id.play_gridView);
        grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 2);
        HeatActivity heat = ToyTestSupport.start(HeatActivity.class, ToyTestSupport.nextStarted(HeatActivity.class.getName()));
        ToyTestSupport.idle(100);
        // The heat check looks at the latest frame with command 0x05, received within 100 ms of
        // opening.
        assertEquals(44, toy.lastFrame(0x05).heat);

        HeatProgressView slider = heat.findViewById(R.id.heat_progress);
        long t = SystemClock.uptimeMillis();
        float y = slider.getHeight() / 2f;
        // The down event lands one pixel inside the slider's right edge, at its vertical centre.
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, slider.getWidth() - 1, y, 0));
        // An up event 50 ms later at the same spot completes the tap; the events are not recycled.
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, slider.getWidth() - 1, y, 0));
        ToyTestSupport.idle(100);

        assertEquals(55, slider.getProgress() + 35);
        assertEquals(55, toy.lastFrame(0x05).heat);
    }
}
