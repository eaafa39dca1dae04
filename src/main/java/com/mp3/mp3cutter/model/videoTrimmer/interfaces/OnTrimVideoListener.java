package com.mp3.mp3cutter.model.videoTrimmer.interfaces;

/**
 * Told by HgLVideoTrimmer how a trim goes: start, progress in ms of output written against the
 * chosen length, the output path, a cancel or a failure message.
 */
public interface OnTrimVideoListener {
    void onTrimStart();

    void onTrimProgress(int currentPosition, int duration);

    void onTrimSuccess(String outputPath);

    void onTrimCancelled();

    void onTrimFailed(String message);
}
