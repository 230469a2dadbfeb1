/*
 * Checks how PlatformUtil finds the AdapterMainService binder, keeps retrying while it is absent,
 * and tells connection listeners about connects and deaths. It also checks that theme, media and
 * account callbacks are registered again after a reconnect, and that vehicle data is read from the
 * service and from system settings. Each test gets a fresh singleton and service from ServiceTest.
 * Tests drive the main looper with idle() so that retry timers fire at known moments.
 */
package com.ts.lib.platformadapter.supplierconfigsdk;

import android.provider.Settings;
import android.util.AccountUtil;
import android.util.PlatformUtil;

import com.ts.lib.platformadapter.supplierconfigsdk.service.AdapterMainService;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class PlatformUtilTest extends ServiceTest {

    /**
     * Connection events in the order listeners get them, each tagged with the serial number read
     * at that moment, so a test sees what the platform knew when it was told.
     */
    private final List<String> connections = new ArrayList<>();

    /**
     * getSn() is read inside the callback, so a disconnect records whatever serial the platform
     * holds after the death, and a connect records the new service's serial.
     */
    private PlatformUtil.ServiceConnectionListener recordConnections(PlatformUtil platform) {
        return new PlatformUtil.ServiceConnectionListener() {
            @Override
            public void onServiceConnected() {
                connections.add("connected " + platform.getSn());
            }

            @Override
            public void onServiceDisconnected() {
                connections.add("disconnected " + platform.getSn());
            }
        };
    }

    @Test
    public void connectsByRetryOnceTheServiceAppears() {
        // With the service absent, the getters are expected to fall back to an empty string, zero
        // and null instead of throwing.
        setServiceUp(false);
        service.systemConfig.sn = "SN1";
        PlatformUtil platform = PlatformUtil.getInstance(context);
        platform.addServiceConnectionListener(recordConnections(platform));

        assertEquals("", platform.getSn());
        assertEquals(0, platform.getCarVehicleType());
        assertNull(platform.getCertInfo());
        assertNull(platform.getAccountService());
        assertNull(platform.getToastService());
        idle(500);
        idle(500);
        assertTrue(connections.isEmpty());

        setServiceUp(true);
        // Retries are expected every 500 ms from getInstance: after 1000 + 499 ms no attempt has
        // found the service, and the attempt at 1500 ms connects.
        idle(499);
        assertTrue(connections.isEmpty());
        idle(1);
        assertEquals(Arrays.asList("connected SN1"), connections);
        assertEquals("SN1", platform.getSn());
    }

    @Test
    public void deathIsToldAndReconnectRegistersCallbacksAgain() {
        service.systemConfig.sn = "SN1";
        PlatformUtil platform = PlatformUtil.getInstance(context);
        PlatformUtil.ServiceConnectionListener listener = recordConnections(platform);
        platform.addServiceConnectionListener(listener);
        platform.addThemeModeListener(mode -> { });
        platform.setMediaAppListener(() -> null);
        AccountUtil.getInstance(context).addEventListener(index -> { });

        // die() calls every death recipient linked to the service binder. The recorded empty
        // serial shows that the platform forgets the service before listeners hear of the death.
        AdapterMainService.die();
        assertEquals(Arrays.asList("disconnected "), connections);
        assertEquals("", platform.getSn());
        assertNull(platform.getAccountService());

        // The next retry, 500 ms later, finds a new service under the same name. Every callback
        // added before the death must reach it again, exactly once.
        AdapterMainService restarted = new AdapterMainService().register();
        restarted.systemConfig.sn = "SN2";
        idle(500);
        assertEquals(Arrays.asList("disconnected ", "connected SN2"), connections);
        assertEquals(1, restarted.systemConfig.themeModeCallbacks.size());
        assertNotNull(restarted.systemConfig.mediaAppCallback);
        assertEquals(1, restarted.account.callbacks.size());

        // After the listener is removed, a second death adds no entry, so the list keeps the two
        // events from before.
        platform.removeServiceConnectionListener(listener);
        AdapterMainService.die();
        assertEquals(2, connections.size());
    }

    @Test
    public void readsVehicleDataFromSystemSettings() {
        // VIN and vehicle platform come from Settings.System keys rather than from the service, so
        // they can be read while the service is down.
        Settings.System.putString(context.getContentResolver(), "com.ts.platformutil.vin", "LVIN0123456789");
        Settings.System.putInt(context.getContentResolver(), "com.ts.platformutil.vehicle_type", 3);
        setServiceUp(false);
        PlatformUtil platform = PlatformUtil.getInstance(context);

        assertEquals("LVIN0123456789", platform.getVin());
        assertEquals(3, platform.getVehiclePlatform());
    }

    @Test
    public void readsVehicleConfigurationFromTheService() {
        fillService();
        PlatformUtil platform = PlatformUtil.getInstance(context);

        assertEquals("SN1", platform.getSn());
        assertEquals("SW1", platform.getSoftwareVersion());
        assertEquals("HW1", platform.getHardwareVersion());
        assertEquals(5, platform.getVehicleType());
        assertEquals(PlatformUtil.DOUBLE_USB, platform.getUsbConfig());
        assertEquals(3, platform.getThemeMode());
        assertEquals(4, platform.getOmsConfig());
        assertEquals(PlatformUtil.TYPE_EV, platform.getCarVehicleType());
        assertFalse(platform.isMasterCarType());
        PlatformUtil.CertInfo certInfo = platform.getCertInfo();
        assertEquals("/cert.p12", certInfo.getPath());
        assertEquals("secret", certInfo.getPassword());
    }

    @Test
    public void onlyHevAndTraditionMasterAreMasterCarTypes() {
        PlatformUtil platform = PlatformUtil.getInstance(context);
        int[] types = {PlatformUtil.TYPE_TRADITION, PlatformUtil.TYPE_EV, PlatformUtil.TYPE_HEV,
                PlatformUtil.TYPE_TRADITION_MASTER};
        boolean[] master = new boolean[types.length];
        for (int i = 0; i < types.length; i++) {
            service.systemConfig.carVehicleType = types[i];
            master[i] = platform.isMasterCarType();
        }
        assertTrue(Arrays.equals(new boolean[] {false, false, true, true}, master));
    }

    @Test
    public void handsOutTheServiceParts() {
        PlatformUtil platform = PlatformUtil.getInstance(context);

        // Each getter wraps the binder that the service hands out for its manager type, and
        // asBinder gives back that same object; the key-back getter pairs with the hard-key part.
        assertSame(service.account, platform.getAccountService().asBinder());
        assertSame(service.cluster, platform.getClusterService().asBinder());
        assertSame(service.hardKey, platform.getKeyBackService().asBinder());
        assertSame(service.toast, platform.getToastService().asBinder());
    }

    @Test
    public void mediaAppListenerAnswersTheService() throws Exception {
        PlatformUtil platform = PlatformUtil.getInstance(context);
        // The service still gets the first list after null is passed, so a null listener is
        // expected to leave the earlier one in place.
        platform.setMediaAppListener(() -> Arrays.asList("com.car.music", "com.car.radio"));
        platform.setMediaAppListener(null);

        assertEquals(Arrays.asList("com.car.music", "com.car.radio"),
                service.systemConfig.askMediaAppPackageNames());
    }

    @Test
    public void themeModeChangesReachTheListeners() throws Exception {
        PlatformUtil platform = PlatformUtil.getInstance(context);
        List<String> changes = new ArrayList<>();
        android.util.ThemeModeListener day = mode -> changes.add("day " + mode);
        platform.addThemeModeListener(day);
        // The same listener added twice still yields one "day 2", so duplicates are dropped.
        // Removing it leaves only the night listener for mode 3.
        platform.addThemeModeListener(day);
        platform.addThemeModeListener(mode -> changes.add("night " + mode));

        service.systemConfig.changeThemeMode(2);
        platform.removeThemeModeListener(day);
        service.systemConfig.changeThemeMode(3);

        assertEquals(Arrays.asList("day 2", "night 2", "night 3"), changes);
    }
}
