/*
 * Queries MediaStore audio marked as music, sorted by title, and turns each row into a MusicData.
 * Rows without a path, or whose path is in the deleted list, are dropped.
 */
package com.garnetec.base_library.music.manager;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.garnetec.base_library.music.manager.bean.DeleteMusicBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Reads the device's music from the MediaStore.
 */
public class MusicTools {

    /**
     * Every music file of the MediaStore, by title, except the paths the user deleted from the
     * list. Empty when the store gives nothing.
     */
    public static List<MusicData> getMusicList(Context context, List<DeleteMusicBean> deleteList) {
        List<MusicData> list = new ArrayList<>();
        // A set of paths makes each row's check constant time instead of scanning the list for
        // every row.
        Set<String> deletePaths = new HashSet<>();
        for (DeleteMusicBean bean : deleteList) {
            deletePaths.add(bean.getPathStr());
        }
        String[] projection = {MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DURATION};
        // The selection keeps rows whose IS_MUSIC is not 0. Try-with-resources closes the cursor
        // on every exit, including the early return.
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection,
                MediaStore.Audio.Media.IS_MUSIC + " != ?", new String[]{"0"}, MediaStore.Audio.Media.TITLE)) {
            if (cursor == null) {
                return list;
            }
            while (cursor.moveToNext()) {
                // Index 1 is DATA, matching the projection order TITLE, DATA, DURATION.
                String path = cursor.getString(1);
                if (path == null || deletePaths.contains(path)) {
                    continue;
                }
                MusicData musicData = new MusicData();
                musicData.setMusicName(cursor.getString(0));
                musicData.setFilePath(path);
                // DURATION is in milliseconds, and integer division truncates: for example, 215900
                // ms gives 215 s.
                musicData.setMusicDuration((int) (cursor.getLong(2) / 1000));
                list.add(musicData);
            }
        }
        return list;
    }
}
