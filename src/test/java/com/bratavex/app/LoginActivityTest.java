/*
 * Checks logging in against the server started in setUp, and what a log-in leaves behind.
 * account() registers a user through the API the way another client would. logIn() fills and
 * submits the login screen, then waits for the toast the answer produces. restart() runs the
 * splash for its three-second delay and builds whatever screen it starts. A successful log-in must
 * store email, firstName, IsOtpVerify and userId in shared_pref, and those stored values are what
 * send a later restart straight to HomeActivity.
 */
package com.bratavex.app;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A5 log in, and A1: after it a new start of the app goes to Home. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /** Registers an account on the server as another client would; returns its new email. */
    static String account(String password) throws IOException {
        // nanoTime makes each email unique across tests on the same server, and the firstName Ann
        // here is what the log-in test later reads back.
        String email = "u" + System.nanoTime() + "@mail.test";
        Jobs.api("user_register_1_0", "email", email, "password", password, "firstName", "Ann", "lastName", "Ann", "mobileNo", "5550100");
        return email;
    }

    /** Fills and submits the login screen; returns it after the server's answer. */
    static LoginActivity logIn(String email, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_email)).setText(email);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        // The toast count is taken before the click, so the wait ends only when this submit's
        // answer has produced a new toast.
        int toasts = ShadowToast.shownToastCount();
        login.findViewById(R.id.login_submit).performClick();
        Jobs.waitUntil(() -> ShadowToast.shownToastCount() > toasts);
        return login;
    }

    /** A new start of the app: the screen the splash opens. */
    static Activity restart() throws Exception {
        MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Three seconds of looper time lets the splash's delayed routing run, so that Jobs.next
        // finds the activity it started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return Jobs.next(splash);
    }

    @Before
    public void setUp() throws Exception {
        Jobs.host();
    }

    @Test
    public void logsInThenRestartGoesHome() throws Exception {
        String email = account("secret1");
        LoginActivity login = logIn(email, "secret1");
        assertEquals("Success", ShadowToast.getTextOfLatestToast());
        // Jobs.next builds the activity the login screen started, which on success must be Home.
        assertTrue(Jobs.next(login) instanceof HomeActivity);
        assertEquals(email, Jobs.prefs().getString("email", ""));
        assertEquals("Ann", Jobs.prefs().getString("firstName", ""));
        assertEquals("Y", Jobs.prefs().getString("IsOtpVerify", ""));
        assertFalse(Jobs.prefs().getString("userId", "").isEmpty());
        // restart() depends only on the stored preferences, not on the login screen, so this shows
        // that the session survives a new start.
        assertTrue(restart() instanceof HomeActivity);
    }

    @Test
    public void wrongPasswordShowsServerMessage() throws Exception {
        LoginActivity login = logIn(account("secret1"), "secret2");
        // The toast shows the server's own message, and the screen stays open for another try.
        assertEquals("Invalid email or password", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }

    @Test
    public void checksFieldsBeforeCalling() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText email = login.findViewById(R.id.login_email), password = login.findViewById(R.id.login_password);
        login.findViewById(R.id.login_submit).performClick();
        assertEquals("Please Fill Email Address", email.getError().toString());
        // An address with no @ gets the invalid-format error, which replaces the empty-field
        // error.
        email.setText("ann.mail.test");
        login.findViewById(R.id.login_submit).performClick();
        assertEquals("Invalid Email Address", email.getError().toString());
        email.setText("ann@mail.test");
        login.findViewById(R.id.login_submit).performClick();
        // The expected text has two spaces between Fill and Password and must match the app's
        // string exactly.
        assertEquals("Please Fill  Password", password.getError().toString());
        // No toast at all shows that none of the three submits reached the server.
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
