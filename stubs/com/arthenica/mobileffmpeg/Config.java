// Stand-in for mobile-ffmpeg's Config (com.arthenica:mobile-ffmpeg, not served): return codes, log tag, statistics.
package com.arthenica.mobileffmpeg;

public class Config {
    public static final String TAG = "mobile-ffmpeg";
    public static final int RETURN_CODE_SUCCESS = 0;
    public static final int RETURN_CODE_CANCEL = 255;
    static volatile StatisticsCallback statisticsCallback;

    /** The callback gets the time reached in the output (ms) while ffmpeg runs, on the main thread. */
    public static void enableStatisticsCallback(StatisticsCallback callback) {
        statisticsCallback = callback;
    }
}
