package com.mp3.mp3cutter.model.tranfer;

import com.mp3.mp3cutter.model.TrackItem;

/**
 * Sticky: hands one track to CuttedActivity.
 */
public class SongEvent {
    private final TrackItem song;

    public SongEvent(TrackItem song) {
        this.song = song;
    }

    public TrackItem getSong() {
        return song;
    }
}
