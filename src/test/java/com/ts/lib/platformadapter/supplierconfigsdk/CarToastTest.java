/*
 * Builds CarToasts from text and from a string resource and checks that each show() reaches the
 * registered toast service with its type, text and duration. Each assertion reads the service's
 * latest toast, so the order of calls matters.
 */
package com.ts.lib.platformadapter.supplierconfigsdk;

import android.util.CarToast;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class CarToastTest extends ServiceTest {

    @Test
    public void showsTextAndResourceToastsAndCancels() {
        CarToast warning = CarToast.makeText(context, "Door open", CarToast.LENGTH_LONG);
        warning.setType(CarToast.TYPE_WARNING);
        warning.show();
        assertEquals(CarToast.TYPE_WARNING, service.toast.type);
        assertEquals("Door open", service.toast.text);
        assertEquals(CarToast.LENGTH_LONG, service.toast.duration);

        // show() resets the type, so the next toast is a normal one.
        CarToast.makeText(context, android.R.string.ok, CarToast.LENGTH_SHORT).show();
        assertEquals(CarToast.TYPE_NORMAL, service.toast.type);
        assertEquals(context.getString(android.R.string.ok), service.toast.text);
        assertEquals(CarToast.LENGTH_SHORT, service.toast.duration);

        // The first toast's cancel is expected to clear the service's toast, even though the
        // second toast had replaced it.
        warning.cancel();
        assertNull(service.toast.text);
    }
}
