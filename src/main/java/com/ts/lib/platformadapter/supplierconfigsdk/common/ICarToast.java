/*
 * Lets an app ask the service to show a text toast on the car's screen or to cancel it. As with
 * IAccount, asInterface gives the app a Proxy that packs the token and the arguments into a parcel
 * and sends them two-way, and Stub.onTransact in the service unpacks them in the same order before
 * calling the implementation. Since both calls wait for the reply, show returns only after the
 * service's showCarStringToast has run, and anything it throws comes back to the app.
 */
package com.ts.lib.platformadapter.supplierconfigsdk.common;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * ICarToast 车机Toast服务接口
 */
public interface ICarToast extends IInterface {

    /**
     * 显示Toast
     */
    public void showCarStringToast(int type, String text, int duration) throws RemoteException;

    /**
     * 取消Toast
     */
    public void cancel() throws RemoteException;

    /**
     * Receiving side, in the service. Every call is two-way: the caller waits for the reply,
     * and an exception thrown here reaches it through readException.
     */
    public static abstract class Stub extends Binder implements ICarToast {

        private static final String DESCRIPTOR = "com.ts.lib.platformadapter.supplierconfigsdk.common.ICarToast";

        /**
         * showCarStringToast is FIRST_CALL_TRANSACTION + 0 and cancel is + 1; the two sides must
         * agree on these.
         */
        static final int TRANSACTION_showCarStringToast = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_cancel = (IBinder.FIRST_CALL_TRANSACTION + 1);

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Null gives null, a same-process Stub is returned as itself, and any other binder is
         * wrapped in a new Proxy.
         */
        public static ICarToast asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof ICarToast) {
                return (ICarToast) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Both cases check the token, call the implementation and write only the no-exception
            // marker, since neither call returns a value.
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_showCarStringToast: {
                    data.enforceInterface(DESCRIPTOR);
                    // Read as int, string, int; type and duration are both ints, so swapping them
                    // on either side would pass without error and mix up the values.
                    int type = data.readInt();
                    String text = data.readString();
                    int duration = data.readInt();
                    this.showCarStringToast(type, text, duration);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_cancel: {
                    data.enforceInterface(DESCRIPTOR);
                    this.cancel();
                    reply.writeNoException();
                    return true;
                }
                default: {
                    // Unknown codes go to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        /**
         * Caller's side: two pooled parcels per call, sent with flags 0, with the marker read and
         * the parcels recycled in finally.
         */
        private static class Proxy implements ICarToast {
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
            public void showCarStringToast(int type, String text, int duration) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Written as type, text, duration, the order onTransact reads them.
                    _data.writeInt(type);
                    _data.writeString(text);
                    _data.writeInt(duration);
                    // Flags 0 makes this block until the service has handled the toast request.
                    mRemote.transact(Stub.TRANSACTION_showCarStringToast, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void cancel() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // No arguments follow the token; the reply only tells whether the service's
                    // cancel threw.
                    mRemote.transact(Stub.TRANSACTION_cancel, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
