/*
 * Wraps a remote account service from PlatformUtil behind a single shared instance. Each query
 * returns a default value when the service is absent or the call throws RemoteException. One
 * binder callback stub receives account and event notifications from the service and passes them
 * to at most one AccountListener and one EventListener held in fields. A connection listener
 * registered in the constructor swaps the service reference on connect and clears it on
 * disconnect. On connect it re-registers the callback when either listener is set, so listeners
 * added before the service binds still get notifications.
 */
package android.util;

import android.content.Context;
import android.os.RemoteException;
import android.os.SystemProperties;
import android.text.TextUtils;

import com.ts.lib.platformadapter.supplierconfigsdk.common.IAccount;
import com.ts.lib.platformadapter.supplierconfigsdk.common.IAccountCallback;

public class AccountUtil {

    private static final String TAG = "AccountUtil";

    public static final int LOGIN_EVENT_ID = 0X01;
    public static final int DELETE_EVENT_ID = 0X02;
    public static final int BIND_EVENT_ID = 0x03;
    public static final int ACTIVATION_EVENT_ID = 0X04;
    public static final int TOKEN_UPDATE_EVENT_ID = 0x05;
    public static final String JD_APP_NAME = "JD";
    public static final String AMAP_APP_NAME = "AMap";
    public static final String TAI_APP_NAME = "TAI";
    public static final String IFLY_APP_NAME = "iFly";

    /**
     * Created lazily by getInstance under the class lock and never replaced afterwards.
     */
    private static AccountUtil sInstance = null;
    private Context mContext;
    private IAccount mService;
    private AccountListener mAccountListener;
    private EventListener mEventListener;

    /**
     * The context from the first call is kept for the life of the process; contexts passed on
     * later calls are ignored.
     */
    public static AccountUtil getInstance(final Context context) {
        synchronized (AccountUtil.class) {
            if (sInstance == null) {
                sInstance = new AccountUtil(context);
            }
        }
        return sInstance;
    }

    /**
     * The service may not be bound yet, so mService can start null; the connection listener
     * registered here fills it in once the service connects.
     */
    private AccountUtil(Context context) {
        mContext = context;
        mService = PlatformUtil.getInstance(mContext).getAccountService();
        PlatformUtil.getInstance(mContext).addServiceConnectionListener(mServiceConnectionListener);
        if (mService == null) {
            Log.e(TAG, "getAccountService NULL!!!");
        }
    }

    //用户是否登录
    public boolean getIsLogin() {
        // False comes back both when the service is unbound and when the call fails, so callers
        // cannot tell a logged-out user from an unreachable service.
        boolean isLogin = false;

        if (mService != null) {
            try {
                isLogin = mService.getIsLogin(null);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        Log.i(TAG, "getIsLogin : " + isLogin);

        return isLogin;
    }

    public int getLoginAid() {
        // 0 is the fallback when the service is unbound or the remote call fails.
        int aid = 0;

        if (mService != null) {
            try {
                aid = mService.getLoginAid();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        Log.i(TAG, "getLoginAid : " + aid);

        return aid;
    }

    public String getLoginUserId() {
        // An empty string is the fallback when the service is unbound or the call throws.
        String userId = "";

        if (mService != null) {
            try {
                userId = mService.getLoginUserId();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        Log.i(TAG, "getLoginUserId : " + userId);

        return userId;
    }
    //车主ID
    public String getCarOwnerId() {
        String ownerId = "";

        if (mService != null) {
            try {
                ownerId = mService.getCarOwnerId();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        Log.i(TAG, "getCarOwnerId : " + ownerId);

        return ownerId;
    }

    public String getBindAccountId(String appName) {
        // appName is passed through unchanged; the result is empty if the service is unbound or
        // the call fails.
        String uuid = "";

        if (mService != null) {
            try {
                uuid = mService.getBindAccountId(appName);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        Log.i(TAG, "getBindAccountId : " + uuid);

        return uuid;
    }
    /**
     * The notification is dropped without retry when no service is bound.
     */
    public void notifySystemBindChanged(String appName, boolean isBinded) {
        Log.i(TAG, "notifySystemBindChanged : " + appName + " : " + isBinded);

        if (mService != null) {
            try {
                mService.notifySystemBindChanged(appName, isBinded);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * With no service bound the request is dropped, so no login page appears and nothing is
     * reported back.
     */
    public void showLoginPage(String resultAction, String packageName) {
        Log.i(TAG, "showLoginPage : " + resultAction + " : " + packageName);

        if (mService != null) {
            try {
                mService.showLoginPage(resultAction, packageName);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public String getToken(String name) {
        String token = "";

        if (mService != null) {
            try {
                token = mService.getToken();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        // Only whether the token is empty is logged, never its value; the same holds for the other
        // token getters below.
        Log.i(TAG, "getToken appName -> "+ name +" token -> " + (TextUtils.isEmpty(token) ? "empty" : "present"));

        return token;
    }


    public String getJDToken() {
        String jdToken = "";

        if (mService != null) {
            try {
                jdToken = mService.getJDToken();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        Log.i(TAG, "getJDToken : " + (TextUtils.isEmpty(jdToken) ? "empty" : "present"));

        return jdToken;
    }

    public String getJDRefreshToken() {
        String jdRefreshToken = "";

        if (mService != null) {
            try {
                jdRefreshToken = mService.getJDRefreshToken();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        Log.i(TAG, "getJDRefreshToken : " + (TextUtils.isEmpty(jdRefreshToken) ? "empty" : "present"));

        return jdRefreshToken;
    }

    public String getDinCode() {
        String din = "";

        if (mService != null) {
            try {
                din = mService.getDinCode();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        Log.i(TAG, "getDinCode : " + din);

        return din;
    }

    // -1 when the activation property is not set
    public int getActivationStatus() {
        // Read straight from a system property rather than the service, so this works even while
        // the service is unbound; a value of "2" parses to 2.
        String state = SystemProperties.get(PLATFORMUTIL_PROP_ACTIVE);
        if(!(TextUtils.isEmpty(state))){
            return Integer.parseInt(state);
        }

        // Reached only when the property is unset or empty; a set value returns before this log
        // line.
        Log.i(TAG, "getActivationStatus : " + state);

        return -1;
    }

    public String getLoginUserPhone() {
        // Unlike the other string getters, this one falls back to null rather than an empty
        // string.
        String phone = null;

        if (mService != null) {
            try {
                phone = mService.getLoginUserPhone();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        Log.i(TAG, "getUserPhone : " + phone);

        return phone;
    }

    /**
     * The service is not asked to refresh when it is unbound, and the caller is not told.
     */
    public void updateToken() {
        if (mService != null) {
            try {
                mService.updateToken();
            } catch (RemoteException exception) {
                exception.printStackTrace();
            }
        }
    }

    /**
     * There is one slot, so a new listener replaces the previous one. The shared callback is
     * registered again even if addEventListener already registered it.
     */
    public void addAccountListener(AccountListener listener) {
        Log.i(TAG, "addAccountListener : " + listener);
        mAccountListener = listener;
        if (mService != null) {
            try {
                mService.addAccountListener(mAccountCallback);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void removeAccountListener(AccountListener listener) {
        Log.i(TAG, "removeAccountListener : " + listener);
        // The field is cleared whatever listener is passed in.
        mAccountListener = null;
        // The callback is shared with the event listener, so it stays while that one is set.
        if (mService != null && mAccountCallback != null && mEventListener == null) {
            try {
                mService.removeAccountListener(mAccountCallback);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same single-slot pattern as addAccountListener, registering the same callback stub with the
     * service.
     */
    public void addEventListener(EventListener listener) {
        Log.i(TAG, "addEventListener : " + listener);
        mEventListener = listener;
        if (mService != null) {
            try {
                mService.addAccountListener(mAccountCallback);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void removeEventListener(EventListener listener) {
        Log.i(TAG, "removeEventListener : " + listener);
        mEventListener = null;
        // Unregisters the shared callback only once the account listener is also gone.
        if (mService != null && mAccountCallback != null && mAccountListener == null) {
            try {
                mService.removeAccountListener(mAccountCallback);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * One stub serves both listener kinds: delete, login and bindChanged go to the account
     * listener, and onEvent goes to the event listener. Binder delivers these calls on binder
     * threads, not on the main thread.
     */
    private IAccountCallback mAccountCallback = new IAccountCallback.Stub() {
        @Override
        public void delete(int aid, String verifyToken) {
            // The verify token is logged only as empty or present.
            Log.i(TAG, "IAccountCallback delete : " + aid + " "
                    + (TextUtils.isEmpty(verifyToken) ? "empty" : "present"));
            // Copying the field to a local first means a removal between the null check and the
            // call cannot cause a NullPointerException.
            AccountListener listener = mAccountListener;
            if (listener != null) {
                listener.delete(aid, verifyToken);
            }
        }

        @Override
        public void login(int aid, String verifyToken) {
            Log.i(TAG, "IAccountCallback login : " + aid + " "
                    + (TextUtils.isEmpty(verifyToken) ? "empty" : "present"));
            AccountListener listener = mAccountListener;
            if (listener != null) {
                listener.login(aid, verifyToken);
            }
        }

        @Override
        public void bindChanged(String appName, boolean isBinded) {
            Log.i(TAG, "IAccountCallback bindChanged : " + appName + " " + isBinded);
            AccountListener listener = mAccountListener;
            if (listener != null) {
                listener.bindChanged(appName, isBinded);
            }
        }

        @Override
        public void onEvent(int index) {
            Log.i(TAG, "IAccountCallback onEvent : " + index);
            EventListener listener = mEventListener;
            if (listener != null) {
                listener.onEvent(index);
            }
        }
    };

    /**
     * Keeps mService in step with the binding, so the methods above use the current service or
     * fall back to their defaults.
     */
    private PlatformUtil.ServiceConnectionListener mServiceConnectionListener = new PlatformUtil.ServiceConnectionListener() {

        @Override
        public void onServiceConnected() {
            Log.d(TAG, " ServiceConnectionListener onServiceConnected");
            // Fetched again on each connect because the reference held before a disconnect is no
            // longer usable.
            mService = PlatformUtil.getInstance(mContext).getAccountService();
            Log.d(TAG, " mService: " + mService + " mAccountListener: " + mAccountListener
                    + " mEventListener: " + mEventListener);
            // Registration is restored only if a listener is set, which covers listeners added
            // while the service was disconnected or before it first bound.
            if (mService != null && (mAccountListener != null || mEventListener != null)) {
                try {
                    mService.addAccountListener(mAccountCallback);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onServiceDisconnected() {
            Log.d(TAG, " ServiceConnectionListener onServiceDisconnected");
            // Clearing the reference makes every method take its fallback path instead of calling
            // a disconnected service.
            mService = null;
        }
    };

    public interface AccountListener {
        void delete(int aid, String verifyToken);
        void login(int aid, String verifyToken);
        void bindChanged(String appName, boolean isBinded);
    }

    public interface EventListener {
        void onEvent(int index);
    }

    /**
     * System property read by getActivationStatus; the code parses its value as a decimal integer.
     */
    private static final String PLATFORMUTIL_PROP_ACTIVE = "persist.platformutil.active";
}
