/*
 * Builds a snapshot of the app's permission status. It reads the permissions the package requests,
 * then checks each name in a lazily built map against that list and against the granted state. The
 * resulting entries are wrapped in a PhotoMetaEntity stamped with the current time. The map is
 * created once, on first use, and is shared by buildPermissionReport and addEntry, which also
 * looks up each name's code in it.
 */
package com.calldorado.lookup.session;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.calldorado.lookup.data.model.permission.entry.PermissionEntry;
import com.calldorado.lookup.permission.PermissionUtils;
import com.calldorado.lookup.state.PhotoMetaEntity;
import com.calldorado.lookup.state.UnknownKind;
import com.calldorado.lookup.time.format.TimestampFormatter;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.collections.ArraysKt;

public final class PermissionChecker {

    public final Context appContext;

    /**
     * Filled on the first getValue by PermissionMapInitializer.instance. Its keys are permission
     * names and its values are the Integer codes stored in each entry.
     */
    public final Lazy permissionMap = LazyKt.lazy(PermissionMapInitializer.instance);
    public PermissionChecker(Context context) {
        appContext = context;
    }

    @NotNull
    public final HashMap getPermissionMap() {
        return (HashMap)this.permissionMap.getValue();
    }

    @NotNull
    public final PhotoMetaEntity buildPermissionReport() {
        UnknownKind uk = com.calldorado.lookup.state.UnknownKind.instance;
        String[] result;
        Object permissionsResult;
        try {
            Result.Companion companion = Result.Companion;
            // Any failure here, such as the package not being found, is caught and turned into an
            // empty array below. The report then marks every mapped permission with 2.
            PackageInfo packageInfo = this.appContext.getPackageManager().getPackageInfo(this.appContext.getPackageName(), PackageManager.GET_PERMISSIONS);
            permissionsResult = packageInfo.requestedPermissions;
        } catch (Throwable e) {
            Result.Companion companion = Result.Companion;
            permissionsResult = e;
        }

        if (permissionsResult instanceof Throwable) {
            permissionsResult = null;
        }

        result = (String[])permissionsResult;
        // requestedPermissions may itself be null when the package requests nothing. Both that
        // case and a caught failure fall back to an empty array.
        if (permissionsResult == null) {
            result = new String[0];
        }

        // Sized to the map, since at most one entry is added per key.
        ArrayList perm = new ArrayList(this.getPermissionMap().size());

        for(String keyName : (Set<String>) this.getPermissionMap().keySet()) {
            int status;
            // 1 when the check passes, 0 when it fails, 2 when the app does not request it
            if (ArraysKt.contains(result, keyName)) {
                status = PermissionUtils.hasPermission(this.appContext, keyName) ? 1 : 0;
            } else {
                status = 2;
            }
            this.addEntry(perm, keyName,  status);
        }

        // The same timestamp fills both time fields and the formatted string. The id is 0 and the
        // flag is false.
        long currentTime = System.currentTimeMillis();
        return new PhotoMetaEntity(0L, "imperfect", currentTime, currentTime, TimestampFormatter.format(currentTime), false, uk, perm);
    }

    /**
     * Returns the result of list.add when the name has a code in the map, and null otherwise, in
     * which case nothing is added. For example, a name missing from the map yields null and leaves
     * the list unchanged.
     */
    public final Boolean addEntry(ArrayList list, String permissionElement, int status) {
        PermissionEntry p8Entry = null;
        Integer code = (Integer)getPermissionMap().get(permissionElement);
        if (code != null) {
            p8Entry = new PermissionEntry(code, permissionElement, status);
        }

        return p8Entry != null ? list.add(p8Entry)  : null;
    }
}
