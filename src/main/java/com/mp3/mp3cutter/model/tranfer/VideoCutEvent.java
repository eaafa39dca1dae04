package com.mp3.mp3cutter.model.tranfer;

import com.mp3.mp3cutter.model.MediaInfo;

/**
 * Sticky: hands the video to cut to VideoTrimActivity.
 */
public class VideoCutEvent {
    private final MediaInfo mediaInfo;

    public VideoCutEvent(MediaInfo mediaInfo) {
        this.mediaInfo = mediaInfo;
    }

    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }
}
