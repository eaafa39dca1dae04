/*
 * Lists the device's MP4 videos in a RecyclerView and hands a tapped one to the trimming screen.
 * onCreate inflates the layout and calls initViews, which starts a background thread running
 * loadVideos before it finds the views and attaches the adapter. loadVideos appends each accepted
 * MediaInfo to the shared videoList and posts the matching UI update to the main looper, where the
 * empty-state label is refreshed as well. A click posts a sticky VideoCutEvent with the chosen
 * item and starts VideoTrimActivity, whose sticky subscriber receives it after registering.
 */
package com.mp3.mp3cutter.view.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mp3.mp3cutter.Utils.VideoThumbnails;
import com.mp3.mp3cutter.model.MediaInfo;
import com.mp3.mp3cutter.model.tranfer.VideoCutEvent;
import com.mp3.mp3cutter.view.adapter.VideoHistoryAdapter;

import java.io.File;
import java.util.ArrayList;

import mp3.audio.video.cutter.ringtone.maker.R;

import org.greenrobot.eventbus.EventBus;

public class VideoSelectActivity extends AppCompatActivity implements VideoHistoryAdapter.OnVideoActionListener {
    public VideoHistoryAdapter adapter;
    public ArrayList<Object> videoList;
    public RecyclerView recyclerView;
    public TextView emptyView;
    public ImageView backButton;
    public boolean thumbnailLoading = false;
    /**
     * Passed into the adapter for IntentSender requests; every result is routed to
     * onLauncherResult, which takes no action.
     */
    public ActivityResultLauncher<IntentSenderRequest> resultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartIntentSenderForResult(), result -> onLauncherResult(result));
    public static void onLauncherResult(ActivityResult result) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_select);
        initViews();
    }

    /**
     * Returns the frame the retriever picks when getFrameAtTime gets no time argument, or null if
     * it yields none. Any Exception from opening or decoding is rethrown as a Throwable with the
     * original message appended, and the finally block releases the retriever on both the normal
     * and the failing path.
     */
    public static Bitmap retrieveVideoFrame(String videoPath) throws Throwable {
        Bitmap b = null;
        MediaMetadataRetriever m_mediaMetadataRetriever = null;
        try {
            m_mediaMetadataRetriever = new MediaMetadataRetriever();
            m_mediaMetadataRetriever.setDataSource(videoPath);
            b = m_mediaMetadataRetriever.getFrameAtTime();

        } catch (Exception m_e) {
            throw new Throwable(
                    "Exception in retriveVideoFrameFromVideo(String p_videoPath)"
                            + m_e.getMessage());
        } finally {
            if (m_mediaMetadataRetriever != null) {
                m_mediaMetadataRetriever.release();
            }
        }
        return b;
    }
    public final void initViews() {
        // The list must exist before the thread starts, because loadVideos appends to it. The
        // thread's UI work is posted to the main looper, and this method runs on the main thread,
        // so those posts run only after the views and adapter below are assigned.
        videoList = new ArrayList<>();
        new Thread() {
            @Override
            public void run() {
                super.run();
                loadVideos();
            }
        }.start();
        recyclerView =findViewById(R.id.rcvvideo);
        emptyView =findViewById(R.id.tvVideoSelectEmpty);
        emptyView.setVisibility(View.GONE);
        backButton =findViewById(R.id.btnBackSelectVideo);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                finish();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration itemDecor = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(itemDecor);
        // The adapter gets the same list instance that loadVideos fills, and the launcher is
        // passed through for its own requests.
        adapter = new VideoHistoryAdapter(videoList, this, true, resultLauncher);
        adapter.setItemClickListener(this);
        recyclerView.setAdapter(adapter);
        // The list is still empty at this point, so the label starts visible until the first
        // posted video hides it.
        updateEmptyView();
    }
    /**
     * Called only on the main thread, from initViews, from the posted runnable in loadVideos and
     * from onVideoDeleted. A null list is treated the same as an empty one.
     */
    public final void updateEmptyView() {
        if (videoList == null || videoList.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    // Collects .mp4 videos over 100 KB from the MediaStore, skipping the app's own output folder
    public void loadVideos() {
        Uri allVideosUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {
                MediaStore.Video.VideoColumns.DATA,
                MediaStore.Video.VideoColumns.DISPLAY_NAME
        };

        // No selection or sort order is given, so every video row is read in the provider's
        // default order.
        Cursor cursor = getContentResolver().query(allVideosUri, projection, null, null, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    // A null display name throws here, and the outer catch logs it and ends the
                    // whole scan. The suffix test is case-sensitive: "a.mp4" and "a.MP4" pass, but
                    // "a.Mp4" is skipped.
                    String file_name = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DISPLAY_NAME));
                    if (!file_name.endsWith(".mp4") && !file_name.endsWith(".MP4")) {
                        continue;
                    }
                    String file_path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATA));
                    File fileInfo = new File(file_path);
                    // File.length returns 0 for a missing or unreadable path, so such rows fail
                    // the size check. With the 100000-byte limit, a 99,999-byte file is skipped
                    // and a 100,001-byte file is kept.
                    long length = fileInfo.length();
                    if (length <= 100000) {
                        continue;
                    }
                    long lastModified = fileInfo.lastModified();
                    // Stays 0 when MediaPlayer.create returns null or throws, so the row is still
                    // listed, just without a duration.
                    long duration = 0;

                    try {
                        MediaPlayer mediaPlayer = MediaPlayer.create(this, Uri.fromFile(fileInfo));
                        if (mediaPlayer != null) {
                            duration = mediaPlayer.getDuration();
                            mediaPlayer.release();
                        }
                    } catch (RuntimeException error) {
                        Log.e("VideoSelect", "getAllMedia: " + error.getMessage());
                    }


                    // The thumbnail is built for every file that passes the size check, including
                    // those then dropped by the folder check below.
                    Bitmap bitmap = VideoThumbnails.createThumbnail(file_path, this);
                    MediaInfo info = new MediaInfo(file_name, file_path, bitmap, duration, length, lastModified);

                    // Any path that contains "Mp3Cutter" anywhere is left out of the list.
                    if (!file_path.contains("Mp3Cutter")) {
                        videoList.add(info);
                        // One main-thread post is made per accepted video, and the runnable
                        // captures that video's info.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                updateEmptyView();
                                if (adapter != null) {
                                    adapter.addVideo(info);
                                } else {
                                    // Fallback for when no adapter exists yet: builds one over the
                                    // same list and attaches it.
                                    adapter = new VideoHistoryAdapter(videoList, VideoSelectActivity.this, true, resultLauncher);
                                    adapter.setItemClickListener(VideoSelectActivity.this);
                                    recyclerView.setAdapter(adapter);
                                }
                            }
                        });

                    }

                } while (cursor.moveToNext());
            }
        } catch (Exception mediaProblems) {
            mediaProblems.printStackTrace();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Walks videoList on the calling thread and fills in missing thumbnails, passing getTitle() as
     * the video path. counter is a one-element array so that the anonymous runnable can read a
     * value the loop keeps incrementing. It counts every MediaInfo, including those that already
     * have thumbnails. The posted check reads the count when it runs, not when it was posted.
     * thumbnailLoading is true only while the loop runs.
     */
    public final void generateThumbnails() {
        thumbnailLoading = true;

        final int[] counter = {0};
        for (Object item : videoList) {
            if (!(item instanceof MediaInfo)) continue;
            final MediaInfo mediaInfo = (MediaInfo) item;
            counter[0]++;
            if (mediaInfo.getThumbnail() == null) {
                // createVideoThumbnail can return null, in which case null is stored as the
                // thumbnail.
                Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(mediaInfo.getTitle(), MediaStore.Images.Thumbnails.MINI_KIND);
                try {
                    mediaInfo.setThumbnail(thumbnail);
                } catch (IndexOutOfBoundsException context) {

                }
                if(adapter!=null) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // Cho mỗi 4 item update một lần
                            if (counter[0] % 4 == 0) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                    });
                }
            }

        }

        thumbnailLoading = false;
    }

    @Override
    public void onVideoClick(View item, int position) {
        // position indexes videoList directly, and entries that are not MediaInfo are ignored.
        if(videoList.get(position) instanceof MediaInfo){
            // Sticky, so the event survives until VideoTrimActivity registers in onStart and
            // receives it.
            EventBus.getDefault().postSticky(new VideoCutEvent((MediaInfo) videoList.get(position)));
            Intent intent = new Intent(this, VideoTrimActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onVideoDeleted(MediaInfo video) {
        // Only the empty-state label is refreshed here.
        updateEmptyView();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
