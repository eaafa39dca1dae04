package com.mp3.mp3cutter.model.tranfer;

import com.mp3.mp3cutter.model.MediaInfo;
import com.mp3.mp3cutter.view.library_video.VideoAdapter;

/**
 * Sticky: hands a video to ActivityPlayVideo, with the list (or null) and row it came from.
 */
public class TrimResultEvent {
    private final MediaInfo mediaInfo;
    private final VideoAdapter adapter;
    private final int position;

    public TrimResultEvent(MediaInfo mediaInfo, VideoAdapter adapter, int position) {
        this.mediaInfo = mediaInfo;
        this.adapter = adapter;
        this.position = position;
    }

    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    public VideoAdapter getAdapter() {
        return adapter;
    }

    public int getPosition() {
        return position;
    }
}
