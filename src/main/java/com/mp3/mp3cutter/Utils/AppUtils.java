package com.mp3.mp3cutter.Utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * App-wide helpers: process check, settings dialog, rate and share, and the content Uri of a media file.
 */
public final class AppUtils {

    /** The main process has no ":name" suffix. */
    public static boolean isMainProcess() {
        String name;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            name = Application.getProcessName();
        } else {
            try {
                name = new String(Files.readAllBytes(Paths.get("/proc/self/cmdline")), StandardCharsets.UTF_8).trim();
            } catch (Exception e) {
                name = null;
            }
        }
        return name == null || !name.contains(":");
    }

    /** OK opens the app's system settings page, cancel closes the dialog. */
    public static void showGoToSettingsDialog(Activity activity, String title, String message, String ok, String cancel,
                                              boolean cancelable) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(ok, (dialog, which) -> activity.startActivity(
                        new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.getPackageName()))))
                .setNegativeButton(cancel, (dialog, which) -> dialog.dismiss())
                .setCancelable(cancelable)
                .show();
    }

    public static void rateApp(Context context, String packageName) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    public static void shareApp(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + packageName);
        context.startActivity(Intent.createChooser(intent, null));
    }

    /** The file's MediaStore Uri, or a file Uri when MediaStore does not hold it. */
    public static Uri getFileUri(Context context, File file) {
        Uri uri = getMediaUri(context, file);
        return uri != null ? uri : Uri.fromFile(file);
    }

    public static Uri getContentUri(Context context, File file) {
        return getFileUri(context, file);
    }

    /** The file's MediaStore Uri (looked up by its path), or null. */
    public static Uri getMediaUri(Context context, File file) {
        Uri files = MediaStore.Files.getContentUri("external");
        try (Cursor cursor = context.getContentResolver().query(files, new String[]{MediaStore.MediaColumns._ID},
                MediaStore.MediaColumns.DATA + "=?", new String[]{file.getAbsolutePath()}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return ContentUris.withAppendedId(files, cursor.getLong(0));
            }
        }
        return null;
    }
}
