package com.calldorado.optin;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.test.core.app.ApplicationProvider;

import com.calldorado.optin.model.PrivacyLaw;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The do-not-sell screen saves the choice and tells the app's receivers. */
@RunWith(RobolectricTestRunner.class)
public class DoNotSellTest {

    public static class CcpaReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    }

    private Application app;
    private Activity host;

    @Before
    public void setUp() {
        OptinTestSupport.reset();
        app = ApplicationProvider.getApplicationContext();
        ComponentName receiver = new ComponentName(app, CcpaReceiver.class);
        shadowOf(app.getPackageManager()).addReceiverIfNotPresent(receiver);
        shadowOf(app.getPackageManager()).addIntentFilterForReceiver(receiver, new IntentFilter("optin.action.ccpa.STATE_CHANGED"));
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private DoNotSellMyDataActivity startedScreen() {
        Intent started = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(DoNotSellMyDataActivity.class, started).setup().get();
    }

    private List<Intent> stateBroadcasts() {
        return shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> "optin.action.ccpa.STATE_CHANGED".equals(i.getAction())).collect(Collectors.toList());
    }

    @Test
    public void confirmingTheSwitchSavesDoNotSellAndBroadcastsIt() {
        OptinManager.LegalLinks.openDoNotSellPageForLegislation(host, PrivacyLaw.CCPA);
        DoNotSellMyDataActivity screen = startedScreen();
        Spanned title = (Spanned) ((TextView) screen.findViewById(R.id.titleText)).getText();
        assertEquals("Privacy Policy", title.subSequence(210, 224).toString());
        assertEquals(1, title.getSpans(210, 224, ClickableSpan.class).length);

        ((SwitchCompat) screen.findViewById(R.id.sellSwitch)).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmButton).performClick();

        assertTrue(OptinManager.LegalLinks.isDoNotSellEnabled(screen));
        List<Intent> sent = stateBroadcasts();
        // one intent, addressed in turn to each receiver: the app's CCPABroadcastReceiver and this test's
        assertEquals(2, sent.size());
        assertTrue(sent.get(0).getBooleanExtra("ccpaState", false));
    }

    @Test
    public void withoutALawCancellingTheConfirmationLeavesDataSaleOnAndSaysSo() {
        OptinManager.LegalLinks.openDoNotSellPage(host, null);
        DoNotSellMyDataActivity screen = startedScreen();
        SwitchCompat sellSwitch = screen.findViewById(R.id.sellSwitch);

        sellSwitch.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.cancelButton).performClick();

        assertFalse(sellSwitch.isChecked());
        assertFalse(OptinManager.LegalLinks.isDoNotSellEnabled(screen));
        assertFalse(stateBroadcasts().get(0).getBooleanExtra("ccpaState", true));
    }
}
