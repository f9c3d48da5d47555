/*
 * Tests social sign-in in the web view. open() taps a social button on the login or sign-up screen
 * and checks that the screen finishes, that the web view loads the host page for the provider and
 * that the title shows the action. callback() then builds a callback URL from the api.url system
 * property and hands it to the web view's client, which must claim it. It waits for a new toast,
 * after which the test checks either Home with the user stored in preferences or the server's
 * refusal left on screen.
 */
package com.bratavex.app;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A9: Facebook and Google sign-in in the web view, from the login and sign-up screens. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    /** Taps the social button on {@code from}; checks the page the web view opens. */
    private WebViewActivity open(Activity from, int button, String action, String page) throws Exception {
        // Called before the click, so the loaded page is compared against the URL this returns.
        String url = Jobs.host();
        from.findViewById(button).performClick();
        assertTrue(from.isFinishing());
        WebViewActivity web = Jobs.next(from);
        assertEquals(url + page, shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertEquals(action, ((TextView) web.findViewById(R.id.web_view_title)).getText().toString());
        return web;
    }

    /** The sign-in page's move to the callback URL, handed to the web view's client as the page would. */
    private void callback(WebViewActivity web, String email, String name) {
        WebView view = web.findViewById(R.id.web_view);
        // The query carries the screen's action as socialType, a nanoTime-based socialId so each
        // call is a new account, and the email and names; an empty email is how the refusal test
        // gets refused.
        String url = Uri.parse(System.getProperty("api.url") + "social_callback").buildUpon().appendQueryParameter("socialType", web.action)
                .appendQueryParameter("socialId", "S" + System.nanoTime()).appendQueryParameter("email", email)
                .appendQueryParameter("firstName", name).appendQueryParameter("lastName", "Lee").build().toString();
        // Counted before the URL is handed over, so the wait sees only the toast it causes.
        int toasts = ShadowToast.shownToastCount();
        // True means the client handles this URL itself instead of letting the web view load it.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, url));
        Jobs.waitUntil(() -> ShadowToast.shownToastCount() > toasts);
    }

    @Test
    public void signsInWithFacebookAndGoogle() throws Exception {
        WebViewActivity web = open(Robolectric.buildActivity(LoginActivity.class).setup().get(), R.id.login_facebook, "Facebook", "fb_login");
        String email = "f" + System.nanoTime() + "@mail.test";
        callback(web, email, "Fay");
        assertEquals("Success", ShadowToast.getTextOfLatestToast());
        assertTrue(Jobs.next(web) instanceof HomeActivity);
        assertEquals(email, Jobs.prefs().getString("email", ""));
        assertEquals("Fay", Jobs.prefs().getString("firstName", ""));
        // A social sign-in is stored with IsOtpVerify set to Y.
        assertEquals("Y", Jobs.prefs().getString("IsOtpVerify", ""));

        web = open(Robolectric.buildActivity(SignUpActivity.class).setup().get(), R.id.signup_google, "Google", "google_login");
        callback(web, "g" + System.nanoTime() + "@mail.test", "Gus");
        assertTrue(Jobs.next(web) instanceof HomeActivity);
        assertEquals("Gus", Jobs.prefs().getString("firstName", ""));
        // Once the Google account is signed in, a fresh start of the app must open Home.
        assertTrue(LoginActivityTest.restart() instanceof HomeActivity);
    }

    @Test
    public void refusalShowsServerMessage() throws Exception {
        WebViewActivity web = open(Robolectric.buildActivity(LoginActivity.class).setup().get(), R.id.login_google, "Google", "google_login");
        callback(web, "", "Gus");
        assertEquals("Email is required", ShadowToast.getTextOfLatestToast());
        // After a refusal the web view stays open.
        assertFalse(web.isFinishing());
    }
}
