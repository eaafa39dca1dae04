package com.calldorado.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import app.telmefen.events.Event;
import app.telmefen.events.EventsDbManager;

import com.calldorado.sdk.backend.CallerIdBackend;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.JvmClassMappingKt;

import org.koin.core.context.GlobalContext;

/** Starts the SDK through its facade in a fresh test application, as the host app does. */
final class SdkTestSupport {
    private SdkTestSupport() {
    }

    /** Writes the remote config the analytics stand-in serves, then initialises the SDK. */
    static void start(Context context, String doraConfig) throws Exception {
        Files.write(new File(context.getFilesDir(), "dora_config.json").toPath(), doraConfig.getBytes(StandardCharsets.UTF_8));
        EventsDbManager.INSTANCE.eventsDbHolder = null;
        for (String flag : new String[]{"initialized", "configListenerRegistered"}) {
            Field field = DeveloperFeatureHandler.class.getDeclaredField(flag);
            field.setAccessible(true);
            field.setBoolean(null, false);
        }
        SdkFacade.isCallerIdActive(context);
        refreshSingletons();
        refreshComposeKoin();
    }

    /**
     * The SDK's Kotlin objects keep what they injected for the life of the process; the test JVM
     * runs many applications in turn, so each object is handed this application's instances.
     */
    private static final sun.misc.Unsafe UNSAFE = unsafe();

    private static sun.misc.Unsafe unsafe() {
        try {
            Field field = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
            field.setAccessible(true);
            return (sun.misc.Unsafe) field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void refreshSingletons() throws Exception {
        Class<?>[] holders = {CalldoradoSdk.class, DeveloperFeatureHandler.class, com.calldorado.sdk.ui.util.AppUtils.class,
                com.calldorado.sdk.thirdparties.ThirdPartiesManager.class, com.calldorado.sdk.ads.AftercallAdManager.class,
                com.calldorado.sdk.ui.repository.SearchRepository.class, Class.forName("com.calldorado.sdk.util.SdkMigrator")};
        for (Class<?> holder : holders) {
            for (Field field : holder.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers()) || !Lazy.class.isAssignableFrom(field.getType())) continue;
                field.setAccessible(true);
                Lazy<?> lazy = (Lazy<?>) field.get(null);
                if (lazy == null || !lazy.isInitialized()) continue;
                try {
                    Object fresh = GlobalContext.INSTANCE.get().get(JvmClassMappingKt.getKotlinClass(lazy.getValue().getClass()), null, null);
                    UNSAFE.putObject(UNSAFE.staticFieldBase(field), UNSAFE.staticFieldOffset(field), LazyKt.lazyOf(fresh));
                } catch (RuntimeException notFromKoin) {
                    // a lazy value that Koin does not define stays as it is
                }
            }
        }
    }

    /** Koin's Compose lookups keep the first Koin they met for the life of the process: hand them this one. */
    private static void refreshComposeKoin() throws Exception {
        Class<?> holder = Class.forName("org.koin.compose.KoinApplicationKt");
        Object[] locals = {
                androidx.compose.runtime.CompositionLocalKt.staticCompositionLocalOf(() -> GlobalContext.INSTANCE.get()),
                androidx.compose.runtime.CompositionLocalKt.staticCompositionLocalOf(() -> GlobalContext.INSTANCE.get().getScopeRegistry().getRootScope())};
        String[] names = {"LocalKoinApplication", "LocalKoinScope"};
        for (int i = 0; i < names.length; i++) {
            Field field = holder.getDeclaredField(names[i]);
            UNSAFE.putObject(UNSAFE.staticFieldBase(field), UNSAFE.staticFieldOffset(field), locals[i]);
        }
    }

    /** The caller-ID and news backend stand-in, with the SDK's base URL settings pointed at it. */
    static CallerIdBackend backend(Context context) throws IOException {
        CallerIdBackend backend = new CallerIdBackend(new File("stubs/com/calldorado/sdk/backend/callerid-data.json"));
        android.content.pm.ApplicationInfo info = shadowOf(context.getPackageManager())
                .getInternalMutablePackageInfo(context.getPackageName()).applicationInfo;
        if (info.metaData == null) info.metaData = new Bundle();
        info.metaData.putString("com.calldorado.sdk.searchBaseUrl", backend.baseUrl());
        info.metaData.putString("com.calldorado.sdk.newsBaseUrl", backend.baseUrl());
        return backend;
    }

    /** Runs the main looper until the condition holds (work on other threads included), at most 10 s. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in time");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    static boolean eventStored(String name) {
        for (Event event : EventsDbManager.INSTANCE.eventsDbHolder.eventDao().getRecentEvents()) {
            if (name.equals(event.name)) return true;
        }
        return false;
    }
}
