package com.mp3.mp3cutter.model.tranfer;

import com.mp3.mp3cutter.model.TrackItem;

/**
 * Asks the screen to get WRITE_SETTINGS, then set the track with the request code (172 to 174).
 */
public class PermissionRequestEvent {
    private final TrackItem ringtone;
    private final int requestCode;

    public PermissionRequestEvent(TrackItem ringtone, int requestCode) {
        this.ringtone = ringtone;
        this.requestCode = requestCode;
    }

    public TrackItem getRingtone() {
        return ringtone;
    }

    public int getRequestCode() {
        return requestCode;
    }
}
