/*
 * Intent extra names for passing a file name and its ringtone, alarm, notification or music flags,
 * plus three consecutive request codes, 45 to 47.
 */
package com.mp3.mp3cutter.Ringdroid;

public class IntentKeys {
    public static String FILE_NAME_EXTRA = "FILE_NAME";
    public static String IS_RINGTONE_EXTRA = "IS_RINGTONE";
    public static String IS_ALARM_EXTRA = "IS_ALARM";
    public static String IS_NOTIFICATION_EXTRA = "IS_NOTIFICATION";
    public static String IS_MUSIC_EXTRA = "IS_MUSIC";
    public static final int REQUEST_CODE_FIRST = 45;
    public static final int REQUEST_CODE_SECOND = 46;
    public static final int REQUEST_CODE_THIRD = 47;
}
