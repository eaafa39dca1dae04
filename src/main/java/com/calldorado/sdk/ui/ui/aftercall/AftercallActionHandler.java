/*
 * Turns aftercall UI callbacks into Android intents. onResumed relaunches the host app and closes
 * the activity, onEventLogged opens an SMS composer for a number, and onErrorReported opens the
 * dialer with it. onCreated and onDestroyed do nothing.
 */
package com.calldorado.sdk.ui.ui.aftercall;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.compose.runtime.internal.StabilityInferred;

import com.calldorado.sdk.ui.util.EventCallback;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class AftercallActionHandler implements EventCallback {
    public static final int stabilityBits = 8;
    @NotNull
    public final Activity activity;

    public AftercallActionHandler(@NotNull Activity activity) {
        this.activity = activity;
    }

    @NotNull
    public final Activity getActivity() {
        return this.activity;
    }

    @Override
    public void onCreated() {
    }

    @Override
    public void onResumed() {
        try {
            // Relaunch the host app through its launcher entry point
            Intent currIntent = null;
            // Uses the host package's own launcher intent, so the app opens at its normal entry
            // point, tagged with the onAppIconClick extra.
            Intent launchIntent = this.activity.getPackageManager().getLaunchIntentForPackage(this.activity.getApplicationContext().getPackageName());
            if (launchIntent != null) {
                launchIntent.putExtra("onAppIconClick", true);
                // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK. It is needed because the activity is
                // started through the application context rather than an activity.
                launchIntent.addFlags(268435456);
                launchIntent.addCategory("android.intent.category.LAUNCHER");
                launchIntent.setAction("android.intent.action.MAIN");
                currIntent = launchIntent;
            }
            this.activity.getApplicationContext().startActivity(currIntent);
            // Finishes the aftercall activity after the handoff so it does not stay behind the
            // relaunched app. If an earlier step throws, the exception is printed and the activity
            // stays open.
            this.activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyed() {
    }

    @Override
    public void onEventLogged(@NotNull String phoneNumber) {
        // Any failure, such as no app handling SENDTO, is swallowed without logging; the dial
        // action below behaves the same way.
        try {
            Intent smsIntent = new Intent("android.intent.action.SENDTO");
            smsIntent.addFlags(268435456);
            smsIntent.addCategory("android.intent.category.DEFAULT");
            smsIntent.setType("vnd.android-dir/mms-sms");
            smsIntent.setData(Uri.parse("sms:" + phoneNumber));
            this.activity.startActivity(smsIntent);
        } catch (Exception e) {
        }
    }

    @Override
    public void onErrorReported(@NotNull String phoneNumber) {
        try {
            Intent intent = new Intent("android.intent.action.DIAL");
            intent.addFlags(268435456);
            intent.setData(Uri.parse("tel:" + phoneNumber));
            this.activity.startActivity(intent);
        } catch (Exception e) {
        }
    }
}
