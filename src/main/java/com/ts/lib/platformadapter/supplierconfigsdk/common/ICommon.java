/*
 * Defines the entry service that hands out other service binders by an int type. A caller wraps
 * the service binder with asInterface. Across processes, Proxy.getService writes the interface
 * token and the type, transacts, and reads a binder back. Stub.onTransact checks the token, reads
 * the type, calls the service's getService and writes the result. Both sides must agree on
 * DESCRIPTOR and TRANSACTION_getService.
 */
package com.ts.lib.platformadapter.supplierconfigsdk.common;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * ICommon 平台主服务接口，按编号提供各子服务
 */
public interface ICommon extends IInterface {

    /**
     * 按PlatformUtil中的编号获取子服务，未知编号返回null
     */
    public IBinder getService(int type) throws RemoteException;

    /**
     * Receiving side, in the service. Every call is two-way: the caller waits for the reply,
     * and an exception thrown here reaches it through readException.
     */
    public static abstract class Stub extends Binder implements ICommon {

        private static final String DESCRIPTOR = "com.ts.lib.platformadapter.supplierconfigsdk.common.ICommon";

        /**
         * The wire code for getService. Proxy and Stub must use the same value, so a new method
         * needs its own next offset instead of reusing this one.
         */
        static final int TRANSACTION_getService = (IBinder.FIRST_CALL_TRANSACTION + 0);

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static ICommon asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof ICommon) {
                return (ICommon) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers the descriptor query that a remote caller makes through
                // IBinder.getInterfaceDescriptor.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_getService: {
                    // Throws SecurityException if the caller's interface token is not DESCRIPTOR,
                    // before any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    int type = data.readInt();
                    IBinder _result = this.getService(type);
                    reply.writeNoException();
                    // A null result is written as a null binder, and the Proxy reads it back as
                    // null.
                    reply.writeStrongBinder(_result);
                    return true;
                }
                default: {
                    // Lets Binder handle its own system codes; any other unknown code makes this
                    // return false.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements ICommon {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public IBinder getService(int type) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                IBinder _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(type);
                    // Flags 0 makes the call two-way, so this thread blocks until the service has
                    // written the reply.
                    mRemote.transact(Stub.TRANSACTION_getService, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readStrongBinder();
                } finally {
                    // The binder is already read into _result, so both parcels can return to the
                    // pool even when transact or readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }
    }
}
