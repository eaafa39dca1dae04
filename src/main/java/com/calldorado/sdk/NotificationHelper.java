/*
 * Posts an after-call notification whose full-screen intent opens CallerIDActivity, creating the
 * notification channel first on API 26 and later. The shared INSTANCE holds no state. Both methods
 * catch and print every exception, so failures never reach callers. After posting, two tracking
 * events are sent only if notifications are enabled for the app.
 */
package com.calldorado.sdk;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.compose.animation.ExperimentalAnimationApi;
import androidx.compose.material.ExperimentalMaterialApi;
import androidx.compose.runtime.internal.StabilityInferred;
import androidx.compose.ui.ExperimentalComposeUiApi;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.calldorado.sdk.ui.CallerIDActivity;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import org.jetbrains.annotations.NotNull;

@ExperimentalAnimationApi
@ExperimentalMaterialApi
@ExperimentalComposeUiApi
@StabilityInferred(parameters = 0)
public final class NotificationHelper {

	public static final int STABLE = 0;
	@NotNull
	public static final NotificationHelper INSTANCE = new NotificationHelper();

	public final void createNotificationChannel3(@NotNull Context context) {
		try {
			// Below API 26 there are no notification channels, so nothing is created there.
			if (Build.VERSION.SDK_INT >= 26) {
				NotificationChannel channel = new NotificationChannel("14423", "Caller ID Channel", 4);
				channel.setDescription("Get call information results in the end of every call");
				channel.setShowBadge(false);
				context.getSystemService(NotificationManager.class).createNotificationChannel(channel);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@RequiresApi(23)
	public final void showAfterCallNotification(@NotNull Context context) {
		try {
			// On API 26 and later the channel must exist before notify, and its id string must
			// match the one given to the builder.
			createNotificationChannel3(context);
			String string = context.getString(AppResources.AppStrings.aftercall_notification_title);
			Intent intent = new Intent(context, CallerIDActivity.class);
			intent.putExtra("actype", "notification");
			// FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TOP
			intent.setFlags(335544320);
			// FLAG_IMMUTABLE
			PendingIntent activity = PendingIntent.getActivity(context, 0, intent, 67108864);
			// Auto-cancel removes the notification once it is tapped, and the PendingIntent serves
			// as the full-screen intent.
			Notification notification = new NotificationCompat.Builder(context, "14423").setContentTitle(string).setSmallIcon(AppResources.AppColors.notification_small_icon).setPriority(2).setCategory("call").setStyle(new NotificationCompat.BigTextStyle()).setWhen(System.currentTimeMillis()).setFullScreenIntent(activity, true).setAutoCancel(true).build();
			NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
			// A fixed notification id means each new post replaces the previous after-call
			// notification instead of stacking.
			notificationManager.notify(14423, notification);
			// This check runs after notify, so the stats count a notification as shown only when
			// the app's notifications are enabled. The call id value comes from the custom prefix.
			if (notificationManager.areNotificationsEnabled()) {
				CalldoradoSdk.Companion tracker = CalldoradoSdk.Companion;
				tracker.sendStat("cdo_aftercall_notification_shown", "CDO_STAT_V7_AFTERCALL", MapsKt.hashMapOf(TuplesKt.to("call_id", tracker.getCustomPrefix())), 0.0d);
				tracker.sendFirebaseEvent("notification_clicked_firebase", "");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
