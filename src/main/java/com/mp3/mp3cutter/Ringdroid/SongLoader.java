package com.mp3.mp3cutter.Ringdroid;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.mp3.mp3cutter.Utils.MediaStoreUtils;
import com.mp3.mp3cutter.model.TrackItem;

import java.util.ArrayList;

/**
 * Loads the device's audio files from MediaStore.
 */
public class SongLoader {

    /**
     * Every supported audio file, as the screens read a TrackItem: path = display name, title = duration in ms,
     * artist = absolute path, album = format (upper-case extension), duration = size in bytes, size = date added.
     */
    public static ArrayList<TrackItem> getAllSongs(Context context) {
        ArrayList<TrackItem> songs = new ArrayList<>();
        String[] projection = {MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.SIZE, MediaStore.Audio.Media.DATE_ADDED};
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                String name = cursor.getString(0);
                String path = cursor.getString(2);
                if (name == null || path == null || !MediaStoreUtils.isSupportedAudioFile(name, context)) continue;
                TrackItem song = new TrackItem(name, String.valueOf(cursor.getLong(1)), path,
                        name.substring(name.lastIndexOf('.') + 1).toUpperCase(), String.valueOf(cursor.getLong(3)), 0);
                song.setSize(cursor.getLong(4));
                songs.add(song);
            }
        }
        return songs;
    }
}
