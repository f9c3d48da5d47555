package com.bratavex.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.FirebaseApp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the job tests share: the stand-in server in this JVM, waiting for its answers, and the next screen. */
public final class Jobs {

    private Jobs() {
    }

    /**
     * Does the host's part before a screen starts: a stand-in server with empty state, the app's
     * api.url setting pointed at it, and what the manifest's FirebaseInitProvider does on a phone
     * (Robolectric starts no content providers).
     */
    public static String host() throws java.io.IOException {
        if (FirebaseApp.getApps(RuntimeEnvironment.getApplication()).isEmpty()) {
            FirebaseApp.initializeApp(RuntimeEnvironment.getApplication());
        }
        String url = StubServer.start();
        System.setProperty("api.url", url);
        return url;
    }

    /** The base URL of the server that host() started last. */
    public static String url() {
        return System.getProperty("api.url");
    }

    /** Runs the main looper until the condition holds (server answers arrive on other threads). */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("condition not reached in time", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Starts, as the system would, the activity that {@code from} asked for last. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<?> type = Class.forName(intent.getComponent().getClassName());
        return (T) Robolectric.buildActivity((Class<? extends Activity>) type, intent).setup().get();
    }
}
