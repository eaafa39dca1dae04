/*
 * Callback that reports whether an operation succeeded, along with a message.
 */
package com.mp3.mp3cutter;

public interface ResultCallback {
    void onResult(boolean success, String message);
}
