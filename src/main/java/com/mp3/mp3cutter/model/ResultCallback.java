/*
 * Callback taking a result message string and an output path string.
 */
package com.mp3.mp3cutter.model;

public interface ResultCallback {
    void onResult(String message, String path);
}
