/*
 * Lists audio files from the app's ringtone, music, alarm and notification folders under
 * Music/MP3Cutter, found through MediaStore, in a RecyclerView with the largest first. When the
 * view is created, initViews reads a stored migration flag and scans at once if the flag is set.
 * Otherwise startMigration queues StorageMigrationWorker as unique work and scans when that work
 * ends. A tap posts a sticky SongEvent and opens CuttedActivity. While started, the fragment takes
 * PermissionRequestEvent from EventBus, asks for system-settings write access, and applies the
 * pending ringtone in onActivityResult; contact-pick and permission results go to the adapter.
 */
package com.mp3.mp3cutter.view.fragment;

import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import com.mp3.StorageMigrationWorker;
import com.mp3.mp3cutter.Utils.ContactPermissionHelper;
import com.mp3.mp3cutter.Utils.MediaStoreUtils;
import com.mp3.mp3cutter.Utils.MediaUtils;
import com.mp3.mp3cutter.model.TrackItem;
import com.mp3.mp3cutter.model.tranfer.PermissionRequestEvent;
import com.mp3.mp3cutter.model.tranfer.SongEvent;
import com.mp3.mp3cutter.view.activity.CuttedActivity;
import com.mp3.mp3cutter.view.adapter.AudioHistoryAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import mp3.audio.video.cutter.ringtone.maker.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyAudioFragment extends Fragment implements AudioHistoryAdapter.OnSongDeletedListener, AudioHistoryAdapter.OnItemClickListener {
    public View rootView;
    public Context context;
    public RecyclerView recyclerView;
    public AudioHistoryAdapter adapter;
    /**
     * Passed to each AudioHistoryAdapter built here; updateEmptyView and sortDescending read it.
     */
    public ArrayList<TrackItem> audioList;
    /**
     * Copy of the firstTimeMigrationAudio preference taken in initViews; startMigration queues the
     * worker only while it is false.
     */
    public boolean migrationDone;
    public SharedPreferences prefs;
    public ProgressBar progressBar;


    public TextView emptyText;

    public boolean autoRefresh = true;

    /**
     * Set by checkRequestPermisstion and consumed once by onActivityResult after write-settings
     * access is granted; null when nothing is waiting.
     */
    public PermissionRequestEvent pendingPermission;

    public MyAudioFragment() {
        // Made once per fragment instance, so it outlives each view; that is why initViews and
        // scanAudioFiles clear it before refilling.
        this.audioList = new ArrayList<>();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = container.getContext();
        rootView = inflater.inflate(R.layout.fragment_my_audio, container, false);

        return rootView;
    }

    /**
     * A finished migration hides the bar and scans. Only SUCCEEDED sets the flag, so after a
     * failure the migration is queued again the next time the view is created.
     */
    private void onMigrationFinished(WorkInfo workInfo) {
        // The observer passes null when there is no work info yet. isFinished is true for
        // SUCCEEDED, FAILED and CANCELLED, so any ending triggers a scan, while queued or running
        // states change nothing.
        if (workInfo != null &&
                workInfo.getState().isFinished()) {
            progressBar.setVisibility(View.GONE);
            scanAudioFiles();
            if (workInfo.getState() == WorkInfo.State.SUCCEEDED) {
                prefs.edit().putBoolean("firstTimeMigrationAudio", true).apply();
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews must come first: it looks up progressBar and loads migrationDone, and
        // startMigration reads both.
        initViews();
        startMigration(requireContext());
    }

    public final void updateEmptyView() {
        // Reads audioList directly, so it must run on the main thread after the list has been
        // filled or changed.
        if (audioList == null || audioList.isEmpty()) {
            emptyText.setVisibility(View.VISIBLE);
        } else {
            emptyText.setVisibility(View.GONE);
        }

    }

    /**
     * Rebuilds audioList from four MediaStore queries, one per output folder. It then sorts once,
     * so rows from all folders are merged into one size order. The trailing % is the SQL LIKE
     * wildcard.
     */
    public final void scanAudioFiles() {
        // Before Q the match is on the absolute DATA path, so these patterns start with the
        // external storage root. The ringtone and music patterns have no slash before the %, so
        // they also match folders whose names begin with ringtone or music.
        String pathRingtone = Environment.getExternalStorageDirectory() + File.separator + "Music/MP3Cutter/ringtone%";
        String pathAudio = Environment.getExternalStorageDirectory() + File.separator + "Music/MP3Cutter/music%";
        String pathAlarm = Environment.getExternalStorageDirectory() + File.separator + "Music/MP3Cutter/alarm/%";
        String pathNotification = Environment.getExternalStorageDirectory() + File.separator + "Music/MP3Cutter/notification/%";

        String[] selectionRingtoneArgs = new String[]{pathRingtone};
        String[] selectionAudioArgs = new String[]{pathAudio};
        String[] selectionAlarmArgs = new String[]{pathAlarm};
        String[] selectionNotificationArgs = new String[]{pathNotification};

        // From Q the match is on RELATIVE_PATH, which is relative to the volume root: for example,
        // Music/MP3Cutter/alarm/ matches Music/MP3Cutter/alarm%.
        String selectionRingtoneArgs2 = "Music/MP3Cutter/ringtone%";
        String selectionAudioArgs2 = "Music/MP3Cutter/music%";
        String selectionAlarmArgs2 = "Music/MP3Cutter/alarm%";
        String selectionNotificationArgs2 = "Music/MP3Cutter/notification%";

        // Clearing first keeps a rescan, such as the one after migration, from stacking new rows
        // onto earlier ones.
        audioList.clear();
        progressBar.setVisibility(View.VISIBLE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            String[] selectionArgs = new String[]{selectionRingtoneArgs2};
            queryAudioFiles(selectionArgs);
            String[] selectionArgs2 = new String[]{selectionAudioArgs2};
            queryAudioFiles(selectionArgs2);
            String[] selectionArgs3 = new String[]{selectionAlarmArgs2};
            queryAudioFiles(selectionArgs3);
            String[] selectionArgs4 = new String[]{selectionNotificationArgs2};
            queryAudioFiles(selectionArgs4);
            sortDescending(audioList);
            progressBar.setVisibility(View.GONE);
        } else {
            queryAudioFiles(selectionRingtoneArgs);
            queryAudioFiles(selectionAudioArgs);
            queryAudioFiles(selectionAlarmArgs);
            queryAudioFiles(selectionNotificationArgs);
            sortDescending(audioList);
            progressBar.setVisibility(View.GONE);
        }
        updateEmptyView();
    }

    public final void queryAudioFiles(String[] selectionArgs) {
        Uri externalUri;
        String selection;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Q and later filter on RELATIVE_PATH of the primary external volume; older releases
            // filter on the absolute DATA column.
            externalUri = MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
            selection = MediaStore.Audio.Media.RELATIVE_PATH + " LIKE ?";
        } else {
            externalUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            selection = MediaStore.Audio.Media.DATA + " LIKE ?";
        }

        // The Video constants for _ID and DISPLAY_NAME name the same shared MediaColumns as their
        // Audio counterparts, so this projection fits the audio table.
        String[] projection = {
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.SIZE
        };

        String sortOrder = MediaStore.Video.Media.DISPLAY_NAME + " ASC";

        // Any failure, including a null cursor or a missing column, ends in the catch below, and
        // rows added before it stay in the list.
        try (Cursor cursor = requireContext().getContentResolver().query(
                externalUri,
                projection,
                selection,
                selectionArgs,
                sortOrder
        )) {
            int idColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID);
            int nameColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME);
            int durColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION);
            int sizeColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE);

            while (cursor.moveToNext()) {
                long id = cursor.getLong(idColumn);
                String name = cursor.getString(nameColumn);
                int duration = cursor.getInt(durColumn);
                int size = cursor.getInt(sizeColumn);
                // The item URI is built on EXTERNAL_CONTENT_URI from the row id, and MediaUtils
                // turns it into the path stored in the TrackItem; duration and size are stored as
                // strings.
                Uri contentUri = ContentUris.withAppendedId(
                        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id);

                String path = MediaUtils.getPath(requireContext(), contentUri);

                // Zero-size rows are skipped and appear in neither audioList nor the adapter.
                if (size != 0) {
                    TrackItem trackItem = new TrackItem(name, String.valueOf(duration), path, null, String.valueOf(size), 0);
                    audioList.add(trackItem);
                    // With an adapter present, each kept row also goes to addSong. Without one, an
                    // adapter is built over audioList and attached, with this fragment as both its
                    // click and its delete listener.
                    if (adapter != null) {
                        adapter.addSong(trackItem);
                    } else {
                        adapter = new AudioHistoryAdapter(audioList, this);
                        adapter.setItemClickListener(this);

                        adapter.setOnSongDeletedListener(this);
                        recyclerView.setAdapter(adapter);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    public final void initViews() {
        recyclerView = rootView.findViewById(R.id.rcvmusichis);
        emptyText = rootView.findViewById(R.id.tvAudioEmpty);
        progressBar = rootView.findViewById(R.id.progress_bar);

        emptyText.setVisibility(View.GONE);

        // A recreated view starts from an empty list even though the fragment instance and its
        // list survived.
        audioList.clear();

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        prefs = PreferenceManager.getDefaultSharedPreferences(context);

        migrationDone = prefs.getBoolean("firstTimeMigrationAudio", false);

        DividerItemDecoration itemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(itemDecoration);

        // Built here, while the fragment may still register its delete launcher.
        adapter = new AudioHistoryAdapter(audioList, this);
        adapter.setItemClickListener(this);
        adapter.setOnSongDeletedListener(this);
        recyclerView.setAdapter(adapter);

        // The bar stays up until a scan or the migration observer hides it.
        progressBar.setVisibility(View.VISIBLE);

        // Load audio files once the migration has been done
        if (migrationDone) {
            scanAudioFiles();
        }
    }

    public final void startMigration(Context context) {
        if (!migrationDone) {
            OneTimeWorkRequest work = new OneTimeWorkRequest.Builder(StorageMigrationWorker.class).build();

            // With KEEP, a request already queued or running under this name is kept and the new
            // one is dropped, so recreating the view does not start a second migration.
            WorkManager.getInstance(context)
                    .enqueueUniqueWork("audioMigrationWork", ExistingWorkPolicy.KEEP, work);
            progressBar.setVisibility(View.VISIBLE);

            Toast.makeText(requireContext(), "Your migration is in progress", Toast.LENGTH_SHORT).show();
            // LiveData sends the current state on observe, so a migration that finished while no
            // view existed is handled at once. The observer is tied to the view lifecycle and
            // looks only at the first WorkInfo of the unique name.
            WorkManager.getInstance(requireContext())
                    .getWorkInfosForUniqueWorkLiveData("audioMigrationWork")
                    .observe(getViewLifecycleOwner(), workInfos -> onMigrationFinished(workInfos == null || workInfos.isEmpty() ? null : workInfos.get(0)));
        }
    }

    @Override
    public void onItemClick(int position, TrackItem item) {
        // Sticky, so the event stays posted and CuttedActivity can take it after it starts and
        // registers.
        EventBus.getDefault().postSticky(new SongEvent(item));
        Intent intent = new Intent(context, CuttedActivity.class);
        context.startActivity(intent);
    }

    /**
     * Puts item2 before item1, comparing the numeric value of getSize.
     */
    public void sortDescending(List<TrackItem> trackItems) {
        // Example: sizes "500", "2000" and "750" sort to 2000, 750, 500. A size that is not a
        // whole number makes parseLong throw, and the sort fails.
        Collections.sort(trackItems, new Comparator<TrackItem>() {
            @Override
            public int compare(TrackItem item1, TrackItem item2) {
                // Compare size of item2 with item1 to sort in descending order
                return Long.compare(Long.parseLong(String.valueOf(item2.getSize())), Long.parseLong(String.valueOf(item1.getSize())));
            }
        });
    }

    @Override
    public void onSongDeleted(TrackItem songItem) {
        // Only the empty label is refreshed; this method leaves audioList as it is.
        updateEmptyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.d("CONTACTRING", "onActivityResult: MyAudio Fragment " + requestCode);

        // Runs for every request code. If access is now granted and a ringtone is waiting, it is
        // applied with the request code stored in the event and then cleared, so it is applied
        // once. Without access it stays pending.
        if (MediaStoreUtils.canWriteSystemSettings(context)) {
            if (pendingPermission != null) {
                MediaStoreUtils.setAsDefaultRingtone(pendingPermission.getRingtone(), context, pendingPermission.getRequestCode());
                pendingPermission = null;
            }
        }
        // Contact-picker results are passed on to the adapter's handler.
        if ((requestCode == ContactPermissionHelper.PICK_CONTACT_CODE)) {
            adapter.onContactResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every permission result is forwarded to the adapter unfiltered.
        adapter.onPermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop means PermissionRequestEvent is received
        // only while the fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void checkRequestPermisstion(PermissionRequestEvent event) {
        if (event != null) {
            // Stored before the dialog opens so onActivityResult can find it. Pressing cancel
            // leaves it stored.
            pendingPermission = event;

            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(getString(R.string.write_setting_text));
            builder.setPositiveButton(R.string.alert_ok_button, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    // Open the system settings for the app to allow modifying system settings
                    Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                    // The package: data URI opens the write-settings screen for this app, and its
                    // result comes back to onActivityResult with the event's request code.
                    intent.setData(Uri.parse("package:" + context.getPackageName()));
                    startActivityForResult(intent, event.getRequestCode());
                    dialog.dismiss();

                }
            });
            builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    dialog.dismiss();
                }
            });
            // Not cancelable, so the dialog closes only through one of its two buttons.
            builder.setCancelable(false);

            builder.show();
        }
    }
}
