package com.calldorado.lookup.message.ipc;

import android.os.IBinder;

import androidx.annotation.NonNull;

/**
 * Client-side RemoteService for a binder in another process; it only exposes that binder.
 */
public final class BinderProxy implements RemoteService {

    public IBinder mRemote;

    public BinderProxy(IBinder binder) {
        mRemote = binder;
    }

    @NonNull
    @Override
    public IBinder asBinder() {
        return mRemote;
    }
}
