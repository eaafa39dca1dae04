/*
 * Runs the one-time audio and video storage migrations through WorkManager and records in the
 * default shared preferences when each one has succeeded. Each schedule method returns at once if
 * its flag is set. Otherwise it enqueues the worker as unique work and observes that work's info.
 * The matching result handler sets the flag only when the state is SUCCEEDED, so a failed or
 * cancelled run is enqueued again on a later call.
 */
package com.mp3.mp3cutter.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import com.mp3.StorageMigrationWorker;
import com.mp3.VideoMigrationWorker;

import org.jetbrains.annotations.NotNull;

public final class MigrationScheduler {

    @NotNull
    public static final MigrationScheduler INSTANCE = new MigrationScheduler();

    public static final void onAudioMigrationResult(SharedPreferences preferences, WorkInfo it) {
        if (it != null && it.getState() == WorkInfo.State.SUCCEEDED) {
            // Setting this flag is what stops scheduleAudioMigration from enqueueing the worker
            // again.
            preferences.edit().putBoolean("firstTimeMigrationAudio", true).apply();

        }
    }

    public static final void onVideoMigrationResult(SharedPreferences preferences, WorkInfo it) {
        if (it != null && it.getState() == WorkInfo.State.SUCCEEDED) {
            preferences.edit().putBoolean("firstTimeMigrationVideo", true).apply();

        }
    }

    public final void scheduleAudioMigration(@NotNull Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        if (!preferences.getBoolean("firstTimeMigrationAudio", false)) {
            OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(StorageMigrationWorker.class).build();
            WorkManager WorkManager = androidx.work.WorkManager.getInstance(context);
            // KEEP leaves an unfinished run with the same name in place instead of starting a
            // second one.
            WorkManager.enqueueUniqueWork("audioMigrationWork", ExistingWorkPolicy.KEEP, request);
            // The context must be an AppCompatActivity because it is cast to act as the lifecycle
            // owner, so observation ends with that activity. Only the first WorkInfo in the list
            // is checked.
            WorkManager.getWorkInfosForUniqueWorkLiveData("audioMigrationWork").observe((AppCompatActivity) context, observer -> onAudioMigrationResult(preferences, observer == null || observer.isEmpty() ? null : observer.get(0)));
        }
    }

    public final void scheduleVideoMigration(@NotNull Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        if (!preferences.getBoolean("firstTimeMigrationVideo", false)) {
            OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(VideoMigrationWorker.class).build();
            WorkManager WorkManager = androidx.work.WorkManager.getInstance(context);
            WorkManager.enqueueUniqueWork("videoMigrationWork", ExistingWorkPolicy.KEEP, request);
            WorkManager.getWorkInfosForUniqueWorkLiveData("videoMigrationWork").observe((AppCompatActivity) context, observer -> onVideoMigrationResult(preferences, observer == null || observer.isEmpty() ? null : observer.get(0)));
        }
    }
}
