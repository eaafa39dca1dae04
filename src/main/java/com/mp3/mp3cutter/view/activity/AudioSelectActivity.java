/*
 * Lists the device's audio tracks and sends a tapped track into one of three flows, chosen by the
 * launching intent's action: opening RingdroidEditActivity to cut it, marking several tracks for a
 * merge, or re-encoding one track with FfmpegCutter. Songs are loaded once into allSongs and
 * copied into shownSongs, which the adapter displays and the sort methods reorder in place. In
 * convert mode a LoadingFragment is added and then shown or hidden around the encode. The activity
 * gets the outcome through onResult, which registers the new file, posts a sticky SongEvent and
 * opens CuttedActivity, and it gets cancel and background requests through the LoadingListener
 * callbacks.
 */
package com.mp3.mp3cutter.view.activity;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.arthenica.mobileffmpeg.FFmpeg;
import com.mp3.mp3cutter.Utils.AppUtils;
import com.mp3.mp3cutter.Utils.FileUtils;
import com.mp3.mp3cutter.Utils.MediaStoreUtils;
import com.mp3.mp3cutter.Utils.MediaStoreUtilsKt;
import com.mp3.mp3cutter.Utils.MediaUtils;
import com.mp3.mp3cutter.Ringdroid.SongLoader;
import com.mp3.mp3cutter.ResultCallback;
import com.mp3.mp3cutter.model.FfmpegCutter;
import com.mp3.mp3cutter.model.ProgressListener;
import com.mp3.mp3cutter.model.TrackItem;
import com.mp3.mp3cutter.model.tranfer.SongEvent;
import com.mp3.mp3cutter.model.tranfer.SongListEvent;
import com.mp3.mp3cutter.service.MyService;
import com.mp3.mp3cutter.view.adapter.SongListAdapter;
import com.mp3.mp3cutter.view.dialog.ConfirmDialog;
import com.mp3.mp3cutter.view.fragment.LoadingFragment;

import java.io.File;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.regex.Pattern;

import mp3.audio.video.cutter.ringtone.maker.R;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements the adapter's click listener, ResultCallback and LoadingFragment.LoadingListener, so
 * list taps, encode results and loading-screen buttons all come back to this one instance.
 */
public class AudioSelectActivity extends AppCompatActivity implements SongListAdapter.SongClickListener
        , ResultCallback, LoadingFragment.LoadingListener {

    /**
     * Holds every track returned by SongLoader; it is filled in loadSongs and the sort methods do
     * not reorder it.
     */
    ArrayList<TrackItem> allSongs;
    /**
     * shownSongs is the list object given to the adapter and indexed by click positions; copySongs
     * refills it in place, so the adapter's reference stays valid.
     */
    private ArrayList<TrackItem> shownSongs, filteredSongs;
    private SongListAdapter songAdapter;
    private TextView emptyView, titleView;
    private EditText searchInput;
    private RecyclerView recyclerView;
    private Button mergeButton;
    private Context appContext;

    /**
     * Rebuilt on each merge-button tap from the marked tracks, then posted inside a SongListEvent.
     */
    private ArrayList<TrackItem> selectedSongs = new ArrayList<TrackItem>();
    /**
     * onCreate replaces this with the intent action when one is present; the click handlers test
     * for "merge_audio" and "cut_audio", and any other value takes the convert branch.
     */
    private String mode = "cut_audio";
    /**
     * Counts the tracks marked with mode 2 in merge mode and sets the merge button's label and
     * visibility.
     */
    private int selectedCount = 0;
    /**
     * Created again for each conversion in initConvertFragment, and only in convert mode.
     */
    private LoadingFragment convertFragment;
    /**
     * Set to true when the loading fragment is hidden and to false when it is shown.
     */
    private boolean fragmentDetached = false;

    /**
     * Progress listener taken from the current convertFragment and passed to startEncode.
     */
    private ProgressListener convertOptions;

    /**
     * Intent extra key under which the chosen track's getArtist() value is sent to
     * RingdroidEditActivity.
     */
    public static final String w = "FILE_PATH";
    public static final int SORT_NAME = 1;

    private int pendingSelect = 0;
    /**
     * Current sort choice: 1 name, 2 size, 3 date, 4 type, as set by the popup handler;
     * onSortOption also uses it as the index of the menu item to check.
     */
    private int sortOption = 1;
    private int tempIndex;

    /**
     * Lists are created and songs loaded before the adapter exists, so loadSongs skips its adapter
     * refresh and the already sorted shownSongs goes straight into the adapter's constructor.
     */
    private void initViews() {
        allSongs = new ArrayList<>();
        shownSongs = new ArrayList<>();
        filteredSongs = new ArrayList<>();
        emptyView = findViewById(R.id.tvAudioEmptySelect);
        emptyView.setVisibility(View.GONE);

        loadSongs();
        updateEmptyView();
        titleView = findViewById(R.id.titleSelectAudio);
        recyclerView = findViewById(R.id.recycler_view);
        searchInput = findViewById(R.id.edtSearch);
        mergeButton = findViewById(R.id.btnMergeSelectAudio);
        // The merge button starts hidden with a count of 0, and the first marked track reveals it.
        mergeButton.setText(getString(R.string.count_merge, 0));

        songAdapter = new SongListAdapter(this.getApplicationContext(), shownSongs, false);
        songAdapter.setListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getApplicationContext()));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setAdapter(songAdapter);

        mergeButton.setVisibility(View.GONE);
        mergeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With fewer than two marked tracks the tap only shows a toast.
                if (selectedCount < 2) {
                    Toast.makeText(AudioSelectActivity.this.getApplicationContext(),
                            getString(R.string.chon_2_ban_nhac), Toast.LENGTH_SHORT).show();
                } else {
                    selectedSongs.clear();
                    // Collects items whose getCurrentMode() is 2 as new TrackItem objects, sets
                    // mode 0 on each copy and sends them on.
                    for (TrackItem s : shownSongs) {
                        if (s.getCurrentMode() == 2) {
                            TrackItem copyItem = new TrackItem(s);
                            copyItem.setMode(0);
                            selectedSongs.add(copyItem);
                        }
                    }
                    // The event is posted sticky, so it is kept and can still be delivered after
                    // ChangeIndexMergeAudioActivity starts and registers.
                    EventBus.getDefault().postSticky(new SongListEvent(selectedSongs));
                    Intent intent = new Intent(AudioSelectActivity.this.getApplicationContext(),
                            ChangeIndexMergeAudioActivity.class);
                    startActivity(intent);
                }
            }
        });

        // A mode that matches no case leaves the title from the layout.
        switch (mode) {
            case "cut_audio":
                titleView.setText(getString(R.string.chon_nhac));
                break;
            case "merge_audio":
                titleView.setText(getString(R.string.ghep_nhacc));
                break;
            case "convert_audio":
                titleView.setText(getString(R.string.doi_dinh_dang));
                break;
        }
    }

    /**
     * The empty-state text appears when shownSongs is null or has no items, and is hidden
     * otherwise.
     */
    private void updateEmptyView() {
        if (shownSongs == null) {
            emptyView.setVisibility(View.VISIBLE);
        } else if (shownSongs.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Splits accented letters into a base letter plus combining marks, then strips the marks, so
     * "Café" becomes "Cafe".
     */
    private String removeAccents(String str) {
        String nfdNormalizedString = Normalizer.normalize(str, Normalizer.Form.NFD);
        Pattern pattern = Pattern.compile("\\p{InCombiningDiacriticalMarks}+");
        return pattern.matcher(nfdNormalizedString).replaceAll("");
    }

    /**
     * Clears des first and returns that same des object filled with new TrackItem objects built
     * from src; for example, a src of 3 items and a des of 5 leave des with 3 items.
     */
    ArrayList<TrackItem> copySongs(ArrayList<TrackItem> src, ArrayList<TrackItem> des) {
        des.clear();
        for (int i = 0; i < src.size(); i++) {
            TrackItem t = src.get(i);
            des.add(new TrackItem(t));
        }
        return des;
    }

    /**
     * Maps the dialog's type label to outputType 0 to 3 and its format label to a suffix, shows
     * the loading fragment, copies the source to a temp file and starts the encode. A label that
     * matches nothing leaves outputType at its previous value and the suffix empty.
     */
    private void startConversion(String convertName, String extension, String bitrate, String type, TrackItem item
    ) {
        if (type.equals(this.getString(R.string.type_music))) {
            outputType = 0;
        }

        if (type.equals(this.getString(R.string.type_alarm))) {
            outputType = 1;
        }

        if (type.equals(this.getString(R.string.type_notification))) {
            outputType = 2;
        }

        if (type.equals(this.getString(R.string.type_ringtone))) {
            outputType = 3;
        }


        String suffix = "";
        if (extension.equals(this.getString(R.string.mp3))) {
            suffix = ".mp3";
        }
        if (extension.equals(this.getString(R.string.wav))) {
            suffix = ".wav";
        }
        if (extension.equals(this.getString(R.string.aac))) {
            suffix = ".aac";
        }

        FfmpegCutter convert;
        // The output lands in the app cache directory as convertName plus suffix, for example
        // "song" with ".wav" gives cache/song.wav.
        File outfile = new File(appContext.getCacheDir(), convertName);
        // The fragment must be added before attachConvertFragment shows it; both do nothing
        // outside convert mode.
        initConvertFragment();
        attachConvertFragment();

        convert = new FfmpegCutter(this, this);
        // The encoder's duration is item.getTitle() parsed as an int; a non-numeric value throws
        // NumberFormatException here, after the fragment has already been shown.
        long duration = Integer.parseInt(item.getTitle());
        // Reset to false before each encode; onCancel sets it to true together with
        // FFmpeg.cancel().
        FfmpegCutter.running = false;
        File file = new File(item.getArtist());
        // The encoder reads a temporary copy of the track file, and its path is kept in outputPath
        // so onResult can delete it after a successful encode.
        outputPath = FileUtils.copyUriToTempFile(this, AppUtils.getFileUri(appContext, file));
        convert.startEncode(
                outputPath,
                outfile.getAbsolutePath() + suffix,
                duration,
                convertOptions,
                bitrate);
    }

    /**
     * Path of the temp source copy made in startConversion, deleted in onResult on success.
     */
    private String outputPath = "";
    /**
     * 0 music, 1 alarm, 2 notification, 3 ringtone, as set in startConversion and passed to
     * saveAudioToMediaStore.
     */
    private int outputType;

    /**
     * From Android Q on, the insert targets the primary external volume; on older versions it uses
     * EXTERNAL_CONTENT_URI. The type codes 160 to 163 are resolved in insertIntoMediaStore.
     */
    private String saveToMediaStore(String path, int type) {
        ContentResolver contentResolver = this.getContentResolver();
        Uri audioCollection = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            audioCollection = MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
        }
        ContentValues values = new ContentValues();
        return insertIntoMediaStore(path, type, contentResolver, audioCollection, values);
    }

    /**
     * Sorts shownSongs ascending by getSize(); once the adapter exists it is given the list again
     * and the view scrolls to the top.
     */
    private void sortByDate() {
        Comparator<TrackItem> customComparatorDate = new Comparator<TrackItem>() {
            public int compare(TrackItem s1, TrackItem s2) {
                return Long.compare(s1.getSize(), s2.getSize());
            }
        };
        Collections.sort(shownSongs, customComparatorDate);

        if (songAdapter != null) {
            songAdapter.setSongList(shownSongs);
            recyclerView.scrollToPosition(0);
        }
    }

    /**
     * Codes 160 alarm, 161 music, 162 notification and 163 ringtone each pick a subfolder under
     * Music/MP3Cutter, and any other code returns "" without inserting. path is used as the file
     * name, display name and title, and the result is the file path resolved from the inserted
     * uri.
     */
    private String insertIntoMediaStore(String path, int type, ContentResolver contentResolver, Uri audioCollection, ContentValues values) {
        Uri uriSaveTo = null;
        switch (type) {
            case 160:
                // From Android Q on, placement is given as RELATIVE_PATH; older versions need an
                // absolute DATA path, so the folder is created first.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    values.put(MediaStore.Audio.Media.RELATIVE_PATH, "Music/MP3Cutter/alarm/");
                } else {
                    File mediaStorageDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Music/MP3Cutter/alarm/");
                    Log.d("mediaStorageDir", mediaStorageDir.toString());
                    if (!mediaStorageDir.exists()) {
                        // If mkdirs fails, a single-level mkdir is tried before the insert goes
                        // ahead anyway.
                        if (!mediaStorageDir.mkdirs()) {
                            mediaStorageDir.mkdir();
                        }
                    }
                    values.put(MediaStore.Audio.Media.DATA, mediaStorageDir + File.separator + path);
                }
                values.put(MediaStore.Audio.Media.DISPLAY_NAME, path);
                values.put(MediaStore.Audio.Media.TITLE, path);
                values.put(MediaStore.Audio.Media.MIME_TYPE, "audio/mp3");
                // DATE_ADDED is stored in seconds, hence the division of the millisecond clock by
                // 1000.
                values.put(MediaStore.Audio.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
                uriSaveTo = contentResolver.insert(audioCollection, values);
                break;
            case 161:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    values.put(MediaStore.Audio.Media.RELATIVE_PATH, "Music/MP3Cutter/music/");
                } else {
                    File mediaStorageDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Music/MP3Cutter/music/");
                    Log.d("mediaStorageDir", mediaStorageDir.toString());
                    if (!mediaStorageDir.exists()) {
                        if (!mediaStorageDir.mkdirs()) {
                            mediaStorageDir.mkdir();
                        }
                    }
                    values.put(MediaStore.Audio.Media.DATA, mediaStorageDir + File.separator + path);
                }
                values.put(MediaStore.Audio.Media.DISPLAY_NAME, path);
                values.put(MediaStore.Audio.Media.TITLE, path);
                values.put(MediaStore.Audio.Media.MIME_TYPE, "audio/mp3");
                values.put(MediaStore.Audio.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
                uriSaveTo = contentResolver.insert(audioCollection, values);
                break;

            case 162:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    values.put(MediaStore.Audio.Media.RELATIVE_PATH, "Music/MP3Cutter/notification/");
                } else {
                    File mediaStorageDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Music/MP3Cutter/notification/");
                    Log.d("mediaStorageDir", mediaStorageDir.toString());
                    if (!mediaStorageDir.exists()) {
                        if (!mediaStorageDir.mkdirs()) {
                            mediaStorageDir.mkdir();
                        }
                    }
                    values.put(MediaStore.Audio.Media.DATA, mediaStorageDir + File.separator + path);
                }
                values.put(MediaStore.Audio.Media.DISPLAY_NAME, path);
                values.put(MediaStore.Audio.Media.TITLE, path);
                values.put(MediaStore.Audio.Media.MIME_TYPE, "audio/mp3");
                values.put(MediaStore.Audio.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
                uriSaveTo = contentResolver.insert(audioCollection, values);
                break;
            case 163:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    values.put(MediaStore.Audio.Media.RELATIVE_PATH, "Music/MP3Cutter/ringtone/");
                } else {
                    File mediaStorageDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Music/MP3Cutter/ringtone/");
                    Log.d("mediaStorageDir", mediaStorageDir.toString());
                    if (!mediaStorageDir.exists()) {
                        if (!mediaStorageDir.mkdirs()) {
                            mediaStorageDir.mkdir();
                        }
                    }
                    values.put(MediaStore.Audio.Media.DATA, mediaStorageDir + File.separator + path);
                }
                values.put(MediaStore.Audio.Media.DISPLAY_NAME, path);
                values.put(MediaStore.Audio.Media.TITLE, path);
                values.put(MediaStore.Audio.Media.MIME_TYPE, "audio/mp3");
                values.put(MediaStore.Audio.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
                uriSaveTo = contentResolver.insert(audioCollection, values);
                break;
            default:
                return "";
        }
        return MediaUtils.getPathFromUri(this, uriSaveTo);
    }


    @Override
    public void onRunInBackground() {
        Intent serviceIntent = new Intent(this, MyService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Log.d("service", "startFrogrounds:r ");
            startForegroundService(serviceIntent);
        } else {
            Log.d("service", "startFrogrounds: u");
            startService(serviceIntent);
        }
        detachConvertFragment();
    }

    @Override
    public void onCancel() {
        detachConvertFragment();
        FfmpegCutter.running = true;
        FFmpeg.cancel();
    }

    /**
     * Hides rather than removes, so the fragment stays in the manager; it does nothing outside
     * convert mode.
     */
    private void detachConvertFragment() {
        if (mode.equals("convert_audio")) {
            getSupportFragmentManager().beginTransaction().
                    hide(convertFragment).
                    commit();
            fragmentDetached = true;
        }
    }

    private void attachConvertFragment() {
        if (mode.equals("convert_audio")) {
            getSupportFragmentManager().beginTransaction().
                    show(convertFragment).
                    commit();
            fragmentDetached = false;
        }
    }

    /**
     * Each call adds a new LoadingFragment to layoutSelectSong, tagged with the class name, and
     * takes its progress listener for the next encode.
     */
    private void initConvertFragment() {
        Log.d("service", "initFragment: " + mode);
        if (mode.equals("convert_audio")) {
            convertFragment = new LoadingFragment();
            convertOptions = convertFragment.asProgressListener();
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.layoutSelectSong, convertFragment, LoadingFragment.class.getName())
                    .commit();
        }
    }

    /**
     * Appends to allSongs, rebuilds shownSongs as copies and sorts them by name; when called from
     * initViews the adapter is still null, so both refresh steps are skipped.
     */
    private void loadSongs() {
        allSongs.addAll(SongLoader.getAllSongs(getApplicationContext()));
        Log.w("listSize", "" + allSongs);
        Log.w("lstSongShow", "" + shownSongs);
        shownSongs = copySongs(allSongs, shownSongs);
        if (songAdapter != null) {
            songAdapter.notifyDataSetChanged();
        }

        sortByName();
    }

    /**
     * Case-insensitive order by getPath(), so "A.mp3" sorts before "b.mp3".
     */
    private void sortByName() {
        Comparator<TrackItem> customComparatorName = new Comparator<TrackItem>() {
            public int compare(TrackItem s1, TrackItem s2) {
                return s1.getPath().compareToIgnoreCase(s2.getPath());
            }
        };
        Collections.sort(shownSongs, customComparatorName);

        if (songAdapter != null) {
            songAdapter.setSongList(shownSongs);
            recyclerView.scrollToPosition(0);
        }
    }


    @Override
    public void onResult(boolean success, String path) {
        if (success) {
            MediaStoreUtils.scanFile(this, path);
            try {
                // Removes the source copy made by startConversion, now that the encode has
                // finished.
                FileUtils.deleteFile(outputPath);

                MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
                metaRetriever.setDataSource(path);
                File file = new File(path);

                // Duration read from the file's metadata as a string; it is passed on unparsed.
                String d = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                metaRetriever.release();
                TrackItem trackItem = new TrackItem(file.getName(), d, path,
                        "", String.valueOf(file.length()), 0);
                // Registers the new file under the category picked in the convert dialog, through
                // outputType.
                MediaStoreUtilsKt.saveAudioToMediaStore(
                        this,
                        file,
                        outputType,
                        0
                );

                // Posted sticky so CuttedActivity can read the item after it starts; finish()
                // removes this screen from the back stack.
                EventBus.getDefault().postSticky(new SongEvent(trackItem));
                Intent resultIntent = new Intent(AudioSelectActivity.this, CuttedActivity.class);
                resultIntent.putExtra("URI_SONG", path);
                startActivity(resultIntent);
                finish();
            } catch (Exception ignored) {

            }

        } else {
            // On failure the loading screen is hidden and an error toast appears.
            detachConvertFragment();

            Toast.makeText(this, getString(R.string.cover_fault), Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Works out a value from getDuration() divided by getTitle() to choose the dialog's preset
     * label, then opens the convert dialog with the track's getAlbum() value.
     */
    private void showConvertSettingsDialog(TrackItem item) {
        String songPath = item.getPath();
        String box = "";

        Log.d("asf", "showDialogSettingConvert: " + item);
        long f = 1;
        try {
            f = Integer.parseInt(item.getDuration());
        } catch (NumberFormatException e) {
        }
        long s = 1;
        try {
            s = Integer.parseInt(item.getTitle());
        } catch (NumberFormatException e) {
        }
        // Either value falls back to 1 when it does not parse, while a getTitle() that parses to 0
        // makes this division throw ArithmeticException. Example: 6400 / 40 = 160, above 128 but
        // not above 320, so cl_128kbs is chosen.
        long bitrate = f / s;

        if (bitrate > 320) {
            box = getString(R.string.cl_320kbs);
        } else if (bitrate > 128) {
            box = getString(R.string.cl_128kbs);
        } else if (bitrate > 64) {
            box = getString(R.string.cl_64kbs);
        } else {
            box = getString(R.string.cl_16kbs);
        }

        ConfirmDialog.showConvertDialog(this, songPath,
                new ConfirmDialog.ConvertDialogListener() {
                    @Override
                    public void onConvert(String convertName, String extension, String bitrate, String type) {
                        // While MyService.isForeground is true, a new conversion is refused and
                        // only an alert appears.
                        if (MyService.isForeground) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(AudioSelectActivity.this);
                            builder.setTitle(AudioSelectActivity.this.getString(R.string.thong_bao));
                            builder.setMessage(AudioSelectActivity.this.getString(R.string.tien_trinh_dang_chay));
                            builder.setNegativeButton(AudioSelectActivity.this.getString(R.string.alert_ok_button), null);
                            builder.show();
                        } else {
                            startConversion(convertName, extension, bitrate, type, item);
                        }
                    }
                },
                item.getAlbum(),
                box
        );
    }

    @Override
    public void onSongLongClick(int text, TrackItem trackItem) {
        if (mode.equals("merge_audio")) {
            // Tapping toggles a track between mode 2 and 0; for example, marking two tracks gives
            // a count of 2, and unmarking one gives 1, which keeps the button visible.
            if (shownSongs.get(text).getMode() != 2) {
                shownSongs.get(text).setMode(2);
                selectedCount++;
                mergeButton.setVisibility(View.VISIBLE);
                mergeButton.setText(this.getString(R.string.count_merge, selectedCount));
            } else {
                shownSongs.get(text).setMode(0);
                selectedCount--;
                if (selectedCount == 0) {
                    mergeButton.setText(this.getString(R.string.count_merge, 0));
                    mergeButton.setVisibility(View.GONE);
                } else {
                    mergeButton.setVisibility(View.VISIBLE);
                    mergeButton.setText(this.getString(R.string.count_merge, selectedCount));
                }
            }
            if (songAdapter != null) {
                songAdapter.notifyDataSetChanged();
            }
        } else if (mode.equals("cut_audio")) {
            Intent k = new Intent(appContext, RingdroidEditActivity.class);
            Log.d("dấ", "onItemLongClick: " + shownSongs.get(text).getArtist());
            k.putExtra(w, shownSongs.get(text).getArtist());
            startActivity(k);
        } else {
            showConvertSettingsDialog(shownSongs.get(text));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The storage state is checked before setContentView; on an error the method returns,
        // initViews is skipped and the dialog's OK button closes the activity.
        super.onCreate(savedInstanceState);


        appContext = getApplicationContext();
        final String status = Environment.getExternalStorageState();

        if (status.equals(Environment.MEDIA_MOUNTED_READ_ONLY)) {
            showErrorDialog(getResources().getText(R.string.sdcard_readonly));
            return;
        } else if (status.equals(Environment.MEDIA_SHARED)) {
            showErrorDialog(getResources().getText(R.string.sdcard_shared));
            return;
        } else if (!status.equals(Environment.MEDIA_MOUNTED)) {
            showErrorDialog(getResources().getText(R.string.no_sdcard));
            return;
        }

        Intent intent = getIntent();
        String mAction = intent.getAction();

        Log.d("IOIOI", "onCreate: " + mAction);

        // A null action keeps the default "cut_audio".
        if (mAction != null) {
            mode = mAction;
        }
        Log.d("IOIOI", "onCreate:333 " + mAction);

        setContentView(R.layout.activity_select_audio);
        initViews();
    }


    /**
     * The dialog cannot be dismissed by back or an outside tap, and its OK button finishes the
     * activity.
     */
    private void showErrorDialog(CharSequence message) {
        new AlertDialog.Builder(this)
                .setTitle(getResources().getText(R.string.alert_title_failure))
                .setMessage(message)
                .setPositiveButton(R.string.alert_ok_button,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        })
                .setCancelable(false)
                .show();
    }

    /**
     * Builds the sort popup; a chosen item re-sorts shownSongs and records its number in
     * sortOption, and the handler returns false.
     */
    public void onSortOption(View v) {

        PopupMenu popup = new PopupMenu(this, v);

        //Implement click listener
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {

                    case R.id.name_sort:
                        sortByName();
                        sortOption = 1;
                        break;

                    case R.id.size_sort:
                        sortBySize();
                        sortOption = 2;
                        break;

                    case R.id.date_sort:
                        sortByDate();
                        sortOption = 3;
                        break;

                    case R.id.type_sort:
                        sortByType();
                        sortOption = 4;
                        break;
                }
                return false;
            }
        });

        //Inflate menu
        popup.inflate(R.menu.sort_option);
        Menu menu = popup.getMenu();
        // sortOption is used directly as the index of the menu item to check.
        menu.getItem(sortOption).setChecked(true);

        //Show PopupMenu
        popup.show();
    }


    @Override
    public void onFileReady(Uri savedUri) {

    }

    /**
     * Case-insensitive order by getAlbum().
     */
    private void sortByType() {
        Comparator<TrackItem> type = new Comparator<TrackItem>() {
            public int compare(TrackItem s1, TrackItem s2) {
                return s1.getAlbum().compareToIgnoreCase(s2.getAlbum());
            }
        };
        Collections.sort(shownSongs, type);

        if (songAdapter != null) {
            songAdapter.setSongList(shownSongs);
            recyclerView.scrollToPosition(0);
        }
    }

    /**
     * Sorts ascending by getDuration() parsed as an int; a null duration is written back to the
     * item itself as "0", and a non-numeric value throws NumberFormatException during the sort.
     */
    private void sortBySize() {
        Comparator<TrackItem> customComparatorDate = new Comparator<TrackItem>() {
            public int compare(TrackItem s1, TrackItem s2) {
                if (s1.getDuration() == null) {
                    s1.setDuration("0");
                }
                if (s2.getDuration() == null) {
                    s2.setDuration("0");
                }
                return Long.compare(Integer.parseInt(s1.getDuration()), Integer.parseInt(s2.getDuration()));
            }
        };
        Collections.sort(shownSongs, customComparatorDate);

        if (songAdapter != null) {
            songAdapter.setSongList(shownSongs);
            recyclerView.scrollToPosition(0);
        }
    }

    public void onBack(View view) {
        finish();
    }

    public void onSort(View view) {
        onSortOption(view);
    }

    @Override
    public void onSongClick(int text, TrackItem trackItem) {
        if (mode.equals("merge_audio")) {
            if (shownSongs.get(text).getMode() != 2) {
                shownSongs.get(text).setMode(2);
                selectedCount++;
                mergeButton.setVisibility(View.VISIBLE);
                mergeButton.setText(this.getString(R.string.count_merge, selectedCount));
            } else {
                shownSongs.get(text).setMode(0);
                selectedCount--;
                if (selectedCount == 0) {
                    mergeButton.setText(this.getString(R.string.count_merge, 0));
                    mergeButton.setVisibility(View.GONE);
                } else {
                    mergeButton.setVisibility(View.VISIBLE);
                    mergeButton.setText(this.getString(R.string.count_merge, selectedCount));
                }
            }
            if (songAdapter != null) {
                songAdapter.notifyDataSetChanged();
            }
        } else if (mode.equals("cut_audio")) {
            // The editor opens only when the position is within shownSongs.
            if (shownSongs.size() - 1 >= text) {
                Intent k = new Intent(appContext, RingdroidEditActivity.class);
                k.putExtra(w, shownSongs.get(text).getArtist());
                startActivity(k);

            }
        } else {
            showConvertSettingsDialog(shownSongs.get(text));
        }
    }

}
