package com.mp3.thirdParties;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calldorado.optin.OptinManager;
import com.calldorado.sdk.SdkFacade;

public class CCPABroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ThirdPartyManager.startAll(context, "CCPA receiver");
        // startAll runs first on every broadcast; SdkFacade.setFeature then gets the negation of OptinManager.LegalLinks.isDoNotSellEnabled.
        SdkFacade.setFeature(context, !OptinManager.LegalLinks.isDoNotSellEnabled(context));
    }
}
