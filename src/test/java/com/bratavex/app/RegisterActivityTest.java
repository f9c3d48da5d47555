/*
 * Drives the registration form through Robolectric: each attempt fills the five fields and presses
 * join, then the test checks either the field errors or the request to the CheckMobi verification
 * screen. On the verification path the test takes the started request (code 10) and feeds back a
 * result as that screen would. It then waits on the toast count so the server's answer is in
 * before asserting. The fill, verify, verifying and error helpers all read the form field, so a
 * test that registers twice must rebuild the form first, as the first test does.
 */
package com.bratavex.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;

import com.checkmobi.sdk.VerificationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A4: register with phone verification; then a new start of the app goes to Home (A1). */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    /**
     * Built fresh in setUp for every test and reassigned inside a test to start a second
     * registration; every helper reads the screen from here.
     */
    private RegisterActivity form;

    @Before
    public void setUp() throws Exception {
        // Runs before the activity is built on the next line, so the screen is created after the
        // host is set up.
        Jobs.host();
        form = Robolectric.buildActivity(RegisterActivity.class).setup().get();
    }

    private void fill(String email, String phone, String name, String password, String confirm) {
        // The ids and values arrays are paired by index, so the parameter order fixes where each
        // value lands: email, phone, user name, password, confirmation.
        int[] ids = {R.id.register_email, R.id.register_phone_no, R.id.register_uname, R.id.register_password, R.id.register_confirm_password};
        String[] values = {email, phone, name, password, confirm};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) form.findViewById(ids[i])).setText(values[i]);
        }
        // Every fill ends by pressing join, so one call is one submit attempt, and
        // checksFormBeforeVerifying reads one validation error per call.
        form.findViewById(R.id.register_join).performClick();
    }

    private String error(int id) {
        // getError gives null for a field with no error, and the helper passes that null on rather
        // than turning it into text.
        CharSequence e = ((EditText) form.findViewById(id)).getError();
        return e == null ? null : e.toString();
    }

    /** Whether the form has asked CheckMobi to verify the phone. */
    private boolean verifying() {
        // Pulls started intents until the queue is empty, so a later call sees only intents
        // started after this one.
        for (Intent i; (i = shadowOf(form).getNextStartedActivity()) != null; ) {
            // An intent with no component compares its class name as null, and equals(null) is
            // false, so such intents are skipped.
            if (VerificationActivity.class.getName().equals(i.getComponent() == null ? null : i.getComponent().getClassName())) {
                return true;
            }
        }
        return false;
    }

    /** Joins, and returns the verification's answer as the CheckMobi screen would. */
    private void verify(int result) {
        // The next activity started for a result must carry request code 10 and the phone number
        // that fill typed, as the mobile extra.
        ShadowActivity.IntentForResult check = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(10, check.requestCode);
        assertEquals("5550123", check.intent.getStringExtra("mobile"));
        // Read before the result is delivered, so the wait below counts only the toasts that the
        // result causes.
        int toasts = ShadowToast.shownToastCount();
        shadowOf(form).receiveResult(check.intent, result, null);
        // On RESULT_OK the count must pass toasts + 1, so two new toasts are needed, and on any
        // other result one new toast is enough; from 3 toasts, success waits for 5 and
        // cancellation waits for 4.
        Jobs.waitUntil(() -> ShadowToast.shownToastCount() > toasts + (result == Activity.RESULT_OK ? 1 : 0));
    }

    @Test
    public void verifiedPhoneCreatesAccountAndOpensHome() throws Exception {
        // The nanoTime in the address makes the first registration use an email not yet
        // registered.
        String email = "r" + System.nanoTime() + "@mail.test";
        fill(email, "5550123", "Rita", "pass1", "pass1");
        verify(Activity.RESULT_OK);
        assertEquals("Registered Successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(Jobs.next(form) instanceof HomeActivity);
        assertEquals("Rita", Jobs.prefs().getString("firstName", ""));
        assertEquals("5550123", Jobs.prefs().getString("mobile", ""));
        // After the registration above, a fresh start of the app must land on Home.
        assertTrue(LoginActivityTest.restart() instanceof HomeActivity);
        form = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // The same address in upper case must be refused as already registered, so the duplicate
        // check ignores case.
        fill(email.toUpperCase(), "5550123", "Rita", "pass1", "pass1");
        verify(Activity.RESULT_OK);
        assertEquals("Email already registered", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancelledVerificationCreatesNothing() {
        fill("c" + System.nanoTime() + "@mail.test", "5550123", "Cid", "pass1", "pass1");
        verify(Activity.RESULT_CANCELED);
        assertEquals("User Verification Cancelled.", ShadowToast.getTextOfLatestToast());
        // A cancelled verification must leave the form open.
        assertFalse(form.isFinishing());
    }

    @Test
    public void checksFormBeforeVerifying() {
        // Each following fill corrects the field that failed and leaves the next one bad, so the
        // errors are walked in field order.
        fill("", "", "", "", "");
        assertEquals("Please Fill Email Address", error(R.id.register_email));
        fill("ann@mail", "", "", "", "");
        assertEquals("Invalid Email Address", error(R.id.register_email));
        fill("ann@mail.test", "", "", "", "");
        assertEquals("Please Fill Phone No", error(R.id.register_phone_no));
        fill("ann@mail.test", "000", "", "", "");
        assertEquals("Invalid Phone Number", error(R.id.register_phone_no));
        // Plus sign, space and dash make the number invalid even though it contains digits.
        fill("ann@mail.test", "+1 555-0123", "", "", "");
        assertEquals("Invalid Phone Number", error(R.id.register_phone_no));
        // The phone field keeps only the first 15 of the 20 digits typed, and a name of a single
        // space counts as not filled.
        fill("ann@mail.test", "12345678901234567890", " ", "", "");
        assertEquals("123456789012345", Jobs.text(form, R.id.register_phone_no));
        assertEquals("Please Fill  User name", error(R.id.register_uname));
        fill("ann@mail.test", "5550123", "Ann", "", "");
        assertEquals("Please Fill  Password", error(R.id.register_password));
        fill("ann@mail.test", "5550123", "Ann", "pass1", "pass2");
        assertEquals("Password must be a same.!", error(R.id.register_confirm_password));
        // None of the rejected submissions above may have started verification.
        assertFalse(verifying());
        // With no active network, the next fully valid submit takes the offline branch and shows a
        // toast instead of verifying.
        shadowOf((ConnectivityManager) form.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        fill("ann@mail.test", "5550123", "Ann", "pass1", "pass1");
        assertEquals("You're Offline..!", ShadowToast.getTextOfLatestToast());
        assertFalse(verifying());
    }
}
