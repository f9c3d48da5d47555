/*
 * Checks the sign-up chooser against the test host. The email option must start the registration
 * form for a result with request code 4 while the chooser keeps running. Both the terms link and
 * the policy link must open the web view on the host's privacy_policy page.
 */
package com.bratavex.app;

import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** A3: the sign-up chooser; email opens the form and keeps the chooser, terms and policy open the privacy page. */
@RunWith(RobolectricTestRunner.class)
public class SignUpActivityTest {

    @Test
    public void emailOpensFormAndTermsOpenPolicy() throws Exception {
        // The base URL that Jobs.host returns is the prefix of the expected page address.
        String url = Jobs.host();
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        signUp.findViewById(R.id.signup_email).performClick();
        ShadowActivity.IntentForResult form = shadowOf(signUp).getNextStartedActivityForResult();
        assertEquals(RegisterActivity.class.getName(), form.intent.getComponent().getClassName());
        assertEquals(4, form.requestCode);
        assertFalse(signUp.isFinishing());
        // Both ids are expected to load the same privacy page.
        for (int id : new int[]{R.id.signup_terms, R.id.signup_policy}) {
            signUp.findViewById(id).performClick();
            WebViewActivity page = Jobs.next(signUp);
            assertEquals(url + "privacy_policy", shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
        }
    }
}
