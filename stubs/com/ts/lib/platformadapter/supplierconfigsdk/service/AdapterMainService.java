/*
 * Stand-in for the head unit's platform service "AdapterMainService". The real service belongs to
 * the car and can't be had here; this one answers with the values that its caller gives it, keeps
 * what the library sends it, and runs under Robolectric.
 */
package com.ts.lib.platformadapter.supplierconfigsdk.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.PlatformUtil;

import com.ts.lib.platformadapter.supplierconfigsdk.common.IAccount;
import com.ts.lib.platformadapter.supplierconfigsdk.common.IAccountCallback;
import com.ts.lib.platformadapter.supplierconfigsdk.common.ICarToast;
import com.ts.lib.platformadapter.supplierconfigsdk.common.ICluster;
import com.ts.lib.platformadapter.supplierconfigsdk.common.ICommon;
import com.ts.lib.platformadapter.supplierconfigsdk.common.IHardKey;
import com.ts.lib.platformadapter.supplierconfigsdk.common.IMediaAppCallback;
import com.ts.lib.platformadapter.supplierconfigsdk.common.ISystemConfig;
import com.ts.lib.platformadapter.supplierconfigsdk.common.IThemeModeCallback;

import org.robolectric.shadows.ShadowBinder;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadow.api.Shadow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdapterMainService extends ICommon.Stub {

    public static final String NAME = "AdapterMainService";

    public final SystemConfig systemConfig = new SystemConfig();
    public final Account account = new Account();
    public final CarToastService toast = new CarToastService();
    public final ICluster.Stub cluster = new ICluster.Stub() {};
    public final IHardKey.Stub hardKey = new IHardKey.Stub() {};

    /**
     * Makes ServiceManager.getService(NAME) find this service, in place of any registered before.
     */
    public AdapterMainService register() {
        ShadowServiceManager.addBinderService(NAME, ICommon.class, this);
        return this;
    }

    /**
     * Tells everything linked to the registered service's binder that the service died.
     */
    public static void die() {
        Binder binder = (Binder) ServiceManager.getService(NAME);
        ShadowBinder shadow = Shadow.extract(binder);
        for (IBinder.DeathRecipient recipient : new ArrayList<>(shadow.getDeathRecipients())) {
            recipient.binderDied();
        }
    }

    @Override
    public IBinder getService(int type) {
        switch (type) {
            case PlatformUtil.SYSTEM_CONFIG_MANAGER:
                return systemConfig;
            case PlatformUtil.ACCOUNT_MANAGER:
                return account;
            case PlatformUtil.TOAST_MANAGER:
                return toast;
            case PlatformUtil.CLUSTER_MANAGER:
                return cluster;
            case PlatformUtil.HARD_KEY_MANAGER:
                return hardKey;
            default:
                return null;
        }
    }

    /**
     * A binder is kept once, however often it registers, as the platform's callback lists do.
     */
    private static <T extends IInterface> void addOnce(List<T> list, T callback) {
        for (T kept : list) {
            if (kept.asBinder() == callback.asBinder()) {
                return;
            }
        }
        list.add(callback);
    }

    public static class SystemConfig extends ISystemConfig.Stub {
        public String sn = "";
        public String softwareVersion = "";
        public String hardwareVersion = "";
        public String pkiCertPassword = "";
        public String pkiCertPath = "";
        public int energyType;
        public int usbConfig;
        public int themeMode;
        public int omsConfig;
        public int carVehicleType;
        public final List<IThemeModeCallback> themeModeCallbacks = new ArrayList<>();
        /** The media callback registered last; the service asks only that one. */
        public IMediaAppCallback mediaAppCallback;

        @Override
        public String getSn() {
            return sn;
        }

        @Override
        public String getSoftwareVersion() {
            return softwareVersion;
        }

        @Override
        public String getHardwareVersion() {
            return hardwareVersion;
        }

        @Override
        public String getPkiCertPassword() {
            return pkiCertPassword;
        }

        @Override
        public String getPkiCertPath() {
            return pkiCertPath;
        }

        @Override
        public int getEnergyType() {
            return energyType;
        }

        @Override
        public int getUsbConfig() {
            return usbConfig;
        }

        @Override
        public int getThemeMode() {
            return themeMode;
        }

        @Override
        public int getOmsConfig() {
            return omsConfig;
        }

        @Override
        public int getCarVehicleType() {
            return carVehicleType;
        }

        @Override
        public void registerThemeModeCallback(IThemeModeCallback callback) {
            addOnce(themeModeCallbacks, callback);
        }

        @Override
        public void registerMediaAppCallback(IMediaAppCallback callback) {
            mediaAppCallback = callback;
        }

        /**
         * Switches the theme mode and tells every registered theme callback.
         */
        public void changeThemeMode(int mode) throws RemoteException {
            themeMode = mode;
            for (IThemeModeCallback callback : themeModeCallbacks) {
                callback.onThemeModeChange(mode);
            }
        }

        /**
         * Asks the media callback for the media apps' package names; null when none is registered.
         */
        public List<String> askMediaAppPackageNames() throws RemoteException {
            return mediaAppCallback == null ? null : mediaAppCallback.getMediaAppPackageNameList();
        }
    }

    public static class Account extends IAccount.Stub {
        public boolean isLogin;
        public int loginAid;
        public String loginUserId = "";
        public String carOwnerId = "";
        public String token = "";
        /** The token that updateToken turns to. */
        public String refreshedToken = "";
        public String jdToken = "";
        public String jdRefreshToken = "";
        public String dinCode = "";
        public String loginUserPhone = "";
        public final Map<String, String> bindAccountIds = new HashMap<>();
        /** What notifySystemBindChanged sent, by app name. */
        public final Map<String, Boolean> systemBinds = new HashMap<>();
        /** What showLoginPage sent last: result action, then package name. */
        public String[] loginPage;
        public final List<IAccountCallback> callbacks = new ArrayList<>();

        @Override
        public boolean getIsLogin(String appName) {
            return isLogin;
        }

        @Override
        public int getLoginAid() {
            return loginAid;
        }

        @Override
        public String getLoginUserId() {
            return loginUserId;
        }

        @Override
        public String getCarOwnerId() {
            return carOwnerId;
        }

        @Override
        public String getBindAccountId(String appName) {
            String id = bindAccountIds.get(appName);
            return id == null ? "" : id;
        }

        @Override
        public String getToken() {
            return token;
        }

        @Override
        public String getJDToken() {
            return jdToken;
        }

        @Override
        public String getJDRefreshToken() {
            return jdRefreshToken;
        }

        @Override
        public String getDinCode() {
            return dinCode;
        }

        @Override
        public String getLoginUserPhone() {
            return loginUserPhone;
        }

        @Override
        public void notifySystemBindChanged(String appName, boolean isBinded) {
            systemBinds.put(appName, isBinded);
        }

        @Override
        public void showLoginPage(String resultAction, String packageName) {
            loginPage = new String[] {resultAction, packageName};
        }

        @Override
        public void updateToken() {
            token = refreshedToken;
        }

        @Override
        public void addAccountListener(IAccountCallback callback) {
            addOnce(callbacks, callback);
        }

        @Override
        public void removeAccountListener(IAccountCallback callback) {
            callbacks.removeIf(kept -> kept.asBinder() == callback.asBinder());
        }

        public interface Event {
            void sendTo(IAccountCallback callback) throws RemoteException;
        }

        /**
         * Sends one event (login, delete, bindChanged or onEvent) to every registered callback.
         */
        public void send(Event event) throws RemoteException {
            for (IAccountCallback callback : new ArrayList<>(callbacks)) {
                event.sendTo(callback);
            }
        }
    }

    public static class CarToastService extends ICarToast.Stub {
        /** The toast on screen; text is null when none is. */
        public int type;
        public String text;
        public int duration;

        @Override
        public void showCarStringToast(int type, String text, int duration) {
            this.type = type;
            this.text = text;
            this.duration = duration;
        }

        @Override
        public void cancel() {
            type = 0;
            text = null;
            duration = 0;
        }
    }
}
