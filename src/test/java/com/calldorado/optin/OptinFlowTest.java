package com.calldorado.optin;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.calldorado.optin.pages.CallLogPage;
import com.calldorado.optin.pages.LocationPage;
import com.calldorado.optin.pages.OverlayPage;
import com.calldorado.optin.pages.WelcomePageFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The opt-in flow as the app starts it, page by page, to the listener and the result. */
@RunWith(RobolectricTestRunner.class)
public class OptinFlowTest {

    private final List<String> events = new ArrayList<>();
    private final OptinListener listener = new OptinListener() {
        @Override
        public void onPermissionResult(String permissionName, PermissionStatus status) {
            events.add(permissionName + "=" + status);
        }

        @Override
        public void onDismissed() {
            events.add("dismissed");
        }

        @Override
        public void onScreenChanged(OptinScreen screen) {
            events.add(screen.name());
        }

        @Override
        public void onShown() {
            events.add("consent");
        }
    };

    @Before
    public void setUp() {
        OptinTestSupport.reset();
    }

    @Test
    public void welcomeOverlayAndLocationPagesReportToTheListenerAndReturnTheConsent() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        OptinManager.startOptinWithListener(host, 0, listener);
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(OptinManager.REQUEST_CODE, started.requestCode);

        OptinActivity optin = Robolectric.buildActivity(OptinActivity.class, started.intent).setup().get();
        assertTrue(optin.getTopPage() instanceof WelcomePageFragment);
        optin.findViewById(R.id.actionButton).performClick();
        assertTrue(OptinManager.LegalLinks.hasLegalConsent(optin));
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE,
                Manifest.permission.ANSWER_PHONE_CALLS}, OptinTestSupport.answerPermissions(optin, true));
        assertArrayEquals(new String[]{Manifest.permission.READ_CALL_LOG}, OptinTestSupport.answerPermissions(optin, true));
        OptinTestSupport.answerPermissions(optin, true); // contacts

        // API 29+: the overlay page comes second; its button opens the system screen and the guide.
        assertTrue(optin.getTopPage() instanceof OverlayPage);
        optin.findViewById(R.id.actionButton).performClick();
        ShadowActivity.IntentForResult overlay = shadowOf(optin).getNextStartedActivityForResult();
        assertEquals(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.intent.getAction());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        Intent guide = shadowOf(optin).getNextStartedActivity();
        assertEquals(OverlayGuideActivity.class.getName(), guide.getComponent().getClassName());
        OverlayGuideActivity guideScreen = Robolectric.buildActivity(OverlayGuideActivity.class, guide).setup().get();
        assertEquals(OptinUtils.getAppName(guideScreen), ((TextView) guideScreen.findViewById(R.id.overlayAppName)).getText().toString());
        shadowOf(optin).receiveResult(overlay.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(optin.getTopPage() instanceof LocationPage);
        assertEquals(optin.getString(R.string.cta_location), ((Button) optin.findViewById(R.id.actionButton)).getText().toString());
        optin.findViewById(R.id.actionButton).performClick();
        assertTrue(OptinManager.LegalLinks.isPersonalizedAdsEnabled(optin));
        OptinTestSupport.answerPermissions(optin, true);

        assertTrue(optin.isFinishing());
        Intent result = shadowOf(optin).getResultIntent();
        assertTrue(result.getBooleanExtra("status_consent_eula_granted", false));
        assertTrue(result.getBooleanExtra("status_consent_pp_granted", false));
        assertEquals(List.of("WELCOME_SCREEN", "consent",
                "android.permission.READ_PHONE_STATE=STATUS_GRANTED", "android.permission.READ_CALL_LOG=STATUS_GRANTED",
                "android.permission.READ_CONTACTS=STATUS_GRANTED",
                "OVERLAY_SCREEN", "android.settings.action.MANAGE_OVERLAY_PERMISSION=STATUS_DENIED",
                "LOCATION_SCREEN", "android.permission.ACCESS_COARSE_LOCATION=STATUS_GRANTED", "dismissed"), events);
    }

    @Test
    public void aPhonePermissionRefusedForGoodAfterTheWelcomeRequestIsNotAskedAgain() {
        Context context = ApplicationProvider.getApplicationContext();
        shadowOf(context.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE, true);
        OptinManager.listener = listener;
        OptinActivity optin = Robolectric.buildActivity(OptinActivity.class, new Intent(context, OptinActivity.class)).setup().get();
        optin.findViewById(R.id.actionButton).performClick();
        OptinTestSupport.answerPermissions(optin, false);
        OptinTestSupport.answerPermissions(optin, false); // call log
        OptinTestSupport.answerPermissions(optin, false); // contacts
        assertEquals("android.permission.READ_PHONE_STATE=STATUS_DENIED", events.get(2));
        assertTrue(com.calldorado.optin.pages.PermissionChecks.shouldShowPhone(optin));

        // The second refusal ticks "don't ask again": the system shows no rationale any more.
        shadowOf(context.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE, false);
        assertFalse(com.calldorado.optin.pages.PermissionChecks.shouldShowPhone(optin));
        assertTrue(com.calldorado.optin.pages.PermissionChecks.shouldShowContacts(optin));
    }

    @Test
    public void moreInfoOpensTheCallLogPageWhoseButtonLeadsBackToWelcome() {
        Context context = ApplicationProvider.getApplicationContext();
        OptinActivity optin = Robolectric.buildActivity(OptinActivity.class, new Intent(context, OptinActivity.class)).setup().get();
        WelcomePageFragment welcome = (WelcomePageFragment) optin.getTopPage();

        optin.findViewById(R.id.optionText).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(android.view.View.INVISIBLE, welcome.binding3.logoImage.getVisibility());
        CallLogPage moreInfo = (CallLogPage) optin.getTopPage();
        moreInfo.binding.actionButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertSame(welcome, optin.getTopPage());
        assertEquals(android.view.View.VISIBLE, welcome.binding3.logoImage.getVisibility());
        assertFalse(optin.isFinishing());
    }

    @Test
    public void backOnWelcomeBeforeAcceptingKeepsTheUserInTheFlow() {
        Context context = ApplicationProvider.getApplicationContext();
        OptinActivity optin = Robolectric.buildActivity(OptinActivity.class, new Intent(context, OptinActivity.class)).setup().get();

        optin.onBackPressed();

        assertFalse(optin.isFinishing());
        android.app.Dialog exit = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        exit.findViewById(R.id.exitDialogButton).performClick();
        assertFalse(exit.isShowing());
        assertFalse(OptinManager.LegalLinks.hasLegalConsent(optin));
    }
}
