/*
 * Defines the configuration service that an app queries for identity strings, certificate settings
 * and several int-coded settings. The app also registers callbacks with it for theme changes and
 * for the media app list. Every Proxy method has one shape: obtain two parcels, write the
 * interface token and any argument, transact with its own code, rethrow a reported exception, read
 * one String or int, then recycle. Stub.onTransact mirrors this per code. A new method therefore
 * needs a matching interface method, code, Stub case and Proxy method, with the same argument and
 * result order.
 */
package com.ts.lib.platformadapter.supplierconfigsdk.common;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * ISystemConfig 系统配置服务接口
 */
public interface ISystemConfig extends IInterface {

    /**
     * The five String getters may return null, because writeString and readString carry null
     * through unchanged.
     */
    public String getSn() throws RemoteException;

    public String getSoftwareVersion() throws RemoteException;

    public String getHardwareVersion() throws RemoteException;

    /**
     * The password comes back as a plain String in the reply parcel, in the same way as the path
     * from getPkiCertPath.
     */
    public String getPkiCertPassword() throws RemoteException;

    public String getPkiCertPath() throws RemoteException;

    /**
     * The int getters pass the service's value through unchanged; neither side checks its range.
     */
    public int getEnergyType() throws RemoteException;

    public int getUsbConfig() throws RemoteException;

    public int getThemeMode() throws RemoteException;

    public int getOmsConfig() throws RemoteException;

    public int getCarVehicleType() throws RemoteException;

    /**
     * The wire format allows null here: the Proxy writes a null binder and the Stub hands null to
     * the implementation.
     */
    public void registerThemeModeCallback(IThemeModeCallback callback) throws RemoteException;

    /**
     * When the callback comes from another process, the service receives a Proxy. Calling its
     * getMediaAppPackageNameList from the service then blocks until the app replies.
     */
    public void registerMediaAppCallback(IMediaAppCallback callback) throws RemoteException;

    /**
     * Receiving side, in the service. Every call is two-way: the caller waits for the reply,
     * and an exception thrown here reaches it through readException.
     */
    public static abstract class Stub extends Binder implements ISystemConfig {

        /**
         * Every Proxy call writes this as the interface token and every Stub case checks it, so
         * both processes must carry this exact string.
         */
        private static final String DESCRIPTOR = "com.ts.lib.platformadapter.supplierconfigsdk.common.ISystemConfig";

        /**
         * Codes follow declaration order from FIRST_CALL_TRANSACTION. Changing an offset breaks a
         * peer built with the old numbering, while appending at offset 12 leaves the existing
         * codes intact.
         */
        static final int TRANSACTION_getSn = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_getSoftwareVersion = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_getHardwareVersion = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_getPkiCertPassword = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_getPkiCertPath = (IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_getEnergyType = (IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_getUsbConfig = (IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_getThemeMode = (IBinder.FIRST_CALL_TRANSACTION + 7);
        static final int TRANSACTION_getOmsConfig = (IBinder.FIRST_CALL_TRANSACTION + 8);
        static final int TRANSACTION_getCarVehicleType = (IBinder.FIRST_CALL_TRANSACTION + 9);
        static final int TRANSACTION_registerThemeModeCallback = (IBinder.FIRST_CALL_TRANSACTION + 10);
        static final int TRANSACTION_registerMediaAppCallback = (IBinder.FIRST_CALL_TRANSACTION + 11);

        public Stub() {
            // Registers this object under DESCRIPTOR, so queryLocalInterface on it returns the
            // object itself.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static ISystemConfig asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // For the service's own binder in this process, this finds the Stub, so calls skip
            // parcels entirely; any other binder gets a fresh Proxy.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof ISystemConfig) {
                return (ISystemConfig) iin;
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
                case TRANSACTION_getSn: {
                    // Each case checks the token first, then calls the implementation, then writes
                    // writeNoException before the value. This is the order in which the Proxy
                    // reads them back.
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getSn();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getSoftwareVersion: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getSoftwareVersion();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getHardwareVersion: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getHardwareVersion();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getPkiCertPassword: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getPkiCertPassword();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getPkiCertPath: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getPkiCertPath();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getEnergyType: {
                    data.enforceInterface(DESCRIPTOR);
                    // Int results are written with writeInt and read with readInt. The types must
                    // match on both sides, or the reply is misread.
                    int _result = this.getEnergyType();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getUsbConfig: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.getUsbConfig();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getThemeMode: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.getThemeMode();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getOmsConfig: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.getOmsConfig();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getCarVehicleType: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.getCarVehicleType();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_registerThemeModeCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    // A null binder becomes a null callback here. A binder from this process
                    // becomes the app's Stub itself; any other becomes a Proxy back to the caller.
                    IThemeModeCallback callback = IThemeModeCallback.Stub.asInterface(data.readStrongBinder());
                    this.registerThemeModeCallback(callback);
                    // No value follows writeNoException; the reply only tells the caller that the
                    // registration returned.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_registerMediaAppCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    // Unwraps the binder in the same way as the theme callback; each call delivers
                    // one IMediaAppCallback, and what the service keeps is up to the
                    // implementation.
                    IMediaAppCallback callback = IMediaAppCallback.Stub.asInterface(data.readStrongBinder());
                    this.registerMediaAppCallback(callback);
                    reply.writeNoException();
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements ISystemConfig {
            /**
             * The service's binder; every call below transacts on it and blocks until the service
             * replies.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            /**
             * Returns the local constant without a transaction.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public String getSn() throws RemoteException {
                // Parcels come from a pool, so the finally block must recycle them even when
                // transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 makes this a two-way call: the thread waits for the reply for as
                    // long as the service's getSn takes.
                    mRemote.transact(Stub.TRANSACTION_getSn, _data, _reply, 0);
                    // Throws the exception the service reported, if any, before the result is
                    // read. A RemoteException from transact itself, such as a dead service,
                    // propagates in the same way.
                    _reply.readException();
                    // Copies the value into a local, because the reply is recycled before the
                    // method returns.
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public String getSoftwareVersion() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getSoftwareVersion, _data, _reply, 0);
                    // Identical to getSn apart from the transaction code, which selects a
                    // different case in the Stub.
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public String getHardwareVersion() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getHardwareVersion, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public String getPkiCertPassword() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getPkiCertPassword, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public String getPkiCertPath() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getPkiCertPath, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int getEnergyType() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getEnergyType, _data, _reply, 0);
                    _reply.readException();
                    // Reads an int where the String getters read a string, matching the Stub's
                    // writeInt for this code.
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int getUsbConfig() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getUsbConfig, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int getThemeMode() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getThemeMode, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int getOmsConfig() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getOmsConfig, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int getCarVehicleType() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getCarVehicleType, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void registerThemeModeCallback(IThemeModeCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null callback is sent as a null binder instead of being dereferenced;
                    // otherwise its binder is sent, and the service can call back on it.
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // This call is two-way as well. By the time it returns, the service's
                    // registerThemeModeCallback has run, or its exception is rethrown below.
                    mRemote.transact(Stub.TRANSACTION_registerThemeModeCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void registerMediaAppCallback(IMediaAppCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Sends the app's binder, through which the service can later ask for the
                    // package list.
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_registerMediaAppCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
