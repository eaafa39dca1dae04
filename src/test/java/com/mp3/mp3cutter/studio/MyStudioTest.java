package com.mp3.mp3cutter.studio;

import static com.mp3.mp3cutter.studio.StudioTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Configuration;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.mp3.StorageMigrationWorker;
import com.mp3.VideoMigrationWorker;
import com.mp3.mp3cutter.model.MediaInfo;
import com.mp3.mp3cutter.model.tranfer.TrimResultEvent;
import com.mp3.mp3cutter.view.activity.ActivityPlayVideo;
import com.mp3.mp3cutter.view.activity.MyStudioActivity;
import com.mp3.mp3cutter.view.fragment.MyAudioFragment;
import com.mp3.mp3cutter.view.fragment.MyVideoFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;

import mp3.audio.video.cutter.ringtone.maker.R;

/** My Studio (audio tab, video tab) and the storage migration workers. */
@RunWith(RobolectricTestRunner.class)
public class MyStudioTest {
    private static final Uri AUDIO = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
    private static final Uri VIDEO = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

    @Before
    public void setUp() {
        setUpHost();
    }

    private void migrationsDone() {
        PreferenceManager.getDefaultSharedPreferences(context()).edit()
                .putBoolean("firstTimeMigrationAudio", true).putBoolean("firstTimeMigrationVideo", true).apply();
    }

    private ActivityController<MyStudioActivity> studio;

    private MyStudioActivity openStudio() {
        studio = Robolectric.buildActivity(MyStudioActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return studio.get();
    }

    /** Closes the screen so that its fragments leave EventBus before the next test. */
    @After
    public void tearDown() {
        if (studio != null) studio.pause().stop().destroy();
    }

    private static <T> T fragment(MyStudioActivity activity, Class<T> type) {
        return activity.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).map(type::cast)
                .findFirst().orElseThrow();
    }

    @Test
    public void audioTabListsDeletesAndSetsRingtone() throws Exception {
        migrationsDone();
        insertMedia(AUDIO, "Music/MP3Cutter/ringtone/", "ring.mp3", "audio/mpeg", new byte[2048], 3000);
        insertMedia(AUDIO, "Music/MP3Cutter/music/", "song.mp3", "audio/mpeg", new byte[4096], 5000);
        MyAudioFragment audio = fragment(openStudio(), MyAudioFragment.class);
        RecyclerView list = audio.recyclerView;
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.GONE, audio.emptyText.getVisibility());

        String deleted = ((com.mp3.mp3cutter.model.TrackItem) audio.adapter.items.get(0)).getArtist();
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnMore).performClick();
        clickPopupItem(R.id.popup_song_delete);
        confirmLatestDialog();
        assertEquals(1, list.getAdapter().getItemCount());
        assertFalse(new File(deleted).exists());
        assertEquals(1, count(AUDIO, null));

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnMore).performClick();
        clickPopupItem(R.id.popup_song_set_ringtone);
        String ringtone = Settings.System.getString(context().getContentResolver(), Settings.System.RINGTONE);
        assertNotNull(ringtone);
        assertEquals(((com.mp3.mp3cutter.model.TrackItem) audio.adapter.items.get(0)).getArtist(),
                com.mp3.mp3cutter.Utils.MediaUtils.getPath(context(), Uri.parse(ringtone)));
    }

    @Test
    public void videoTabListsDeletesAndOpensThePlayer() throws Exception {
        migrationsDone();
        for (String name : new String[]{"a.mp4", "b.mp4"}) {
            insertMedia(VIDEO, "Movies/MP3Cutter/VideoEditor/", name, "video/mp4", name.getBytes(), 4000);
        }
        MyStudioActivity activity = openStudio();
        MyVideoFragment video = fragment(activity, MyVideoFragment.class);
        idleUntil(() -> video.adapter.getItemCount() == 2, 10000);
        activity.viewPager.setCurrentItem(MyStudioActivity.TAB_VIDEO);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = video.recyclerView;

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.actionVideo).performClick();
        clickPopupItem(R.id.popup_video_detele);
        confirmLatestDialog();
        assertEquals(1, video.adapter.getItemCount());
        assertEquals(1, count(VIDEO, null));

        MediaInfo left = (MediaInfo) video.adapter.items.get(0);
        assertEquals("b.mp4", left.getPath());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityPlayVideo.class.getName(), started.getComponent().getClassName());
        TrimResultEvent event = EventBus.getDefault().getStickyEvent(TrimResultEvent.class);
        assertTrue(event.getMediaInfo().getTitle().endsWith("Movies/MP3Cutter/VideoEditor/b.mp4"));
    }

    @Test
    public void migrationCopiesLegacyFilesOnce() throws Exception {
        WorkManagerTestInitHelper.initializeTestWorkManager(context(),
                new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
        File legacy = new File(Environment.getExternalStorageDirectory(), "Mp3Cutter");
        for (String path : new String[]{"Ringtone/old_ring.mp3", "Alarm/old_alarm.mp3", "VideoEditer/old_clip.mp4"}) {
            File file = new File(legacy, path);
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), ("legacy " + path).getBytes());
        }
        // My Studio runs both workers the first time and lists what they copied.
        MyStudioActivity activity = openStudio();
        MyAudioFragment audio = fragment(activity, MyAudioFragment.class);
        MyVideoFragment video = fragment(activity, MyVideoFragment.class);
        idleUntil(() -> PreferenceManager.getDefaultSharedPreferences(context())
                .getBoolean("firstTimeMigrationAudio", false) && PreferenceManager.getDefaultSharedPreferences(context())
                .getBoolean("firstTimeMigrationVideo", false), 20000);
        assertEquals(1, count(AUDIO, MediaStore.MediaColumns.RELATIVE_PATH + "=?", "Music/MP3Cutter/ringtone/"));
        assertEquals(1, count(AUDIO, MediaStore.MediaColumns.RELATIVE_PATH + "=?", "Music/MP3Cutter/alarm/"));
        assertEquals(1, count(VIDEO, MediaStore.MediaColumns.RELATIVE_PATH + "=?", "Movies/MP3Cutter/VideoEditor/"));
        assertEquals(2, audio.adapter.getItemCount());
        File copied = new File(Environment.getExternalStorageDirectory(), "Music/MP3Cutter/alarm/old_alarm.mp3");
        assertEquals("legacy Alarm/old_alarm.mp3", new String(Files.readAllBytes(copied.toPath())));

        // A second run finds every name already there.
        WorkManager workManager = WorkManager.getInstance(context());
        OneTimeWorkRequest again = OneTimeWorkRequest.from(StorageMigrationWorker.class);
        OneTimeWorkRequest againVideo = OneTimeWorkRequest.from(VideoMigrationWorker.class);
        workManager.enqueue(again);
        workManager.enqueue(againVideo);
        idleUntil(() -> finished(workManager, again) && finished(workManager, againVideo), 20000);
        assertEquals(2, count(AUDIO, null));
        assertEquals(1, count(VIDEO, null));
    }

    private static boolean finished(WorkManager workManager, OneTimeWorkRequest request) {
        try {
            return workManager.getWorkInfoById(request.getId()).get().getState() == WorkInfo.State.SUCCEEDED;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
