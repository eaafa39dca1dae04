package com.mp3.thirdParties;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.test.core.app.ApplicationProvider;

import com.calldorado.lookup.backend.LookupBackendServer;
import com.calldorado.lookup.scanner.LookupEngine;
import com.calldorado.optin.DoNotSellMyDataActivity;
import com.calldorado.optin.OptinManager;
import com.calldorado.sdk.DeveloperFeatureHandler;
import com.cellrebel.sdk.workers.TrackingManager;
import com.mp3.mp3cutter.AppTestSupport;
import com.mp3.mp3cutter.MP3CutterApplication;
import com.mp3.mp3cutter.studio.StudioTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import app.telmefen.events.EventsDbManager;

/** The app's receivers and its third parties, with consent given and the lookup backend stand-in running. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MP3CutterApplication.class)
public class ThirdPartiesTest {
    private Application app;
    private LookupBackendServer backend;

    @Before
    public void setUp() throws Exception {
        app = ApplicationProvider.getApplicationContext();
        backend = LookupBackendServer.start();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString(LookupEngine.BASE_URL_META_DATA, backend.baseUrl());
        RemoteConfigFetcher.initRemoteConfig(app);
        OptinManager.LegalLinks.setPersonalizedAds(app, true);
        OptinManager.LegalLinks.setDoNotSell(app, false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
        AppTestSupport.resetProcessSingletons();
    }

    private boolean eventStored(String name) {
        return EventsDbManager.INSTANCE.eventsDbHolder.eventDao().getRecentEvents().stream().anyMatch(e -> name.equals(e.name));
    }

    /** startAll follows the consent (tracking on, then off after do-not-sell) and runs the lookup. */
    @Test
    public void startAllFollowsTheConsentAndRunsTheLookup() {
        ThirdPartyManager.startAll(app, "test");
        assertTrue(TrackingManager.isTracking(app));
        StudioTestSupport.idleUntil(() -> !backend.paths().isEmpty(), 20_000);

        OptinManager.LegalLinks.setDoNotSell(app, true);
        ThirdPartyManager.startAll(app, "test");
        assertFalse(TrackingManager.isTracking(app));
    }

    /** The DAU alarm, delete-my-data, custom_firebase_event and do-not-sell broadcasts reach their receivers. */
    @Test
    public void receiversActOnTheirBroadcasts() throws Exception {
        ThirdPartyInitializer.registerAlarm(app);
        shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms().stream().map(alarm -> alarm.operation)
                .filter(operation -> DAUAlarmReceiver.class.getName().equals(shadowOf(operation).getSavedIntent().getComponent().getClassName()))
                .findFirst().orElseThrow().send();
        StudioTestSupport.idleUntil(() -> eventStored("daily_init_data_partner_outlogic"), 20_000);
        assertTrue(ThirdPartyInitializer.wasRunToday(PreferenceManager.getDefaultSharedPreferences(app)));

        TrackingManager.startTracking(app);
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("CDO_SETTINGS_DELETE_MY_DATA_APP"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(TrackingManager.isTracking(app));
        StudioTestSupport.idleUntil(() -> !backend.paths().isEmpty(), 20_000);

        app.sendBroadcast(new Intent(FirebaseEventBroadcastReceiver.ACTION).putExtra("eventName", "test_event"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowLog.getLogsForTag(FirebaseEventBroadcastReceiver.TAG).stream().anyMatch(l -> l.msg.equals("logEvent: test_event")));

        TrackingManager.startTracking(app);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        OptinManager.LegalLinks.openDoNotSellPage(host, null);
        DoNotSellMyDataActivity screen = Robolectric.buildActivity(DoNotSellMyDataActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        screen.findViewById(com.calldorado.optin.R.id.sellSwitch).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.calldorado.optin.R.id.confirmButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(TrackingManager.isTracking(app));
        assertFalse(DeveloperFeatureHandler.INSTANCE.getPreferences().getBoolean("pref_CCPA", true));
    }
}
