/*
 * Robolectric tests that reach AutoActivity the way the app does: connect a ToyDevice, open home,
 * open the play grid, then tap its auto tile. Each test then checks the byte frames the toy
 * received, or how the mode views react to frames from the toy or a partner. Each test calls open
 * with a device from protocol1 or protocol2, then fetches its mode view with only, which asserts
 * that exactly one such view is in the window. The helpers tap tiles by 1-based index, drive seek
 * bars through their listener and advance time with ToyTestSupport.idle.
 */
package com.garnetec.base_library.auto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garnetec.base_library.R;
import com.garnetec.base_library.auto.modes.bean.ModeBean;
import com.garnetec.base_library.auto.modes.cx492b.CX492BSuckView;
import com.garnetec.base_library.auto.modes.base.BaseVibrateModeView;
import com.garnetec.base_library.auto.modes.heat.HeatView;
import com.garnetec.base_library.auto.modes.light.ColorDialog;
import com.garnetec.base_library.auto.modes.sc015a.SC015AVibrateView;
import com.garnetec.base_library.auto.modes.sc015a.SC015AView;
import com.garnetec.base_library.auto.modes.tl278b.TL278BStretchView;
import com.garnetec.base_library.auto.modes.tl278b.TL278BSuckView;
import com.garnetec.base_library.auto.modes.tl278b.TL278BVibrateView;
import com.garnetec.base_library.auto.modes.zw156.ZW156ModeView;
import com.garnetec.base_library.auto.modes.ha252a.HA252AFlap;
import com.garnetec.base_library.auto.modes.sp05.SP05ModeView;
import com.garnetec.base_library.connect.ToyTestSupport;
import com.garnetec.base_library.home.PlayActivity;
import com.garnetec.base_library.home.PlayBean;
import com.garnetec.base_library.remote.RemoteData;
import com.garnetec.beyourlover.home.HomeActivity;
import com.garnetec.toy.ToyDevice;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * AutoActivity opened from the play grid for each kind of mode view the main flavour reaches;
 * tiles, strength, random play, heat and colour reach the stand-in toy, and toy and partner
 * frames move the views.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoActivityTest {

    /**
     * Device of the current test, set by open; assertions read its received frames.
     */
    private ToyDevice toy;
    /**
     * Activity reached through open; only searches its window.
     */
    private AutoActivity auto;

    @Before
    public void setUp() throws Exception {
        ToyTestSupport.resetPhone();
    }

    @After
    public void tearDown() throws Exception {
        // Runs after every test, paired with resetPhone before it, so one test's connection does
        // not carry into the next.
        ToyTestSupport.finish();
    }

    // ---- one test per kind of mode view: a tile tap reaches the toy as that mode's frame ----

    @Test
    public void vibrateGridTileSendsModeAndLevelAndSecondTapStops() {
        open(ToyDevice.protocol1(0x10, 0));
        BaseVibrateModeView grid = only(BaseVibrateModeView.class);
        // The level is read from the slider rather than fixed, so the expected frame matches
        // whatever default the grid starts with.
        int level = grid.binding.seekBar.getProgress();

        tap(grid, 3);
        ToyDevice.Frame f = toy.lastFrame(0x03);
        // Expected layout: header 0x55, command 0x03, two zero bytes, the tile number 3, then the
        // slider level.
        assertArrayEquals(new byte[]{0x55, 0x03, 0, 0, 3, (byte) level}, f.raw);
        assertTrue(grid.binding.playBtn.isSelected());

        // A second tap on the same tile stops play: the frame carries mode 0 and the play button
        // is deselected.
        tap(grid, 3);
        assertEquals(0, toy.lastFrame(0x03).mode);
        assertFalse(grid.binding.playBtn.isSelected());
    }

    @Test
    public void suckGridTileSendsSuckFrame() {
        open(ToyDevice.protocol1(0xf7, ToyDevice.BIT_SUCK));
        ZW156ModeView suck = only(ZW156ModeView.class);
        tap(suck, 2);
        // Suck frames use command 0x09 and carry level 0 here.
        assertArrayEquals(new byte[]{0x55, 0x09, 0, 0, 2, 0}, toy.lastFrame(0x09).raw);
    }

    @Test
    public void flapGridTileSendsFlapFrame() {
        open(ToyDevice.protocol1(0xf1, ToyDevice.BIT_SUCK | ToyDevice.BIT_BEAT));
        HA252AFlap flap = only(HA252AFlap.class);
        tap(flap, 4);
        ToyDevice.Frame f = toy.lastFrame(0x07);
        assertEquals(4, f.mode);
        // Flap frames use command 0x07, and their level byte is expected to be 0xFF rather than a
        // slider value.
        assertEquals(0xFF, f.level);
    }

    @Test
    public void stretchSingleTileSendsStretchFrame() {
        open(ToyDevice.protocol1(0xfc, ToyDevice.BIT_STRETCH));
        SP05ModeView stretch = only(SP05ModeView.class);
        tap(stretch, 2);
        // Stretch frames here are seven bytes, with 5 and 0 after the tile number; a second tap
        // sends mode 0.
        assertArrayEquals(new byte[]{0x55, 0x08, 0, 0, 2, 5, 0}, toy.lastFrame(0x08).raw);
        tap(stretch, 2);
        assertEquals(0, toy.lastFrame(0x08).mode);
    }

    @Test
    public void heatTileTurnsHeatOnWithValueThenOff() {
        open(ToyDevice.protocol1(0x10, ToyDevice.BIT_HEAT));
        ImageView hot = only(HeatView.class).findViewById(R.id.hot_btn);
        hot.performClick();
        // Heat uses command 0x05; the first click sends a heat value of 55 and the second sends 0.
        assertEquals(55, toy.lastFrame(0x05).heat);
        assertTrue(hot.isSelected());
        hot.performClick();
        assertEquals(0, toy.lastFrame(0x05).heat);
        assertFalse(hot.isSelected());
    }

    @Test
    public void channelViewsChooseWhichMotorRuns() {
        open(ToyDevice.protocol1(0xf4, 0));
        SC015AVibrateView grid = only(SC015AVibrateView.class);
        SC015AView channels = only(SC015AView.class);

        tap(grid, 2);
        // raw[2] is the channel byte: 0 with both channels on, and 2 once only channel two is
        // left, while the mode byte stays 2.
        assertEquals(0, toy.lastFrame(0x03).raw[2]);
        assertEquals(2, toy.lastFrame(0x03).mode);

        channels.findViewById(R.id.chu_1_play).performClick();
        ToyDevice.Frame f = toy.lastFrame(0x03);
        assertEquals("only channel two left", 2, f.raw[2]);
        assertEquals(2, f.mode);

        channels.findViewById(R.id.chu_2_play).performClick();
        // Switching off the last channel sends mode 0 instead of a frame with no channel.
        assertEquals("none left: stop", 0, toy.lastFrame(0x03).mode);

        // Stopped by a second tap on its tile, a mode resumes when a channel is switched on.
        tap(grid, 3);
        tap(grid, 3);
        assertEquals(0, toy.lastFrame(0x03).mode);
        channels.findViewById(R.id.chu_1_play).performClick();
        assertEquals(3, toy.lastFrame(0x03).mode);
    }

    @Test
    public void tl278bQueriesThenDrivesSuckVibrateAndStretch() {
        open(ToyDevice.protocol1(0xf0, ToyDevice.BIT_STRETCH | ToyDevice.BIT_SUCK));
        // On opening, the activity sends a 0x55 0x11 query and two 0x05 frames with 1 and 2 at
        // index 4. sent looks through the whole history, so the order is not checked.
        assertTrue(sent(new byte[]{0x55, 0x11}));
        assertTrue(sent(new byte[]{0x55, 0x05, 0, 0, 1, 0}));
        assertTrue(sent(new byte[]{0x55, 0x05, 0, 0, 2, 0}));

        TL278BSuckView suck = only(TL278BSuckView.class);
        tap(suck, 1);
        // The suck frame carries the suck view's own slider level.
        assertArrayEquals(new byte[]{0x55, 0x09, 0, 0, 1, (byte) suck.binding.seekBar.getProgress()}, toy.lastFrame(0x09).raw);

        TL278BVibrateView vibrate = only(TL278BVibrateView.class);
        tap(vibrate, 10);
        assertEquals(10, toy.lastFrame(0x03).mode);

        TL278BStretchView stretch = only(TL278BStretchView.class);
        tap(stretch, 7);
        // The stretch frame's last byte is expected to be 0xFF.
        assertArrayEquals(new byte[]{0x55, 0x08, 0, 0, 7, (byte) 0xFF}, toy.lastFrame(0x08).raw);

        // the toy's state frame: vibrate part 60 %, suck part 45 %
        toy.sendToPhone(new byte[]{0x55, 0x11, 1, 60, 1, 45});
        // idle lets the toy's frame reach the views; the 45 goes to the suck view and the 60 to
        // the vibrate view, not the other way round.
        ToyTestSupport.idle(100);
        assertEquals("45%", suck.binding.slBatteryTxt.getText().toString());
        assertEquals("60%", vibrate.binding.slBatteryTxt.getText().toString());
    }

    // ---- what the grids rest on ----

    @Test
    public void strengthIsSentOnReleaseOnlyWhilePlaying() {
        open(ToyDevice.protocol1(0x10, 0));
        BaseVibrateModeView grid = only(BaseVibrateModeView.class);
        // The frame count before the slide; sliding while stopped must not add to it.
        int before = toy.getReceivedFrames().size();
        slide(grid.binding.seekBar, 2);
        assertEquals("stopped: nothing sent", before, toy.getReceivedFrames().size());

        tap(grid, 5);
        // Tile 5 starts play, and releasing the slider at 4 resends the mode frame with the new
        // level.
        slide(grid.binding.seekBar, 4);
        assertArrayEquals(new byte[]{0x55, 0x03, 0, 0, 5, 4}, toy.lastFrame(0x03).raw);
    }

    @Test
    public void randomPlayPicksEveryModeButNoLightTileThenStops() {
        open(ToyDevice.protocol1(0x10, 0));
        BaseVibrateModeView grid = only(BaseVibrateModeView.class);
        // Mode 11 must appear among the picks, which shows that the pick range reaches the last
        // mode.
        assertTrue("the last mode is picked too", randomRounds(grid).contains(11));

        // the toy reports its light: a light tile joins the grid after the eleven modes
        toy.sendToPhone(new byte[]{0x55, (byte) 0xA0, 0x01, 0, 0, 0});
        ToyTestSupport.idle(100);
        // 12 is the eleven modes plus the light tile; the picks below still stay within 1..11, so
        // the light tile is never chosen.
        assertEquals(12, grid.binding.gridView.getAdapter().getCount());
        assertTrue(randomRounds(grid).contains(11));
    }

    /** Forty random sessions: each picks four modes a minute apart, all within 1..11, then stops. */
    private Set<Integer> randomRounds(BaseVibrateModeView grid) {
        Set<Integer> picked = new HashSet<>();
        // Forty sessions of four picks give 160 samples, which makes missing mode 11 unlikely
        // unless it can never be picked.
        for (int round = 0; round < 40; round++) {
            grid.binding.autoRandom.performClick();
            for (int i = 0; i < 4; i++) {
                // 10 ms is enough for the first pick after the click; each later pick comes 60000
                // ms after the one before it.
                ToyTestSupport.idle(i == 0 ? 10 : 60000);
                ToyDevice.Frame f = toy.lastFrame(0x03);
                assertTrue("mode " + f.mode, f.mode >= 1 && f.mode <= 11);
                picked.add(f.mode);
            }
            // One more minute after the fourth pick must end the session with mode 0 and the
            // random button deselected.
            ToyTestSupport.idle(60000);
            assertEquals("four picks, then stop", 0, toy.lastFrame(0x03).mode);
            assertFalse(grid.binding.autoRandom.isSelected());
        }
        return picked;
    }

    @Test
    public void toyMirrorAndLightFramesMoveTheGrid() {
        open(ToyDevice.protocol1(0x10, 0));
        BaseVibrateModeView grid = only(BaseVibrateModeView.class);
        // A mirror frame 0xFE carrying command 0x03, mode 6 and level 2 should select tile 6, set
        // the slider to 2 and show playing.
        toy.sendToPhone(new byte[]{0x55, (byte) 0xFE, 0x03, 6, 2, 0});
        ToyTestSupport.idle(100);
        assertTrue(tile(grid, 6).isSelected());
        assertEquals(2, grid.binding.seekBar.getProgress());
        assertTrue(grid.binding.playBtn.isSelected());

        // A light report 0xA0 with 1 adds a selected tile 12 labelled R.string.dgkg; tapping that
        // tile sends 0xA0 with 0x02 at index 2.
        toy.sendToPhone(new byte[]{0x55, (byte) 0xA0, 0x01, 0, 0, 0});
        ToyTestSupport.idle(100);
        TextView light = tile(grid, 12);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.dgkg), light.getText().toString());
        assertTrue(light.isSelected());
        tap(grid, 12);
        assertEquals(0x02, toy.lastFrame(0xA0).raw[2]);
    }

    @Test
    public void partnerMirrorFrameMovesTheSuckGrid() {
        open(ToyDevice.protocol2(26));
        CX492BSuckView suck = only(CX492BSuckView.class);
        // Partner frames arrive as RemoteData on EventBus rather than from the toy; the 0x09
        // mirror with 3 and 7 selects suck tile 3 and sets the slider to 7.
        EventBus.getDefault().post(new RemoteData(new byte[]{0x55, (byte) 0xFE, 0x09, 3, 7, 0, 0}));
        ToyTestSupport.idle(10);
        assertTrue(tile(suck, 3).isSelected());
        assertEquals(7, suck.binding.seekBar.getProgress());
    }

    @Test
    public void colourPresetIsSentAsColourFrame() {
        open(ToyDevice.protocol2(26));
        BaseVibrateModeView grid = only(BaseVibrateModeView.class);
        // A colour-light ModeBean built directly, so the dialog opens without tapping a tile.
        ModeBean light = new ModeBean(true);
        light.setColorLight(true);
        ColorDialog dialog = new ColorDialog(auto, grid.adapter, light);
        dialog.show();
        ToyTestSupport.idle(200);
        // sent compares whole frames, so this asserts a query of exactly two bytes, 0x55 0xA1,
        // when the dialog is shown.
        assertTrue(sent(new byte[]{0x55, (byte) 0xA1}));

        dialog.findViewById(R.id.color_preset_3).performClick();
        // Preset 3 sends 0xA1 with 0xFF at index 5 and marks the light on; the open button then
        // sends all zeros and marks it off.
        assertArrayEquals(new byte[]{0x55, (byte) 0xA1, 0, 0, 0, (byte) 0xFF, 0}, last().raw);
        assertTrue(light.isOpenLight());

        dialog.findViewById(R.id.color_open_btn).performClick();
        assertArrayEquals(new byte[]{0x55, (byte) 0xA1, 0, 0, 0, 0, 0}, last().raw);
        assertFalse(light.isOpenLight());
        dialog.dismiss();
    }

    // ---- helpers: the app's own path from the play grid ----

    private void open(ToyDevice device) {
        toy = device;
        // The app's own path: connect and open home, tap one_btn, then start the PlayActivity that
        // the tap launched.
        HomeActivity home = ToyTestSupport.connectAndOpenHome(toy);
        home.findViewById(R.id.one_btn).performClick();
        PlayActivity play = ToyTestSupport.start(PlayActivity.class, ToyTestSupport.nextStarted(PlayActivity.class.getName()));
        GridView list = play.findViewById(R.id.play_gridView);
        // Keeps the last AUTO_MODE item found; -1 remains when there is none and fails the
        // assertion below.
        int autoIndex = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((PlayBean) list.getAdapter().getItem(i)).getType() == PlayBean.TypeMode.AUTO_MODE) {
                autoIndex = i;
            }
        }
        assertTrue("auto in the play grid", autoIndex >= 0);
        list.performItemClick(list.getAdapter().getView(autoIndex, null, list), autoIndex, autoIndex);
        auto = ToyTestSupport.start(AutoActivity.class, ToyTestSupport.nextStarted(AutoActivity.class.getName()));
        // 1500 ms lets the startup traffic, such as the TL278B query frames, reach the toy before
        // any assertion.
        ToyTestSupport.idle(1500);
    }

    private <T extends View> T only(Class<T> type) {
        List<T> found = new ArrayList<>();
        find(auto.getWindow().getDecorView(), type, found);
        // Fails unless exactly one view of the type is present, so a duplicate or missing view is
        // reported by the class name.
        assertEquals(type.getSimpleName(), 1, found.size());
        return found.get(0);
    }

    /**
     * Depth-first walk that collects every view assignable to the type, including the root.
     */
    private static <T extends View> void find(View v, Class<T> type, List<T> out) {
        if (type.isInstance(v)) {
            out.add(type.cast(v));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                find(((ViewGroup) v).getChildAt(i), type, out);
            }
        }
    }

    /** Taps tile n (1-based) of the first grid inside the given mode view. */
    private static void tap(View modeView, int n) {
        GridView grid = modeView.findViewById(R.id.grid_view);
        // Clicks with a freshly built tile view, using the index as both position and id, then
        // idles 10 ms so the frame is delivered.
        grid.performItemClick(grid.getAdapter().getView(n - 1, null, grid), n - 1, n - 1);
        ToyTestSupport.idle(10);
    }

    /** The label of tile n (1-based) as the grid draws it now. */
    private static TextView tile(View modeView, int n) {
        GridView grid = modeView.findViewById(R.id.grid_view);
        // getView with a null convertView builds a new view from the adapter's current data, so
        // the label and selection shown reflect the state now.
        return grid.getAdapter().getView(n - 1, null, grid).findViewById(R.id.mode_txt);
    }

    private static void slide(SeekBar bar, int progress) {
        // A full drag: start tracking, setProgress, stop tracking; the strength test shows the
        // frame is sent on release, which setProgress alone would not reach.
        SeekBar.OnSeekBarChangeListener l = shadowOf(bar).getOnSeekBarChangeListener();
        l.onStartTrackingTouch(bar);
        bar.setProgress(progress);
        l.onStopTrackingTouch(bar);
        ToyTestSupport.idle(10);
    }

    private ToyDevice.Frame last() {
        List<ToyDevice.Frame> frames = toy.getReceivedFrames();
        // Fails the test when the toy has received nothing.
        assertFalse(frames.isEmpty());
        return frames.get(frames.size() - 1);
    }

    private boolean sent(byte[] raw) {
        for (ToyDevice.Frame f : toy.getReceivedFrames()) {
            if (Arrays.equals(raw, f.raw)) {
                return true;
            }
        }
        // Prints the frame history on a miss, so a failing assertTrue(sent(...)) shows what
        // actually arrived.
        System.out.println("frames received: " + toy.getReceivedFrames());
        return false;
    }
}
