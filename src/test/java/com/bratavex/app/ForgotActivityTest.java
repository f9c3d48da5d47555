/*
 * Drives the forgot-password screen along the user's path to it. The login screen is filled with
 * an email and its forgot link is clicked, and the activity it started is built from that intent.
 * Each test then submits against the server started in setUp. It checks the resulting toast and
 * whether the screen finishes or, for bad input, the field errors that are set without a server
 * call.
 */
package com.bratavex.app;

import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A6: forgot password, opened from the login screen with the typed email. */
@RunWith(RobolectricTestRunner.class)
public class ForgotActivityTest {

    @Before
    public void setUp() throws Exception {
        // Must run before any activity is built so that the screens' requests reach the server it
        // starts.
        Jobs.host();
    }

    private ForgotActivity open(String typed) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_email)).setText(typed);
        login.findViewById(R.id.login_forgot_tv).performClick();
        // Request code 5 shows that the login screen starts this screen for a result, not with a
        // plain start.
        assertEquals(5, shadowOf(login).peekNextStartedActivityForResult().requestCode);
        ForgotActivity forgot = Jobs.next(login);
        // The typed email must carry over unchanged, so the empty string used in
        // checksEmailBeforeCalling arrives as an empty field.
        assertEquals(typed, ((EditText) forgot.findViewById(R.id.forgot_email)).getText().toString());
        return forgot;
    }

    private void submit(ForgotActivity forgot) {
        // The count is taken before the click so that the wait ends only on a toast caused by this
        // submit, not on an earlier one.
        int toasts = ShadowToast.shownToastCount();
        forgot.findViewById(R.id.forgot_submit).performClick();
        Jobs.waitUntil(() -> ShadowToast.shownToastCount() > toasts);
    }

    @Test
    public void sendsResetForTypedEmail() throws Exception {
        String email = LoginActivityTest.account("secret1");
        ForgotActivity forgot = open(email);
        submit(forgot);
        assertEquals("Password reset instructions sent to " + email, ShadowToast.getTextOfLatestToast());
        // A successful reset closes the screen, while the unknown-email case below keeps it open.
        assertTrue(forgot.isFinishing());
    }

    @Test
    public void unknownEmailShowsServerMessage() throws Exception {
        // System.nanoTime() makes this address differ from every address registered by the other
        // tests.
        ForgotActivity forgot = open("nobody" + System.nanoTime() + "@mail.test");
        submit(forgot);
        assertEquals("Email not registered", ShadowToast.getTextOfLatestToast());
        assertFalse(forgot.isFinishing());
    }

    @Test
    public void checksEmailBeforeCalling() throws Exception {
        ForgotActivity forgot = open("");
        EditText email = forgot.findViewById(R.id.forgot_email);
        // The error is read right after the click, with no wait, so validation happens before any
        // request.
        forgot.findViewById(R.id.forgot_submit).performClick();
        assertEquals("Please Fill Email Address", email.getError().toString());
        // ann@mail is not empty and so passes the first check, but it is rejected as malformed and
        // the second error replaces the first.
        email.setText("ann@mail");
        forgot.findViewById(R.id.forgot_submit).performClick();
        assertEquals("Invalid Email Address", email.getError().toString());
        assertFalse(forgot.isFinishing());
    }
}
