package com.mp3.thirdParties;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calldorado.optin.p;
import com.calldorado.sdk.c_2;

public class CCPABroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ThirdPartyManager.startAll(context, "CCPA receiver");
        // startAll runs first on every broadcast; c_2.d then gets the negation of p.a_2.h.
        c_2.d(context, !p.a_2.h(context));
    }
}
