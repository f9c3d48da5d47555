/*
 * Runs the splash screen with different session values in shared_pref and checks which screen it
 * routes to after its three-second delay. splash() also asserts on every run that IsPost has been
 * reset to N.
 */
package com.bratavex.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A1: the splash routes after 3 seconds and resets IsPost. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        Jobs.host();
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("shared_pref", Context.MODE_PRIVATE);
    }

    private Object splash() throws Exception {
        MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // This also holds on the first run, where the test had set IsPost to Y, so the reset
        // happens whatever the earlier value was.
        assertEquals("N", prefs.getString("IsPost", ""));
        return Jobs.next(splash);
    }

    @Test
    public void withoutSessionGoesToWelcome() throws Exception {
        prefs.edit().putString("IsPost", "Y").commit();
        assertTrue(splash() instanceof WelcomeActivity);
        // A userId alone is not a session: without IsOtpVerify set to Y, the splash still routes
        // to Welcome.
        prefs.edit().putString("userId", "1").commit();
        assertTrue("no OTP check yet", splash() instanceof WelcomeActivity);
    }

    @Test
    public void withSessionOpensHome() throws Exception {
        // userId together with IsOtpVerify Y is the stored session that makes the splash open
        // Home.
        prefs.edit().putString("userId", "1").putString("IsOtpVerify", "Y").commit();
        assertTrue(splash() instanceof HomeActivity);
    }
}
