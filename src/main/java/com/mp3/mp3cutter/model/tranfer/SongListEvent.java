package com.mp3.mp3cutter.model.tranfer;

import com.mp3.mp3cutter.model.TrackItem;

import java.util.ArrayList;

/**
 * Sticky: hands the tracks chosen for a merge to ChangeIndexMergeAudioActivity.
 */
public class SongListEvent {
    private final ArrayList<TrackItem> songs;

    public SongListEvent(ArrayList<TrackItem> songs) {
        this.songs = songs;
    }

    public ArrayList<TrackItem> getSongs() {
        return songs;
    }
}
