/*
 * Returns the RemoteAction that a RecoverableSecurityException carries for asking the user's
 * consent.
 */
package com.mp3.mp3cutter.view.adapter;

import android.app.RecoverableSecurityException;
import android.app.RemoteAction;

public final class RecoverableActionHelper {
    public static RemoteAction getRemoteAction(RecoverableSecurityException e) {
        return e.getUserAction();
    }
}
