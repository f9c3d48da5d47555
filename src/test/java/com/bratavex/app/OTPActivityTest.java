/*
 * Robolectric tests of the OTP screen for an account that has logged in but has no IsOtpVerify
 * flag. setUp logs in through LoginActivityTest, removes the flag and builds OTPActivity. Every
 * server answer is awaited by counting toasts. answer() waits for a new toast, checks that the
 * resend label shows the same text and strips "OTP sent: " to get the code. submit() types a code,
 * taps submit and waits for the reply toast.
 */
package com.bratavex.app;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A7 verify by OTP and A8 resend it, for a user who has logged in but is not yet verified. */
@RunWith(RobolectricTestRunner.class)
public class OTPActivityTest {

    private ActivityController<OTPActivity> screen;
    private OTPActivity otp;
    private TextView resend;

    @Before
    public void setUp() throws Exception {
        Jobs.host();
        // Only the login itself is needed here; the activity it started is read and discarded.
        shadowOf(LoginActivityTest.logIn(LoginActivityTest.account("secret1"), "secret1")).getNextStartedActivity();
        // Removing IsOtpVerify makes verification start out unset; one test expects it to become
        // "Y" and another expects it not to.
        Jobs.prefs().edit().remove("IsOtpVerify").commit();
        screen = Robolectric.buildActivity(OTPActivity.class).setup();
        otp = screen.get();
        resend = otp.findViewById(R.id.otp_resend_tv);
    }

    /** Waits for the server's next answer; returns the code it sent ("OTP sent: 1234"). */
    private String answer(int toasts) {
        // toasts is the count taken before the action, so any newer toast is the answer to it.
        Jobs.waitUntil(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals(ShadowToast.getTextOfLatestToast(), resend.getText().toString());
        return resend.getText().toString().replace("OTP sent: ", "");
    }

    private void submit(String code) {
        ((EditText) otp.findViewById(R.id.otp_number)).setText(code);
        // The count is taken before the tap, so the wait ends on the reply toast and not on an
        // older one.
        int toasts = ShadowToast.shownToastCount();
        otp.findViewById(R.id.otp_submit).performClick();
        Jobs.waitUntil(() -> ShadowToast.shownToastCount() > toasts);
    }

    @Test
    public void resendsByTimerAndByTap() {
        shadowOf(Looper.getMainLooper()).idle();
        // After one idle the resend label shows the countdown, which starts with "Resend OTP in ".
        assertTrue(resend.getText().toString().startsWith("Resend OTP in "));
        int toasts = ShadowToast.shownToastCount();
        // Moving the looper clock 30 seconds lets the countdown run out, and a code is then sent
        // without any tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        String first = answer(toasts);
        assertTrue(first.matches("\\d{4}"));
        toasts = ShadowToast.shownToastCount();
        // A tap also resends, and again the answer holds a four-digit code.
        resend.performClick();
        assertTrue(answer(toasts).matches("\\d{4}"));
    }

    @Test
    public void verifiesSentCodeAndOpensHome() throws Exception {
        int toasts = ShadowToast.shownToastCount();
        resend.performClick();
        String code = answer(toasts);
        submit(code);
        assertEquals("OTP Verified", ShadowToast.getTextOfLatestToast());
        assertEquals("Y", Jobs.prefs().getString("IsOtpVerify", ""));
        // The correct code stores IsOtpVerify as "Y" and opens HomeActivity.
        assertTrue(Jobs.next(otp) instanceof HomeActivity);
        // After the screen is destroyed, 30 more looper seconds plus half a second of real time
        // must bring no new toast, so no timer is left resending.
        screen.destroy();
        toasts = ShadowToast.shownToastCount();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("no resend once the screen is gone", toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void rejectsEmptyAndWrongCode() {
        // An empty field only sets an error on the input and waits for no toast.
        otp.findViewById(R.id.otp_submit).performClick();
        assertEquals("Please Fill OTP", ((EditText) otp.findViewById(R.id.otp_number)).getError().toString());
        // Five digits can't match the four-digit codes the server sends, so the answer is "Invalid
        // OTP", the flag stays unset and the screen stays open.
        submit("12345");
        assertEquals("Invalid OTP", ShadowToast.getTextOfLatestToast());
        assertNotEquals("Y", Jobs.prefs().getString("IsOtpVerify", ""));
        assertFalse(otp.isFinishing());
    }
}
