/*
 * Forwards named events, with an optional parameter bundle, to broadcast receivers that the host
 * app's own package declares for the "custom_firebase_event" action. It sends a separate explicit
 * broadcast to each receiver and carries the name and bundle as extras. Callers use the shared
 * instance field.
 */
package com.calldorado.base.logging;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FirebaseEventBroadcaster {
   public final static FirebaseEventBroadcaster instance = new FirebaseEventBroadcaster();

    public final boolean hasReceivers(Context context) {
        PackageManager packageManager = context.getPackageManager();
        Intent query = new Intent("custom_firebase_event");
        query.setPackage(context.getPackageName());
        // Setting the package on the query means receivers in other apps are never counted.
        List ctvCrudInfo = packageManager.queryBroadcastReceivers(query, 128);
        return ctvCrudInfo.size() > 0;
    }

    public final void broadcastEvent(@NotNull Context context,@NotNull String eventName,@Nullable Bundle eventParams) {
        try {
            Intent intent = new Intent("custom_firebase_event");
            intent.setPackage(context.getPackageName());
            PackageManager packageManager = context.getPackageManager();
            List ctvCrudInfo = packageManager.queryBroadcastReceivers(intent, 0);
            // When no matching receiver is found, nothing is sent.
            if (this.hasReceivers(context)) {
                Iterator iterator = ctvCrudInfo.iterator();

                while(iterator.hasNext()) {
                    ResolveInfo resolveInfo = (ResolveInfo)iterator.next();
                    // The same intent is reused. Each pass sets the next receiver's component, so
                    // each broadcast is explicit and goes to that one receiver only.
                    ComponentName componentName = new ComponentName(resolveInfo.activityInfo.applicationInfo.packageName, resolveInfo.activityInfo.name);
                    intent.putExtra("eventName", eventName);
                    if (eventParams != null) {
                        intent.putExtra("eventParams", eventParams);
                    }

                    intent.setComponent(componentName);
                    context.sendBroadcast(intent);
                }
            }
        } catch (Exception e) {
            // Any exception while querying or sending is printed and swallowed, so callers never
            // see one.
            e.printStackTrace();
        }

    }
}
