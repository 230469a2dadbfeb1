/*
 * Carries the account calls an app makes to the service across a binder. In the caller,
 * Stub.asInterface hands out either the service's own Stub, when it lives in the same process, or
 * a Proxy that writes the interface token and the arguments into a Parcel, sends it under a
 * numbered transaction code, and then reads an exception marker and the result. In the service,
 * Stub.onTransact checks the token, reads the arguments in the same order, calls the
 * implementation and writes the marker and the result back. Listeners travel as binders and are
 * rebuilt on the far side through IAccountCallback.Stub.asInterface. Both sides must agree on the
 * descriptor, the codes and the order of every read and write.
 */
package com.ts.lib.platformadapter.supplierconfigsdk.common;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * IAccount 账号服务接口
 */
public interface IAccount extends IInterface {

    /**
     * The appName argument goes over the wire as a string, and the boolean comes back as an int, 1
     * or 0.
     */
    public boolean getIsLogin(String appName) throws RemoteException;

    public int getLoginAid() throws RemoteException;

    public String getLoginUserId() throws RemoteException;

    public String getCarOwnerId() throws RemoteException;

    /**
     * Takes an appName like getIsLogin, so the answer can differ from one app to another.
     */
    public String getBindAccountId(String appName) throws RemoteException;

    public String getToken() throws RemoteException;

    public String getJDToken() throws RemoteException;

    public String getJDRefreshToken() throws RemoteException;

    public String getDinCode() throws RemoteException;

    public String getLoginUserPhone() throws RemoteException;

    /**
     * Two-way like every call here: the caller blocks until the service's implementation returns.
     */
    public void notifySystemBindChanged(String appName, boolean isBinded) throws RemoteException;

    /**
     * Both arguments are strings, so only their order tells them apart: resultAction is written
     * first and read first.
     */
    public void showLoginPage(String resultAction, String packageName) throws RemoteException;

    public void updateToken() throws RemoteException;

    /**
     * The callback crosses as a binder. A null callback is sent as a null binder, and
     * Stub.asInterface turns that back into null, so the implementation receives null.
     */
    public void addAccountListener(IAccountCallback callback) throws RemoteException;

    /**
     * Over a binder, the service gets a new Proxy object here, not the one it got in
     * addAccountListener, so a remove can only be matched to its add by comparing asBinder().
     */
    public void removeAccountListener(IAccountCallback callback) throws RemoteException;

    /**
     * Receiving side, in the service. Every call is two-way: the caller waits for the reply,
     * and an exception thrown here reaches it through readException.
     */
    public static abstract class Stub extends Binder implements IAccount {

        /**
         * Each proxy call writes this as its first item, and enforceInterface checks it on
         * arrival. INTERFACE_TRANSACTION also replies with it. Changing it breaks every peer that
         * still uses the old string.
         */
        private static final String DESCRIPTOR = "com.ts.lib.platformadapter.supplierconfigsdk.common.IAccount";

        /**
         * Codes are positions counted from FIRST_CALL_TRANSACTION; for example getLoginUserId is
         * FIRST_CALL_TRANSACTION + 2. Both sides must share this numbering, so inserting or
         * removing an entry shifts every code after it.
         */
        static final int TRANSACTION_getIsLogin = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_getLoginAid = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_getLoginUserId = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_getCarOwnerId = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_getBindAccountId = (IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_getToken = (IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_getJDToken = (IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_getJDRefreshToken = (IBinder.FIRST_CALL_TRANSACTION + 7);
        static final int TRANSACTION_getDinCode = (IBinder.FIRST_CALL_TRANSACTION + 8);
        static final int TRANSACTION_getLoginUserPhone = (IBinder.FIRST_CALL_TRANSACTION + 9);
        static final int TRANSACTION_notifySystemBindChanged = (IBinder.FIRST_CALL_TRANSACTION + 10);
        static final int TRANSACTION_showLoginPage = (IBinder.FIRST_CALL_TRANSACTION + 11);
        static final int TRANSACTION_updateToken = (IBinder.FIRST_CALL_TRANSACTION + 12);
        static final int TRANSACTION_addAccountListener = (IBinder.FIRST_CALL_TRANSACTION + 13);
        static final int TRANSACTION_removeAccountListener = (IBinder.FIRST_CALL_TRANSACTION + 14);

        /**
         * Registers this object under DESCRIPTOR, so queryLocalInterface in asInterface finds it
         * in the same process and calls skip parceling.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Three outcomes: a null binder gives null; a binder whose local interface is an IAccount
         * gives that object itself; any other binder is wrapped in a new Proxy on every call.
         */
        public static IAccount asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // The instanceof test keeps a local object registered under this descriptor but not
            // implementing IAccount from being cast; such a binder is wrapped in a Proxy instead.
            if (iin != null && iin instanceof IAccount) {
                return (IAccount) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            // A Stub is its own Binder, so it returns itself; a Proxy returns the remote binder
            // instead.
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Each case reads in the order that the matching Proxy method writes: token, then
            // arguments. It then calls the abstract method and writes the no-exception marker
            // before any result, because the proxy reads the marker first.
            switch (code) {
                // Answers a query for the interface's name; there is no token to check, so this
                // case skips enforceInterface.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_getIsLogin: {
                    // Throws if the token at the head of the parcel is not DESCRIPTOR, before any
                    // argument is read or the implementation runs.
                    data.enforceInterface(DESCRIPTOR);
                    String appName = data.readString();
                    boolean _result = this.getIsLogin(appName);
                    reply.writeNoException();
                    // Booleans go over as ints; the proxy turns any nonzero value into true.
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getLoginAid: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.getLoginAid();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getLoginUserId: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getLoginUserId();
                    reply.writeNoException();
                    // A null result is written as a null string, and readString gives null back to
                    // the caller.
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getCarOwnerId: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getCarOwnerId();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getBindAccountId: {
                    data.enforceInterface(DESCRIPTOR);
                    // Read before the call, in the same position the proxy wrote it, right after
                    // the token.
                    String appName = data.readString();
                    String _result = this.getBindAccountId(appName);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getToken: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getToken();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getJDToken: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getJDToken();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getJDRefreshToken: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getJDRefreshToken();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getDinCode: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getDinCode();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getLoginUserPhone: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getLoginUserPhone();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_notifySystemBindChanged: {
                    data.enforceInterface(DESCRIPTOR);
                    String appName = data.readString();
                    // Any nonzero int counts as true; the proxy always writes 1 or 0.
                    boolean isBinded = (0 != data.readInt());
                    this.notifySystemBindChanged(appName, isBinded);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_showLoginPage: {
                    data.enforceInterface(DESCRIPTOR);
                    // resultAction is read before packageName, matching the proxy's write order;
                    // swapping these two reads would swap the values without any error.
                    String resultAction = data.readString();
                    String packageName = data.readString();
                    this.showLoginPage(resultAction, packageName);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_updateToken: {
                    data.enforceInterface(DESCRIPTOR);
                    // No arguments and no result, so the reply carries only the marker.
                    this.updateToken();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_addAccountListener: {
                    data.enforceInterface(DESCRIPTOR);
                    // readStrongBinder returns the app's callback binder. asInterface wraps it in
                    // an IAccountCallback Proxy, returns the app's own Stub when both share a
                    // process, or returns null for a null binder.
                    IAccountCallback callback = IAccountCallback.Stub.asInterface(data.readStrongBinder());
                    this.addAccountListener(callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_removeAccountListener: {
                    data.enforceInterface(DESCRIPTOR);
                    // The wrapper built here is a different object from the one passed to
                    // addAccountListener for the same remote callback.
                    IAccountCallback callback = IAccountCallback.Stub.asInterface(data.readStrongBinder());
                    this.removeAccountListener(callback);
                    reply.writeNoException();
                    return true;
                }
                default: {
                    // Unknown codes fall through to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        /**
         * The caller's side. Each method takes two pooled parcels, writes the token and the
         * arguments, and sends them with flags 0, so it waits for the reply. It then reads the
         * marker and any result, and recycles both parcels in finally, even when transact or
         * readException throws.
         */
        private static class Proxy implements IAccount {
            /**
             * Never null, because asInterface returns null for a null binder before any Proxy is
             * built.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the remote binder, so when this proxy is passed into another call, the
                // original service binder is what travels.
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public boolean getIsLogin(String appName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    // Written first because enforceInterface reads it first on the service side.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(appName);
                    // Flags 0 makes the call two-way: transact returns only after onTransact has
                    // written the reply.
                    mRemote.transact(Stub.TRANSACTION_getIsLogin, _data, _reply, 0);
                    // Throws the exception the service wrote, if any; otherwise it steps past the
                    // marker. Reading the int first would return the marker instead of the result.
                    _reply.readException();
                    // The service writes 1 or 0; any nonzero value is taken as true.
                    _result = (0 != _reply.readInt());
                } finally {
                    // The result is read into _result inside try because the parcels cannot be
                    // read after recycle; the finally returns them to the pool on every path.
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int getLoginAid() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getLoginAid, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public String getLoginUserId() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getLoginUserId, _data, _reply, 0);
                    _reply.readException();
                    // A null user id written by the service comes back here as null.
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public String getCarOwnerId() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getCarOwnerId, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public String getBindAccountId(String appName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Written after the token, at the position where onTransact reads appName.
                    _data.writeString(appName);
                    mRemote.transact(Stub.TRANSACTION_getBindAccountId, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public String getToken() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getToken, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public String getJDToken() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getJDToken, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public String getJDRefreshToken() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getJDRefreshToken, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public String getDinCode() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getDinCode, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public String getLoginUserPhone() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getLoginUserPhone, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void notifySystemBindChanged(String appName, boolean isBinded) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(appName);
                    // Sent as 1 or 0, since the parcel has no boolean slot in this protocol.
                    _data.writeInt(isBinded ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_notifySystemBindChanged, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void showLoginPage(String resultAction, String packageName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // resultAction is written before packageName to match the read order in
                    // onTransact.
                    _data.writeString(resultAction);
                    _data.writeString(packageName);
                    mRemote.transact(Stub.TRANSACTION_showLoginPage, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void updateToken() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_updateToken, _data, _reply, 0);
                    // Nothing follows the marker, so checking for an exception is all the reply is
                    // used for.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void addAccountListener(IAccountCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // For an app-side IAccountCallback.Stub, asBinder is the Stub itself, so the
                    // service gets a binder that calls back into the app. A null callback is sent
                    // as a null binder.
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_addAccountListener, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void removeAccountListener(IAccountCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The same binder as the one sent by addAccountListener, which is what lets
                    // the service pair the two.
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_removeAccountListener, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
