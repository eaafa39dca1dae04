/*
 * Abstract contract that each third-party SDK wrapper fills in: name and version, consent and
 * support checks, and initialize2, refresh and shutdown, each taking a Context.
 */
package com.calldorado.sdk.thirdparties;

import android.content.Context;

import androidx.annotation.NonNull;

public abstract class ThirdPartySdk {
    /**
     * Boxed flag that starts as FALSE; nothing in this class changes it.
     */
    public Boolean enabled = Boolean.FALSE;

    public abstract String getName();

    public abstract String getVersion();

    public abstract Boolean hasConsent(Context context);

    public abstract void initialize2(Context context);

    public abstract Boolean isLoaded(Context context);

    public abstract boolean isSupported(Context context);

    public abstract void refresh(Context context);

    public abstract void shutdown(Context context);

    @Override
    @NonNull
    public String toString() {
        return super.toString();
    }
}
