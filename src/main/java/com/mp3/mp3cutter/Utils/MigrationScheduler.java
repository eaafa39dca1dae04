package com.mp3.mp3cutter.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatActivity;
import androidx.work.e0;
import androidx.work.f0;
import androidx.work.h0;

import com.mp3.StorageMigrationWorker;
import com.mp3.VideoMigrationWorker;

import org.jetbrains.annotations.NotNull;

public final class MigrationScheduler {

    @NotNull
    public static final MigrationScheduler INSTANCE = new MigrationScheduler();

    public static final void onAudioMigrationResult(SharedPreferences preferences, e0 it) {
        if (it != null && it.e() == e0.a_2.SUCCEEDED) {
            preferences.edit().putBoolean("firstTimeMigrationAudio", true).apply();

        }
    }

    public static final void onVideoMigrationResult(SharedPreferences preferences, e0 it) {
        if (it != null && it.e() == e0.a_2.SUCCEEDED) {
            preferences.edit().putBoolean("firstTimeMigrationVideo", true).apply();

        }
    }

    public final void scheduleAudioMigration(@NotNull Context context) {
        SharedPreferences preferences = androidx.preference.s.d(context);
        if (!preferences.getBoolean("firstTimeMigrationAudio", false)) {
            h0 request = new androidx.work.t.a_2(StorageMigrationWorker.class).b();
            f0 WorkManager = f0.p(context);
            WorkManager.j(request);
            WorkManager.t(request.a()).k((AppCompatActivity) context, observer -> onAudioMigrationResult(preferences, observer));
        }
    }

    public final void scheduleVideoMigration(@NotNull Context context) {
        SharedPreferences preferences = androidx.preference.s.d(context);
        if (!preferences.getBoolean("firstTimeMigrationVideo", false)) {
            h0 request = new androidx.work.t.a_2(VideoMigrationWorker.class).b();
            f0 WorkManager = f0.p(context);
            WorkManager.j(request);
            WorkManager.t(request.a()).k((AppCompatActivity) context, observer -> onVideoMigrationResult(preferences, observer));
        }
    }
}
