/*
 * Sends theme mode changes to a listener in another process over Binder, using a single one-way
 * method. Stub.asInterface gives either the local object or a Proxy. The Proxy writes the
 * interface token and the mode int, and the receiving Stub.onTransact checks the token and passes
 * the int to the subclass's onThemeModeChange.
 */
package com.ts.lib.platformadapter.supplierconfigsdk.common;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Callback for theme mode changes
 */
public interface IThemeModeCallback extends IInterface {

    public void onThemeModeChange(int mode) throws RemoteException;

    public static abstract class Stub extends Binder implements IThemeModeCallback {

        private static final String DESCRIPTOR = "com.ts.lib.platformadapter.supplierconfigsdk.common.IThemeModeCallback";

        /**
         * This is the only call, so it uses the first user transaction code. Other codes fall
         * through to Binder's default handling in onTransact.
         */
        static final int TRANSACTION_onThemeModeChange = (IBinder.FIRST_CALL_TRANSACTION + 0);

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IThemeModeCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // When the listener lives in the same process, the Stub registered by attachInterface
            // is returned directly, and the call skips parceling.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IThemeModeCallback) {
                return (IThemeModeCallback) iin;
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
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onThemeModeChange: {
                    data.enforceInterface(DESCRIPTOR);
                    // The mode is passed on unchanged. This class does not limit its range, so
                    // every int value reaches the listener.
                    int mode = data.readInt();
                    this.onThemeModeChange(mode);
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements IThemeModeCallback {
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
            public void onThemeModeChange(int mode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(mode);
                    // FLAG_ONEWAY lets the sender go on without waiting for the listener. A
                    // failure inside onThemeModeChange is not reported back.
                    mRemote.transact(Stub.TRANSACTION_onThemeModeChange, _data, null, FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }
        }

    }

}
