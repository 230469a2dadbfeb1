/*
 * Defines a callback the app implements so the service can ask it for a list of package-name
 * strings. The app passes its Stub as a binder. On the service side, asInterface turns that binder
 * into a Proxy whose one method transacts and rebuilds the list. The app's Stub.onTransact checks
 * the token, calls its own implementation and writes the list into the reply.
 */
package com.ts.lib.platformadapter.supplierconfigsdk.common;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * IMediaAppCallback 媒体应用回调，服务向应用获取媒体应用包名
 */
public interface IMediaAppCallback extends IInterface {

    /**
     * 媒体应用包名列表
     */
    public List<String> getMediaAppPackageNameList() throws RemoteException;

    /**
     * Receiving side, in the app. Two-way, because the service waits for the list.
     */
    public static abstract class Stub extends Binder implements IMediaAppCallback {

        private static final String DESCRIPTOR = "com.ts.lib.platformadapter.supplierconfigsdk.common.IMediaAppCallback";

        /**
         * Numbered independently of other interfaces; only the Proxy and Stub for this descriptor
         * need to agree on it.
         */
        static final int TRANSACTION_getMediaAppPackageNameList = (IBinder.FIRST_CALL_TRANSACTION + 0);

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IMediaAppCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // Within one process the app's own Stub is returned, so the list comes back without
            // passing through any parcel.
            if (iin != null && iin instanceof IMediaAppCallback) {
                return (IMediaAppCallback) iin;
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
                case TRANSACTION_getMediaAppPackageNameList: {
                    data.enforceInterface(DESCRIPTOR);
                    List<String> _result = this.getMediaAppPackageNameList();
                    reply.writeNoException();
                    // A null list is written with a length of -1, which createStringArrayList
                    // turns back into null; an empty list comes back empty.
                    reply.writeStringList(_result);
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements IMediaAppCallback {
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
            public List<String> getMediaAppPackageNameList() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                List<String> _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getMediaAppPackageNameList, _data, _reply, 0);
                    // Rethrows here any exception the app's implementation reported, before the
                    // list is read.
                    _reply.readException();
                    // Builds a new ArrayList from the reply, so the caller never receives the
                    // app's own list object.
                    _result = _reply.createStringArrayList();
                } finally {
                    // The list is already copied out, so both parcels go back to the pool even
                    // when transact throws.
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }
    }
}
