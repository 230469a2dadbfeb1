/*
 * Lets a key-event source in another process tell a listener about key presses and long presses
 * over Binder. Stub.asInterface turns an IBinder into an IKeyEventCallback. Across processes that
 * is a Proxy, which packs the five arguments into a Parcel and sends a one-way transaction. On the
 * receiving side Stub.onTransact unpacks them and calls the subclass's onKeyEvent or
 * onKeyLongPress. Both ends must agree on the descriptor, the transaction codes and the argument
 * order.
 */
package com.ts.lib.platformadapter.supplierconfigsdk.common;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * IKeyEventCallback 键盘事件回调
 */
public interface IKeyEventCallback extends IInterface {

    public void onKeyEvent(int keyCode, int repeatCount, long downTime, long eventTime, int keyId) throws RemoteException;

   public void onKeyLongPress(int keyCode, int repeatCount, long downTime, long eventTime, int keyId) throws RemoteException;

    abstract class Stub extends Binder implements IKeyEventCallback {
        /**
         * The Proxy writes this string as the interface token and enforceInterface checks it on
         * arrival, so it must match on both ends.
         */
        private static final String DESCRIPTOR = "com.ts.lib.platformadapter.supplierconfigsdk.common.IKeyEventCallback";
        /**
         * The codes go by position: onKeyEvent is first and onKeyLongPress is second. A peer built
         * with other numbers would reach the wrong callback.
         */
        static final int TRANSACTION_onKeyEvent = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_onKeyLongPress = (IBinder.FIRST_CALL_TRANSACTION + 1);

        public Stub() {
            // This registers the object under the descriptor, so queryLocalInterface in
            // asInterface finds it when the caller and the listener share a process.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IKeyEventCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A non-null result means the binder is a local Stub, so it is returned as is and
            // calls run as plain Java calls with no parceling. A null binder gives null, and any
            // other binder is wrapped in a Proxy.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IKeyEventCallback) {
                return (IKeyEventCallback) iin;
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
                case TRANSACTION_onKeyEvent: {
                    data.enforceInterface(DESCRIPTOR);
                    // Values are read in the order the Proxy writes them: int, int, long, long,
                    // int. If the two orders differed, values would silently shift between
                    // parameters.
                    int keyCode = data.readInt();
                    int repeatCount = data.readInt();
                    long downTime = data.readLong();
                    long eventTime = data.readLong();
                    int keyId = data.readInt();
                    this.onKeyEvent(keyCode, repeatCount, downTime, eventTime, keyId);
                    return true;
                }
                case TRANSACTION_onKeyLongPress: {
                    data.enforceInterface(DESCRIPTOR);
                    int keyCode = data.readInt();
                    int repeatCount = data.readInt();
                    long downTime = data.readLong();
                    long eventTime = data.readLong();
                    int keyId = data.readInt();
                    this.onKeyLongPress(keyCode, repeatCount, downTime, eventTime, keyId);
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements IKeyEventCallback {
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
            public void onKeyEvent(int keyCode, int repeatCount, long downTime, long eventTime, int keyId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(keyCode);
                    _data.writeInt(repeatCount);
                    _data.writeLong(downTime);
                    _data.writeLong(eventTime);
                    _data.writeInt(keyId);
                    // FLAG_ONEWAY makes transact return without waiting for the listener to run,
                    // so no reply Parcel is used and a failure inside the listener is not reported
                    // back here.
                    mRemote.transact(Stub.TRANSACTION_onKeyEvent, _data, null, FLAG_ONEWAY);
                } finally {
                    // Recycling in finally returns the Parcel to the pool even when transact
                    // throws.
                    _data.recycle();
                }
            }

            @Override
            public void onKeyLongPress(int keyCode, int repeatCount, long downTime, long eventTime, int keyId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(keyCode);
                    _data.writeInt(repeatCount);
                    _data.writeLong(downTime);
                    _data.writeLong(eventTime);
                    _data.writeInt(keyId);
                    mRemote.transact(Stub.TRANSACTION_onKeyLongPress, _data, null, FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }
        }

    }
}
