package com.mp3.mp3cutter.model.videoTrimmer.interfaces;

/**
 * Told by HgLVideoTrimmer when FFmpeg has finished a trim, whatever its result.
 */
public interface OnHgLVideoListener {
    void onTrimCompleted();
}
