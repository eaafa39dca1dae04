package com.calldorado.lookup.message.ipc.payload.remote;

import android.os.IBinder;
import android.os.Parcel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calldorado.lookup.message.ipc.RemoteService;
import com.calldorado.lookup.message.ipc.payload.RequestParcel;
import com.calldorado.lookup.model.ResponseParcel;

/**
 * Client side of RemoteContract. Each call marshals its arguments into a Parcel and blocks on
 * transact until the reply arrives.
 */
public final class RemoteProxy implements RemoteContract {

    public IBinder mRemote;

    @NonNull
    @Override
    public IBinder asBinder() {
        return mRemote;
    }

    public RemoteProxy(IBinder binder) {
        mRemote = binder;
    }

    @Nullable
    @Override
    public ResponseParcel requestPayload(@NonNull RequestParcel params) {
        try {
            // Parcels come from a pool and must be recycled. The finally block does this even when
            // transact throws.
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            try {
                // The order is token, then presence flag, then payload, which is the order
                // RemoteStub reads them in.
                _data.writeInterfaceToken(RemoteStub.DESCRIPTOR);
                // 1 marks the argument as present and is always written; the stub reads this flag
                // before unparceling.
                _data.writeInt(1);
                _data.writeParcelable(params.content, 0);
                mRemote.transact(RemoteStub.TRANSACTION_requestPayload, _data, _reply, 0);
                // Rethrows any exception the remote side wrote into the reply.
                _reply.readException();

                ResponseParcel out = null;

                // A zero flag means the remote side sent no ResponseParcel, so null is returned.
                if (0 != _reply.readInt()) {
                    out = (ResponseParcel) ResponseParcel.CREATOR.createFromParcel(_reply);
                }

                return out;
            }
            finally {
                _reply.recycle();
                _data.recycle();
            }
        }
        catch (Throwable thrown) {
            // A checked RemoteException is rethrown without being declared.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void registerListener(@Nullable RemoteService listener) {
        try {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            try {
                _data.writeInterfaceToken(RemoteStub.DESCRIPTOR);
                // A null listener is written as a null binder.
                _data.writeStrongInterface(listener);
                mRemote.transact(RemoteStub.TRANSACTION_registerListener, _data, _reply, 0);
                _reply.readException();
            }
            finally {
                _reply.recycle();
                _data.recycle();
            }
        }
        catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
