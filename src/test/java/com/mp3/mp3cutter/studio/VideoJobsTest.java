package com.mp3.mp3cutter.studio;

import static com.mp3.mp3cutter.studio.StudioTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.SurfaceHolder;

import com.mp3.mp3cutter.model.MediaInfo;
import com.mp3.mp3cutter.model.tranfer.TrimResultEvent;
import com.mp3.mp3cutter.model.tranfer.VideoCutEvent;
import com.mp3.mp3cutter.view.activity.ActivityPlayVideo;
import com.mp3.mp3cutter.view.activity.VideoSelectActivity;
import com.mp3.mp3cutter.view.activity.VideoTrimActivity;
import com.mp3.mp3cutter.model.videoTrimmer.HgLVideoTrimmer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import mp3.audio.video.cutter.ringtone.maker.R;

/** Video cut (select, trim, save, play) and the player. */
@RunWith(RobolectricTestRunner.class)
public class VideoJobsTest {
    private static final Uri VIDEO = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        setUpHost();
    }

    /** Closes the screens so that none stays registered with EventBus for the next test. */
    @After
    public void tearDown() {
        for (ActivityController<?> controller : opened) controller.pause().stop().destroy();
    }

    private <T extends android.app.Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    private static File deviceVideo(String relativePath, String name, int seconds) throws Exception {
        File made = makeVideo(new File(context().getCacheDir(), "made-" + name), seconds);
        insertMedia(VIDEO, relativePath, name, "video/mp4", bytes(made), seconds * 1000L);
        return new File(Environment.getExternalStorageDirectory(), relativePath + name);
    }

    @Test
    public void trimsASelectedVideoBetweenTwoPositionsAndPlaysIt() throws Exception {
        deviceVideo("DCIM/Camera/", "holiday.mp4", 6);
        VideoSelectActivity select = open(VideoSelectActivity.class, null);
        idleUntil(() -> select.adapter.getItemCount() == 1, 20000);
        select.recyclerView.measure(0, 0);
        select.recyclerView.layout(0, 0, 480, 800);
        select.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent toTrim = shadowOf(select).getNextStartedActivity();
        assertEquals(VideoTrimActivity.class.getName(), toTrim.getComponent().getClassName());

        VideoTrimActivity trim = open(VideoTrimActivity.class, toTrim);
        HgLVideoTrimmer trimmer = trim.findViewById(R.id.timeLine);
        assertEquals(6000, trimmer.durationMs, 100);
        trimmer.startSeekBar.setProgress(1000);
        trimmer.endSeekBar.setProgress(4000);
        trim.findViewById(R.id.trimmerSave).performClick();
        Intent[] toPlayer = new Intent[1];
        idleUntil(() -> (toPlayer[0] = shadowOf(trim).getNextStartedActivity()) != null, 60000);
        assertEquals(ActivityPlayVideo.class.getName(), toPlayer[0].getComponent().getClassName());

        String output = EventBus.getDefault().getStickyEvent(TrimResultEvent.class).getMediaInfo().getTitle();
        File saved = new File(Environment.getExternalStorageDirectory(),
                "Movies/MP3Cutter/VideoEditor/" + new File(output).getName() + ".mp4");
        idleUntil(() -> saved.length() > 0 && saved.length() == new File(output).length(), 20000);
        assertEquals(3000, probeMs(saved), 150);

        ActivityPlayVideo player = open(ActivityPlayVideo.class, toPlayer[0]);
        assertEquals(output, player.filePath);
    }

    @Test
    public void playerPlaysPausesCutsAgainAndDeletes() throws Exception {
        File file = deviceVideo("Movies/MP3Cutter/VideoEditor/", "clip.mp4", 3);
        EventBus.getDefault().postSticky(new TrimResultEvent(
                new MediaInfo("clip.mp4", file.getAbsolutePath(), null, 3000, file.length(), 0), null, -1));
        ActivityPlayVideo player = open(ActivityPlayVideo.class, null);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(player.videoView).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) callback.surfaceCreated(holder);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.players[0].isPlaying());

        player.findViewById(R.id.controllerPlayPause).performClick();
        assertFalse(player.players[0].isPlaying());
        player.findViewById(R.id.controllerPlayPause).performClick();
        assertTrue(player.players[0].isPlaying());

        player.findViewById(R.id.btnCutVideoVideoView).performClick();
        assertEquals(VideoTrimActivity.class.getName(),
                shadowOf(player).getNextStartedActivity().getComponent().getClassName());
        assertEquals(file.getAbsolutePath(),
                EventBus.getDefault().getStickyEvent(VideoCutEvent.class).getMediaInfo().getTitle());

        player.findViewById(R.id.btnDeleteViewVideo).performClick();
        assertTrue(file.exists());
        confirmLatestDialog();
        assertFalse(file.exists());
        assertTrue(player.isFinishing());
    }

    @Test
    public void backLeavesALibraryVideo() throws Exception {
        File file = deviceVideo("Movies/MP3Cutter/VideoEditor/", "kept.mp4", 1);
        EventBus.getDefault().postSticky(new TrimResultEvent(
                new MediaInfo("kept.mp4", file.getAbsolutePath(), null, 1000, file.length(), 0), null, -1));
        ActivityPlayVideo player = open(ActivityPlayVideo.class, null);
        player.findViewById(R.id.btnBackVideoView).performClick();
        assertTrue(player.isFinishing());
        assertTrue(file.exists());
    }
}
