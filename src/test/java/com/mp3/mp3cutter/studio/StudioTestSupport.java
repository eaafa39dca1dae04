package com.mp3.mp3cutter.studio;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.test.core.app.ApplicationProvider;

import com.android.providers.media.MediaProvider;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

/** The host's part for the studio and video tests: MediaStore, media lengths from ffprobe, popups, dialogs. */
public final class StudioTestSupport {
    private StudioTestSupport() {
    }

    static Context context() {
        return ApplicationProvider.getApplicationContext();
    }

    static void setUpHost() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        EventBus.getDefault().removeAllStickyEvents();
        // The players learn a file's length as a device would, from the file itself.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            String path = Uri.parse(dataSourceText(source)).getPath();
            return new ShadowMediaPlayer.MediaInfo(path != null && new File(path).exists() ? probeMs(new File(path)) : 0, 0);
        });
    }

    private static String dataSourceText(org.robolectric.shadows.util.DataSource source) {
        try {
            java.lang.reflect.Field field = source.getClass().getDeclaredField("dataSource");
            field.setAccessible(true);
            return (String) field.get(source);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Idles the main looper until the condition holds (background threads post to it). */
    public static void idleUntil(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Clicks the item with this id in the popup menu shown last. */
    public static void clickPopupItem(int id) {
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf((android.app.Application) context()).getLatestPopupWindow();
        ListView list = findListView(popup.getContentView());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof MenuItemImpl && ((MenuItemImpl) item).getItemId() == id) {
                list.performItemClick(null, i, id);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no popup item " + id);
    }

    private static ListView findListView(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findListView(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Presses the positive button of the dialog shown last. */
    static void confirmLatestDialog() {
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View button = dialog instanceof androidx.appcompat.app.AlertDialog
                ? ((androidx.appcompat.app.AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE)
                : ((android.app.AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE);
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A MediaStore entry under relativePath holding the given bytes. */
    static Uri insertMedia(Uri collection, String relativePath, String name, String mime, byte[] bytes, long durationMs)
            throws Exception {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath);
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.MIME_TYPE, mime);
        values.put(MediaStore.MediaColumns.SIZE, bytes.length);
        values.put(MediaStore.MediaColumns.DURATION, durationMs);
        Uri uri = context().getContentResolver().insert(collection, values);
        try (OutputStream out = context().getContentResolver().openOutputStream(uri)) {
            out.write(bytes);
        }
        return uri;
    }

    static int count(Uri collection, String selection, String... args) {
        try (Cursor cursor = context().getContentResolver().query(collection, null, selection, args, null)) {
            return cursor.getCount();
        }
    }

    /** A test video made by ffmpeg: colour bars and a tone. */
    static File makeVideo(File file, int seconds) throws Exception {
        file.getParentFile().mkdirs();
        run("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i", "testsrc=duration=" + seconds + ":size=320x240:rate=25",
                "-f", "lavfi", "-i", "sine=duration=" + seconds, "-c:v", "mpeg4", "-b:v", "1M", "-c:a", "aac",
                "-shortest", file.getAbsolutePath());
        return file;
    }

    static int probeMs(File file) {
        try {
            String out = run("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0",
                    file.getAbsolutePath()).trim();
            return (int) Math.round(Double.parseDouble(out) * 1000);
        } catch (Exception e) {
            return 0;
        }
    }

    static String run(String... command) throws Exception {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(out, process.waitFor() == 0);
        return out;
    }

    static byte[] bytes(File file) throws Exception {
        return Files.readAllBytes(file.toPath());
    }
}
