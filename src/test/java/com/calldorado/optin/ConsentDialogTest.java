package com.calldorado.optin;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The re-consent dialog, in the opt-in flow and in OptinDialogActivity. */
@RunWith(RobolectricTestRunner.class)
public class ConsentDialogTest {

    private Application app;

    @Before
    public void setUp() {
        OptinTestSupport.reset();
        app = ApplicationProvider.getApplicationContext();
        OptinPrefs prefs = OptinPrefs.getInstance(app);
        prefs.setEulaAccepted(true);
        prefs.setPpAccepted(true);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS,
                Manifest.permission.READ_CALL_LOG,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        ShadowSettings.setCanDrawOverlays(true);
    }

    private OptinActivity startOptin(int consentId) {
        Intent intent = new Intent(app, OptinActivity.class).putExtra(OptinActivity.EXTRA_CONSENT_ID, consentId);
        return Robolectric.buildActivity(OptinActivity.class, intent).setup().get();
    }

    @Test
    public void aChangedConsentIdShowsTheDialogAndAcceptingStoresTheNewId() {
        OptinActivity optin = startOptin(3);
        assertFalse(optin.isFinishing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.accept_button).performClick();

        assertTrue(optin.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(optin).getResultCode());
        assertEquals("BY_REOPTIN", shadowOf(optin).getResultIntent().getStringExtra("drop_out_source"));
        assertEquals(3, OptinPrefs.getInstance(app).getGlobalConsentId());
    }

    @Test
    public void theSameConsentIdWithNothingToAskClosesAtOnce() {
        OptinActivity optin = startOptin(0);
        assertTrue(optin.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void backInTheDialogActivityReturnsCanceledWithTheConsentState() {
        Intent intent = new Intent(app, OptinDialogActivity.class).putExtra(OptinDialogActivity.EXTRA_SHOULD_FINISH, true);
        OptinDialogActivity activity = Robolectric.buildActivity(OptinDialogActivity.class, intent).setup().get();

        ShadowDialog.getLatestDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("ConsentDialog", result.getStringExtra("drop_out_step"));
        assertEquals("BY_CONSENT_UPDATE", result.getStringExtra("drop_out_source"));
        assertTrue(result.getBooleanExtra("status_consent_eula_granted", false));
        assertEquals(0, OptinPrefs.getInstance(app).getGlobalConsentId());
    }
}
