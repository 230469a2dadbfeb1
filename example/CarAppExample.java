/*
 * The README's example: what a car app does with the library, run under Robolectric against the
 * stand-in of the head unit's platform service in stubs/. It prints each call with its result.
 */
import android.content.Context;
import android.util.AccountUtil;
import android.util.CarToast;
import android.util.PlatformUtil;

import com.ts.lib.platformadapter.supplierconfigsdk.service.AdapterMainService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CarAppExample {

    /**
     * Joins the call's name and its result with " -> ", so print("PlatformUtil.getSn",
     * "SN-20261216") writes the line "PlatformUtil.getSn -> SN-20261216".
     */
    private static void print(String call, Object result) {
        System.out.println(call + " -> " + result);
    }

    @Test
    public void run() throws Exception {
        // The head unit's side: the stand-in, with the values that it will answer.
        AdapterMainService service = new AdapterMainService().register();
        service.systemConfig.sn = "SN-20261216";
        service.systemConfig.softwareVersion = "SW 3.1.0";
        service.systemConfig.carVehicleType = PlatformUtil.TYPE_HEV;
        service.account.isLogin = true;
        service.account.loginUserId = "driver-42";

        // The app's side.
        Context context = RuntimeEnvironment.getApplication();
        PlatformUtil platform = PlatformUtil.getInstance(context);
        print("PlatformUtil.getSn", platform.getSn());
        print("PlatformUtil.getSoftwareVersion", platform.getSoftwareVersion());
        print("PlatformUtil.isMasterCarType", platform.isMasterCarType());
        // The listener is added before changeThemeMode(1) so that it can hear that change;
        // changeThemeMode stores the mode, then calls each theme callback that the service holds.
        platform.addThemeModeListener(mode -> print("ThemeModeListener.onThemeModeChange", mode));
        service.systemConfig.changeThemeMode(1);

        AccountUtil account = AccountUtil.getInstance(context);
        print("AccountUtil.getIsLogin", account.getIsLogin());
        print("AccountUtil.getLoginUserId", account.getLoginUserId());
        // Each method only prints its event, and only login is sent below.
        account.addAccountListener(new AccountUtil.AccountListener() {
            @Override
            public void delete(int aid, String verifyToken) {
                print("AccountListener.delete", aid);
            }

            @Override
            public void login(int aid, String verifyToken) {
                print("AccountListener.login", aid);
            }

            @Override
            public void bindChanged(String appName, boolean isBinded) {
                print("AccountListener.bindChanged", appName + " " + isBinded);
            }
        });
        // send runs this lambda once for each account callback that the service holds, using a
        // copy of its list, and passes aid 42 with token "verify".
        service.account.send(callback -> callback.login(42, "verify"));

        CarToast.makeText(context, "Welcome aboard", CarToast.LENGTH_LONG).show();
        print("CarToast.show, on the car's screen", service.toast.text);
    }
}
