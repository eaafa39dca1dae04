package com.calldorado.lookup.message.ipc.payload.remote;

import android.os.IInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calldorado.lookup.message.ipc.RemoteService;
import com.calldorado.lookup.message.ipc.payload.RequestParcel;
import com.calldorado.lookup.model.ResponseParcel;

/**
 * Cross-process contract implemented by RemoteStub and RemoteProxy. requestPayload blocks until
 * the remote side replies.
 */
public interface RemoteContract extends IInterface {

    @Nullable
    ResponseParcel requestPayload(@NonNull RequestParcel params);

    void registerListener(@Nullable RemoteService listener);
}
