package com.mp3.mp3cutter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.impl.WorkManagerImpl;

import java.lang.reflect.Field;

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
}
