/*
 * A toy with three feature bits makes Home's play button open a grid of six modes in a fixed
 * order. Tapping the Free cell must send stop frames (mode 0, level 0) for commands 0x07, 0x09 and
 * 0x03, in that order, before the Free screen is started.
 */
package com.garnetec.base_library.home;

import static org.junit.Assert.assertEquals;

import android.widget.GridView;

import com.garnetec.base_library.R;
import com.garnetec.base_library.connect.ToyTestSupport;
import com.garnetec.base_library.free.FreeActivity;
import com.garnetec.beyourlover.home.HomeActivity;
import com.garnetec.toy.ToyDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Home's play button opens the grid of the toy's modes; a mode first stops the toy. */
@RunWith(RobolectricTestRunner.class)
public class PlayActivityTest {

    @Before
    public void setUp() throws Exception {
        ToyTestSupport.resetPhone();
    }

    @After
    public void tearDown() throws Exception {
        ToyTestSupport.finish();
    }

    @Test
    public void playGridShowsTheToysModesAndAModeStopsTheToyFirst() {
        ToyDevice toy = ToyDevice.protocol1(0xF1, ToyDevice.BIT_SUCK | ToyDevice.BIT_BEAT | ToyDevice.BIT_HEAT).name("Trio");
        HomeActivity home = ToyTestSupport.connectAndOpenHome(toy);
        home.findViewById(R.id.one_btn).performClick();
        PlayActivity play = ToyTestSupport.start(PlayActivity.class, ToyTestSupport.nextStarted(PlayActivity.class.getName()));

        GridView grid = play.findViewById(R.id.play_gridView);
        List<PlayBean.TypeMode> modes = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Each grid item is a PlayBean, so the list compares the mode types in grid order.
            modes.add(((PlayBean) grid.getAdapter().getItem(i)).getType());
        }
        assertEquals(Arrays.asList(PlayBean.TypeMode.FREE_MODE, PlayBean.TypeMode.AUTO_MODE, PlayBean.TypeMode.HEAT_MODE,
                PlayBean.TypeMode.MUSIC_MODE, PlayBean.TypeMode.SOUND_MODE, PlayBean.TypeMode.REMOTE_MODE), modes);

        // Frames received before the click are left out by starting from this index.
        int before = toy.getReceivedFrames().size();
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        ToyTestSupport.idle(400);
        // This takes the Free screen's intent, which the cell click records during the 400 ms
        // idle.
        ToyTestSupport.nextStarted(FreeActivity.class.getName());
        List<Integer> stops = new ArrayList<>();
        for (ToyDevice.Frame f : toy.getReceivedFrames().subList(before, toy.getReceivedFrames().size())) {
            // A stop frame has mode 0 and level 0; frames with command 0x00 are excluded even when
            // they match.
            if (f.mode == 0 && f.level == 0 && f.command != 0x00) {
                stops.add(f.command);
            }
        }
        // The order of the stops is checked, not just which commands were sent.
        assertEquals(Arrays.asList(0x07, 0x09, 0x03), stops);
    }
}
