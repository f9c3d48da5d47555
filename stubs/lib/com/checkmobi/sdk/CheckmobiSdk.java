// Stand-in for the CheckMobi SDK (com.checkmobi.sdk): phone verification by the user's own confirmation on VerificationActivity.
package com.checkmobi.sdk;

import android.content.Context;
import android.content.Intent;

public class CheckmobiSdk {
    static final String PREFS = "checkmobi_sdk", KEY_NUMBER = "verified_number";
    private static final CheckmobiSdk INSTANCE = new CheckmobiSdk();
    private String apiKey;

    public static CheckmobiSdk getInstance() {
        return INSTANCE;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public VerificationIntentBuilder createVerificationIntentBuilder() {
        return new VerificationIntentBuilder();
    }

    /** The last number the user confirmed, or null. */
    public String getVerifiedNumber(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_NUMBER, null);
    }

    public static class VerificationIntentBuilder {
        /** The caller adds the extras "mobile" and "countryCode". */
        public Intent build(Context context) {
            return new Intent(context, VerificationActivity.class);
        }
    }
}
