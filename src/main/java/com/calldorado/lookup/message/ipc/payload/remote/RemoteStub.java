package com.calldorado.lookup.message.ipc.payload.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calldorado.lookup.settings.control.retry.RetryController;
import com.calldorado.lookup.message.ipc.BinderProxy;
import com.calldorado.lookup.message.ipc.RemoteService;
import com.calldorado.lookup.message.ipc.payload.RequestParcel;
import com.calldorado.lookup.model.ResponseParcel;
import com.calldorado.lookup.service.remote.RemoteServiceImpl;
import com.calldorado.lookup.settings.messaging.state.MessagingState;

/**
 * Receiving side of RemoteContract. It dispatches incoming transaction codes to requestPayload and
 * registerListener.
 */
public abstract class RemoteStub extends Binder implements RemoteContract {

    public static final String DESCRIPTOR = RemoteContract.class.getCanonicalName();

    @NonNull
    @Override
    public IBinder asBinder() {
        return this;
    }

    public RemoteStub() {
        this.attachInterface(this, DESCRIPTOR);
    }

    @Override
    public final boolean onTransact(int code, @NonNull Parcel data, @Nullable Parcel reply, int flags)
            throws RemoteException {

        switch (code) {
            case INTERFACE_TRANSACTION: {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            case TRANSACTION_requestPayload: {
                data.enforceInterface(DESCRIPTOR);
                RequestParcel _arg0;
                if ((0 != data.readInt())) {
                    _arg0 = (RequestParcel) RequestParcel.CREATOR.createFromParcel(data);
                }
                else {
                    _arg0 = null;
                }

                ResponseParcel _result = this.requestPayload(_arg0);
                reply.writeNoException();
                // The result is always flagged as present; RemoteProxy checks this flag before
                // reading the payload.
                reply.writeInt(1);
                // PARCELABLE_WRITE_RETURN_VALUE tells the object it is being written as a return
                // value.
                reply.writeParcelable(_result.content, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);

                return true;
            }
            case TRANSACTION_registerListener: {
                data.enforceInterface(DESCRIPTOR);
                // The incoming binder becomes a RemoteService, either the local object or a proxy.
                RemoteService _arg0 = new BinderProxy(data.readStrongBinder());
                this.registerListener(_arg0);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_unregisterListener: {
                data.enforceInterface(DESCRIPTOR);
                IBinder listener = data.readStrongBinder();
                ((RemoteServiceImpl) this).delegate.getClass();
                RetryController controller = RetryController.INSTANCE;
                MessagingState.current.removeIf(registered -> registered.asBinder() == listener);
                reply.writeNoException();
                return true;
            }
            default: {

                // Codes this class does not know fall back to Binder's default handling.
                return super.onTransact(code, data, reply, flags);
            }
        }
    }

    /**
     * These codes must match the ones RemoteProxy sends. Changing them breaks any process that
     * uses a different numbering.
     */
    static final int TRANSACTION_requestPayload = FIRST_CALL_TRANSACTION + 0;
    static final int TRANSACTION_registerListener = FIRST_CALL_TRANSACTION + 1;
    static final int TRANSACTION_unregisterListener = FIRST_CALL_TRANSACTION + 2;
}
