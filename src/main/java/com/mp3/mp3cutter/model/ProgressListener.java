/*
 * Callback taking a progress value together with its maximum, both ints.
 */
package com.mp3.mp3cutter.model;

public interface ProgressListener {
    void onProgress(int progress, int max);
}
