/*
 * Declares a Binder interface with no methods of its own. asInterface returns the registered Stub
 * when the binder lives in this process. Otherwise it returns a Proxy that only holds the binder
 * for asBinder.
 */
package com.ts.lib.platformadapter.supplierconfigsdk.common;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * IHardKey 按键服务接口
 */
public interface IHardKey extends IInterface {

    public static abstract class Stub extends Binder implements IHardKey {

        private static final String DESCRIPTOR = "com.ts.lib.platformadapter.supplierconfigsdk.common.IHardKey";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. Each non-local binder gets a new Proxy, so two calls never
         * return the same object for a remote service.
         */
        public static IHardKey asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IHardKey) {
                return (IHardKey) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements IHardKey {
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
        }
    }
}
