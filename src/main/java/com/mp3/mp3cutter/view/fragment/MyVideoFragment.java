/*
 * Lists the app's edited videos under Movies/MP3Cutter/VideoEditor, found through MediaStore, each
 * with a thumbnail. onCreateView reads the video migration flag and builds a VideoHistoryAdapter
 * over listItems; onViewCreated then runs initViews and startMigration. Loading runs on a
 * background thread: loadVideos queries rows and makes thumbnails there, posts each list change to
 * the main thread, then posts a sort of videoList by duration. If the flag is unset,
 * VideoMigrationWorker runs first as unique work, and loading starts when it ends. A tap posts a
 * sticky TrimResultEvent and opens ActivityPlayVideo.
 */
package com.mp3.mp3cutter.view.fragment;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import com.mp3.VideoMigrationWorker;
import com.mp3.mp3cutter.Utils.MediaUtils;
import com.mp3.mp3cutter.Utils.VideoThumbnails;
import com.mp3.mp3cutter.model.MediaInfo;
import com.mp3.mp3cutter.model.tranfer.TrimResultEvent;
import com.mp3.mp3cutter.view.activity.ActivityPlayVideo;
import com.mp3.mp3cutter.view.adapter.VideoHistoryAdapter;
import com.mp3.mp3cutter.view.library_video.VideoAdapter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import mp3.audio.video.cutter.ringtone.maker.R;

import org.greenrobot.eventbus.EventBus;

public class MyVideoFragment extends Fragment implements VideoHistoryAdapter.OnVideoActionListener, VideoAdapter {
    public View rootView;
    public Context context;
    public RecyclerView recyclerView;
    public VideoHistoryAdapter adapter;
    /**
     * Videos that passed the size and duration filter; the empty label and the sort read this
     * list, while the adapter was given listItems.
     */
    public ArrayList<MediaInfo> videoList;
    public TextView emptyText;
    public ProgressBar progressBar;
    public boolean loaded = false;
    public boolean migrationDone;
    public SharedPreferences prefs;

    public boolean isLoading;

    /**
     * The list handed to VideoHistoryAdapter, created anew with each view.
     */
    public ArrayList<Object> listItems;

    /**
     * Registered in a field initializer, so during construction and before the fragment is
     * created, as registerForActivityResult requires. The adapter is given this launcher, and its
     * results arrive in onSettingsResult.
     */
    public final ActivityResultLauncher<IntentSenderRequest> permissionLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.StartIntentSenderForResult(),
                    this::onSettingsResult
            );

    private void onSettingsResult(ActivityResult result) {
        // Only an accepted request deletes the adapter's pending video; any other result does
        // nothing here.
        if (result.getResultCode() == Activity.RESULT_OK) {
            adapter.deletePendingVideo();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = container.getContext();
        rootView = inflater.inflate(R.layout.fragment_my_video, container, false);
        // The flag and both lists are rebuilt with each view, so a recreated view starts empty and
        // checks the migration again.
        prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        migrationDone = prefs.getBoolean("firstTimeMigrationVideo", false);
        videoList = new ArrayList<>();
        listItems = new ArrayList<>();
        // Built here because initViews, run next from onViewCreated, attaches it and sets its
        // click listener.
        adapter = new VideoHistoryAdapter(listItems, context, false, permissionLauncher);

        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews must run first: startMigration uses progressBar, which initViews looks up.
        initViews();
        startMigration(requireContext());
    }

    public final void updateEmptyView() {

        // Posted because it is called from loader threads. The main looper runs posts in order, so
        // a call made after loadVideos checks the list only after all of that load's adds and its
        // sort.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (videoList == null || videoList.isEmpty() ) {
                    emptyText.setVisibility(View.VISIBLE);
                } else {
                    emptyText.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Runs on a background thread, started from initViews or from the migration observer.
     * From Q on, VOLUME_EXTERNAL searches every external volume.
     */
    public final void loadVideos() {
        isLoading = true;

        // Query external storage (internal memory) for video files
        Uri externalUri;
        String[] selectionArgs;
        String selection;

        // From Q, a RELATIVE_PATH such as Movies/MP3Cutter/VideoEditor/ matches the pattern;
        // before Q, the absolute DATA path must start with the external storage root. Because % is
        // a wildcard, folders whose names begin with VideoEditor also match.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            externalUri = MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL);
            String path = "Movies/MP3Cutter/VideoEditor%";
            selection = MediaStore.Video.Media.RELATIVE_PATH + " LIKE ?";
            selectionArgs = new String[]{path};
        } else {
            externalUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

            String path = Environment.getExternalStorageDirectory() + File.separator + "Movies/MP3Cutter/VideoEditor%";
            selection = MediaStore.Video.Media.DATA + " LIKE ?";
            selectionArgs = new String[]{path};
        }

        String[] projection = {
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.SIZE,
                MediaStore.Video.Media.DATE_ADDED,
        };

        String sortOrder = MediaStore.Video.Media.DISPLAY_NAME + " ASC";

        // A null cursor or a missing column falls through to the catch; rows already posted still
        // arrive.
        try (Cursor cursor = requireContext().getContentResolver().query(
                externalUri,
                projection,
                selection,
                selectionArgs,
                sortOrder
        )) {
            int idColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID);
            int nameColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME);
            int durationColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION);
            int sizeColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE);
            int dateColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_ADDED);

            while (cursor.moveToNext()) {
                long id = cursor.getLong(idColumn);
                String name = cursor.getString(nameColumn);
                int duration = cursor.getInt(durationColumn);
                int size = cursor.getInt(sizeColumn);
                Long dateAdded = cursor.getLong(dateColumn);
                // The item URI is built on EXTERNAL_CONTENT_URI from the row id, then MediaUtils
                // turns it into the file path used for the thumbnail and the MediaInfo.
                Uri contentUri = ContentUris.withAppendedId(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id);
                String path = MediaUtils.getPath(requireContext(), contentUri);
                // Get video thumbnails
                Bitmap thumbnail = VideoThumbnails.createThumbnail(path, requireContext());

                // The thumbnail is made on the loader thread before the filter runs, so rows that
                // are later dropped still cost one.
                MediaInfo mediaInfo = new MediaInfo(name, path, thumbnail, duration, size, dateAdded);

                Log.d("MyVideoFragment", path);
                // Rows where both size and duration are zero are dropped. videoList and the adapter
                // receive the same rows.
                // List and adapter changes must happen on the main thread. Posting keeps them in
                // query order.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (size != 0 || duration != 0) {
                            videoList.add(mediaInfo);
                            if (adapter != null) {
                                adapter.addVideo(mediaInfo);
                            }
                        }
                    }
                });
            }
            // Posted after every row post, so it sorts the complete list. Only videoList is
            // reordered, longest first; the adapter keeps rows in the name order they were added.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    sortVideos(videoList);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the frame chosen by getFrameAtTime with no time given, or null on any failure, and
     * releases the retriever in every case. The declared IOException can only come from release,
     * since everything else is inside the catch.
     */
    public static Bitmap getVideoThumbnail(String videoPath) throws IOException {
        MediaMetadataRetriever retriever = null;
        Bitmap thumbnail = null;
        try {
            retriever = new MediaMetadataRetriever();
            retriever.setDataSource(videoPath);
            // Get a representative frame for the thumbnail
            thumbnail = retriever.getFrameAtTime();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (retriever != null) {
                retriever.release();
            }
        }
        return thumbnail;
    }

    public final void initViews() {
        recyclerView = rootView.findViewById(R.id.rcvvideohis);
        emptyText = rootView.findViewById(R.id.tvVideoEmpty);
        progressBar = rootView.findViewById(R.id.progress_bar);

        emptyText.setVisibility(View.GONE);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        DividerItemDecoration itemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(itemDecoration);

        adapter.setItemClickListener(this);

        recyclerView.setAdapter(adapter);

        // Load videos off the main thread once the migration has been done
        new Thread() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.Q)
            public void run() {
                super.run();
                // migrationDone is read on this thread. When it is false nothing loads here, and
                // the migration observer starts the load instead.
                if (migrationDone) {
                    loadVideos();
                    updateEmptyView();
                }
            }
        }.start();
    }

    public final void startMigration(Context context) {
        // KEEP keeps any request already queued or running under this name, so a recreated view
        // does not start a second migration.
        if (!migrationDone) {
            OneTimeWorkRequest work = new OneTimeWorkRequest.Builder(VideoMigrationWorker.class).build();

            WorkManager.getInstance(context)
                    .enqueueUniqueWork("videoMigrationWork", ExistingWorkPolicy.KEEP, work);
            progressBar.setVisibility(View.VISIBLE);

            Toast.makeText(requireContext(), "Your migration is in progress", Toast.LENGTH_SHORT).show();
            // LiveData sends the current state on observe, so a migration that finished earlier
            // starts a load right away. The observer is tied to the view lifecycle and looks only
            // at the first WorkInfo.
            WorkManager.getInstance(requireContext())
                    .getWorkInfosForUniqueWorkLiveData("videoMigrationWork")
                    .observe(getViewLifecycleOwner(), new Observer<List<WorkInfo>>() {
                        @Override
                        public void onChanged(List<WorkInfo> workInfos) {
                            WorkInfo workInfo = (workInfos == null || workInfos.isEmpty()) ? null : workInfos.get(0);
                            // Any finished state, including FAILED and CANCELLED, hides the bar
                            // and starts a load; queued or running states are ignored.
                            if (workInfo != null &&
                                    workInfo.getState().isFinished()) {
                                progressBar.setVisibility(View.GONE);
                                // Written on success, so a later view creation skips the
                                // migration and loads on its thread.
                                if (workInfo.getState() == WorkInfo.State.SUCCEEDED) {
                                    prefs.edit().putBoolean("firstTimeMigrationVideo", true).apply();
                                }
                                // The load moves off the main thread, where this observer is
                                // called.
                                new Thread(() -> {
                                    loadVideos();
                                    updateEmptyView();
                                }).start();
                            }
                        }
                    });
        }
    }

    @Override
    public void onVideoClick(View view, int position) {
        // The row is read from adapter.items and cast to MediaInfo, so position must point at a
        // MediaInfo row. The event is sticky, so ActivityPlayVideo can take it after it starts; it
        // also carries this fragment and the position.
        EventBus.getDefault().postSticky(new TrimResultEvent((MediaInfo) adapter.items.get(position), this, position));
        Intent intent = new Intent(context, ActivityPlayVideo.class);
        context.startActivity(intent);
    }

    public void sortVideos(List<MediaInfo> videoList) {
        // Example: durations 3000 and 12000 sort to 12000, 3000.
        Collections.sort(videoList, new Comparator<MediaInfo>() {
            @Override
            public int compare(MediaInfo item1, MediaInfo item2) {
                // Compare duration of item2 with item1 to sort in descending order
                return Long.compare(item2.getDuration(), item1.getDuration());
            }
        });
    }

    @Override
    public void onVideoDeleted(MediaInfo videoInfo) {
        // Removes by equals; the adapter's own rows are not touched here.
        videoList.remove(videoInfo);
        updateEmptyView();
    }

    @Override
    public void onItemRemoved(int position) {
        // The position is the tapped row's; the row leaves the adapter and videoList together.
        if (position >= 0 && position < adapter.items.size()) {
            videoList.remove(adapter.items.remove(position));
            adapter.notifyItemRemoved(position);
            updateEmptyView();
        }
    }
}
