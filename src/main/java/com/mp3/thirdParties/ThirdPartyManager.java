/*
 * Decides which third-party tracking SDKs run, and starts or stops them. startAll registers the
 * daily alarm and then starts or stops CellRebel tracking. It then sets Elnezo's consent,
 * initializes Elnezo when it is active, and starts OutLogic. Each gate combines a Remote Config
 * flag with OptinManager consent: personalized ads on and do-not-sell off. clearTrackingData wipes
 * Elnezo data and passes CellRebel's clear result to a ResultCallback.
 */
package com.mp3.thirdParties;

import android.content.Context;

import com.calldorado.optin.ThirdPartyConstants;
import com.calldorado.optin.OptinManager;
import com.calldorado.sdk.SdkFacade;
import com.cellrebel.sdk.workers.TrackingManager;
import com.elnezo.cuebiqsdk.ElnezoSDK;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.mp3.mp3cutter.Utils.OutLogicHelper;

public class ThirdPartyManager {

    public static final String TAG = "g";

    public static final String encodedPayload = "ZcOu4Bj19zuNLEJI9+hIz0eOFeJiTWYBLpTKkSMg/gblBR+tZuTtKgt7mf2FnRovLcu7WJHpqNMg/7zIaRjVUBopOW2y1HYTB+YTCHJgPz2V7Mb7maNRBQHWIT7KTntbIeLaoRaJYgumWp0N1VJjRuYAQvu+eQHQsN6j0Eh8XOBiFogXxIdpwfKaV3EXOy6XhT7frFtIAM/W/qpqL6UKuGPewmDXlEiEBAz3cUmWNj1zVknTAta09RErfKJOy9R4m/3EqUd9Zab5GjCjBtamMtL8V8n8nsA6kNjicy4izgrghHq8gLLVlfTiFOOn1FrrFzCo233LXV0tvqSH5wE3U/Vz0nlPtRlRR33iHhFM25FLvQpG/JJ0/tpF/C7YTvzuJyZv/LSPEaRGBlhh7ZKH2up40UQ4NrKfINc9Nvh6opQGjC09FLXhnSrKu3lZ84A5j8HQaFFbZwaeXVgfPOITqiXKa4yFPIycoc9aVHtShOhl5znFa0KSFyay8cop/HfiepYRVoha7itpaf0nIUh/uMVY5ZQUd3eUZQv77O2JWTE=";

    /**
     * All four checks must hold: remote enabled, SdkFacade.getBooleanValue for the provider name (default true),
     * LegalLinks.isPersonalizedAdsEnabled true and LegalLinks.isDoNotSellEnabled false. A null context gives false.
     */
    public static boolean isProviderActive(Context context, ThirdPartyConstants.Providers provider) {
        if (context == null) {
            return false;
        }

        boolean pass1 = ProviderConfig.fromProvider(provider).isEnabled();
        // The SdkFacade value is keyed by the enum constant's name, so renaming a constant changes
        // which stored value is read; a missing value counts as true.
        boolean pass2 = SdkFacade.getBooleanValue(provider.name(), true);

        return pass1 && pass2 && OptinManager.LegalLinks.isPersonalizedAdsEnabled(context) && !OptinManager.LegalLinks.isDoNotSellEnabled(context);
    }

    public static void invokeCallback(ResultCallback resultCallback, boolean result) {
        if (result) {
            resultCallback.onResult(true);
        } else {
            resultCallback.onResult(false);
        }
    }

    public static void startAll(Context context, String callfrom) {
        // registerAlarm does nothing when the alarm already exists, so repeated calls from the
        // receivers and the fetch path do not stack alarms.
        ThirdPartyInitializer.registerAlarm(context);

        startCellRebelTracking(context);
        startElnezo(context);

        OutLogicHelper outSdk = new OutLogicHelper();
        outSdk.start(context);
    }

    public static void startCellRebelTracking(Context context) {
        // CellRebel reads cellrebel_enable directly instead of going through isProviderActive, and
        // it is stopped explicitly when any check fails.
        if (FirebaseRemoteConfig.getInstance().getBoolean("cellrebel_enable") && !OptinManager.LegalLinks.isDoNotSellEnabled(context) && OptinManager.LegalLinks.isPersonalizedAdsEnabled(context)) {
            TrackingManager.startTracking(context);
        } else {
            TrackingManager.stopTracking(context);
        }
    }

    // Elnezo gets the same consent and flag checks as the others; its consent follows them.
    public static void startElnezo(Context context) {
        boolean active = isProviderActive(context, ThirdPartyConstants.Providers.ELNEZO);
        // Consent is pushed before initialize, and also when it is false, so a withdrawal still
        // reaches the SDK even though it is not initialized.
        ElnezoSDK.updateRegulationConsent(context, active);
        if (active) {
            ElnezoSDK.initialize(context);
        }
    }

    public static void clearTrackingData(Context context, ResultCallback callback) {
        ElnezoSDK.clearData(context);
        // The callback gets only CellRebel's result; Elnezo's clear is not reflected in it.
        TrackingManager.clearUserData(context, result -> invokeCallback(callback, result));
    }

    public interface ResultCallback {
        void onResult(boolean result);
    }
}
