/*
 * Callback receiving a merge's success flag and its output file path.
 */
package com.mp3.mp3cutter.model;

public interface CompletionListener {
    void onFinished(boolean success, String path);
}
