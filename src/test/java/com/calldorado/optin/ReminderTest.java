package com.calldorado.optin;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.calldorado.optin.model.PrivacyLaw;
import com.calldorado.optin.pages.OverlayPage;
import com.calldorado.optin.receivers.LegislationTestReceiver;
import com.calldorado.optin.receivers.OptinUpgradeReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The missing-permission reminder and the module's receivers. */
@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

    private Application app;
    private NotificationManager notifications;

    @Before
    public void setUp() {
        OptinTestSupport.reset();
        app = ApplicationProvider.getApplicationContext();
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        OptinPrefs prefs = OptinPrefs.getInstance(app);
        prefs.setEulaAccepted(true);
        prefs.setPpAccepted(true);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS,
                Manifest.permission.READ_CALL_LOG);
    }

    private OptinActivity startOptin() {
        return Robolectric.buildActivity(OptinActivity.class, new Intent(app, OptinActivity.class)).setup().get();
    }

    @Test
    public void leavingWithPermissionsMissingPostsTheReminderWhoseTapReopensTheFlow() {
        OptinActivity optin = startOptin();
        assertTrue(optin.getTopPage() instanceof OverlayPage);
        optin.onBackPressed();
        assertTrue(optin.isFinishing());

        Notification reminder = shadowOf(notifications).getNotification(OptinUtils.notificationId);
        assertEquals(app.getString(R.string.optin_notification_title), shadowOf(reminder).getContentTitle().toString());
        Intent tap = shadowOf(reminder.contentIntent).getSavedIntent();
        assertEquals(OptinNotificationBroadcast.class.getName(), tap.getComponent().getClassName());

        new OptinNotificationBroadcast().onReceive(app, tap);
        Intent reopen = shadowOf(app).getNextStartedActivity();
        assertEquals(OptinActivity.class.getName(), reopen.getComponent().getClassName());
        OptinActivity reopened = Robolectric.buildActivity(OptinActivity.class, reopen).setup().get();
        assertTrue(reopened.isFromNotification());
        assertFalse(OptinPrefs.getInstance(app).isFromNotification());
    }

    @Test
    public void onceEverythingIsGrantedTheReminderIsWithdrawn() {
        startOptin().onBackPressed();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        ShadowSettings.setCanDrawOverlays(true);

        assertTrue(startOptin().isFinishing());
        assertNull(shadowOf(notifications).getNotification(OptinUtils.notificationId));
    }

    @Test
    public void upgradeAndLegislationReceiversSetTheirFlags() {
        new OptinUpgradeReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertFalse(OptinPrefs.getInstance(app).isUserUpgraded());
        new OptinUpgradeReceiver().onReceive(app, new Intent(Intent.ACTION_MY_PACKAGE_REPLACED));
        assertTrue(OptinPrefs.getInstance(app).isUserUpgraded());

        new LegislationTestReceiver().onReceive(app, new Intent().putExtra(LegislationTestReceiver.EXTRA_LEGISLATION, "cpa"));
        assertEquals(PrivacyLaw.CPA, OptinPrefs.getInstance(app).getTestLegislation());
        assertTrue(OptinUtils.isCpaRegion(app));
        assertFalse(OptinUtils.isCcpaRegion(app));
    }
}
