package com.calldorado.lookup.message.ipc;

import android.os.IInterface;

/**
 * Binder interface used for the listener passed to RemoteContract.registerListener.
 */
public interface RemoteService extends IInterface {
}
