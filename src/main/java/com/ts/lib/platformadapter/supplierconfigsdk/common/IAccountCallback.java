/*
 * Carries events from the service to an app's account listener. The service holds a Proxy built
 * from the binder the app registered through IAccount.addAccountListener. Each Proxy call is sent
 * one-way with no reply parcel, so the service does not wait for the app. In the app,
 * Stub.onTransact checks the token, reads the arguments in the proxy's write order and calls the
 * matching method. Because no reply exists, nothing thrown in the app travels back to the service.
 */
package com.ts.lib.platformadapter.supplierconfigsdk.common;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * IAccountCallback 账号事件回调
 */
public interface IAccountCallback extends IInterface {

    public void delete(int aid, String verifyToken) throws RemoteException;

    public void login(int aid, String verifyToken) throws RemoteException;

    public void bindChanged(String appName, boolean isBinded) throws RemoteException;

    public void onEvent(int index) throws RemoteException;

    /**
     * Receiving side, in the app. Every call arrives one-way from a Proxy, like the other callbacks.
     */
    public static abstract class Stub extends Binder implements IAccountCallback {

        private static final String DESCRIPTOR = "com.ts.lib.platformadapter.supplierconfigsdk.common.IAccountCallback";

        /**
         * Numbered from FIRST_CALL_TRANSACTION in declaration order, e.g. onEvent is
         * FIRST_CALL_TRANSACTION + 3; both processes must share this numbering.
         */
        static final int TRANSACTION_delete = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_login = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_bindChanged = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_onEvent = (IBinder.FIRST_CALL_TRANSACTION + 3);

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Gives null for a null binder, the app's own Stub in the same process, and otherwise a
         * new Proxy; the service takes this path in IAccount.Stub.onTransact.
         */
        public static IAccountCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IAccountCallback) {
                return (IAccountCallback) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Unlike IAccount.Stub, no case writes to reply, because the proxy sends none and does
            // not wait for one.
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_delete: {
                    data.enforceInterface(DESCRIPTOR);
                    int aid = data.readInt();
                    String verifyToken = data.readString();
                    // aid is read before verifyToken, in the order the proxy wrote them.
                    this.delete(aid, verifyToken);
                    return true;
                }
                case TRANSACTION_login: {
                    data.enforceInterface(DESCRIPTOR);
                    int aid = data.readInt();
                    String verifyToken = data.readString();
                    this.login(aid, verifyToken);
                    return true;
                }
                case TRANSACTION_bindChanged: {
                    data.enforceInterface(DESCRIPTOR);
                    String appName = data.readString();
                    // Any nonzero int counts as true; the proxy writes 1 or 0.
                    boolean isBinded = (0 != data.readInt());
                    this.bindChanged(appName, isBinded);
                    return true;
                }
                case TRANSACTION_onEvent: {
                    data.enforceInterface(DESCRIPTOR);
                    int index = data.readInt();
                    this.onEvent(index);
                    return true;
                }
                default: {
                    // Unknown codes go to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        /**
         * The service's side. Each method fills a single parcel and sends it with FLAG_ONEWAY, so
         * it returns once the call is sent, not after the app's method has run.
         */
        private static class Proxy implements IAccountCallback {
            /**
             * The app's callback binder, as read from the addAccountListener transaction.
             */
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
            public void delete(int aid, String verifyToken) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(aid);
                    _data.writeString(verifyToken);
                    // No reply parcel is passed, because a one-way call never gets one; the
                    // listener's own failures cannot surface here.
                    mRemote.transact(Stub.TRANSACTION_delete, _data, null, FLAG_ONEWAY);
                } finally {
                    // Only the request parcel exists, so only it is recycled.
                    _data.recycle();
                }
            }

            @Override
            public void login(int aid, String verifyToken) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(aid);
                    _data.writeString(verifyToken);
                    mRemote.transact(Stub.TRANSACTION_login, _data, null, FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void bindChanged(String appName, boolean isBinded) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(appName);
                    // The boolean travels as 1 or 0.
                    _data.writeInt(isBinded ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_bindChanged, _data, null, FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void onEvent(int index) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(index);
                    mRemote.transact(Stub.TRANSACTION_onEvent, _data, null, FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }
        }
    }
}
