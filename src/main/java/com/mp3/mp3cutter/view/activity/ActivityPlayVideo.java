/*
 * Plays one video full screen with home, back, rate, share, delete and cut actions. The video
 * arrives as a sticky TrimResultEvent when onStart registers on the EventBus; getVideoMolder
 * stores its path, adapter and position and calls setupPlayer. That method reads size and
 * duration, fits the surface, builds a VideoController and prepares the MediaPlayer once the
 * surface exists. The player sits in a one-element array so listeners can release and null it, and
 * onResume then rebuilds it. A thread started in onResume counts down the static countdown and
 * clears controlsVisible; onTouch resets both.
 */
package com.mp3.mp3cutter.view.activity;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.mp3.mp3cutter.Utils.DeleteCallback;
import com.mp3.mp3cutter.Utils.MediaStoreUtils;
import com.mp3.mp3cutter.model.MediaInfo;
import com.mp3.mp3cutter.model.tranfer.TrimResultEvent;
import com.mp3.mp3cutter.model.tranfer.VideoCutEvent;
import com.mp3.mp3cutter.view.dialog.ConfirmDialog;
import com.mp3.mp3cutter.view.library_video.ResizeSurfaceView;
import com.mp3.mp3cutter.view.library_video.VideoAdapter;
import com.mp3.mp3cutter.view.library_video.VideoController;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import mp3.audio.video.cutter.ringtone.maker.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivityPlayVideo extends AppCompatActivity implements View.OnTouchListener, View.OnClickListener {
    //Giao diện run view
    public String logTag = "ActivityPlayVideo";
    public ImageView backButton, shareButton, backgroundFrame, homeButton;
    public LinearLayout rateAppButton, deleteButton, cutButton;
    public ResizeSurfaceView videoView;
    public VideoController mediaController;
    /**
     * Kept so setupPlayer can remove the previous surface callback before adding a new one when it
     * runs again.
     */
    private SurfaceHolder.Callback surfaceCallback;

    public FrameLayout surfaceContainer;

    //các biến phục vụ của video views
    public MediaPlayer[] players = {new MediaPlayer()};
    /**
     * Path of the video being shown; empty until a TrimResultEvent sets it, and share and delete
     * do nothing while it is empty.
     */
    public String filePath = "";
    /**
     * Paths handed to share and delete; getVideoMolder adds each delivered path, so a second
     * delivery would add a second entry.
     */
    public ArrayList<String> mediaPaths;

    /**
     * Written on the main thread and read by the auto-hide thread, hence volatile; true while the
     * controls count as shown.
     */
    public volatile boolean controlsVisible = false;
    /**
     * Seconds left before controlsVisible is cleared; static, so every instance shares it, and
     * onResume and onTouch reset it to 5.
     */
    public static int countdown = 5;
    /**
     * Set in onStop so the auto-hide thread leaves its loop, and cleared in onResume before a new
     * thread starts.
     */
    public volatile boolean isStopped = false;
    /**
     * Holds the current timer thread; a thread that no longer finds itself here stops, so starting
     * a new one retires the old one.
     */
    private volatile Thread autoHideThread;
    public MediaInfo mediaInfo;
    public VideoAdapter videoAdapter;
    /**
     * Index of this video in videoAdapter, or -1 when unknown; after a delete the row is removed
     * only when it is set.
     */
    public int selectedPosition = -1;


    /**
     * Must run after setContentView, since findViewById searches that layout; clicks and touches
     * are all routed to this activity.
     */
    public final void initViews() {
        backButton = findViewById(R.id.btnBackVideoView);
        cutButton = findViewById(R.id.btnCutVideoVideoView);
        rateAppButton = findViewById(R.id.btnRateApp);
        shareButton = findViewById(R.id.btnShareVideo);
        deleteButton = findViewById(R.id.btnDeleteViewVideo);
        backgroundFrame = findViewById(R.id.frameBackgroundVideoView);
        surfaceContainer = findViewById(R.id.videoSurfaceContainerVideoView);
        videoView = findViewById(R.id.mVideoView);
        homeButton = findViewById(R.id.btnHomeViewVideo);

        backButton.setOnClickListener(this);
        rateAppButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        backgroundFrame.setOnTouchListener(this);
        cutButton.setOnClickListener(this);
        videoView.setOnTouchListener(this);
        homeButton.setOnClickListener(this);
        // Controls start out visible, so the first countdown begins as soon as the timer runs.
        controlsVisible = true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features and flags are set before setContentView, since features must be
        // requested before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_view_video);

        mediaPaths = new ArrayList<>();
        initViews();
    }

    public final void deleteCurrentFile() {
        File file = new File(filePath);
        // Only the trim's working copy in the cache goes; a saved or library video stays.
        if (file.exists() && filePath.startsWith(getCacheDir().getPath())) file.delete();
    }

    /**
     * Needs filePath set and players[0] non-null, which getVideoMolder and onResume provide.
     * Playback does not start here: it waits for surfaceCreated to call prepareAsync, and
     * onPrepared then starts it.
     */
    public final void setupPlayer() throws IOException {
        // One-element arrays let the anonymous classes below read and write these locals.
        final int[] viewWidth = {0};
        final int[] viewHeight = {0};
        final int[] videoWidth = new int[1];
        final int[] videoHeight = new int[1];
        final boolean[] isCompletion = {false};
        final String[] strLengthVideo = new String[1];

        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        String lengthVideo;
        try {
            retriever.setDataSource(filePath);
            videoWidth[0] = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            videoHeight[0] = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            lengthVideo = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            lengthVideo = "";
        }
        // An unknown or empty duration becomes 0 and is shown as 00:00.
        final long durationInMilliseconds = (lengthVideo != null && !lengthVideo.equals("")) ? Long.parseLong(lengthVideo) : 0;
        retriever.release();
        int durationInSeconds = (int) (durationInMilliseconds / 1000);
        // Minutes plus leftover seconds: 125000 ms gives 125 s, so 2 minutes and 125 - 120 = 5
        // seconds, printed as 02:05; minutes are not capped, so 100 minutes prints as 100:00.
        String time = String.format("%02d:%02d", TimeUnit.SECONDS.toMinutes(durationInSeconds),
                (TimeUnit.SECONDS.toSeconds(durationInSeconds) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.SECONDS.toMinutes(durationInSeconds))));
        strLengthVideo[0] = time;
        retriever.release();

        // Fit the video into the container, keeping its aspect ratio
        surfaceContainer.post(new Runnable() {
            @Override
            public void run() {
                // Posted so the container has been laid out and reports its real size rather than
                // 0.
                viewWidth[0] = surfaceContainer.getWidth();
                viewHeight[0] = surfaceContainer.getHeight();
                // deno is height over width; a 1920x1080 video in a 1080x1920 container gives
                // 0.5625, the landscape branch yields 1080x607, and 607 fits in 1920, so no clamp
                // happens.
                float deno = (float) videoHeight[0] / videoWidth[0];
                // Portrait fills the height first, then clamps to the width; a 1080x1920 video in
                // a 1080x1700 container gets 1700 / 1.778 = 956 wide by 1700 high.
                if (videoHeight[0] > videoWidth[0]) {
                    videoWidth[0] = (int) (viewHeight[0] / deno);
                    videoHeight[0] = viewHeight[0];
                    if (videoWidth[0] > viewWidth[0]) {
                        videoWidth[0] = viewWidth[0];
                        videoHeight[0] = (int) (viewWidth[0] * deno);
                    }
                } else {
                    videoHeight[0] = (int) (viewWidth[0] * deno);
                    videoWidth[0] = viewWidth[0];
                    if (videoHeight[0] > viewHeight[0]) {
                        videoHeight[0] = viewHeight[0];
                        videoWidth[0] = (int) (viewHeight[0] / deno);
                    }
                }
                Log.d(logTag, "surfaceChanged:xczxczxczx " + videoWidth[0] + "_" + videoHeight[0] + "_" + viewWidth[0] + "+" + viewHeight[0]);
                videoView.adjustSize(viewWidth[0], viewHeight[0], videoWidth[0], videoHeight[0]);
            }
        });

        // Drops the callback from an earlier setupPlayer run so a rebuilt player is not driven by
        // two callbacks.
        if (surfaceCallback != null) {
            videoView.getHolder().removeCallback(surfaceCallback);
        }
        surfaceCallback = new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                try {
                    players[0].setDisplay(holder);
                    players[0].prepareAsync();
                } catch (IllegalStateException e) {
                    Log.d(logTag, "surfaceCreated", e);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                Log.d(logTag, "surfaceChanged: " + width + "_" + height);
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                if (players[0] != null) {
                    players[0].reset();
                    players[0].release();
                    players[0] = null;
                }
            }
        };
        videoView.getHolder().addCallback(surfaceCallback);

        // Cancels the old controller's pending messages and removes its view, so a rebuild does
        // not stack a second controller in the container.
        if (mediaController != null) {
            mediaController.handler.removeCallbacksAndMessages(null);
            surfaceContainer.removeView(mediaController.rootView);
        }
        mediaController = new VideoController.VideoControllerBuilder(ActivityPlayVideo.this, new VideoController.VideoControllerListener() {

            @Override
            public void release() {
                if (players[0] != null) {
                    players[0].reset();
                    players[0].release();
                    players[0] = null;
                }
            }

            //thời gian playe
            @Override
            public int getCurrentPosition() {
                if (players[0] != null) {
                    return players[0].getCurrentPosition();
                }
                return 0;
            }

            @Override
            public int getDuration() {
                final int albumTotal;
                if (players[0] != null) {
                    albumTotal = players[0].getDuration();
                    return albumTotal;
                }
                return 0;
            }
            @Override
            public int getBufferPercentage() {
                // Always reports 0.
                return 0;
            }

            @Override
            public boolean isPlaying() {
                if (players[0] != null) {
                    return players[0].isPlaying();
                }
                return false;
            }

            @Override
            public void pause() {
                if (players[0] != null) {
                    players[0].pause();
                }
            }

            @Override
            public void seekTo(int i) {
                if (players[0] != null) {
                    players[0].seekTo(i);
                }
            }

            @Override
            public void start() {
                if (players[0] != null) {
                    players[0].start();
                    mediaController.show();
                    isCompletion[0] = false;
                }
            }

            @Override
            public boolean isComplete() {
                return isCompletion[0];
            }
        }).setSurfaceView(videoView).setControlsEnabled(true).setPauseIcon(R.drawable.ic_pause).setPlayIcon(R.drawable.bt_play).build(surfaceContainer);
        // Hands the controller the duration text formatted above.
        mediaController.setTimeLengthVideo(strLengthVideo[0]);

        try {
            // The source must already be set when surfaceCreated calls prepareAsync.
            players[0].setAudioStreamType(AudioManager.STREAM_MUSIC);
            players[0].setDataSource(filePath);
            // Starts playback as soon as preparation ends and shows the controller.
            players[0].setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    videoView.setVisibility(View.VISIBLE);
                    players[0].start();
                    mediaController.show();
                    isCompletion[0] = false;
                }
            });
            players[0].setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    isCompletion[0] = true;
                }
            });
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            Toast.makeText(this, getString(R.string.play_video_eror), Toast.LENGTH_LONG).show();
            onBackPressed();
        } catch (SecurityException e) {
            e.printStackTrace();
            Toast.makeText(this, getString(R.string.play_video_eror), Toast.LENGTH_LONG).show();
            onBackPressed();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, getString(R.string.play_video_eror), Toast.LENGTH_LONG).show();
            onBackPressed();
        }
    }

    // Counts down while the controls are visible and hides them at zero
    public final void startAutoHideTimer() {
        // Each second while controlsVisible is true, posts one decrement to the main thread; the
        // fifth brings countdown to 0, clears controlsVisible and resets countdown to 5.
        autoHideThread = new Thread() {
            @Override
            public void run() {
                super.run();
                while (true) {
                    // Exits after onStop, or once a later call has put a newer thread in
                    // autoHideThread.
                    if (isStopped || autoHideThread != this) {
                        break;
                    }
                    if (controlsVisible) {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // The decrement, hiding and the reset to 5 are posted to the main thread,
                        // where onTouch also writes these fields.
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                countdown--;
                                if (countdown == 0) {
                                    controlsVisible = false;
                                    countdown = 5;
                                }
                            }
                        });
                    }
                }
            }
        };
        autoHideThread.start();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getVideoMolder(TrimResultEvent event) throws IOException {
        if (event != null) {
            videoAdapter =event.getAdapter();
            selectedPosition = event.getPosition();
            // The media info's title is used as the file path.
            filePath = event.getMediaInfo().getTitle();
            mediaInfo =event.getMediaInfo();
            mediaPaths.add(filePath);
            setupPlayer();
            // Removed once used, so the next onStart does not deliver it again and rebuild the
            // player.
            EventBus.getDefault().removeStickyEvent(event);
        } else {
            Toast.makeText(this, getString(R.string.play_video_eror), Toast.LENGTH_LONG).show();
            onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btnHomeViewVideo:
                // finishAffinity closes this activity and those below it in the task before
                // MainActivity starts.
                Intent intentt = new Intent(this, MainActivity.class);
                finishAffinity();
                startActivity(intentt);
                break;

            case R.id.btnBackVideoView:
                onBackPressed();
                // Leaving through the back button also deletes the trim's working copy.
                deleteCurrentFile();
                break;

            case R.id.btnRateApp:
                // The store link is built from a format string and this app's package name.
                String idApp = getString(R.string.duong_dan_store, getPackageName());
                Intent intent3 = new Intent(Intent.ACTION_VIEW, Uri.parse(idApp));
                startActivity(intent3);
                break;

            case R.id.btnShareVideo:
                if (!filePath.equals("")) {
                    // Replaces the process VM policy with one that detects nothing, then shares
                    // the stored paths.
                    StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                    StrictMode.setVmPolicy(builder.build());
                    MediaStoreUtils.shareFiles(this, 171, mediaPaths);
                }
                break;

            case R.id.btnDeleteViewVideo:
                DeleteCallback deleteCallback = new DeleteCallback() {
                    @Override
                    public void onDeleteFinished(boolean b, int i, ArrayList<String> ignored) {
                        if(b){
                            Toast.makeText(ActivityPlayVideo.this, ActivityPlayVideo.this.getString(R.string.xoa_file_thanh_cong), Toast.LENGTH_SHORT).show();
                            if(selectedPosition!=-1 && videoAdapter!=null)
                                videoAdapter.removeItem(selectedPosition);
                            onBackPressed();

                        }else{
                            Toast.makeText(ActivityPlayVideo.this, ActivityPlayVideo.this.getString(R.string.xoa_file_that_bai), Toast.LENGTH_SHORT).show();
                        }
                    }
                };
                ConfirmDialog.ConfirmCallback confirmCallback = new ConfirmDialog.ConfirmCallback() {

                    @Override
                    public void onConfirm() {
                        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                        StrictMode.setVmPolicy(builder.build());
                        // Deletes every path in mediaPaths, not only filePath.
                        MediaStoreUtils.deleteFilesWithCallback(ActivityPlayVideo.this, deleteCallback, mediaPaths);
                    }

                    @Override
                    public void onCancel() {
                    }
                };

                // mediaInfo is read for its name only once a path has been set.
                if (!filePath.equals("")) {
                    ConfirmDialog.show(this, getString(R.string.confirm_xoa_file, mediaInfo.getName()),
                            getString(R.string.btn_co), getString(R.string.btn_khong), confirmCallback, false);
                }
                break;
            case R.id.btnCutVideoVideoView:
                // Posted sticky before VideoTrimActivity starts, so it stays available to
                // subscribers that register afterwards.
                EventBus.getDefault().postSticky(new VideoCutEvent(mediaInfo));
                Intent intent = new Intent(this, VideoTrimActivity.class);
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    @Override
    public void onResume() {
        // Rebuilds the player when a surface teardown or controller release has nulled it, then
        // clears isStopped so the new timer thread does not exit at once.
        super.onResume();
        if(players[0] ==null){
            players[0] =new MediaPlayer();
            try {
                setupPlayer();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        isStopped = false;
        countdown = 5;
        startAutoHideTimer();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here delivers the pending sticky TrimResultEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        isStopped = true;
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        deleteCurrentFile();
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        mediaController.show();
        countdown = 5;
        controlsVisible = true;
        return false;
    }

    /**
     * Static accessors for the countdown shared by all instances.
     */
    public static int getCountdown() {
        return countdown;
    }

    public static void setCountdown(int countdown) {
        ActivityPlayVideo.countdown = countdown;
    }
}
