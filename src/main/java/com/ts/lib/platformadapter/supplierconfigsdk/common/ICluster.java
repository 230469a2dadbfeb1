/*
 * Declares a Binder interface with no methods of its own. Stub registers itself under DESCRIPTOR,
 * so a caller in the same process gets the object back directly. asInterface wraps any other
 * binder in a Proxy, which only keeps that binder for asBinder.
 */
package com.ts.lib.platformadapter.supplierconfigsdk.common;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * ICluster 仪表服务接口
 */
public interface ICluster extends IInterface {

    public static abstract class Stub extends Binder implements ICluster {

        private static final String DESCRIPTOR = "com.ts.lib.platformadapter.supplierconfigsdk.common.ICluster";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. Returns the Stub itself when queryLocalInterface finds
         * it in this process, and otherwise a new Proxy on every call.
         */
        public static ICluster asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof ICluster) {
                return (ICluster) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements ICluster {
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
