/*
 * Shows only the consent-update dialog over its own layout, then closes when the user answers.
 * Both dialog buttons end the activity. The EXTRA_SHOULD_FINISH intent extra chooses between
 * finishWithResult, which returns the same result extras as the main opt-in activity, and a plain
 * finish with no result set.
 */
package com.calldorado.optin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;

import com.calldorado.optin.lists.ThirdPartyList;
import com.calldorado.optin.model.ThirdParty;

public class OptinDialogActivity extends Activity {

    public static final String TAG = OptinDialogActivity.class.getSimpleName();

    /**
     * Read in onCreate with a default of false, so without it the dialog closes with a plain
     * finish().
     */
    public static final String EXTRA_SHOULD_FINISH = "SHOULD_FINISH_FROM_DIALOG";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(OptinResources.LayoutIds.DIALOG_CONSENT_UPDATE);

        showConsentDialog(getIntent().getBooleanExtra(EXTRA_SHOULD_FINISH, false));

        OptinAnalytics.logEvent(this, "optin_consent_dialog_update_shown_aftercall");
        Log.d(TAG, "onCreate()");
    }

    public final void showConsentDialog(boolean shouldFinishFromDialog) {
        ConsentDialog.createDialog(this, new ConsentDialog.ConsentListener() {
            @Override
            public void onBack() {
                // Only "later" logs an analytics event; accepting logs nothing here.
                Log.d(TAG, "onLater: ask when doing reoptin, shouldFinishFromDialog=" +
                        shouldFinishFromDialog);
                OptinAnalytics.logEvent(OptinDialogActivity.this,
                        "optin_consent_dialog_update_later");
                if (shouldFinishFromDialog)
                    finishWithResult(OptinActivity.OptinExitReason.BY_CONSENT_UPDATE,
                            RESULT_CANCELED, "onLater");
                else
                    finish();
            }

            @Override
            public void onAccept() {
                Log.d(TAG, "onAccepted: shouldFinishFromDialog=" + shouldFinishFromDialog);
                if (shouldFinishFromDialog)
                    finishWithResult(OptinActivity.OptinExitReason.BY_CONSENT_UPDATE,
                            RESULT_OK, "onAccepted");
                else
                    finish();
            }
        });
    }

    /**
     * The TAG parameter names the caller and hides the class constant. drop_out_step is always
     * "ConsentDialog", and the other extras use the same keys as OptinActivity.finishOptin.
     */
    public void finishWithResult(OptinActivity.OptinExitReason exitReason, int result, String TAG) {
        Log.d(OptinDialogActivity.TAG,
                "finishing optin from " + TAG + ", status OK = " + (result == RESULT_OK)
                        + ", source = " + exitReason.toString());

        Intent outputIntent = new Intent();

        outputIntent.putExtra("drop_out_step",
                "ConsentDialog");
        outputIntent.putExtra("drop_out_source",
                exitReason.toString());

        outputIntent.setExtrasClassLoader(ThirdParty.class.getClassLoader());
        outputIntent.putExtra("EXTRA_THIRD_PARTY_LIST",
                ThirdPartyList.restoreListFromPref(this));

        OptinPrefs optinPrefs = OptinPrefs.getInstance(this);
        outputIntent.putExtra("status_consent_eula_granted",
                optinPrefs.isEulaAccepted());

        outputIntent.putExtra("status_consent_pp_granted",
                optinPrefs.isPpAccepted());

        setResult(result, outputIntent);

        finish();
    }

}
