/*
 * Receives the chosen video through a sticky VideoCutEvent, copies it to a temp file and lets the
 * HgLVideoTrimmer view in the layout trim it, while a modal dialog shows the percentage. EventBus
 * registration spans onStart to onStop, so the sticky event arrives on the main thread once the
 * activity starts. Its handler builds the dialog, wires the trimmer and removes the event. The
 * trimmer reports back through the listener callbacks. On success the output is scanned, saved to
 * MediaStore and posted as a sticky TrimResultEvent, ActivityPlayVideo is opened, and the temp
 * copy is deleted before this activity finishes. progressDialog and videoTrimmer are assigned only
 * in getVideoTranfer, so the callbacks depend on it having run first.
 */
package com.mp3.mp3cutter.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.mp3.mp3cutter.Utils.AppUtils;
import com.mp3.mp3cutter.Utils.FileUtils;
import com.mp3.mp3cutter.Utils.MediaStoreUtils;
import com.mp3.mp3cutter.Utils.MediaStoreUtilsKt;
import com.mp3.mp3cutter.model.MediaInfo;
import com.mp3.mp3cutter.model.tranfer.TrimResultEvent;
import com.mp3.mp3cutter.model.tranfer.VideoCutEvent;
import com.mp3.mp3cutter.model.videoTrimmer.HgLVideoTrimmer;
import com.mp3.mp3cutter.model.videoTrimmer.interfaces.OnHgLVideoListener;
import com.mp3.mp3cutter.model.videoTrimmer.interfaces.OnTrimVideoListener;

import java.io.File;

import mp3.audio.video.cutter.ringtone.maker.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoTrimActivity extends AppCompatActivity implements OnTrimVideoListener,
        OnHgLVideoListener {
    public MediaInfo videoItem;
    public HgLVideoTrimmer videoTrimmer;
    public TrimProgressDialog progressDialog;
    public String convertedPath;

    /**
     * A full-width, title-less dialog that the user cannot cancel. It is an inner class so that
     * updateProgress can resolve the message string through VideoTrimActivity.this.
     */
    public class TrimProgressDialog extends Dialog {
        public TextView percentText;
        public TextView messageText;

        public TrimProgressDialog(Context context) {
            super(context);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.dialog_process);
            getWindow().getAttributes().width = ViewGroup.LayoutParams.MATCH_PARENT;
            percentText = findViewById(R.id.tvPhanTram);
            messageText = findViewById(R.id.tvMessage);
            percentText.setText("0%");
            messageText.setText(getString(R.string.trimming_progress, "0%"));
            setCancelable(false);
        }

        /**
         * Posts to the main looper, so the trimmer may report progress from any thread.
         */
        public void updateProgress(int percent) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    String percentStr = percent + "%";
                    percentText.setText(percentStr);
                    messageText.setText(VideoTrimActivity.this.getString(R.string.trimming_progress, percentStr));
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_trim);
    }

    @Override
    public void onTrimStart() {
        try {
            if (!isFinishing()) {
                progressDialog.show();
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("dialogException", "onTrimStart", e);

        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onTrimProgress(int currentPosition, int duration) {
        // Integer arithmetic: 2500 of 10000 gives 25. A duration of 0 throws ArithmeticException,
        // and currentPosition must stay below 21,474,837 for the product to fit in an int.
        int percent = (currentPosition * 100) / duration;
        progressDialog.updateProgress(percent);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismisses the dialog on every pause, even mid-trim. The null check covers a pause before
        // the event has set up the dialog.
        if (progressDialog != null) progressDialog.dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (progressDialog != null) progressDialog.dismiss();
    }
    @Override
    public void onStart() {
        super.onStart();
        // While registered, a sticky VideoCutEvent is delivered on every registration until it is
        // removed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sticky, so an event posted before this activity existed is still delivered. MAIN lets it
     * touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void getVideoTranfer(VideoCutEvent event) {
        if (event != null) {
            videoItem = event.getMediaInfo();
            progressDialog = new TrimProgressDialog(this);
            videoTrimmer = findViewById(R.id.timeLine);
            if (videoTrimmer != null) {
                videoTrimmer.setOnTrimVideoListener(this);
                videoTrimmer.setOnHgLVideoListener(this);
                // getTitle() is used as the file path for the source video.
                File videoFile = new File(videoItem.getTitle());
                Uri uri =  AppUtils.getContentUri(this,videoFile);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The copy runs off the main thread, and the resulting path and trimmer
                        // setup are applied back on the UI thread.
                        String path = FileUtils.copyUriToTempFile(VideoTrimActivity.this, uri);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                convertedPath = path;
                                videoTrimmer.setVideoURI(Uri.parse(path));
                                videoTrimmer.setVideoInformationVisibility(true);
                                // Passes the source file's size in bytes, narrowed to int.
                                videoTrimmer.setMaxDuration((int) videoFile.length());
                            }
                        });
                    }
                }).start();
            }
            // Removal stops the same event from being delivered again on a later onStart, for
            // example after returning from the background.
            EventBus.getDefault().removeStickyEvent(event);
        }
    }


    @Override
    public void onTrimSuccess(String outputPath) {
        progressDialog.cancel();
        progressDialog.dismiss();
        if (outputPath != null) {
            MediaStoreUtils.scanFile(this, outputPath);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(VideoTrimActivity.this, VideoTrimActivity.this.getString(R.string.done), Toast.LENGTH_LONG).show();
                }
            });
            long duration = 0;
            try {
                // A null return from create makes getDuration throw a NullPointerException, which
                // the RuntimeException catch absorbs, leaving duration at 0.
                MediaPlayer mediaPlayer = MediaPlayer.create(this, Uri.parse(outputPath));
                duration = mediaPlayer.getDuration();
                mediaPlayer.release();
            } catch (RuntimeException error) {
                Log.e("VideoSelect", "getAllMedia: " + error.getMessage());
            }


            MediaStoreUtilsKt.saveVideoToMediaStore(VideoTrimActivity.this, new File(outputPath));
            // The timestamp here is in seconds since the epoch.
            MediaInfo mediaInfo = new MediaInfo(Uri.parse(outputPath).getLastPathSegment(), outputPath, null, duration, new File(outputPath).length(), System.currentTimeMillis() / 1000L);
            // Sticky, so ActivityPlayVideo can pick up the result after it starts.
            EventBus.getDefault().postSticky(new TrimResultEvent(mediaInfo,null,-1));
            Intent intent=new Intent(VideoTrimActivity.this, ActivityPlayVideo.class);
            startActivity(intent);
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // The temp copy made in getVideoTranfer is removed only after the result has been
            // handed on.
            FileUtils.deleteFile(convertedPath);
            finish();
        } else {
            // A null output path shows an error and leaves the activity open.
            Toast.makeText(VideoTrimActivity.this, VideoTrimActivity.this.getString(R.string.video_error), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onTrimCancelled() {
        progressDialog.cancel();
        progressDialog.dismiss();
        // Stops the trimmer's work before closing the screen.
        videoTrimmer.stopTrimming();
        finish();
    }

    @Override
    public void onTrimFailed(String filePath) {
        progressDialog.cancel();
        progressDialog.dismiss();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Shows the callback's argument text itself; the activity stays open after a
                // failure.
                Toast.makeText(VideoTrimActivity.this, filePath, Toast.LENGTH_SHORT).show();
            }
        });
    }


    @Override
    public void onTrimCompleted() {

    }


}
