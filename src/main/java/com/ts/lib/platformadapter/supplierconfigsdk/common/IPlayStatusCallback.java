/*
 * Carries playback notifications from one process to a listener over Binder: a play-state value
 * and the package name of the app that is playing. The sender gets a Proxy from Stub.asInterface,
 * and each call becomes a one-way transaction holding one argument. On the receiving side
 * Stub.onTransact checks the interface token, reads the argument and calls the subclass's
 * implementation. The two methods are told apart only by their transaction codes, so their order
 * has to stay the same on both ends.
 */
package com.ts.lib.platformadapter.supplierconfigsdk.common;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * IPlayStatusCallback 播放状态回调
 */
public interface IPlayStatusCallback extends IInterface {

    /**
     * 播放状态改变
     */
    public void onPlayStatusChanged(int isPlaying) throws RemoteException;

    /**
     * 播放应用包名
     */
    public void onPackageNameChanged(String packageName) throws RemoteException;

    public static abstract class Stub extends Binder implements IPlayStatusCallback {

        /**
         * The Proxy sends this as the interface token and enforceInterface checks it, so a call
         * built for another interface is rejected.
         */
        private static final String DESCRIPTOR = "com.ts.lib.platformadapter.supplierconfigsdk.common.IPlayStatusCallback";

        static final int TRANSACTION_onPlayStatusChanged = (IBinder.FIRST_CALL_TRANSACTION + 0);

        static final int TRANSACTION_onPackageNameChanged = (IBinder.FIRST_CALL_TRANSACTION + 1);

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. A binder from the same process is returned as the local Stub
         * itself, and any other binder is wrapped in a Proxy that parcels each call.
         */
        public static IPlayStatusCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IPlayStatusCallback) {
                return (IPlayStatusCallback) iin;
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
                case TRANSACTION_onPlayStatusChanged: {
                    data.enforceInterface(DESCRIPTOR);
                    // isPlaying comes through as a raw int. This class neither checks nor converts
                    // it, so its meaning is whatever the sender and the listener agree on.
                    int isPlaying = data.readInt();
                    this.onPlayStatusChanged(isPlaying);
                    return true;
                }
                case TRANSACTION_onPackageNameChanged: {
                    data.enforceInterface(DESCRIPTOR);
                    // If the sender passed null, readString gives back null, so implementations of
                    // onPackageNameChanged should allow for it.
                    String packageName = data.readString();
                    this.onPackageNameChanged(packageName);
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements IPlayStatusCallback {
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
            public void onPlayStatusChanged(int isPlaying) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(isPlaying);
                    // The call is one-way, so it returns once the transaction is queued. The
                    // sender learns nothing about whether the listener handled it.
                    mRemote.transact(Stub.TRANSACTION_onPlayStatusChanged, _data, null, FLAG_ONEWAY);
                } finally {
                    // Recycled in finally so the pooled Parcel is released even when transact
                    // throws.
                    _data.recycle();
                }
            }

            @Override
            public void onPackageNameChanged(String packageName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    mRemote.transact(Stub.TRANSACTION_onPackageNameChanged, _data, null, FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }
        }
    }

}
