/*
 * Walks Welcome's two buttons and the way back from each, following each started screen with
 * Jobs.next. Log-in is left by its own back button, and sign-up by the system back.
 */
package com.bratavex.app;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** A2: Welcome leads to log-in and sign-up, and their back leads here again. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Before
    public void setUp() throws Exception {
        Jobs.host();
    }

    @Test
    public void opensLogInAndSignUp() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.findViewById(R.id.welcome_login).performClick();
        // Welcome finishes when it opens log-in, so going back from log-in must start a new
        // Welcome.
        assertTrue(welcome.isFinishing());
        LoginActivity login = Jobs.next(welcome);
        login.findViewById(R.id.login_back).performClick();
        welcome = Jobs.next(login);
        welcome.findViewById(R.id.welcome_signup).performClick();
        SignUpActivity signUp = Jobs.next(welcome);
        signUp.onBackPressed();
        assertTrue(Jobs.next(signUp) instanceof WelcomeActivity);
    }
}
