/*
 * Base for the service tests. Before each test it clears the static sInstance of PlatformUtil and
 * AccountUtil and registers a new AdapterMainService under its name, so getInstance builds a new
 * singleton bound to that test's service. Subclasses set the service's fields, switch its
 * availability and advance the main looper through the helpers.
 */
package com.ts.lib.platformadapter.supplierconfigsdk;

import android.content.Context;
import android.os.Looper;
import android.util.AccountUtil;
import android.util.PlatformUtil;

import com.ts.lib.platformadapter.supplierconfigsdk.service.AdapterMainService;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Each test starts with no library singletons and a fresh stand-in registered as the platform
 * service, as a car app starting on a running head unit would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServiceTest {

    protected final Context context = RuntimeEnvironment.getApplication();
    protected AdapterMainService service;

    @Before
    public void startFresh() {
        // Without this reset, a singleton from an earlier test would keep the earlier service's
        // binder and listeners, and getInstance would not connect again.
        ReflectionHelpers.setStaticField(PlatformUtil.class, "sInstance", null);
        ReflectionHelpers.setStaticField(AccountUtil.class, "sInstance", null);
        service = new AdapterMainService().register();
    }

    /**
     * Gives the stand-in a value of its own for everything that it answers.
     */
    protected void fillService() {
        AdapterMainService.SystemConfig config = service.systemConfig;
        config.sn = "SN1";
        config.softwareVersion = "SW1";
        config.hardwareVersion = "HW1";
        config.pkiCertPath = "/cert.p12";
        config.pkiCertPassword = "secret";
        config.energyType = 5;
        config.usbConfig = PlatformUtil.DOUBLE_USB;
        config.themeMode = 3;
        config.omsConfig = 4;
        config.carVehicleType = PlatformUtil.TYPE_EV;
        AdapterMainService.Account account = service.account;
        account.isLogin = true;
        account.loginAid = 7;
        account.loginUserId = "user";
        account.carOwnerId = "owner";
        account.bindAccountIds.put(AccountUtil.JD_APP_NAME, "jd-account");
        account.token = "token";
        account.refreshedToken = "new-token";
        account.jdToken = "jd-token";
        account.jdRefreshToken = "jd-refresh";
        account.dinCode = "din";
        account.loginUserPhone = "138";
    }

    /**
     * While the service is marked unavailable, Robolectric's ServiceManager answers getService for
     * NAME with null, which keeps PlatformUtil retrying.
     */
    protected static void setServiceUp(boolean up) {
        ShadowServiceManager.setServiceAvailability(AdapterMainService.NAME, up);
    }

    /**
     * Moves the paused main looper's clock forward and runs every posted task that falls due in
     * that span, such as connection retries.
     */
    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
