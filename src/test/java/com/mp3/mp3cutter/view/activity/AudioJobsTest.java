package com.mp3.mp3cutter.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.android.providers.media.MediaProvider;
import com.mp3.mp3cutter.model.TrackItem;
import com.mp3.mp3cutter.model.tranfer.SongEvent;
import com.mp3.mp3cutter.service.MyService;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ComponentController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import mp3.audio.video.cutter.ringtone.maker.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The audio jobs on short files made with ffmpeg, then the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class AudioJobsTest {
    private Application app;
    private final List<ComponentController<?, ?>> started = new ArrayList<>();
    private File root;

    @Before
    public void setUp() {
        app = ApplicationProvider.getApplicationContext();
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(12000, 0));
        root = Environment.getExternalStorageDirectory();
    }

    @After
    public void tearDown() {
        for (ComponentController<?, ?> controller : started) {
            try {
                if (controller instanceof ActivityController) ((ActivityController<?>) controller).pause().stop().destroy();
                else ((ServiceController<?>) controller).destroy();
            } catch (RuntimeException ignored) {
                // a screen that never got its track
            }
        }
        EventBus.getDefault().removeAllStickyEvents();
        MyService.isForeground = false;
    }

    // Pick a song, cut 1.0 s to 3.5 s as a ringtone: saved under Music/MP3Cutter/ringtone/, 2.5 s long, shown.
    @Test
    public void cutSavesTheChosenRange() throws Exception {
        tone("song.mp3", 6);
        Activity select = select("cut_audio");
        row(select, R.id.recycler_view, 0).performClick();
        Intent toEditor = shadowOf(select).getNextStartedActivity();
        assertEquals(RingdroidEditActivity.class.getName(), toEditor.getComponent().getClassName());

        expectDuration(new File(app.getCacheDir(), "ring.mp3"), 2500);
        RingdroidEditActivity editor = launch(RingdroidEditActivity.class, toEditor);
        ((SeekBar) editor.findViewById(R.id.seekEditStart)).setProgress(1000);
        ((SeekBar) editor.findViewById(R.id.seekEditEnd)).setProgress(3500);
        ((EditText) editor.findViewById(R.id.edtEditName)).setText("ring");
        ((RadioButton) editor.findViewById(R.id.rbTypeRingtone)).setChecked(true);
        editor.findViewById(R.id.btnEditSave).performClick();

        Intent toResult = waitForActivity(editor);
        assertEquals(CuttedActivity.class.getName(), toResult.getComponent().getClassName());
        File saved = new File(root, "Music/MP3Cutter/ringtone/ring.mp3");
        waitFor("the saved copy", () -> saved.length() > 0 && saved.length() == new File(app.getCacheDir(), "ring.mp3").length());
        assertEquals(2.5, probe(saved, "format=duration"), 0.15);

        CuttedActivity result = launch(CuttedActivity.class, toResult);
        assertEquals("ring.mp3", ((TextView) result.findViewById(R.id.tvTitle)).getText().toString());
    }

    // Select three songs, remove one on the order screen, merge the other two: the result lasts as long as both.
    @Test
    public void mergeLastsTheSumOfItsParts() throws Exception {
        tone("a.mp3", 2);
        tone("b.mp3", 3);
        tone("c.mp3", 1);
        Activity select = select("merge_audio");
        for (int i = 0; i < 3; i++) row(select, R.id.recycler_view, i).performClick();
        Button merge = select.findViewById(R.id.btnMergeSelectAudio);
        assertEquals(app.getString(R.string.count_merge, 3), merge.getText().toString());
        merge.performClick();
        Intent toOrder = shadowOf(select).getNextStartedActivity();

        Activity order = launch(ChangeIndexMergeAudioActivity.class, toOrder);
        order.findViewById(R.id.btnChooseAll).performClick();
        row(order, R.id.rcvChangeIndex, 2).performClick();
        order.findViewById(R.id.btnDeleteChangeIndex).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ((RecyclerView) order.findViewById(R.id.rcvChangeIndex)).getAdapter().getItemCount());
        assertEquals(app.getString(R.string.bat_dau, 2), ((Button) order.findViewById(R.id.btnStartChangeIndex)).getText());
        order.findViewById(R.id.btnStartChangeIndex).performClick();
        expectDuration(new File(app.getCacheDir(), "mix.mp3"), 5000);
        save(ShadowDialog.getLatestDialog(), "mix", null, null, null);

        assertEquals(CuttedActivity.class.getName(), waitForActivity(order).getComponent().getClassName());
        File saved = new File(root, "Music/MP3Cutter/music/mix.mp3");
        waitFor("the saved copy", () -> saved.length() > 0 && saved.length() == new File(app.getCacheDir(), "mix.mp3").length());
        assertEquals(5.0, probe(saved, "format=duration"), 0.2);
    }

    // Convert a song to AAC at 64 kbps as an alarm: the saved file is AAC at about 64 kbps.
    @Test
    public void convertWritesTheChosenFormatAndBitrate() throws Exception {
        tone("song.mp3", 3);
        Activity select = select("convert_audio");
        row(select, R.id.recycler_view, 0).performClick();
        expectDuration(new File(app.getCacheDir(), "conv.aac"), 3000);
        save(ShadowDialog.getLatestDialog(), "conv", app.getString(R.string.aac), app.getString(R.string.cl_64kbs),
                app.getString(R.string.type_alarm));

        assertEquals(CuttedActivity.class.getName(), waitForActivity(select).getComponent().getClassName());
        File saved = new File(root, "Music/MP3Cutter/alarm/conv.aac");
        waitFor("the saved copy", () -> saved.length() > 0 && saved.length() == new File(app.getCacheDir(), "conv.aac").length());
        assertEquals("aac", probeText(saved, "stream=codec_name"));
        assertEquals(64000, probe(saved, "format=bit_rate"), 64000 * 0.15);
    }

    // The result screen plays, pauses, skips, shares, sets the ringtone, and back deletes the result.
    @Test
    public void resultScreenPlaysSharesSetsRingtoneAndBackDeletes() throws Exception {
        File result = new File(app.getCacheDir(), "r.mp3");
        ffmpeg("-f", "lavfi", "-i", "sine=frequency=440:duration=12", "-b:a", "128k", result.getPath());
        File savedCopy = tone("MP3Cutter/ringtone/r.mp3", 12);
        EventBus.getDefault().postSticky(new SongEvent(new TrackItem(result.getName(), "12000", result.getPath(), "",
                String.valueOf(result.length()), 0)));
        CuttedActivity screen = launch(CuttedActivity.class, null);
        assertEquals("00:00:12", ((TextView) screen.findViewById(R.id.tvSumTime)).getText().toString());
        assertTrue(screen.mediaPlayer.isPlaying());
        screen.findViewById(R.id.btnNext).performClick();
        assertEquals("00:00:05", ((TextView) screen.findViewById(R.id.tvProgress)).getText().toString());
        screen.findViewById(R.id.btnPlay).performClick();
        assertFalse(screen.mediaPlayer.isPlaying());
        screen.findViewById(R.id.btnPlay).performClick();
        assertTrue(screen.mediaPlayer.isPlaying());

        screen.findViewById(R.id.btnSharePlay).performClick();
        Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("audio/*", share.getType());

        screen.findViewById(R.id.btnSetAs).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.layoutNhacChuongDilaogSetAs).performClick();
        String ringtone = Settings.System.getString(app.getContentResolver(), Settings.System.RINGTONE);
        assertNotNull(ringtone);
        assertTrue(ringtone, ringtone.endsWith("/audio/media/" + mediaId(savedCopy)));

        screen.onBackPressed();
        assertFalse(result.exists());
    }

    // The result screen shows a long result's hours, and once the screen is paused the play button resumes it.
    @Test
    public void resultScreenShowsHoursAndResumesAfterAPause() {
        File result = new File(app.getCacheDir(), "long.mp3");
        EventBus.getDefault().postSticky(new SongEvent(new TrackItem(result.getName(), "3725000", result.getPath(), "", "0", 0)));
        CuttedActivity screen = launch(CuttedActivity.class, null);
        assertEquals("01:02:05", ((TextView) screen.findViewById(R.id.tvSumTime)).getText().toString());
        ((ActivityController<?>) started.get(started.size() - 1)).pause();
        assertFalse(screen.mediaPlayer.isPlaying());
        screen.findViewById(R.id.btnPlay).performClick();
        assertTrue(screen.mediaPlayer.isPlaying());
    }

    // A result that the MediaStore does not list leaves the ringtone as it was, with no success message.
    @Test
    public void setAsWithoutAMediaEntryKeepsTheRingtone() {
        Settings.System.putString(app.getContentResolver(), Settings.System.RINGTONE, "content://media/external/audio/media/7");
        File result = new File(app.getCacheDir(), "unlisted.mp3");
        EventBus.getDefault().postSticky(new SongEvent(new TrackItem(result.getName(), "3000", result.getPath(), "", "0", 0)));
        CuttedActivity screen = launch(CuttedActivity.class, null);
        screen.findViewById(R.id.btnSetAs).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.layoutNhacChuongDilaogSetAs).performClick();
        assertEquals("content://media/external/audio/media/7",
                Settings.System.getString(app.getContentResolver(), Settings.System.RINGTONE));
        assertNotEquals(app.getString(R.string.default_ringtone_success_message), ShadowToast.getTextOfLatestToast());
    }

    // Run in background: MyService posts the done notification, whose intent opens CuttedActivity.
    @Test
    public void backgroundRunNotifiesAndOpensTheResult() throws Exception {
        tone("song.mp3", 3);
        Activity select = select("convert_audio");
        row(select, R.id.recycler_view, 0).performClick();
        expectDuration(new File(app.getCacheDir(), "bg.mp3"), 3000);
        save(ShadowDialog.getLatestDialog(), "bg", null, null, null);
        shadowOf(Looper.getMainLooper()).idle();
        select.findViewById(R.id.btnRunBG).performClick();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(MyService.class.getName(), service.getComponent().getClassName());
        started.add(Robolectric.buildService(MyService.class, service).create().startCommand(0, 1));

        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        waitFor("the done notification", () -> shadowOf(notifications).getNotification(10) != null);
        Notification done = shadowOf(notifications).getNotification(10);
        assertEquals(app.getString(R.string.mesage_notifi_popup), shadowOf(done).getContentText().toString());
        Intent opens = shadowOf(done.contentIntent).getSavedIntent();
        assertEquals(CuttedActivity.class.getName(), opens.getComponent().getClassName());
        assertFalse(MyService.isForeground);
    }

    // The list sorts by size, date and type from the sort menu (its first entry is the heading).
    @Test
    public void sortMenuReordersTheList() throws Exception {
        tone("a.mp3", 8);
        tone("b.wav", 1);
        AudioSelectActivity select = select("cut_audio");
        assertEquals("a.mp3", songName(select, 0));
        sortBy(select, R.id.size_sort);
        assertEquals("b.wav", songName(select, 0));
        select.onSort(select.findViewById(R.id.titleSelectAudio));
        assertTrue(ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(R.id.size_sort).isChecked());
        sortBy(select, R.id.type_sort);
        assertEquals("a.mp3", songName(select, 0));
    }

    private static void sortBy(AudioSelectActivity select, int item) {
        select.onSort(select.findViewById(R.id.titleSelectAudio));
        shadowOf(ShadowPopupMenu.getLatestPopupMenu()).getOnMenuItemClickListener()
                .onMenuItemClick(ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(item));
    }

    // Harmless mistakes: a merge of one song, a bad or empty name, a song removed after it was listed;
    // storage that is not mounted.
    @Test
    public void mistakesAreRefusedWithAMessage() throws Exception {
        tone("a.mp3", 2);
        Activity merge = select("merge_audio");
        row(merge, R.id.recycler_view, 0).performClick();
        merge.findViewById(R.id.btnMergeSelectAudio).performClick();
        assertEquals(app.getString(R.string.chon_2_ban_nhac), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(merge).getNextStartedActivity());

        Activity convert = select("convert_audio");
        row(convert, R.id.recycler_view, 0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (String bad : new String[]{"", "a/b", "what?"}) {
            save(dialog, bad, null, null, null);
            assertTrue(dialog.isShowing());
            assertNotNull(((EditText) dialog.findViewById(R.id.edtConvertName)).getError());
        }
        assertNull(((AudioSelectActivity) convert).getSupportFragmentManager().findFragmentById(R.id.layoutSelectSong));
        assertTrue(new File(root, "Music/a.mp3").delete());
        save(dialog, "gone", null, null, null);
        waitFor("the failure", () -> app.getString(R.string.cover_fault).equals(ShadowToast.getTextOfLatestToast()));

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        Activity noStorage = launch(AudioSelectActivity.class, null);
        AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
        error.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(noStorage.isFinishing());
    }

    // Cancel stops FFmpeg: no result screen, and no output file is left.
    @Test
    public void cancelStopsTheJob() throws Exception {
        tone("long.mp3", 60);
        Activity select = select("convert_audio");
        row(select, R.id.recycler_view, 0).performClick();
        save(ShadowDialog.getLatestDialog(), "stop", null, app.getString(R.string.cl_320kbs), null);
        shadowOf(Looper.getMainLooper()).idle();
        select.findViewById(R.id.btnCancelFm).performClick();
        waitFor("ffmpeg to end", () -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(thread -> thread.getName().startsWith("ffmpeg-")));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(select).getNextStartedActivity());
        assertFalse(new File(app.getCacheDir(), "stop.mp3").exists());
    }

    // ---- helpers

    private AudioSelectActivity select(String mode) {
        return launch(AudioSelectActivity.class, new Intent(app, AudioSelectActivity.class).setAction(mode));
    }

    private <T extends Activity> T launch(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /** Makes a sine tone under Music/ and lists it in MediaStore as the media scanner would. */
    private File tone(String name, int seconds) throws Exception {
        File file = new File(root, "Music/" + name);
        file.getParentFile().mkdirs();
        ffmpeg("-f", "lavfi", "-i", "sine=frequency=440:duration=" + seconds, "-b:a", "128k", file.getPath());
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Media.DATA, file.getPath());
        values.put(MediaStore.Audio.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Audio.Media.DURATION, seconds * 1000);
        values.put(MediaStore.Audio.Media.SIZE, file.length());
        values.put(MediaStore.Audio.Media.MIME_TYPE, "audio/mpeg");
        app.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        expectDuration(file, seconds * 1000);
        return file;
    }

    /** What the device's metadata reader would say about the file. */
    private static void expectDuration(File file, int ms) {
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(ms));
    }

    private long mediaId(File file) {
        try (Cursor cursor = app.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media._ID}, MediaStore.Audio.Media.DATA + "=?", new String[]{file.getPath()}, null)) {
            assertTrue(cursor.moveToFirst());
            return cursor.getLong(0);
        }
    }

    private static View row(Activity activity, int list, int position) {
        RecyclerView recycler = activity.findViewById(list);
        recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 480, 1600);
        return recycler.getChildAt(position);
    }

    private static String songName(Activity activity, int position) {
        return ((TextView) row(activity, R.id.recycler_view, position).findViewById(R.id.song_name)).getText().toString();
    }

    /** Fills the save dialog (null keeps a choice as it is) and presses its button. */
    private static void save(Dialog dialog, String name, String format, String bitrate, String type) {
        ((EditText) dialog.findViewById(R.id.edtConvertName)).setText(name);
        choose(dialog.findViewById(R.id.rgConvertFormat), format);
        choose(dialog.findViewById(R.id.rgConvertBitrate), bitrate);
        choose(dialog.findViewById(R.id.rgConvertType), type);
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    private static void choose(RadioGroup group, String label) {
        for (int i = 0; label != null && i < group.getChildCount(); i++) {
            if (((RadioButton) group.getChildAt(i)).getText().toString().equals(label)) group.getChildAt(i).performClick();
        }
    }

    private static Intent waitForActivity(Activity from) throws Exception {
        waitFor("the next screen", () -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    private static void waitFor(String what, BooleanSupplier done) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            Thread.sleep(50);
        }
    }

    private static void ffmpeg(String... args) throws Exception {
        String[] command = new String[args.length + 4];
        command[0] = "ffmpeg";
        command[1] = "-v";
        command[2] = "error";
        command[3] = "-y";
        System.arraycopy(args, 0, command, 4, args.length);
        assertEquals(0, new ProcessBuilder(command).inheritIO().start().waitFor());
    }

    private static String probeText(File file, String entry) throws Exception {
        Process process = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", entry, "-of",
                "default=noprint_wrappers=1:nokey=1", file.getPath()).start();
        try (BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
            return out.readLine().trim();
        }
    }

    private static double probe(File file, String entry) throws Exception {
        return Double.parseDouble(probeText(file, entry));
    }
}
