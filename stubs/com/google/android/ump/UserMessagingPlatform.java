/* Stand-in for Google's User Messaging Platform (not served by any registry): its entry points. */
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;

public final class UserMessagingPlatform {
    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm form);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError error);
    }

    private UserMessagingPlatform() {
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return new ConsentInformation(context);
    }

    public static void loadConsentForm(Activity activity, OnConsentFormLoadSuccessListener onSuccess,
                                       OnConsentFormLoadFailureListener onFailure) {
        ConsentInformation info = getConsentInformation(activity);
        if (!info.isConsentFormAvailable()) {
            activity.runOnUiThread(() -> onFailure.onConsentFormLoadFailure(new FormError(1, "No consent information: request an update first")));
            return;
        }
        activity.runOnUiThread(() -> onSuccess.onConsentFormLoadSuccess(new ConsentForm(info)));
    }
}
