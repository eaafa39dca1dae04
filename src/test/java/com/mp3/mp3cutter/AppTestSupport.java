package com.mp3.mp3cutter;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.impl.WorkManagerImpl;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/** The app's tests run MP3CutterApplication, which initialises WorkManager once per process as a device does. */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    /**
     * The test JVM starts a new application for every test: forget the previous one's WorkManager and local
     * broadcast manager, which a device's process would create once.
     */
    public static void resetProcessSingletons() throws Exception {
        for (String name : new String[]{"sDefaultInstance", "sDelegatedInstance"}) {
            Field field = WorkManagerImpl.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        Field broadcasts = LocalBroadcastManager.class.getDeclaredField("mInstance");
        broadcasts.setAccessible(true);
        broadcasts.set(null, null);
    }

    /** Runs the main looper until the condition holds (work done on other threads posts back to it). */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in time");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
