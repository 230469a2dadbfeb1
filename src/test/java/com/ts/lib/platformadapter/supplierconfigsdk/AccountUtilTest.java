/*
 * Tests AccountUtil against the service set up by the ServiceTest base. It covers the values read
 * once the service is filled and the defaults returned while the service is down. It also covers
 * the requests forwarded to the service and the activation status read from a system property.
 * Finally, it checks how service callbacks reach the listeners added to AccountUtil.
 */
package com.ts.lib.platformadapter.supplierconfigsdk;

import android.util.AccountUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowSystemProperties;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class AccountUtilTest extends ServiceTest {

    @Test
    public void readsAccountState() {
        fillService();
        AccountUtil account = AccountUtil.getInstance(context);

        assertTrue(account.getIsLogin());
        assertEquals(7, account.getLoginAid());
        assertEquals("user", account.getLoginUserId());
        assertEquals("owner", account.getCarOwnerId());
        // The bind id and the token are looked up by app-name constant; the expected values are
        // the ones the filled service reports.
        assertEquals("jd-account", account.getBindAccountId(AccountUtil.JD_APP_NAME));
        assertEquals("token", account.getToken(AccountUtil.TAI_APP_NAME));
        assertEquals("jd-token", account.getJDToken());
        assertEquals("jd-refresh", account.getJDRefreshToken());
        assertEquals("din", account.getDinCode());
        assertEquals("138", account.getLoginUserPhone());
    }

    @Test
    public void fallsBackUntilTheServiceConnects() {
        fillService();
        // Taking the service down before getInstance means AccountUtil starts without a
        // connection.
        setServiceUp(false);
        AccountUtil account = AccountUtil.getInstance(context);

        // While not connected, the getters return defaults instead of throwing: false, 0, an empty
        // token and a null phone.
        assertFalse(account.getIsLogin());
        assertEquals(0, account.getLoginAid());
        assertEquals("", account.getToken("any"));
        assertNull(account.getLoginUserPhone());

        setServiceUp(true);
        // After the service comes back, 500 ms on the test clock is enough for the same
        // AccountUtil to reach it without another getInstance call.
        idle(500);
        assertTrue(account.getIsLogin());
        assertEquals("138", account.getLoginUserPhone());
    }

    @Test
    public void sendsAccountRequests() {
        fillService();
        AccountUtil account = AccountUtil.getInstance(context);

        account.notifySystemBindChanged(AccountUtil.IFLY_APP_NAME, true);
        account.showLoginPage("com.car.LOGIN_RESULT", "com.car.app");
        account.updateToken();

        // The requests reach the service's recorded state, and the two login-page strings keep
        // their argument order.
        assertEquals(Boolean.TRUE, service.account.systemBinds.get(AccountUtil.IFLY_APP_NAME));
        assertArrayEquals(new String[] {"com.car.LOGIN_RESULT", "com.car.app"}, service.account.loginPage);
        // updateToken changes what getToken returns; the name passed here, "any", does not matter
        // to the result.
        assertEquals("new-token", account.getToken("any"));
    }

    @Test
    public void activationStatusComesFromTheProperty() {
        AccountUtil account = AccountUtil.getInstance(context);
        // There is no fillService here. With the property unset the status is -1, and after
        // setting it to "1" the next call reads 1, so the value is not cached.
        assertEquals(-1, account.getActivationStatus());

        ShadowSystemProperties.override("persist.platformutil.active", "1");
        assertEquals(1, account.getActivationStatus());
    }

    @Test
    public void accountAndEventCallbacksReachTheListeners() throws Exception {
        AccountUtil account = AccountUtil.getInstance(context);
        List<String> calls = new ArrayList<>();
        AccountUtil.AccountListener accountListener = new AccountUtil.AccountListener() {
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
        };
        account.addAccountListener(accountListener);
        account.addEventListener(index -> calls.add("onEvent " + index));

        // Each send has the service invoke its recorded callback. AccountUtil routes login, delete
        // and bindChanged to the AccountListener and routes onEvent to the event listener.
        service.account.send(callback -> callback.login(7, "v1"));
        service.account.send(callback -> callback.delete(8, "v2"));
        service.account.send(callback -> callback.bindChanged(AccountUtil.JD_APP_NAME, true));
        service.account.send(callback -> callback.onEvent(AccountUtil.TOKEN_UPDATE_EVENT_ID));
        // The expected strings show that JD_APP_NAME is "JD" and TOKEN_UPDATE_EVENT_ID is 5.
        assertEquals(Arrays.asList("login 7 v1", "delete 8 v2", "bindChanged JD true", "onEvent 5"), calls);

        // Removing one listener leaves the other one its callbacks, in either order.
        account.removeAccountListener(accountListener);
        service.account.send(callback -> callback.login(9, "v3"));
        // With only the event listener left, this event arrives as onEvent 1, while the login 9
        // sent above is dropped.
        service.account.send(callback -> callback.onEvent(AccountUtil.LOGIN_EVENT_ID));
        account.addAccountListener(accountListener);
        // Passing null still stops the earlier event listener: the BIND_EVENT_ID event below
        // reaches no one.
        account.removeEventListener(null);
        service.account.send(callback -> callback.onEvent(AccountUtil.BIND_EVENT_ID));
        service.account.send(callback -> callback.login(10, "v4"));
        assertEquals(Arrays.asList("onEvent 1", "login 10 v4"), calls.subList(4, calls.size()));

        account.removeAccountListener(accountListener);
        // Once neither kind of listener remains, AccountUtil has unregistered its callback from
        // the service.
        assertTrue(service.account.callbacks.isEmpty());
    }
}
