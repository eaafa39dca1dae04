package com.mp3.mp3cutter.model.tranfer;

/**
 * Posted by FfmpegCutter and AudioMerger when FFmpeg ends, with the output file.
 */
public class CutResultEvent {
    private final boolean success;
    private final String filePath;

    public CutResultEvent(boolean success, String filePath) {
        this.success = success;
        this.filePath = filePath;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getFilePath() {
        return filePath;
    }
}
