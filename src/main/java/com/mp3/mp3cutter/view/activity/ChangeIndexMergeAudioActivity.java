/*
 * Lets the user reorder and prune a list of audio tracks, then merges them into one file and hands
 * the result to the next screen. The list arrives as a sticky SongListEvent once the activity
 * registers with EventBus in onStart. Drag moves and deletions edit the songs list in place, and
 * that list order is the merge order. Starting a merge copies every track to a temporary file,
 * sums their durations, shows a LoadingFragment whose progress listener goes to AudioMerger, and
 * then waits for onFinished. While the loader is visible, fragmentShown blocks the back button,
 * and onCancel and onRunInBackground are the ways out.
 */
package com.mp3.mp3cutter.view.activity;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.arthenica.mobileffmpeg.FFmpeg;
import com.mp3.mp3cutter.Utils.FileUtils;
import com.mp3.mp3cutter.Utils.MediaStoreUtils;
import com.mp3.mp3cutter.Utils.MediaStoreUtilsKt;
import com.mp3.mp3cutter.Utils.MediaUtils;
import com.mp3.mp3cutter.Utils.UriUtils;
import com.mp3.mp3cutter.model.AudioMerger;
import com.mp3.mp3cutter.model.CompletionListener;
import com.mp3.mp3cutter.model.ProgressListener;
import com.mp3.mp3cutter.model.TrackItem;
import com.mp3.mp3cutter.model.tranfer.SongEvent;
import com.mp3.mp3cutter.model.tranfer.SongListEvent;
import com.mp3.mp3cutter.service.MyService;
import com.mp3.mp3cutter.view.adapter.SongListAdapter;
import com.mp3.mp3cutter.view.dialog.ConfirmDialog;
import com.mp3.mp3cutter.view.fragment.LoadingFragment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import mp3.audio.video.cutter.ringtone.maker.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the listener for its own buttons, for the adapter's row events, for the loading screen
 * and for the merger's completion, so every result of a merge returns to this instance.
 */
public class ChangeIndexMergeAudioActivity extends AppCompatActivity implements View.OnClickListener, SongListAdapter.SongClickListener, LoadingFragment.LoadingListener, CompletionListener {
    ImageView backButton, deleteButton, chooseAllButton;
    RecyclerView recyclerView;
    Button startButton;
    /**
     * Tracks in merge order. getListSong replaces this list wholesale, and dragging and deleting
     * edit it in place. The anonymous callbacks read this field on each call, so they follow a
     * replaced list.
     */
    private ArrayList<TrackItem> songs;
    private SongListAdapter adapter;
    /**
     * True while selection mode is on. The choose-all button and a long click set it; finishing a
     * deletion or toggling selection off clears it. Row clicks toggle marks only while it is true.
     */
    private boolean allSelected = false;
    Fragment fragment;
    /**
     * Progress listener of the LoadingFragment created by the most recent showFragment call,
     * passed to AudioMerger.startMerge.
     */
    private ProgressListener mergeSettings;
    /**
     * Set by hideFragment, which shows the loader, and cleared by removeFragment; while it is
     * true, onBackPressed does nothing.
     */
    boolean fragmentShown = false;
    /**
     * Media category chosen for the current merge, 0 to 3, read by onFinished when it saves the
     * result. If no type string matches, it keeps its previous value, which starts at 0.
     */
    int typeIndex;
    /**
     * Temporary copies of the tracks made for the current merge, deleted by onFinished.
     */
    private ArrayList<String> mergedPaths;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_index_merge_audio);
        initViews();
    }

    /**
     * Binds the views, attaches an empty adapter that getListSong later replaces, and sets up
     * drag-to-reorder.
     */
    private void initViews() {
        backButton = findViewById(R.id.btnBackChangeIndex);
        deleteButton = findViewById(R.id.btnDeleteChangeIndex);
        recyclerView = findViewById(R.id.rcvChangeIndex);
        chooseAllButton = findViewById(R.id.btnChooseAll);
        startButton = findViewById(R.id.btnStartChangeIndex);
        songs = new ArrayList<>();
        mergedPaths = new ArrayList<>();
        // The adapter is still null on the first call from onCreate, so it is always built here.
        if (adapter == null) {
            adapter = new SongListAdapter(getApplicationContext(), songs, true);
            adapter.setListener(this);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setAdapter(adapter);
        recyclerView.setVisibility(View.VISIBLE);
        deleteButton.setVisibility(View.GONE);
        chooseAllButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        startButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        // Shows the track count in the start button's label; the count is 0 here and is refreshed
        // whenever the list changes.
        startButton.setText(getString(R.string.bat_dau, (songs.size())));

        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // onMove only reports single moves; handing the adapter songs when the finger lifts
                // rebinds every row in the merge order once a drag ends.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    if (adapter != null) {
                        adapter.setSongList(songs);
                    }
                }
                return false;
            }
        });
        // Rows can be dragged up or down; swiping is enabled only to the right, and onSwiped
        // leaves the list untouched.
        ItemTouchHelper.SimpleCallback itemTouchCallback = new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.RIGHT) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                int fromPosition = viewHolder.getAdapterPosition();
                int toPosition = target.getAdapterPosition();
                // mergeAudio walks songs from index 0; the adapter, which keeps its own copies, is
                // handed songs when the drag ends (a full rebind here would cancel the drag).
                TrackItem item = songs.remove(fromPosition);
                songs.add(toPosition, item);
                // notifyItemMoved animates only the moved row. For example, dragging row 3 to row
                // 1 removes the item at index 3 and inserts it at index 1, shifting the former
                // rows 1 and 2 down by one.
                adapter.notifyItemMoved(fromPosition, toPosition);
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

            }
        };
        ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(itemTouchCallback);
        mItemTouchHelper.attachToRecyclerView(recyclerView);
    }

    /**
     * Picks the audio collection on primary external storage and delegates to insertToMediaStore
     * with an empty ContentValues. From Android 10 it uses the volume-specific URI; below that,
     * the older constant.
     */
    private String saveToMediaStore(String fileName, int indexType) {
        String path = "";
        ContentResolver resolver = getContentResolver();
        Uri collection = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                ? MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
                : MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        ContentValues contentValues = new ContentValues();

        path = insertToMediaStore(fileName, indexType, resolver, collection, contentValues);
        return path;
    }

    /**
     * Adds a MediaStore audio row for fileName in the Music/MP3Cutter subfolder chosen by
     * indexType. It returns the file path that MediaUtils resolves from the new row's URI. An
     * indexType outside the four cases inserts nothing and returns an empty string.
     */
    private String insertToMediaStore(String fileName, int indexType, ContentResolver resolver, Uri collection, ContentValues values) {
        // The four cases differ only in subfolder: 161 is music, 160 alarm, 162 notification and
        // 163 ringtone.
        switch (indexType) {
            case 161:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // From Android 10 the MediaStore places the file under this relative folder
                    // itself, so no directory is created here.
                    values.put(MediaStore.MediaColumns.RELATIVE_PATH, "Music/MP3Cutter/music/");
                } else {
                    // Before Android 10 the folder must exist on disk, and the full path goes into
                    // the DATA column.
                    File mediaStorageDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Music/MP3Cutter/music/");
                    Log.d("mediaStorageDir", mediaStorageDir.toString());
                    if (!mediaStorageDir.exists()) {
                        // If mkdirs reports failure, a single mkdir is tried, which can succeed
                        // only when the parent directory already exists.
                        boolean res = mediaStorageDir.mkdirs();
                        if (!res) {
                            mediaStorageDir.mkdir();
                        }
                    }
                    values.put(MediaStore.MediaColumns.DATA, mediaStorageDir + File.separator + fileName);
                }

                values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);

                values.put(MediaStore.MediaColumns.TITLE, fileName);
                values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
                // DATE_ADDED is in seconds, so milliseconds are divided by 1000 with truncation;
                // for example, 12,345 ms becomes 12.
                values.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000);

                // resolver.insert returns the URI of the new row, which MediaUtils turns into a
                // path.
                return MediaUtils.getPathFromUri(this, resolver.insert(collection, values));

            case 160:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    values.put(MediaStore.MediaColumns.RELATIVE_PATH, "Music/MP3Cutter/alarm/");
                } else {
                    File mediaStorageDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Music/MP3Cutter/alarm/");
                    Log.d("mediaStorageDir", mediaStorageDir.toString());
                    if (!mediaStorageDir.exists()) {
                        boolean res = mediaStorageDir.mkdirs();
                        if (!res) {
                            mediaStorageDir.mkdir();
                        }
                    }
                    values.put(MediaStore.MediaColumns.DATA, mediaStorageDir + File.separator + fileName);
                }

                values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);

                values.put(MediaStore.MediaColumns.TITLE, fileName);
                values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
                values.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000);

                return MediaUtils.getPathFromUri(this, resolver.insert(collection, values));

            case 162:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    values.put(MediaStore.MediaColumns.RELATIVE_PATH, "Music/MP3Cutter/notification/");
                } else {
                    File mediaStorageDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Music/MP3Cutter/notification/");
                    Log.d("mediaStorageDir", mediaStorageDir.toString());
                    if (!mediaStorageDir.exists()) {
                        boolean res = mediaStorageDir.mkdirs();
                        if (!res) {
                            mediaStorageDir.mkdir();
                        }
                    }
                    values.put(MediaStore.MediaColumns.DATA, mediaStorageDir + File.separator + fileName);
                }

                values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);

                values.put(MediaStore.MediaColumns.TITLE, fileName);
                values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
                values.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000);

                return MediaUtils.getPathFromUri(this, resolver.insert(collection, values));

            case 163:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    values.put(MediaStore.MediaColumns.RELATIVE_PATH, "Music/MP3Cutter/ringtone/");
                } else {
                    File mediaStorageDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Music/MP3Cutter/ringtone/");
                    Log.d("mediaStorageDir", mediaStorageDir.toString());
                    if (!mediaStorageDir.exists()) {
                        boolean res = mediaStorageDir.mkdirs();
                        if (!res) {
                            mediaStorageDir.mkdir();
                        }
                    }
                    values.put(MediaStore.MediaColumns.DATA, mediaStorageDir + File.separator + fileName);
                }

                values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);

                values.put(MediaStore.MediaColumns.TITLE, fileName);
                values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
                values.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000);

                return MediaUtils.getPathFromUri(this, resolver.insert(collection, values));
        }
        return "";
    }

    /**
     * Hides the loader with a transaction, leaving it attached, and clears fragmentShown so back
     * navigation works again. It relies on showFragment having set fragment.
     */
    private void removeFragment() {
        getSupportFragmentManager().beginTransaction()
                .hide(fragment)
                .commit();
        fragmentShown = false;
    }

    /**
     * Adds a new LoadingFragment to the changeIndexFile container on every call and keeps its
     * progress listener in mergeSettings. The fragment is not yet marked as shown.
     */
    private void showFragment() {
        fragment = new LoadingFragment();
        mergeSettings = ((LoadingFragment) fragment).asProgressListener();
        getSupportFragmentManager().beginTransaction()
                .add(R.id.changeIndexFile, fragment, LoadingFragment.class.getName())
                .commit();
    }

    /**
     * Merges every track in songs, in list order. showSaveDialog passes (fileName, fileFormat,
     * fileType, fileName1), so sourcePath is the output's base name, name receives fileType, and
     * type, which selects typeIndex, receives fileName1.
     */
    private void mergeAudio(String sourcePath, String format, String name, String type) {

        // Each string is compared with a localized resource; for example, a type equal to
        // R.string.type_alarm gives typeIndex 1.
        if (type.equals(getString(R.string.type_music)))
            typeIndex = 0;
        if (type.equals(getString(R.string.type_alarm)))
            typeIndex = 1;
        if (type.equals(getString(R.string.type_notification)))
            typeIndex = 2;
        if (type.equals(getString(R.string.type_ringtone)))
            typeIndex = 3;

        // A format that matches none of the three leaves the extension empty, so the output file
        // has no suffix.
        String extension = "";
        if (format.equals(getString(R.string.mp3)))
            extension = ".mp3";
        if (format.equals(getString(R.string.wav)))
            extension = ".wav";
        if (format.equals(getString(R.string.aac)))
            extension = ".aac";
        // The output goes to the app cache directory; for example, base name "mix" with the mp3
        // format gives cache/mix.mp3 once the extension is appended below.
        File outputFile = new File(getCacheDir(), sourcePath);
        // showFragment attaches the loader, and hideFragment then shows it and sets fragmentShown,
        // so back is blocked before copying begins.
        showFragment();
        hideFragment();
        AudioMerger merger = new AudioMerger(this, this);
        // Cleared so that paths from an earlier merge are not fed into this one.
        mergedPaths.clear();
        long totalDuration = 0;
        for (int i = 0; i < songs.size(); i++) {
            // Each track's file path is read from getArtist, turned into a URI and copied to a
            // temporary file. That file's path joins the merge inputs in the same order as songs.
            Uri uri = UriUtils.getUriFromFile(this, new File(songs.get(i).getArtist()));
            String tmpPath = FileUtils.copyUriToTempFile(this, uri);
            mergedPaths.add(tmpPath);
            // getTitle is parsed as a duration. A null or empty value adds nothing, and a
            // non-numeric one makes parseInt throw NumberFormatException. For example, "3000" and
            // "4500" sum to 7500.
            if (songs.get(i).getTitle() != null && !songs.get(i).getTitle().isEmpty()) {
                int duration = Integer.parseInt(songs.get(i).getTitle());
                totalDuration += duration;
                Log.d("####90", "mergerAudio: " + totalDuration);
            }
        }
        // onCancel sets this static flag to true; it is reset here before every new merge.
        AudioMerger.running = false;

        // Passes the ordered copies, the output path with its extension, the summed duration and
        // the loader's listener to AudioMerger. AudioMerger reports back through onFinished on
        // this activity.
        merger.startMerge(mergedPaths, outputFile.getAbsolutePath() + extension, totalDuration, mergeSettings, name);
    }

    /**
     * Shows the loader added by showFragment and sets fragmentShown, which blocks back navigation
     * until removeFragment runs.
     */
    private void hideFragment() {
        getSupportFragmentManager().beginTransaction()
                .show(fragment)
                .commit();
        fragmentShown = true;
    }

    /**
     * Called from the loader. It hides the loader, sets AudioMerger.running to true and asks
     * FFmpeg to cancel the running command.
     */
    @Override
    public void onCancel() {
        removeFragment();
        AudioMerger.running = true;
        FFmpeg.cancel();
    }

    /**
     * Completion callback of AudioMerger. On success the output is scanned, its duration is read,
     * and it is saved under typeIndex. A sticky SongEvent is posted, the temporary copies are
     * removed, and CuttedActivity opens with the output path while this activity finishes.
     */
    @Override
    public void onFinished(boolean isSuccess, String path) {

        if (isSuccess) {
            MediaStoreUtils.scanFile(this, path);
            try {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                retriever.setDataSource(path);
                File file = new File(path);
                // The duration string from the retriever becomes the second TrackItem argument,
                // and file.length() as a string becomes the fifth.
                String album = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                retriever.release();
                TrackItem trackItem = new TrackItem(file.getName(), album, path, "", String.valueOf(file.length()), 0);
                // typeIndex, set in mergeAudio, selects the category for the saved copy.
                MediaStoreUtilsKt.saveAudioToMediaStore(this, file, typeIndex, 0);
                // Posted as sticky, so a subscriber that registers after this post still receives
                // the event.
                EventBus.getDefault().postSticky(new SongEvent(trackItem));

                // The success path deletes the temporary copies made in mergeAudio here.
                FileUtils.deleteFiles(mergedPaths);

                Intent intent = new Intent(this, CuttedActivity.class);
                intent.putExtra("URI_SONG", path);
                startActivity(intent);
                finish();
            } catch (Exception e) {
                removeFragment();
                Toast.makeText(this, getString(R.string.ghep_am_thanh_loi), Toast.LENGTH_SHORT).show();
            }

        } else {
            removeFragment();
            // The temporary copies in mergedPaths are deleted on failure as well.
            FileUtils.deleteFiles(mergedPaths);
            Toast.makeText(this, getString(R.string.ghep_am_thanh_loi), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFileReady(Uri uri) {

    }

    /**
     * Sticky subscriber on the main thread, delivered as soon as onStart registers. It swaps in
     * the event's list, builds a fresh adapter for it and refreshes the count on the start button.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getListSong(SongListEvent event) {
        if (event != null) {
            songs = event.getSongs();
            adapter = new SongListAdapter(getApplicationContext(), songs, true);
            adapter.setListener(this);
            // Orientation 1 is vertical, matching the LinearLayoutManager.
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, 1);
            recyclerView.addItemDecoration(dividerItemDecoration);
            recyclerView.setAdapter(adapter);
            recyclerView.setVisibility(View.VISIBLE);
            startButton.setText(getString(R.string.bat_dau, (songs.size())));
            // Removing the sticky event stops it from being delivered again when onStart registers
            // after the activity returns from the background.
            EventBus.getDefault().removeStickyEvent(event);
        }
    }

    /**
     * Enters selection mode. Every row gets mode 1, and the pressed row is then marked with mode
     * 2, because the loop has just set it to 1.
     */
    @Override
    public void onSongLongClick(int position, TrackItem trackItem) {
        for (TrackItem item : songs) {
            item.setMode(1);
        }
        chooseAllButton.setImageResource(R.drawable.ic_bo_chon);
        deleteButton.setVisibility(View.VISIBLE);
        allSelected = true;

        if (songs.get(position).getMode() != 2)
            songs.get(position).setMode(2);
        else
            songs.get(position).setMode(1);

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Outside selection mode a click does nothing; inside it, the click toggles the row between 2
     * (marked) and 0.
     */
    @Override
    public void onSongClick(int position, TrackItem trackItem) {
        if (allSelected) {
            if (songs.get(position).getMode() != 2)
                songs.get(position).setMode(2);
            else
                songs.get(position).setMode(0);

            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Starts MyService, using startForegroundService from Android 8 on, then hides the loader
     * before calling onBackPressed. Hiding first clears fragmentShown, so the back call actually
     * leaves the activity.
     */
    @Override
    public void onRunInBackground() {
        Intent myService = new Intent(this, MyService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(myService);
        } else {
            startService(myService);
        }
        removeFragment();
        onBackPressed();
    }

    /**
     * Ignores back while the loader is shown, so during a merge the screen can be left only
     * through onCancel or onRunInBackground.
     */
    @Override
    public void onBackPressed() {
        if (!fragmentShown){
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnBackChangeIndex:
                onBackPressed();
                break;

            // After confirmation, deletes the rows whose getCurrentMode is 2; with none marked, it
            // just leaves selection mode.
            case R.id.btnDeleteChangeIndex:
                ArrayList<TrackItem> selected = new ArrayList<>();
                for (TrackItem item : songs) {
                    if (item.getCurrentMode() == 2)
                        selected.add(item);

                }
                if (selected.size() > 0) {
                    ConfirmDialog.showConfirmDialog(this, getString(R.string.xoa_video, selected.size()), getString(R.string.btn_co), getString(R.string.btn_khong), new ConfirmDialog.ConfirmCallback() {
                        @Override
                        public void onConfirm() {
                            // remove(Object) drops the first element of songs that equals each
                            // selected item.
                            for (int i = 0; i < selected.size(); i++) {
                                songs.remove(selected.get(i));
                            }

                            for (TrackItem item : songs) {
                                item.setMode(0);
                            }
                            if (adapter != null) {
                                adapter.setSongList(songs);
                            }
                            chooseAllButton.setImageResource(R.drawable.ic_chon_xoa);
                            deleteButton.setVisibility(View.GONE);
                            allSelected = false;
                            startButton.setText(getString(R.string.bat_dau, (songs.size())));
                        }

                        @Override
                        public void onDismiss() {

                        }
                    },false);
                } else {
                    for (TrackItem item : songs) {
                        item.setMode(0);
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    chooseAllButton.setImageResource(R.drawable.ic_chon_xoa);
                    deleteButton.setVisibility(View.GONE);
                    allSelected = false;
                    startButton.setText(getString(R.string.bat_dau, (songs.size())));
                }
                break;

            // Toggles selection mode. Turning it on sets every row to mode 1 and shows the delete
            // button; turning it off clears every row to 0 and hides the button.
            case R.id.btnChooseAll:
                if (!allSelected) {
                    for (TrackItem item : songs) {
                        item.setMode(1);
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    chooseAllButton.setImageResource(R.drawable.ic_bo_chon);
                    deleteButton.setVisibility(View.VISIBLE);
                    allSelected = true;
                } else {
                    for (TrackItem item : songs) {
                        item.setMode(0);
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    chooseAllButton.setImageResource(R.drawable.ic_chon_xoa);
                    deleteButton.setVisibility(View.GONE);
                    allSelected = false;
                }
                break;

            case R.id.btnStartChangeIndex:
                // A merge needs at least two tracks; with fewer, confirming the dialog leaves the
                // activity.
                if (songs.size() < 2) {
                    ConfirmDialog.showConfirmDialog(this, getString(R.string.so_luong_file_nhac_thieu), getString(R.string.btn_co), getString(R.string.btn_khong), new ConfirmDialog.ConfirmCallback() {
                        @Override
                        public void onConfirm() {
                            onBackPressed();
                        }

                        @Override
                        public void onDismiss() {

                        }
                    },false);
                } else
                    showSaveDialog();
                break;
        }
    }

    /**
     * Opens the convert dialog with a default name built from the first track's getPath plus a
     * timestamp. It starts the merge with the chosen values unless MyService is in the foreground.
     */
    private void showSaveDialog() {

        // The pattern yields a suffix of eight date digits, a dash and six time digits, appended
        // after an underscore.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd-HHmmss");
        String dateTime = sdf.format(new Date());
        ConfirmDialog.showConvertDialog(this, songs.get(0).getPath() + "_" + dateTime, new ConfirmDialog.ConvertDialogListener() {
            @Override
            public void onSaveRequested(String fileName, String fileFormat, String fileType, String fileName1) {
                // While MyService is in the foreground, a new merge is refused with an alert.
                if (MyService.isForeground) {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(ChangeIndexMergeAudioActivity.this);
                    dialog.setTitle(getString(R.string.thong_bao));
                    dialog.setMessage(getString(R.string.tien_trinh_dang_chay));
                    dialog.setNegativeButton(getString(R.string.alert_ok_button), null);
                    dialog.show();
                } else
                    mergeAudio(fileName, fileFormat, fileType, fileName1);
            }
        },null,null);

    }

    /**
     * Registering here delivers any pending sticky SongListEvent at once; onStop unregisters, so
     * events arrive only while the activity is started.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
