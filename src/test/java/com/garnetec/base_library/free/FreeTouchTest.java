/*
 * Tests for the Free touch screen. The finger's height on the pad reaches the toy as scale-frame
 * levels from 0 to 255, a max button streams 255, recording saves a curve to the free-db database,
 * and a list screen replays saved and preset curves. openFreeTouch connects the toy through Home
 * and taps the FREE_MODE cell of the play grid. The frame helpers keep only SCALE frames after a
 * recorded index, so each check sees just what followed a known point. replayFirstRow plays the
 * first row of a list page in its dialog, closes it, and checks that the toy ends at level 0.
 */
package com.garnetec.base_library.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.garnetec.base_library.R;
import com.garnetec.base_library.connect.ToyTestSupport;
import com.garnetec.base_library.connect.manager.BleManager;
import com.garnetec.base_library.custom.bean.DaoMaster;
import com.garnetec.base_library.free.fragment.CustomFragment;
import com.garnetec.base_library.free.fragment.SharpFragment;
import com.garnetec.base_library.free.fragment.bean.FreeListBean;
import com.garnetec.base_library.free.fragment.tools.CreateSharpDataTools;
import com.garnetec.base_library.home.PlayActivity;
import com.garnetec.base_library.home.PlayBean;
import com.garnetec.beyourlover.home.HomeActivity;
import com.garnetec.toy.ToyDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Finger height to the toy, max, record and save a curve; saved curves and presets replay. */
@RunWith(RobolectricTestRunner.class)
public class FreeTouchTest {
    /**
     * The command of the frames that carry the level; every frame check filters on it.
     */
    private static final int SCALE = 0x04;
    private final Application app = RuntimeEnvironment.getApplication();
    private ToyDevice toy;

    @Before
    public void setUp() throws Exception {
        ToyTestSupport.resetPhone();
        toy = ToyDevice.protocol1(0xE0, 0).name("Lover One");
    }

    @After
    public void tearDown() throws Exception {
        ToyTestSupport.finish();
    }

    /** Connects the toy, opens the play grid from Home and taps its Free cell. */
    private FreeActivity openFreeTouch() {
        HomeActivity home = ToyTestSupport.connectAndOpenHome(toy);
        home.findViewById(R.id.one_btn).performClick();
        PlayActivity play = ToyTestSupport.start(PlayActivity.class,
                ToyTestSupport.nextStarted(PlayActivity.class.getName()));
        // The Free cell is searched for among the connected toy's play beans; pos stays -1 if none
        // matches, and the last match wins.
        List<PlayBean> beans = BleManager.getInstance().currConnectBean.getPlayBeans();
        int pos = -1;
        for (int i = 0; i < beans.size(); i++) {
            if (beans.get(i).getType() == PlayBean.TypeMode.FREE_MODE) pos = i;
        }
        GridView grid = play.findViewById(R.id.play_gridView);
        grid.performItemClick(grid.getAdapter().getView(pos, null, grid), pos, pos);
        ToyTestSupport.idle(200);
        // The 200 ms idle lets the cell click start the Free screen, which is then started from
        // its recorded intent.
        return ToyTestSupport.start(FreeActivity.class, ToyTestSupport.nextStarted(FreeActivity.class.getName()));
    }

    private static void touch(View pad, int action, float y) {
        long now = SystemClock.uptimeMillis();
        // x is the pad's centre; y is measured from the top of the pad.
        MotionEvent ev = MotionEvent.obtain(now, now, action, pad.getWidth() / 2f, y, 0);
        pad.dispatchTouchEvent(ev);
        ev.recycle();
    }

    /**
     * from is an index into the toy's received frames, usually the list size taken just before an
     * action, so only later frames count.
     */
    private List<ToyDevice.Frame> scaleFramesSince(int from) {
        List<ToyDevice.Frame> out = new ArrayList<>();
        List<ToyDevice.Frame> all = toy.getReceivedFrames();
        for (int i = from; i < all.size(); i++) {
            if (all.get(i).command == SCALE) out.add(all.get(i));
        }
        return out;
    }

    private List<FreeListBean> savedCurves() {
        // Reads every saved curve row from free-db through a helper that is closed afterwards.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(app, "free-db", null);
        List<FreeListBean> rows = new DaoMaster(helper.getWritableDatabase()).newSession().getFreeListBeanDao().loadAll();
        helper.close();
        return rows;
    }

    /** Plays the curve of the first row of a list page and returns the levels the toy received. */
    private List<ToyDevice.Frame> replayFirstRow(Fragment page, int points) {
        RecyclerView list = page.requireView().findViewById(R.id.recyclerView);
        // Nothing lays out this RecyclerView in the test, so it is measured and laid out at
        // 480×800; without that, findViewHolderForAdapterPosition(0) would find no row.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        row.itemView.findViewById(R.id.free_play_img).performClick();
        ToyTestSupport.idle(0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ShowFreeDialog && dialog.isShowing());
        // The count is taken before play, so the frames collected are exactly the replay's.
        int from = toy.getReceivedFrames().size();
        dialog.findViewById(R.id.free_play).performClick();
        // This allows 120 ms per point; for example, 10 points wait 1,200 ms.
        ToyTestSupport.idle(120L * points);
        List<ToyDevice.Frame> sent = scaleFramesSince(from);
        dialog.findViewById(R.id.close_btn).performClick();
        ToyTestSupport.idle(0);
        // Closing the dialog must leave the toy at level 0.
        assertEquals(0, toy.lastFrame(SCALE).level);
        return sent;
    }

    private static void assertLevels(List<Float> points, List<ToyDevice.Frame> sent) {
        // There must be at least one frame per point; extra frames after the last point, such as a
        // stop, are not checked.
        assertTrue(sent.size() >= points.size());
        for (int i = 0; i < points.size(); i++) {
            // A point from 0 to 1 scales to a level; for example, 0.5 × 255 = 127.5 rounds to 128,
            // and 0.8 gives 204.
            assertEquals("point " + i, Math.round(points.get(i) * 255), sent.get(i).level);
        }
    }

    @Test
    public void fingerHeightAndMaxReachTheToyAsLevels() {
        FreeActivity free = openFreeTouch();
        View pad = free.findViewById(R.id.play_view);
        float h = pad.getHeight();
        // A zero height would mean the pad was never laid out, and the level arithmetic below
        // would divide by zero.
        assertTrue(h > 0);

        touch(pad, MotionEvent.ACTION_DOWN, h * 0.25f);
        ToyTestSupport.idle(120);
        // The level is (h − y) / h × 255; touching a quarter of the way down gives 0.75 × 255 =
        // 191.25, which rounds to 191, and 0.9 of the way gives 0.1 × 255 = 25.5 before rounding.
        assertEquals(Math.round((h - h * 0.25f) / h * 255), toy.lastFrame(SCALE).level);
        touch(pad, MotionEvent.ACTION_MOVE, h * 0.9f);
        ToyTestSupport.idle(120);
        assertEquals(Math.round((h - h * 0.9f) / h * 255), toy.lastFrame(SCALE).level);
        touch(pad, MotionEvent.ACTION_UP, h * 0.9f);
        ToyTestSupport.idle(120);
        // Lifting the finger sends 0, and the next 600 ms must bring no more frames at all.
        assertEquals(0, toy.lastFrame(SCALE).level);
        int quiet = toy.getReceivedFrames().size();
        ToyTestSupport.idle(600);
        assertEquals(quiet, toy.getReceivedFrames().size());

        View max = free.findViewById(R.id.free_max);
        max.performClick();
        ToyTestSupport.idle(360);
        List<ToyDevice.Frame> full = scaleFramesSince(quiet);
        // In 360 ms, max must have sent at least three frames, all at full level.
        assertTrue(full.size() >= 3);
        for (ToyDevice.Frame f : full) {
            assertEquals(255, f.level);
        }
        max.performClick();
        ToyTestSupport.idle(0);
        assertEquals(0, toy.lastFrame(SCALE).level);
        quiet = toy.getReceivedFrames().size();
        ToyTestSupport.idle(600);
        assertEquals(quiet, toy.getReceivedFrames().size());
    }

    @Test
    public void maxEndsWhenTheScreenIsDestroyed() {
        FreeActivity free = openFreeTouch();
        free.findViewById(R.id.free_max).performClick();
        ToyTestSupport.idle(360);
        // After the screen is destroyed, every scale frame that still arrives must be 0; sending
        // none at all also passes.
        ToyTestSupport.destroy(free);
        int from = toy.getReceivedFrames().size();
        ToyTestSupport.idle(600);
        for (ToyDevice.Frame f : scaleFramesSince(from)) {
            assertEquals(0, f.level);
        }
    }

    @Test
    public void recordedCurveIsSavedListedReplayedAndDeleted() {
        FreeActivity free = openFreeTouch();
        View pad = free.findViewById(R.id.play_view);
        float h = pad.getHeight();
        View record = free.findViewById(R.id.free_play);
        record.performClick();
        // The record button shows its recording state as selected.
        assertTrue(record.isSelected());
        // Holding at half height records 0.5, and moving to 0.2 of the height records 0.8; each is
        // held for 480 ms.
        touch(pad, MotionEvent.ACTION_DOWN, h * 0.5f);
        ToyTestSupport.idle(480);
        touch(pad, MotionEvent.ACTION_MOVE, h * 0.2f);
        ToyTestSupport.idle(480);
        touch(pad, MotionEvent.ACTION_UP, h * 0.2f);
        ToyTestSupport.idle(240);
        record.performClick();
        assertFalse(record.isSelected());

        // Ending the recording opens the dialog that names and saves the curve.
        Dialog save = ShadowDialog.getLatestDialog();
        ((EditText) save.findViewById(R.id.et_input)).setText("Evening");
        save.findViewById(R.id.tv_confirm).performClick();
        ToyTestSupport.idle(100);
        List<FreeListBean> rows = savedCurves();
        assertEquals(1, rows.size());
        FreeListBean curve = rows.get(0);
        assertEquals("Evening", curve.getName());
        assertFalse(curve.getBaseImgStr().isEmpty());
        assertFalse(curve.getDateStr().isEmpty());
        List<Float> points = GsonUtils.fromJson(curve.getScaleStr(), GsonUtils.getListType(Float.class));
        // The two held heights must appear exactly as 0.5 and 0.8 among the saved points.
        assertTrue(points.contains(0.5f) && points.contains(0.8f));

        free.findViewById(R.id.free_list).performClick();
        FreeListActivity listScreen = ToyTestSupport.start(FreeListActivity.class,
                ToyTestSupport.nextStarted(FreeListActivity.class.getName()));
        ToyTestSupport.idle(100);
        CustomFragment mine = null;
        // The last CustomFragment found is the page of saved curves.
        for (Fragment f : listScreen.getSupportFragmentManager().getFragments()) {
            if (f instanceof CustomFragment) mine = (CustomFragment) f;
        }
        assertNotNull(mine);
        assertLevels(points, replayFirstRow(mine, points.size()));

        RecyclerView list = mine.requireView().findViewById(R.id.recyclerView);
        // Deleting asks for confirmation, and the confirm button removes the row from both the
        // list and the database.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.free_delete_txt).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        ToyTestSupport.idle(100);
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(0, savedCurves().size());
    }

    @Test
    public void presetCurveReplays() {
        FreeActivity free = openFreeTouch();
        free.findViewById(R.id.free_list).performClick();
        FreeListActivity listScreen = ToyTestSupport.start(FreeListActivity.class,
                ToyTestSupport.nextStarted(FreeListActivity.class.getName()));
        androidx.viewpager2.widget.ViewPager2 pager = listScreen.findViewById(R.id.view_pager);
        // Page 1 of the pager holds the presets; false skips the smooth scroll.
        pager.setCurrentItem(1, false);
        ToyTestSupport.idle(100);
        SharpFragment presets = null;
        for (Fragment f : listScreen.getSupportFragmentManager().getFragments()) {
            if (f instanceof SharpFragment) presets = (SharpFragment) f;
        }
        assertNotNull(presets);
        // The first preset's points come from the same generator the screen uses, so the replay
        // must match them level by level.
        List<Float> wave = GsonUtils.fromJson(CreateSharpDataTools.getSharpDataList(app).get(0).getScaleStr(),
                GsonUtils.getListType(Float.class));
        assertLevels(wave, replayFirstRow(presets, wave.size()));
    }
}
