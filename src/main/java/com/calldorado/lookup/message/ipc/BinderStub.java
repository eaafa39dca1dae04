package com.calldorado.lookup.message.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calldorado.lookup.model.callback.result.parcel.ResultParcel;
import com.calldorado.lookup.service.remote.listener.ConnectorListener;
import com.calldorado.lookup.handler.message.binding.ServiceConnector;

/**
 * Receiving side of the RemoteService binder interface. Subclasses are handed dispatchMessage
 * calls.
 */
public abstract class BinderStub extends Binder implements RemoteService {

    public static final String DESCRIPTOR = RemoteService.class.getCanonicalName();

    @Nullable
    public static RemoteService asInterface(@Nullable IBinder obj) {
        if (obj == null) {
            return null;
        }

        // A binder from the same process gives back the local object, so no parceling is needed.
        // Otherwise the binder is wrapped in a proxy.
        IInterface iin = obj.queryLocalInterface(DESCRIPTOR);

        if (iin != null && iin instanceof RemoteService) {
            return (RemoteService) iin;
        }
        else {
            return new BinderProxy(obj);
        }
    }


    @NonNull
    @Override
    public IBinder asBinder() {
        return this;
    }


    /**
     * Registering under DESCRIPTOR is what lets queryLocalInterface find this object.
     */
    public BinderStub() {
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
            case TRANSACTION_dispatchMessage: {
                // Calls whose interface token does not match DESCRIPTOR are rejected.
                data.enforceInterface(DESCRIPTOR);
                ResultParcel _arg0;
                // A leading int says whether a ResultParcel follows; 0 means none does.
                if ((0 != data.readInt())) {
                    _arg0 = (ResultParcel) ResultParcel.CREATOR.createFromParcel(data);
                }
                else {
                    _arg0 = null;
                }
                // Expects this stub to be a ConnectorListener; the cast fails for any other
                // subclass.
                ServiceConnector connector = ((ConnectorListener) this).connector;
                connector.buildBundle.invoke(connector, _arg0.value);
                reply.writeNoException();
                return true;
            }
            default: {
                return super.onTransact(code, data, reply, flags);
            }
        }
    }


    /**
     * Transaction codes start at FIRST_CALL_TRANSACTION, and both ends must use the same
     * numbering.
     */
    static final int TRANSACTION_dispatchMessage = FIRST_CALL_TRANSACTION + 0;
}
