/*
 * Robolectric tests for the music screen: bundled tracks play, their loudness becomes level frames
 * sent to a ToyDevice, and next, previous, the list and loop pick the track. Each test resets the
 * phone, connects the toy through ToyTestSupport, and opens Home, the play grid and the Music
 * tile. It then grants the audio permission and waits for the track list. Time is advanced by
 * idling the looper, and the toy's received frames are read back to check levels while playing and
 * silence while paused. tearDown releases the MusicManager instance that the screen and the last
 * test use.
 */
package com.garnetec.base_library.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.os.SystemClock;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garnetec.base_library.R;
import com.garnetec.base_library.custom.bean.DaoMaster;
import com.garnetec.base_library.connect.ToyTestSupport;
import com.garnetec.base_library.home.PlayActivity;
import com.garnetec.base_library.home.PlayBean;
import com.garnetec.base_library.login.ServerSupport;
import com.garnetec.base_library.music.manager.MusicManager;
import com.garnetec.base_library.music.manager.bean.DeleteMusicBean;
import com.garnetec.beyourlover.home.HomeActivity;
import com.garnetec.toy.ToyDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The bundled tracks play through the WlMedia stand-in and their loudness drives the toy. */
@RunWith(RobolectricTestRunner.class)
public class MusicActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ToyDevice toy;

    @Before
    public void setUp() throws Exception {
        ToyTestSupport.resetPhone();
        // Clears dialogs from an earlier test so getLatestDialog only sees this test's.
        ShadowDialog.reset();
        toy = ToyDevice.protocol1(0xE0, 0).name("Lover One");
    }

    @After
    public void tearDown() throws Exception {
        // MusicManager is reached through getInstance in every test, so it is released before the
        // phone is finished.
        MusicManager.getInstance().release();
        ToyTestSupport.finish();
    }

    /** Home, play grid, Music tile; the media permission is granted and the list loaded. */
    private MusicActivity openFromPlayGrid() {
        HomeActivity home = ToyTestSupport.connectAndOpenHome(toy);
        // The Home button starts the play screen, which is then built from the intent it started.
        home.findViewById(R.id.one_btn).performClick();
        PlayActivity play = ToyTestSupport.start(PlayActivity.class, ToyTestSupport.nextStarted(PlayActivity.class.getName()));
        GridView grid = play.findViewById(R.id.play_gridView);
        // -1 stays when no music tile exists; with several, the loop keeps the last one.
        int pos = -1;
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (((PlayBean) grid.getAdapter().getItem(i)).getType() == PlayBean.TypeMode.MUSIC_MODE) pos = i;
        }
        assertTrue("no music tile", pos >= 0);
        grid.performItemClick(grid.getAdapter().getView(pos, null, grid), pos, pos);
        ToyTestSupport.idle(500);
        // Granted after the tile click and before MusicActivity is built, so the screen has the
        // permission when it is created.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO);
        MusicActivity music = ToyTestSupport.start(MusicActivity.class, ToyTestSupport.nextStarted(MusicActivity.class.getName()));
        // the list is read on a worker thread (the MediaStore is empty here: the bundled tracks)
        ServerSupport.await("the music list", () -> music.musicManager.getMusicList().size() == 3
                && !text(music, R.id.music_name).isEmpty());
        assertEquals("Neon Lights", text(music, R.id.music_name));
        return music;
    }

    private static String text(MusicActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private List<ToyDevice.Frame> scaleFrames() {
        List<ToyDevice.Frame> list = new ArrayList<>();
        for (ToyDevice.Frame f : toy.getReceivedFrames()) {
            // Only frames with command 0x04 are kept; their level is what the tests compare.
            if (f.command == 0x04) list.add(f);
        }
        return list;
    }

    @Test
    public void bundledTrackPlaysAndTheToyFollowsItsLoudness() throws Exception {
        MusicActivity music = openFromPlayGrid();
        // Frames received before playing starts are skipped by counting them here.
        int before = scaleFrames().size();
        music.findViewById(R.id.play_btn).performClick();
        long start = SystemClock.uptimeMillis();
        // "Neon Lights" is a tone, loud in even seconds (about 86 dB) and soft in odd ones (55 dB).
        List<Integer> loud = new ArrayList<>();
        List<Integer> soft = new ArrayList<>();
        int seen = before + 1; // the first send comes before the first decoded frame: level 0
        while (SystemClock.uptimeMillis() - start < 4_000) {
            ToyTestSupport.idle(20);
            // t is taken once per 20 ms step, and every frame that arrived in that step is put in
            // the second t falls into.
            long t = SystemClock.uptimeMillis() - start;
            List<ToyDevice.Frame> frames = scaleFrames();
            for (; seen < frames.size(); seen++) {
                long inSecond = t % 1000;
                // Only frames 200 to 900 ms into a second count, so frames near a change between
                // loud and soft seconds are dropped: at t = 2450 a frame goes to loud, at t = 3500
                // to soft, at t = 4050 it is dropped.
                if (inSecond > 200 && inSecond < 900) {
                    ((t / 1000) % 2 == 0 ? loud : soft).add(frames.get(seen).level);
                }
            }
        }
        // (86 - 60) / 30 of full strength, about 220 of 255; below 60 dB nothing
        assertTrue(loud.toString(), loud.size() >= 8);
        // 26 / 30 of 255 is about 221, and the range leaves about 20 either side of it.
        for (int level : loud) assertTrue(loud.toString(), level > 200 && level < 240);
        // At least eight frames in each group over four seconds shows the toy kept getting
        // updates.
        assertTrue(soft.toString(), soft.size() >= 8);
        for (int level : soft) assertEquals(soft.toString(), 0, level);

        // the seek bar moved to the middle: 4.05 s of 8.1 s, shown as the play position
        assertTrue(music.findViewById(R.id.play_btn).isSelected());
        // seekStart and seekEnd bracket the seek as a drag on the bar would.
        music.musicManager.seekStart();
        music.musicManager.seek(0.5f);
        music.musicManager.seekEnd();
        ToyTestSupport.idle(100);
        assertEquals("00:04", text(music, R.id.curr_time));
        assertEquals("00:08", text(music, R.id.total_time));
        // Half the track gives progress 50, so the bar runs from 0 to 100.
        assertEquals(50, ((SeekBar) music.findViewById(R.id.play_seek)).getProgress());

        // pause: a stop frame, then nothing more while paused
        music.findViewById(R.id.play_btn).performClick();
        ToyTestSupport.idle(50);
        assertFalse(music.findViewById(R.id.play_btn).isSelected());
        int paused = scaleFrames().size();
        // The last frame sent on pause carries level 0.
        assertEquals(0, scaleFrames().get(paused - 1).level);
        String pausedAt = text(music, R.id.curr_time);
        ToyTestSupport.idle(2_000);
        // Two seconds of paused time add no frames and leave the shown position where it was.
        assertEquals(paused, scaleFrames().size());
        assertEquals(pausedAt, text(music, R.id.curr_time));
    }

    @Test
    public void nextListAndLoopPickTheTrackAsTheRulesSay() throws Exception {
        MusicActivity music = openFromPlayGrid();
        MusicManager manager = music.musicManager;

        music.findViewById(R.id.next_btn).performClick();
        ToyTestSupport.idle(100);
        // Next from the first track goes to index 1, and playing goes on.
        assertEquals(1, manager.getPlay_id());
        assertEquals("Right Place", text(music, R.id.music_name));
        assertTrue(manager.isPlaying());

        // the list: a row plays its track and carries the check mark
        music.findViewById(R.id.list_image).performClick();
        ToyTestSupport.idle(100);
        Dialog list = ShadowDialog.getLatestDialog();
        // The list button shows a MusicListDialog.
        assertTrue(list instanceof MusicListDialog);
        ListView rows = list.findViewById(R.id.music_list);
        rows.performItemClick(rows.getAdapter().getView(2, null, rows), 2, 2);
        ToyTestSupport.idle(100);
        assertEquals(2, manager.getPlay_id());
        assertEquals("Spirit of Fire", text(music, R.id.music_name));
        // A fresh row view for position 2 shows the check mark, so the adapter marks the playing
        // track.
        View row = rows.getAdapter().getView(2, null, rows);
        assertEquals(View.VISIBLE, row.findViewById(R.id.check_image).getVisibility());
        list.findViewById(R.id.music_list_close).performClick();
        ToyTestSupport.idle(100);

        // loop all: after the last track the first one
        ToyTestSupport.idle(8_300);
        // After 8.3 s the third track has ended, and loop-all went back to index 0, still playing.
        assertEquals(0, manager.getPlay_id());
        assertEquals("Neon Lights", text(music, R.id.music_name));
        assertTrue(manager.isPlaying());

        // previous from the first wraps to the last
        music.findViewById(R.id.pre_btn).performClick();
        ToyTestSupport.idle(100);
        // Previous from index 0 wraps to the last index, 2.
        assertEquals(2, manager.getPlay_id());
        assertEquals("Spirit of Fire", text(music, R.id.music_name));
    }

    /** The device's music comes from the MediaStore, less the tracks the user deleted from the list. */
    @Test
    public void deviceMusicIsListedWithoutTheDeletedTracks() {
        // Columns the list reads: title, file path and duration in ms, so 61 000 and 95 000 are
        // 1:01 and 1:35.
        MatrixCursor songs = new MatrixCursor(new String[]{MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.DURATION});
        songs.addRow(new Object[]{"Kept Song", "/sdcard/Music/kept.mp3", 61_000L});
        songs.addRow(new Object[]{"Deleted Song", "/sdcard/Music/deleted.mp3", 95_000L});
        ContentProvider store = new ContentProvider() {
            @Override public boolean onCreate() { return true; }
            @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                // Only the external audio URI gets the rows; any other query gets null.
                return MediaStore.Audio.Media.EXTERNAL_CONTENT_URI.equals(uri) ? songs : null;
            }
            @Override public String getType(Uri uri) { return null; }
            @Override public Uri insert(Uri uri, ContentValues values) { return null; }
            @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
            @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
        };
        // Registered under the MediaStore authority, so the app's queries through the content
        // resolver reach this provider.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, store);
        // Marks the second song's path as deleted in the app's deleted-music database before the
        // list is read.
        new DaoMaster(new DaoMaster.DevOpenHelper(app, "delete-music-db", null).getWritableDatabase()).newSession()
                .getDeleteMusicBeanDao().insert(new DeleteMusicBean(null, "/sdcard/Music/deleted.mp3"));

        MusicManager manager = MusicManager.getInstance();
        // Called directly on the test thread, so the list is ready when it returns.
        manager.initMusicList(app);
        // One row: the deleted path is left out, and with the store holding songs the three
        // bundled tracks are not added.
        assertEquals(1, manager.getMusicList().size());
        assertEquals("Kept Song", manager.getMusicList().get(0).getMusicName());
        assertEquals("/sdcard/Music/kept.mp3", manager.getMusicList().get(0).getFilePath());
    }
}
