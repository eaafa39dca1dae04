/*
 * Reacts to a broadcast that carries a legislation name. It resolves the name to a PrivacyLaw,
 * switches OptinPrefs into test-legislation mode, stores that law and shows a short toast naming
 * it.
 */
package com.calldorado.optin.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.calldorado.optin.OptinPrefs;
import com.calldorado.optin.model.PrivacyLaw;

public class LegislationTestReceiver extends BroadcastReceiver {
    public static final String EXTRA_LEGISLATION = "legislation";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts without this extra are ignored and leave the prefs untouched.
        if (intent.hasExtra(EXTRA_LEGISLATION)) {
            String legislation = intent.getStringExtra(EXTRA_LEGISLATION);
            PrivacyLaw privacyLaw = PrivacyLaw.Companion.fromName(legislation);

            // Test mode is switched on before the law is stored, with both writes going through
            // OptinPrefs.getInstance.
            OptinPrefs.getInstance(context).enableTestLegislationMode();
            OptinPrefs.getInstance(context).setTestLegislation(privacyLaw);
            Toast.makeText(context, privacyLaw + " Enabled", Toast.LENGTH_SHORT).show();
        }
    }
}
