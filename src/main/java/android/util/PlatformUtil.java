/*
 * Keeps a single process-wide connection to the binder service published under
 * COMMON_SERVICE_NAME. It exposes vehicle configuration read from that service, from
 * Settings.System, and from sub-services fetched by id. Construction runs init(), which looks up
 * the service, caches the ICommon and ISystemConfig interfaces and notifies
 * ServiceConnectionListener objects. If the lookup fails, or the service dies later, mHandle runs
 * init() again after DELAY_TIME ms until it connects, and each such reconnect re-registers the
 * media and theme callbacks. While disconnected, getters return defaults (empty string, 0 or null)
 * instead of throwing.
 */
package android.util;

import android.content.Context;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.provider.Settings;

import com.ts.lib.platformadapter.supplierconfigsdk.common.IAccount;
import com.ts.lib.platformadapter.supplierconfigsdk.common.ICarToast;
import com.ts.lib.platformadapter.supplierconfigsdk.common.ICluster;
import com.ts.lib.platformadapter.supplierconfigsdk.common.ICommon;
import com.ts.lib.platformadapter.supplierconfigsdk.common.IHardKey;
import com.ts.lib.platformadapter.supplierconfigsdk.common.IMediaAppCallback;
import com.ts.lib.platformadapter.supplierconfigsdk.common.ISystemConfig;
import com.ts.lib.platformadapter.supplierconfigsdk.common.IThemeModeCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
Common工具类接口类
使用了Thread Safe级别的Singleton模式。支持多线程访问。
建议上层客户使用如下代码进行访问:
PlatformUtil platformUtil = PlatformUtil.getInstance(context);
 */
public class PlatformUtil {
    private static final String TAG = "PlatformUtil";
    private static final String COMMON_SERVICE_NAME = "AdapterMainService";

    private static final String PLATFORMUTIL_VIN = "com.ts.platformutil.vin";
    private static final String PLATFORMUTIL_VEHICLE_TYPE = "com.ts.platformutil.vehicle_type";
    /**
     * Message that makes mHandle run init() again; calling removeMessages before each send keeps
     * at most one retry pending.
     */
    private static final int MESSAGE_INIT = 4097;
    /**
     * Delay in milliseconds between init() attempts while the service is missing or dead.
     */
    private static final int DELAY_TIME = 500;
    private static final int SERVICE_MAX_NUM = 500;
    /**
     * Set once in getInstance under the PlatformUtil class lock and never reset here, so the first
     * caller's context fixes mContext for the whole process.
     */
    private static PlatformUtil sInstance = null;
    //constant for getService
    public static final int ACCOUNT_MANAGER = 0;
    public static final int AUDIO_MANAGER = 1;
    public static final int BLUETOOTH_MANAGER = 2;
    public static final int BTPHONE_MANAGER = 3;
    public static final int CAR_MANAGER = 4;
    public static final int CLUSTER_MANAGER = 5;
    public static final int ENERGY_MANAGER = 6;
    public static final int HVAC_MANAGER = 7;
    public static final int NETWORK_MANAGER = 8;
    public static final int SCREEN_MANAGER = 9;
    public static final int SYSTEM_CONFIG_MANAGER = 10;
    public static final int HARD_KEY_MANAGER = 11;

    /**
     * Application context of the first getInstance caller, so the instance does not hold on to an
     * Activity; it is used only to read Settings.System.
     */
    private final Context mContext;
    //common的binder接口
    private ICommon mService;
    //系统配置信息的binder接口
    private ISystemConfig mSystemConfig;
    /**
     * Theme status values; the getters and onThemeModeChange pass service values through
     * unchanged, without checking them against these constants.
     */
    public static final int SCREEN_BRIGHTNESS_MODE_DAY = 2;
    public static final int SCREEN_BRIGHTNESS_MODE_NIGHT = 3;

    public static final int FUEL_LEVEL_WARN_VALUE_EV = 25;
    public static final int FUEL_LEVEL_WARN_VALUE_OIL = 25;


    public static final int SINGLE_USB = 1;
    public static final int DOUBLE_USB = 2;

    // vehicle level
    public static final int TYPE_TRADITION = 0;
    /**
     * Values getCarVehicleType may return; isMasterCarType treats only TYPE_HEV and
     * TYPE_TRADITION_MASTER as master types.
     */
    public static final int TYPE_EV = 1;
    public static final int TYPE_HEV = 2;
    public static final int TYPE_TRADITION_MASTER = 3;

    // toast服务标识
    public static final int TOAST_MANAGER = 19;

    //使用list保存所有注册的ServiceConnectionListener
    private List<ServiceConnectionListener> mServiceConnectionListenerList =
            new ArrayList<>();

    /**
     * The null check and the construction both happen under the class lock, so concurrent first
     * calls build only one instance, and later context arguments are ignored. The first call must
     * come from a thread with a Looper, because mHandle uses the no-argument Handler constructor,
     * which binds to the calling thread's Looper and throws if it has none.
     */
    public static PlatformUtil getInstance(Context context) {
        synchronized (PlatformUtil.class) {
            if (sInstance == null) {
                sInstance = new PlatformUtil(context);
            }
        }
        return sInstance;
    }

    /**
     * Field initializers, including mHandle and mThemeModeCallback, run before this body, so
     * init() can already schedule retries; mThemeModeListeners is assigned before init() so the
     * list exists before any callback can fire.
     */
    private PlatformUtil(Context context) {
        mContext = context.getApplicationContext();
        mThemeModeListeners = new CopyOnWriteArrayList<>();
        init();
    }

    private void init() {
        Log.e(TAG, " init");
        // ServiceManager.getService returns null while nothing is published under the name, and
        // control then goes to the retry branch below.
        IBinder binder = ServiceManager.getService(COMMON_SERVICE_NAME);
        if (binder != null) {
            mService = ICommon.Stub.asInterface(binder);
            ServiceDeathRecipient serviceDeathRecipient =
                    new ServiceDeathRecipient(binder);
            try {
                // Linking lets ServiceDeathRecipient clear the cached interfaces and reconnect
                // when the service process dies; a RemoteException here means the process is
                // already dead, and it is only printed.
                binder.linkToDeath(serviceDeathRecipient, 0);
            } catch (RemoteException e){
                e.printStackTrace();
            }
        } else {
            Log.e(TAG, " binder == null");
        }
        // On this retry path, removing any pending MESSAGE_INIT first leaves exactly one delayed
        // retry, so there is one attempt every 500 ms until the service appears.
        if (mService == null) {
            Log.e(TAG, "COMMON_SERVICE_NAME is NULL!!!");
            mHandle.removeMessages(MESSAGE_INIT);
            mHandle.sendEmptyMessageDelayed(MESSAGE_INIT, DELAY_TIME);
        } else {
            try {
                // The system-config sub-service is fetched here and cached; the config getters
                // below read only this cached copy.
                IBinder systemConfigBinder = mService.getService(SYSTEM_CONFIG_MANAGER);
                mSystemConfig = ISystemConfig.Stub.asInterface(systemConfigBinder);
            } catch (RemoteException e) {
                e.printStackTrace();
            }

            // Listeners get onServiceConnected on every successful init(), including reconnects; a
            // listener added after connecting is not told about the current connection.
            callbackServiceConnected();
        }
    }

    /**
     * Reacts to the death of the binder it was linked to; every successful init() links a new
     * recipient, and each one unlinks itself when it fires.
     */
    class ServiceDeathRecipient implements IBinder.DeathRecipient {
        private IBinder mServiceBinder;

        ServiceDeathRecipient(IBinder serviceBinder) {
            mServiceBinder = serviceBinder;
        }

        @Override
        public void binderDied() {
            Log.e(TAG, " ServiceDeathRecipient binderDied");
            mServiceBinder.unlinkToDeath(this, 0);
            //server进程异常终止，清空之前保存的binder接口
            mService = null;
            mSystemConfig = null;
            // Both interfaces are cleared before listeners are notified, so getters return
            // disconnected defaults during onServiceDisconnected; the delayed MESSAGE_INIT then
            // reconnects through init().
            mHandle.removeMessages(MESSAGE_INIT);
            mHandle.sendEmptyMessageDelayed(MESSAGE_INIT, DELAY_TIME);
            callbackServiceDisconnected();
        }
    }

    /**
     * ServiceConnectionListener接口类
     * Common工具类与Common服务连接/断开时，通知监听者
     */
    public interface ServiceConnectionListener {
        /**
         * 连接时通知监听者
         */
        void onServiceConnected();
        /**
         * 断开时通知监听者
         */
        void onServiceDisconnected();
    }

    /**
     * 注册ServiceConnectionListener接口类
     * 用于监听Common服务连接断开
     * @param serviceConnectionListener ServiceConnectionListener接口类
     */
    public synchronized void addServiceConnectionListener(ServiceConnectionListener serviceConnectionListener) {
        // Both the instance lock and the list lock are held, and notification loops hold the list
        // lock, so another thread cannot add a listener while a loop runs; a listener that is
        // already present is not added twice.
        synchronized (mServiceConnectionListenerList) {
            if (!mServiceConnectionListenerList.contains(serviceConnectionListener)) {
                Log.d(TAG, " addServiceConnectionListener: " + serviceConnectionListener);
                mServiceConnectionListenerList.add(serviceConnectionListener);
            }
        }
    }

    /**
     * 注销ServiceConnectionListener接口类
     * 用于监听Common服务连接断开
     * @param serviceConnectionListener ServiceConnectionListener接口类
     */
    public synchronized void removeServiceConnectionListener(ServiceConnectionListener serviceConnectionListener) {
        synchronized (mServiceConnectionListenerList) {
            if (mServiceConnectionListenerList.contains(serviceConnectionListener)) {
                Log.d(TAG, " removeServiceConnectionListener: " + serviceConnectionListener);
                mServiceConnectionListenerList.remove(serviceConnectionListener);
            }
        }
    }

    /**
     * Runs on the Looper of the thread that created the instance, so retried init() calls and
     * callback re-registration happen there and not on the binder thread that reported the death.
     */
    private Handler mHandle = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Log.i(TAG, " handleMessage: " + msg.what);
            switch (msg.what) {
                case MESSAGE_INIT:
                    init();
                    Log.i(TAG, " mService: " + mService);

                    // 连接成功后重新注册媒体和主题回调
                    if( mService!= null){
                        // Only a reconnect made by this handler re-registers these callbacks; the
                        // first connect in the constructor does not, because registration
                        // otherwise happens when a listener is set or added.
                        registerMediaAppCallback();
                        registerThemeModeCallback();
                    }
                    break;
            }
        }
    };

    /**
     * 获取Vehicle VIN
     */
    public String getVin() {
        String result = "";
        if (mContext != null) {
            // Read from Settings.System and not from the service, so it works while disconnected;
            // Settings.System.getString returns null for an unset key, so the result can be null
            // despite the empty default.
            result = Settings.System.getString(mContext.getContentResolver(), PLATFORMUTIL_VIN);
        }
        Log.i(TAG, "getVin : " + result);
        return result;
    }

    /**
     * 获取Vehicle序列号
     */
    public String getSn() {
        // Same pattern as the other config getters: an empty string when disconnected or when the
        // remote call fails, with the failure only printed.
        String sn = "";
        if (mSystemConfig != null) {
            try {
                sn = mSystemConfig.getSn();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        Log.i(TAG, "getSn : " + sn);
        return sn;
    }

    /**
     * 获取软件版本
     */
    public String getSoftwareVersion() {
        String result = "";
        if (mSystemConfig != null) {
            try {
                result = mSystemConfig.getSoftwareVersion();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        Log.i(TAG, "getSoftwareVersion : " + result);
        return result;
    }

    /**
     * 获取硬件版本
     */
    public String getHardwareVersion() {
        String result = "";
        if (mSystemConfig != null) {
            try {
                result = mSystemConfig.getHardwareVersion();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        Log.i(TAG, "getHardwareVersion : " + result);
        return result;
    }


    /**
     * 获取车辆规格
     */
    public int getVehiclePlatform() {
        int result = 0;
        if (mContext != null) {
            // Settings.System lookup with 0 as the fallback when PLATFORMUTIL_VEHICLE_TYPE is
            // unset or mContext is null.
            result = Settings.System.getInt(mContext.getContentResolver(), PLATFORMUTIL_VEHICLE_TYPE, 0);
        }
        Log.i(TAG, "getVehiclePlatform : " + result);
        return result;
    }

    /**
     * 获取车辆能源类型
     */
    public int getVehicleType() {
        // Returns 0 when disconnected or when the remote call fails.
        int result = 0;
        if (mSystemConfig != null) {
            try {
                result = mSystemConfig.getEnergyType();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        Log.i(TAG, "getVehicleType : " + result);
        return result;
    }

    /*
     * 获取USB配置
     */
    public int getUsbConfig() {
        int result = 0;
        if (mSystemConfig != null) {
            try {
                result = mSystemConfig.getUsbConfig();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        Log.i(TAG, "getUsbConfig : " + result);
        return result;
    }

    /*
     * 获取界面主题模式
     */
    public int getThemeMode() {
        int result = 0;
        if (mSystemConfig != null) {
            try {
                result = mSystemConfig.getThemeMode();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        Log.i(TAG, "getThemeMode : " + result);
        return result;
    }

    /**
     * Holder filled by getCertInfo; because it is an inner class, each instance also holds a
     * reference to the PlatformUtil instance.
     */
    public class CertInfo {
        String path;
        String password;

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }
    }

    /**
     * 获取证书信息
     */
    public CertInfo getCertInfo() {
        // Null when disconnected or when either remote call fails, because the object is built
        // only after both calls have returned.
        CertInfo certInfo = null;
        if (mSystemConfig != null) {
            try {
                String pwd = mSystemConfig.getPkiCertPassword();
                String path = mSystemConfig.getPkiCertPath();
                Log.i(TAG, "getCertInfo Path : " + path);
                certInfo = new CertInfo();
                certInfo.setPath(path);
                certInfo.setPassword(pwd);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return certInfo;
    }

    /**
     * 获取OMSConfig
     */
    public int getOmsConfig() {
        int omsConfig = 0;
        if (mSystemConfig != null) {
            try {
                omsConfig = mSystemConfig.getOmsConfig();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        Log.i(TAG, "getOmsConfig : " + omsConfig);
        return omsConfig;
    }

    /**
     * 判断当前车型是否为主驾车型
     */
    public boolean isMasterCarType() {
        // A disconnected service gives type 0, so the result is false; for example, an answer of 2
        // (TYPE_HEV) or 3 (TYPE_TRADITION_MASTER) gives true, and 1 gives false.
        int vehType = getCarVehicleType();
        Log.i(TAG, "isMasterCarType() vehType = "+vehType);
        return vehType==TYPE_HEV || vehType==TYPE_TRADITION_MASTER;
    }

    /**
     * 获取车辆类型
     */
    public int getCarVehicleType() {
        int vehType = 0;
        if (mSystemConfig!=null) {
            try {
                vehType = mSystemConfig.getCarVehicleType();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        Log.i(TAG, "getCarVehicleType : " + vehType);
        return vehType;
    }

    /**
     * 获取AccountService服务接口
     */
    public IAccount getAccountService() {
        // Each call asks the service for a fresh binder and wraps it; the result is null when
        // disconnected or on RemoteException.
        if (mService != null) {
            try {
                IBinder accountBinder = mService.getService(ACCOUNT_MANAGER);
                return IAccount.Stub.asInterface(accountBinder);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            return null;
        } else {
            return null;
        }
    }

    /**
     * 获取Cluster服务接口
     */
    public ICluster getClusterService() {
        if (mService != null) {
            try {
                IBinder clusterBinder = mService.getService(CLUSTER_MANAGER);
                return ICluster.Stub.asInterface(clusterBinder);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            return null;
        } else {
            return null;
        }
    }

    /**
     * 获取键盘服务接口
     */
    public IHardKey getKeyBackService() {
        if (mService != null) {
            try {
                IBinder keyBackBinder = mService.getService(HARD_KEY_MANAGER);
                return IHardKey.Stub.asInterface(keyBackBinder);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            return null;
        }else {
            return null;
        }
    }

    /**
     * 获取toast服务接口
     */
    public ICarToast getToastService() {
        // TOAST_MANAGER (19) lies outside the 0–11 range of the other ids but goes through the
        // same getService lookup.
        ICarToast carToast = null;
        if (mService != null) {
            try {
                IBinder toastBinder = mService.getService(TOAST_MANAGER);
                carToast = ICarToast.Stub.asInterface(toastBinder);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return carToast;
    }

    /**
     * Single media listener; a later setMediaAppListener replaces it, and null is ignored, so it
     * cannot be cleared.
     */
    private MediaAppListener mMediaAppListener;
    /**
     * Copy-on-write, so onThemeModeChange iterates a snapshot while other threads add or remove
     * listeners.
     */
    private List<ThemeModeListener> mThemeModeListeners;
    public void setMediaAppListener(MediaAppListener listener){
        Log.i(TAG, "setMediaAppListener()");
        if( listener != null){
            mMediaAppListener = listener;
            // Registers a new IMediaAppCallback stub on each call; if disconnected it does nothing
            // now, and the next reconnect in mHandle registers it.
            registerMediaAppCallback();
        }
    }
    public void addThemeModeListener(ThemeModeListener listener){
        Log.i(TAG, "addThemeModeListener");
        if( listener != null && !mThemeModeListeners.contains(listener)){
            mThemeModeListeners.add(listener);
            // Registration repeats for each new listener, always with the same mThemeModeCallback
            // object, which all listeners share.
            registerThemeModeCallback();
        }
    }
    public void removeThemeModeListener(ThemeModeListener listener){
        Log.i(TAG, "removeThemeModeListener");
        if( listener != null && mThemeModeListeners.contains(listener)){
            // Removing the last listener leaves the remote callback registered, so later events
            // reach no listener.
            mThemeModeListeners.remove(listener);
        }
    }

    private void registerThemeModeCallback(){
        Log.i(TAG, "registerThemeModeCallback");
        if( mService == null ){
            Log.i(TAG, "registerThemeModeCallback mService == null");
            return;
        }
        try {
            // Looks up the system-config binder again from mService and does not read the cached
            // mSystemConfig.
            IBinder systemConfigBinder = mService.getService(SYSTEM_CONFIG_MANAGER);
            ISystemConfig systemConfig =
                    ISystemConfig.Stub.asInterface(systemConfigBinder);
            systemConfig.registerThemeModeCallback(mThemeModeCallback);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Invoked by the remote service on a binder thread; it passes each status to every
     * ThemeModeListener in list order.
     */
    private IThemeModeCallback mThemeModeCallback = new IThemeModeCallback.Stub() {

        @Override
        public void onThemeModeChange(int status) throws RemoteException {
            Log.i(TAG, "onThemeModeChange: "+status);
            if( mThemeModeListeners!= null && mThemeModeListeners.size()>0 ){
                for (ThemeModeListener listener:mThemeModeListeners) {
                    listener.onThemeModeChange(status);
                }
            }
        }
    };

    private void registerMediaAppCallback(){
        if( mService == null ){
            Log.i(TAG, "registerMediaAppCallback mService == null");
            return;
        }
        try {
            Log.i(TAG, "registerMediaAppListener()");
            IBinder systemConfigBinder = mService.getService(SYSTEM_CONFIG_MANAGER);
            ISystemConfig systemConfig =
                    ISystemConfig.Stub.asInterface(systemConfigBinder);
            // The service asks this stub for package names; it forwards to whatever
            // mMediaAppListener is current at call time and returns null when none is set.
            systemConfig.registerMediaAppCallback(new IMediaAppCallback.Stub() {
                @Override
                public List<String> getMediaAppPackageNameList() throws RemoteException {
                    Log.i(TAG, "getMediaAppPackageNameList()");
                    if( mMediaAppListener!=null){
                        return mMediaAppListener.getMediaAppPackageNameList();
                    }
                    return null;
                }
            });
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
    private void callbackServiceConnected() {
        Log.d(TAG, " callbackServiceConnected");
        synchronized (mServiceConnectionListenerList) {
            // Iterates a plain ArrayList, so a listener that adds or removes listeners from inside
            // its own callback changes the list mid-loop and gets ConcurrentModificationException.
            for (ServiceConnectionListener serviceConnectionListener: mServiceConnectionListenerList) {
                if (null != serviceConnectionListener) {
                    serviceConnectionListener.onServiceConnected();
                }
            }
        }
    }

    private void callbackServiceDisconnected() {
        // Called from binderDied, so listeners run on the binder thread that delivered the death
        // notice.
        Log.d(TAG, " callbackServiceDisconnected");
        synchronized (mServiceConnectionListenerList) {
            for (ServiceConnectionListener serviceConnectionListener: mServiceConnectionListenerList) {
                if (null != serviceConnectionListener) {
                    serviceConnectionListener.onServiceDisconnected();
                }
            }
        }
    }
}
