/*
 * Tests the custom-pattern screens with a simulated protocol-1 toy. openFromPlayGrid follows the
 * user's route (connect, Home, the play grid, the cell of a given type) and returns the intent the
 * app sent for the next screen. The main test records five tile taps and saves them under a name
 * in custom-db. It then reopens the screen, replays the pattern while timing the frames on the
 * looper clock, restarts the replay and deletes the pattern. The second test recreates the
 * two-channel screen and checks that the slider value reaches the toy with the mode picked after
 * recreation.
 */
package com.garnetec.base_library.custom;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.garnetec.base_library.R;
import com.garnetec.base_library.connect.ToyTestSupport;
import com.garnetec.base_library.connect.manager.BleManager;
import com.blankj.utilcode.util.GsonUtils;
import com.garnetec.base_library.custom.bean.CusModeBean;
import com.garnetec.base_library.custom.bean.CustomBean;
import com.garnetec.base_library.custom.bean.DaoMaster;
import com.garnetec.base_library.custom.fragment.VibrateFragment;
import com.garnetec.base_library.home.PlayActivity;
import com.garnetec.base_library.home.PlayBean;
import com.garnetec.beyourlover.home.HomeActivity;
import com.garnetec.toy.ToyDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Record five timed steps, save them by name, replay them on the toy, delete them. */
@RunWith(RobolectricTestRunner.class)
public class CustomPatternTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ToyDevice toy;

    @Before
    public void setUp() throws Exception {
        ToyTestSupport.resetPhone();
        // A fresh toy for each test, not yet powered on; connectAndOpenHome powers it on.
        toy = ToyDevice.protocol1(0xE0, 0).name("Lover One");
    }

    @After
    public void tearDown() throws Exception {
        ToyTestSupport.finish();
    }

    /** Connects the toy and taps the play grid's cell of that type, as a user does from Home. */
    static Intent openFromPlayGrid(ToyDevice toy, PlayBean.TypeMode type, Class<?> screen) {
        HomeActivity home = ToyTestSupport.connectAndOpenHome(toy);
        home.findViewById(R.id.one_btn).performClick();
        PlayActivity play = ToyTestSupport.start(PlayActivity.class,
                ToyTestSupport.nextStarted(PlayActivity.class.getName()));
        // The grid's cells follow the connected bean's play list, so the cell position is the
        // index of the bean with the wanted type.
        List<PlayBean> beans = BleManager.getInstance().currConnectBean.getPlayBeans();
        int pos = -1;
        for (int i = 0; i < beans.size(); i++) {
            if (beans.get(i).getType() == type) pos = i;
        }
        GridView grid = play.findViewById(R.id.play_gridView);
        grid.performItemClick(grid.getAdapter().getView(pos, null, grid), pos, pos);
        ToyTestSupport.idle(200);
        // After 200 ms, the next activity the app started must be the expected screen.
        return ToyTestSupport.nextStarted(screen.getName());
    }

    private List<CustomBean> savedRows() {
        // A separate helper for each read shows what is committed to custom-db, apart from the
        // screen's own session, and is closed afterwards.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(app, "custom-db", null);
        List<CustomBean> rows = new DaoMaster(helper.getWritableDatabase()).newSession().getCustomBeanDao().loadAll();
        helper.close();
        return rows;
    }

    @Test
    public void recordSaveReplayAndDeleteAPattern() {
        Intent intent = openFromPlayGrid(toy, PlayBean.TypeMode.CUSTOM_MODE, CustomActivity.class);
        CustomActivity custom = ToyTestSupport.start(CustomActivity.class, intent);
        GridView grid = custom.findViewById(R.id.grid_view);
        // The even tiles 0, 2, 4, 6, 8 must send modes 1, 3, 5, 7, 9 (tile + 1), as the loop below
        // checks.
        int[] tiles = {0, 2, 4, 6, 8};
        int before = toy.getReceivedFrames().size();
        for (int tile : tiles) {
            grid.performItemClick(grid.getAdapter().getView(tile, null, grid), tile, tile);
            // 300 ms between taps gives each recorded step its own time.
            ToyTestSupport.idle(300);
        }
        // The five frames the taps sent are kept so the replay can be compared with them byte for
        // byte.
        List<ToyDevice.Frame> recorded = new ArrayList<>(toy.getReceivedFrames().subList(before, before + 5));
        for (int i = 0; i < 5; i++) {
            assertEquals("vibrate", recorded.get(i).name());
            assertEquals(tiles[i] + 1, recorded.get(i).mode);
        }
        assertEquals("100%", ((TextView) custom.findViewById(R.id.value_txt)).getText().toString());

        // No save button is tapped: the save dialog is already the latest one after the fifth
        // step.
        Dialog save = ShadowDialog.getLatestDialog();
        ((EditText) save.findViewById(R.id.et_input)).setText("Five waves");
        save.findViewById(R.id.tv_confirm).performClick();
        ToyTestSupport.idle(200);
        assertEquals(1, savedRows().size());
        assertEquals("Five waves", savedRows().get(0).getName());

        // The pattern survives a restart of the screen.
        custom.finish();
        // Started again with the same intent, the screen must load the saved row from the
        // database.
        custom = ToyTestSupport.start(CustomActivity.class, intent);
        ListView list = custom.findViewById(R.id.listView);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Five waves", ((TextView) row.findViewById(R.id.custom_item_name)).getText().toString());

        // Replay: every step reaches the toy in order, each its recorded gap after the one
        // before, then the pattern starts over 200 ms after the last step.
        List<CusModeBean> steps = GsonUtils.fromJson(savedRows().get(0).getCusListStr(),
                GsonUtils.getListType(CusModeBean.class));
        before = toy.getReceivedFrames().size();
        row.findViewById(R.id.custom_item_btn).performClick();
        // idle(0) runs only work that is already due, so the first step must be sent right on the
        // tap.
        ToyTestSupport.idle(0);
        assertEquals(before + 1, toy.getReceivedFrames().size());
        long[] at = new long[6];
        at[0] = SystemClock.uptimeMillis();
        // The clock advances 1 ms at a time, for at most 30000 ticks, and at[j] notes when frame j
        // of the replay first appears. Six frames are the five steps plus the first step of the
        // next loop.
        for (int k = 0; k < 30000 && toy.getReceivedFrames().size() < before + 6; k++) {
            ToyTestSupport.idle(1);
            for (int j = 1; j < toy.getReceivedFrames().size() - before && j < 6; j++) {
                if (at[j] == 0) at[j] = SystemClock.uptimeMillis();
            }
        }
        List<ToyDevice.Frame> replayed = toy.getReceivedFrames().subList(before, before + 6);
        for (int i = 0; i < 6; i++) {
            // i % 5 maps the sixth frame back to step 0, the start of the next loop.
            assertArrayEquals(recorded.get(i % 5).raw, replayed.get(i).raw);
        }
        // Each checked gap must be 0 to 20 ms over the recorded one. For example, if steps 1 and 2
        // were recorded 300 ms apart, frame 2 must arrive 300 to 320 ms after frame 1; the sixth
        // frame must arrive 200 to 220 ms after the fifth.
        for (int i = 2; i < 6; i++) {
            long gap = i < 5 ? steps.get(i).getTime() - steps.get(i - 1).getTime() : 200;
            long took = at[i] - at[i - 1];
            assertTrue("step " + i + " took " + took + " ms, recorded gap " + gap, took >= gap && took <= gap + 20);
        }

        // Stopped and at once started again, the new replay is not cut by the first one's stop.
        int from = toy.getReceivedFrames().size();
        // Two quick taps stop the replay and start it again; no frame sent in the next 150 ms may
        // have mode 0.
        list.getAdapter().getView(0, null, list).findViewById(R.id.custom_item_btn).performClick();
        list.getAdapter().getView(0, null, list).findViewById(R.id.custom_item_btn).performClick();
        ToyTestSupport.idle(150);
        for (ToyDevice.Frame f : toy.getReceivedFrames().subList(from, toy.getReceivedFrames().size())) {
            assertNotEquals(0, f.mode);
        }

        // Delete: the row leaves the list and the database.
        row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.delete_img).performClick();
        // Deleting asks for confirmation; confirming must remove the row from both the adapter and
        // the table.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        ToyTestSupport.idle(200);
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(0, savedRows().size());
    }

    @Test
    public void theTwoChannelScreenRecreatedSendsTheSliderToTheShownMode() {
        ToyTestSupport.connectAndOpenHome(toy);
        ActivityController<TwoCustomActivity> c = Robolectric.buildActivity(TwoCustomActivity.class,
                new Intent(app, TwoCustomActivity.class)).setup();
        // recreate destroys and rebuilds the activity, so the fragments looked up below are the
        // restored ones.
        c.recreate();
        ToyTestSupport.idle(200);
        TwoCustomActivity two = c.get();
        for (Fragment f : two.getSupportFragmentManager().getFragments()) {
            if (f instanceof VibrateFragment) {
                GridView grid = f.requireView().findViewById(R.id.grid_view);
                // Tile 2 of the vibrate fragment must give mode 3 in the frame checked below (tile
                // + 1).
                grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 2);
            }
        }
        SeekBar slider = two.findViewById(R.id.seekbar);
        slider.setProgress(8);
        // setProgress alone is not a touch, so the stop-tracking callback is called by hand to
        // make the screen send the value.
        shadowOf(slider).getOnSeekBarChangeListener().onStopTrackingTouch(slider);
        assertEquals(3, toy.lastFrame(0x03).mode);
        assertEquals(8, toy.lastFrame(0x03).level);
        // This controller was built outside ToyTestSupport, which destroys only the screens it
        // started, so it is ended here.
        c.pause().stop().destroy();
    }
}
