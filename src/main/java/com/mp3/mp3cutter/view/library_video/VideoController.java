package com.mp3.mp3cutter.view.library_video;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

import mp3.audio.video.cutter.ringtone.maker.R;

/**
 * Overlay controls for ActivityPlayVideo: play/pause, a seek bar and the elapsed and total time.
 * It drives the player only through VideoControllerListener and hides itself 5 s after show().
 */
public class VideoController {

    public interface VideoControllerListener {
        void release();

        int getCurrentPosition();

        int getDuration();

        int getBufferPercentage();

        boolean isPlaying();

        void pause();

        void seekTo(int position);

        void start();

        boolean isComplete();
    }

    public static final int HIDE_DELAY_MS = 5000;
    public static final int SEEK_MAX = 1000;

    public final VideoControllerListener listener;
    public final ResizeSurfaceView surfaceView;
    public final int pauseIcon, playIcon;
    public final View rootView;
    public final ImageView playPauseButton;
    public final SeekBar seekBar;
    public final TextView currentTimeText, endTimeText;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            rootView.setVisibility(View.GONE);
            handler.removeCallbacks(progressRunnable);
        }
    };

    public final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            handler.postDelayed(this, 500);
        }
    };

    public VideoController(VideoControllerBuilder builder, FrameLayout container) {
        listener = builder.listener;
        surfaceView = builder.surfaceView;
        pauseIcon = builder.pauseIcon;
        playIcon = builder.playIcon;
        rootView = LayoutInflater.from(builder.activity).inflate(R.layout.video_controller, container, false);
        container.addView(rootView);
        playPauseButton = rootView.findViewById(R.id.controllerPlayPause);
        seekBar = rootView.findViewById(R.id.controllerSeekBar);
        currentTimeText = rootView.findViewById(R.id.controllerCurrentTime);
        endTimeText = rootView.findViewById(R.id.controllerEndTime);
        seekBar.setMax(SEEK_MAX);
        playPauseButton.setEnabled(builder.controlsEnabled);
        seekBar.setEnabled(builder.controlsEnabled);
        playPauseButton.setOnClickListener(v -> togglePlayPause());
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (fromUser) {
                    listener.seekTo((int) ((long) listener.getDuration() * progress / SEEK_MAX));
                    updateProgress();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                handler.removeCallbacks(hideRunnable);
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                show();
            }
        });
        rootView.setVisibility(View.GONE);
    }

    /** Shows the controls and hides them again after HIDE_DELAY_MS without a touch. */
    public void show() {
        rootView.setVisibility(View.VISIBLE);
        updateProgress();
        handler.removeCallbacks(progressRunnable);
        handler.post(progressRunnable);
        handler.removeCallbacks(hideRunnable);
        handler.postDelayed(hideRunnable, HIDE_DELAY_MS);
    }

    public void setTimeLengthVideo(String time) {
        endTimeText.setText(time);
    }

    public void togglePlayPause() {
        if (listener.isPlaying()) {
            listener.pause();
        } else {
            if (listener.isComplete()) listener.seekTo(0);
            listener.start();
        }
        show();
    }

    public void updateProgress() {
        int duration = listener.getDuration();
        int position = listener.getCurrentPosition();
        seekBar.setProgress(duration > 0 ? (int) ((long) position * SEEK_MAX / duration) : 0);
        seekBar.setSecondaryProgress(listener.getBufferPercentage() * SEEK_MAX / 100);
        currentTimeText.setText(formatTime(position));
        playPauseButton.setImageResource(listener.isPlaying() ? pauseIcon : playIcon);
    }

    public static String formatTime(int ms) {
        int seconds = ms / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public static class VideoControllerBuilder {
        public final Activity activity;
        public final VideoControllerListener listener;
        public ResizeSurfaceView surfaceView;
        public boolean controlsEnabled = true;
        public int pauseIcon, playIcon;

        public VideoControllerBuilder(Activity activity, VideoControllerListener listener) {
            this.activity = activity;
            this.listener = listener;
        }

        public VideoControllerBuilder setSurfaceView(ResizeSurfaceView surfaceView) {
            this.surfaceView = surfaceView;
            return this;
        }

        public VideoControllerBuilder setControlsEnabled(boolean controlsEnabled) {
            this.controlsEnabled = controlsEnabled;
            return this;
        }

        public VideoControllerBuilder setPauseIcon(int pauseIcon) {
            this.pauseIcon = pauseIcon;
            return this;
        }

        public VideoControllerBuilder setPlayIcon(int playIcon) {
            this.playIcon = playIcon;
            return this;
        }

        public VideoController build(FrameLayout container) {
            return new VideoController(this, container);
        }
    }
}
