package com.mp3.mp3cutter.model.videoTrimmer;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.mp3.mp3cutter.model.videoTrimmer.interfaces.OnHgLVideoListener;
import com.mp3.mp3cutter.model.videoTrimmer.interfaces.OnTrimVideoListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import mp3.audio.video.cutter.ringtone.maker.R;

/**
 * The trimmer view of VideoTrimActivity (R.id.timeLine): previews the video, lets the user choose a
 * start and an end (the end at most the max duration after the start), and trims that range with
 * FFmpeg into the cache folder, reporting to OnTrimVideoListener.
 */
public class HgLVideoTrimmer extends FrameLayout {

    public VideoView videoView;
    public SeekBar startSeekBar, endSeekBar;
    public TextView infoText;
    public Uri source;
    /** Length of the video in ms, from the player. */
    public int durationMs;
    /** In ms; setMaxDuration takes seconds. */
    public long maxDurationMs = Long.MAX_VALUE;
    public OnTrimVideoListener trimListener;
    public OnHgLVideoListener videoListener;
    public long executionId = -1;

    public HgLVideoTrimmer(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_time_line, this, true);
        videoView = findViewById(R.id.trimmerVideoView);
        startSeekBar = findViewById(R.id.trimmerStartSeekBar);
        endSeekBar = findViewById(R.id.trimmerEndSeekBar);
        infoText = findViewById(R.id.trimmerInfo);
        SeekBar.OnSeekBarChangeListener rangeListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                keepRange(bar == startSeekBar);
                videoView.seekTo(startSeekBar.getProgress());
                updateInfo();
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        };
        startSeekBar.setOnSeekBarChangeListener(rangeListener);
        endSeekBar.setOnSeekBarChangeListener(rangeListener);
        findViewById(R.id.trimmerSave).setOnClickListener(v -> startTrim());
        findViewById(R.id.trimmerCancel).setOnClickListener(v -> {
            if (trimListener != null) trimListener.onTrimCancelled();
        });
    }

    public void setOnTrimVideoListener(OnTrimVideoListener listener) {
        trimListener = listener;
    }

    public void setOnHgLVideoListener(OnHgLVideoListener listener) {
        videoListener = listener;
    }

    /** Loads the video: its length from the player, the whole range chosen up to the max duration. */
    public void setVideoURI(Uri uri) {
        source = uri;
        durationMs = 0;
        try {
            MediaPlayer player = MediaPlayer.create(getContext(), uri);
            if (player != null) {
                durationMs = player.getDuration();
                player.release();
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        videoView.setVideoURI(uri);
        startSeekBar.setMax(durationMs);
        endSeekBar.setMax(durationMs);
        startSeekBar.setProgress(0);
        endSeekBar.setProgress((int) Math.min(durationMs, maxDurationMs));
        updateInfo();
    }

    public void setVideoInformationVisibility(boolean visible) {
        infoText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** The longest range that may be chosen, in seconds. */
    public void setMaxDuration(int seconds) {
        maxDurationMs = seconds * 1000L;
        keepRange(true);
        updateInfo();
    }

    /** Moves the other end so that start <= end <= start + max duration. */
    public void keepRange(boolean startMoved) {
        int start = startSeekBar.getProgress();
        int end = endSeekBar.getProgress();
        if (startMoved) {
            if (end < start) endSeekBar.setProgress(start);
            else if (end - start > maxDurationMs) endSeekBar.setProgress((int) (start + maxDurationMs));
        } else {
            if (start > end) startSeekBar.setProgress(end);
            else if (end - start > maxDurationMs) startSeekBar.setProgress((int) (end - maxDurationMs));
        }
    }

    public void updateInfo() {
        int start = startSeekBar.getProgress();
        int end = endSeekBar.getProgress();
        infoText.setText(formatTime(start) + " - " + formatTime(end) + " (" + formatTime(end - start) + ")");
    }

    public static String formatTime(int ms) {
        int seconds = ms / 1000;
        return String.format(Locale.US, "%02d:%02d.%d", seconds / 60, seconds % 60, (ms % 1000) / 100);
    }

    /**
     * Trims [start, end] into <cacheDir>/VID_<date> (MP4; the saver adds the ".mp4" name), re-encoding
     * so the cut falls on the chosen positions.
     */
    public void startTrim() {
        final int start = startSeekBar.getProgress();
        final int length = endSeekBar.getProgress() - start;
        if (source == null || length <= 0) {
            if (trimListener != null) trimListener.onTrimFailed(getContext().getString(R.string.video_error));
            return;
        }
        videoView.pause();
        final String outputPath = new File(getContext().getCacheDir(),
                "VID_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date())).getAbsolutePath();
        String[] command = {"-ss", seconds(start), "-i", source.getPath(), "-t", seconds(length),
                "-c:v", "mpeg4", "-q:v", "3", "-c:a", "aac", "-f", "mp4", outputPath};
        if (trimListener != null) trimListener.onTrimStart();
        Config.enableStatisticsCallback(statistics -> {
            if (trimListener != null && statistics.getExecutionId() == executionId)
                trimListener.onTrimProgress(Math.min(statistics.getTime(), length), length);
        });
        executionId = FFmpeg.executeAsync(command, (id, returnCode) -> {
            executionId = -1;
            if (videoListener != null) videoListener.onTrimCompleted();
            if (trimListener == null || returnCode == Config.RETURN_CODE_CANCEL) return;
            if (returnCode == Config.RETURN_CODE_SUCCESS) trimListener.onTrimSuccess(outputPath);
            else trimListener.onTrimFailed(getContext().getString(R.string.video_error));
        });
    }

    public static String seconds(int ms) {
        return String.format(Locale.US, "%d.%03d", ms / 1000, ms % 1000);
    }

    /** Cancels a running trim and stops the preview. */
    public void stopTrimming() {
        if (executionId != -1) FFmpeg.cancel(executionId);
        videoView.stopPlayback();
    }
}
