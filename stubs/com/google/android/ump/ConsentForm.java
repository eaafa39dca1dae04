/*
 * Stand-in for Google's User Messaging Platform (not served by any registry): the consent form is a plain dialog;
 * dismissing it records consent as obtained.
 */
package com.google.android.ump;

import android.app.Activity;
import android.app.AlertDialog;

public class ConsentForm {
    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }

    private final ConsentInformation information;

    ConsentForm(ConsentInformation information) {
        this.information = information;
    }

    public void show(Activity activity, OnConsentFormDismissedListener listener) {
        new AlertDialog.Builder(activity)
                .setTitle("Consent")
                .setMessage("This app and its partners use data to personalise content and ads.")
                .setPositiveButton("Consent", null)
                .setOnDismissListener(dialog -> {
                    information.setObtained();
                    listener.onConsentFormDismissed(null);
                })
                .show();
    }
}
