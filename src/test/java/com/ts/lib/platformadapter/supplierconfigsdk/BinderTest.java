/*
 * Checks that each Proxy and Stub pair agrees on the wire: a call made through a Proxy must reach
 * the Stub's implementation with the same arguments and return the same result. remote wraps a
 * stub in a bare Binder, so asInterface finds no local interface and builds a Proxy. This forces
 * every call through parcels and onTransact. The service objects come from the ServiceTest base,
 * filled with the values the assertions expect.
 */
package com.ts.lib.platformadapter.supplierconfigsdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.PlatformUtil;

import com.ts.lib.platformadapter.supplierconfigsdk.common.IAccount;
import com.ts.lib.platformadapter.supplierconfigsdk.common.IAccountCallback;
import com.ts.lib.platformadapter.supplierconfigsdk.common.ICarToast;
import com.ts.lib.platformadapter.supplierconfigsdk.common.ICommon;
import com.ts.lib.platformadapter.supplierconfigsdk.common.IKeyEventCallback;
import com.ts.lib.platformadapter.supplierconfigsdk.common.IMediaAppCallback;
import com.ts.lib.platformadapter.supplierconfigsdk.common.IPlayStatusCallback;
import com.ts.lib.platformadapter.supplierconfigsdk.common.ISystemConfig;
import com.ts.lib.platformadapter.supplierconfigsdk.common.IThemeModeCallback;
import com.ts.lib.platformadapter.supplierconfigsdk.data.MediaBundle;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class BinderTest extends ServiceTest {

    /**
     * Shared log of callback invocations; each test appends to it and compares the whole list, so
     * entries must arrive in call order.
     */
    private final List<String> calls = new ArrayList<>();

    /**
     * A binder as another process's stub looks from here: no local interface, and every
     * transaction handed on to the stub, so asInterface gives the Proxy.
     */
    private static IBinder remote(Binder stub) {
        // The anonymous Binder never calls attachInterface, so queryLocalInterface on it returns
        // null.
        return new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                // Binder.transact rewinds the data parcel before calling the stub's onTransact, so
                // the stub reads from the start of what the Proxy wrote.
                return stub.transact(code, data, reply, flags);
            }
        };
    }

    @Test
    public void serviceCallbacksThroughAProxyReachTheAppsStub() throws Exception {
        IKeyEventCallback keys = IKeyEventCallback.Stub.asInterface(remote(new IKeyEventCallback.Stub() {
            @Override
            public void onKeyEvent(int keyCode, int repeatCount, long downTime, long eventTime, int keyId) {
                calls.add("key " + keyCode + " " + repeatCount + " " + downTime + " " + eventTime + " " + keyId);
            }

            @Override
            public void onKeyLongPress(int keyCode, int repeatCount, long downTime, long eventTime, int keyId) {
                calls.add("long " + keyCode + " " + repeatCount + " " + downTime + " " + eventTime + " " + keyId);
            }
        }));
        IPlayStatusCallback play = IPlayStatusCallback.Stub.asInterface(remote(new IPlayStatusCallback.Stub() {
            @Override
            public void onPlayStatusChanged(int isPlaying) {
                calls.add("playing " + isPlaying);
            }

            @Override
            public void onPackageNameChanged(String packageName) {
                calls.add("package " + packageName);
            }
        }));
        IThemeModeCallback theme = IThemeModeCallback.Stub.asInterface(remote(new IThemeModeCallback.Stub() {
            @Override
            public void onThemeModeChange(int mode) {
                calls.add("theme " + mode);
            }
        }));
        // Confirms that asInterface returned a Proxy rather than the stub, so the calls below go
        // through parcels.
        assertFalse(keys instanceof Binder);

        // The times exceed the int range, so they match only if Proxy and Stub carry them as
        // longs.
        keys.onKeyEvent(24, 1, 5000000000L, 5000000100L, 9);
        keys.onKeyLongPress(25, 3, 6000000000L, 6000000700L, 8);
        play.onPlayStatusChanged(1);
        play.onPackageNameChanged("com.car.music");
        // A null package name arrives as null and is logged as "package null".
        play.onPackageNameChanged(null);
        theme.onThemeModeChange(2);

        assertEquals(Arrays.asList("key 24 1 5000000000 5000000100 9", "long 25 3 6000000000 6000000700 8",
                "playing 1", "package com.car.music", "package null", "theme 2"), calls);
    }

    @Test
    public void proxiesAndStubsAgree() throws Exception {
        fillService();
        ICommon common = ICommon.Stub.asInterface(remote(service));
        // In one process, the binder read back from the reply is the same object the service
        // returned, so assertSame holds.
        assertSame(service.toast, common.getService(PlatformUtil.TOAST_MANAGER));
        // AUDIO_MANAGER gives null here, carried across as a null binder.
        assertNull(common.getService(PlatformUtil.AUDIO_MANAGER));

        ISystemConfig config = ISystemConfig.Stub.asInterface(remote(service.systemConfig));
        assertEquals(Arrays.asList("SN1", "SW1", "HW1", "secret", "/cert.p12"), Arrays.asList(config.getSn(),
                config.getSoftwareVersion(), config.getHardwareVersion(), config.getPkiCertPassword(),
                config.getPkiCertPath()));
        // The five ints pass through unchanged; two of them are PlatformUtil constants.
        assertArrayEquals(new int[] {5, PlatformUtil.DOUBLE_USB, 3, 4, PlatformUtil.TYPE_EV},
                new int[] {config.getEnergyType(), config.getUsbConfig(), config.getThemeMode(),
                        config.getOmsConfig(), config.getCarVehicleType()});
        IThemeModeCallback.Stub themeCallback = new IThemeModeCallback.Stub() {
            @Override
            public void onThemeModeChange(int mode) {
            }
        };
        IMediaAppCallback.Stub mediaCallback = new IMediaAppCallback.Stub() {
            @Override
            public List<String> getMediaAppPackageNameList() {
                return Arrays.asList("com.car.music", "com.car.video");
            }
        };
        // Both registrations go through the Proxy, yet the service stores the original stubs.
        // readStrongBinder gives back the local Binder, and asInterface then finds its interface.
        config.registerThemeModeCallback(themeCallback);
        config.registerMediaAppCallback(mediaCallback);
        assertSame(themeCallback, service.systemConfig.themeModeCallbacks.get(0));
        assertSame(mediaCallback, service.systemConfig.mediaAppCallback);
        // Wrapping the callback in remote makes the list come back rebuilt from a parcel by
        // createStringArrayList.
        IMediaAppCallback media = IMediaAppCallback.Stub.asInterface(remote(mediaCallback));
        assertEquals(Arrays.asList("com.car.music", "com.car.video"), media.getMediaAppPackageNameList());

        IAccount account = IAccount.Stub.asInterface(remote(service.account));
        // On this interface getIsLogin takes an argument; null is accepted, and the filled service
        // still reports true.
        assertTrue(account.getIsLogin(null));
        assertEquals(7, account.getLoginAid());
        assertEquals(Arrays.asList("user", "owner", "jd-account", "token", "jd-token", "jd-refresh", "din", "138"),
                Arrays.asList(account.getLoginUserId(), account.getCarOwnerId(), account.getBindAccountId("JD"),
                        account.getToken(), account.getJDToken(), account.getJDRefreshToken(),
                        account.getDinCode(), account.getLoginUserPhone()));
        account.notifySystemBindChanged("AMap", true);
        account.showLoginPage("action", "com.car.app");
        // updateToken makes the next getToken return the service's new value, as the check below
        // shows.
        account.updateToken();
        assertEquals(Boolean.TRUE, service.account.systemBinds.get("AMap"));
        assertArrayEquals(new String[] {"action", "com.car.app"}, service.account.loginPage);
        assertEquals("new-token", account.getToken());

        IAccountCallback.Stub accountCallback = new IAccountCallback.Stub() {
            @Override
            public void delete(int aid, String verifyToken) {
                calls.add("delete " + aid + " " + verifyToken);
            }

            @Override
            public void login(int aid, String verifyToken) {
                calls.add("login " + aid + " " + verifyToken);
            }

            @Override
            public void bindChanged(String appName, boolean isBinded) {
                calls.add("bindChanged " + appName + " " + isBinded);
            }

            @Override
            public void onEvent(int index) {
                calls.add("onEvent " + index);
            }
        };
        account.addAccountListener(accountCallback);
        // Registration stores the same stub object, and removal empties the list, so the service
        // can match the callback again on remove.
        assertSame(accountCallback, service.account.callbacks.get(0));
        account.removeAccountListener(accountCallback);
        assertTrue(service.account.callbacks.isEmpty());
        // The callback is called through its own Proxy here, as the service would call it from
        // another process.
        IAccountCallback callback = IAccountCallback.Stub.asInterface(remote(accountCallback));
        callback.login(1, "a");
        callback.delete(2, "b");
        callback.bindChanged("JD", true);
        callback.onEvent(4);
        // calls was empty before these, so all four callback methods keep their argument order and
        // values.
        assertEquals(Arrays.asList("login 1 a", "delete 2 b", "bindChanged JD true", "onEvent 4"), calls);

        ICarToast toast = ICarToast.Stub.asInterface(remote(service.toast));
        // The toast's type, text and duration reach the service's fields as sent.
        toast.showCarStringToast(1, "Low fuel", 0);
        assertEquals(Arrays.asList(1, "Low fuel", 0),
                Arrays.asList(service.toast.type, service.toast.text, service.toast.duration));
        toast.cancel();
        // cancel clears the recorded text.
        assertNull(service.toast.text);
    }

    @Test
    public void mediaBundleTravelsInAParcel() {
        MediaBundle bundle = new MediaBundle();
        bundle.setTitle("Song");
        bundle.setTotalHour(1);
        bundle.setTotalMinute(2);
        bundle.setTotalSecond(3);
        bundle.setCurHour(4);
        bundle.setCurMinute(5);
        // The value 75 is kept as it is: writeToParcel and CREATOR read it back unchanged, with no
        // normalising.
        bundle.setCurSecond(75);
        bundle.setPlatState(7);
        bundle.setAppName("Radio");
        Parcel parcel = Parcel.obtain();
        bundle.writeToParcel(parcel, 0);
        // Rewinds the parcel; without this, createFromParcel would start reading at the end of the
        // written data.
        parcel.setDataPosition(0);
        MediaBundle read = MediaBundle.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertNotSame(bundle, read);
        // Album was never set and comes back as null, so a null string survives the round trip in
        // its slot.
        assertEquals(Arrays.asList("Song", 1, 2, 3, 4, 5, 75, null, 7, "Radio"), Arrays.asList(read.getTitle(),
                read.getTotalHour(), read.getTotalMinute(), read.getTotalSecond(), read.getCurHour(),
                read.getCurMinute(), read.getCurSecond(), read.getAlbum(), read.getPlatState(), read.getAppName()));
    }
}
