/*
 * Tests the home shell's bottom tabs, the guard on leaving the post tab, the exit prompt and the
 * tab chosen from the launch intent, and supplies helpers that other tests reuse. shown() drains
 * the main looper so that fragment transactions commit before the frame is read. asked() fetches
 * the latest AlertDialog and checks its message. While the post tab is open, the shared_pref key
 * IsPost reads Y, and leaving that tab raises a confirm dialog. Only the positive button lets the
 * switch happen and sets the flag back to N.
 */
package com.bratavex.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import com.bratavex.app.fragment.HomeFragment;
import com.bratavex.app.fragment.MyOrderFragment;
import com.bratavex.app.fragment.OrderHistoryFragment;
import com.bratavex.app.fragment.PostFragment;
import com.bratavex.app.fragment.ProfileFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.ByteArrayOutputStream;

import static com.bratavex.app.Jobs.signIn;
import static com.bratavex.app.Jobs.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** H1: the home shell. Also holds the media store set-up that the share tests use. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /** The media store's part in a share: it takes the picture the app writes (Robolectric's own write needs JVM access it lacks). */
    public static void mediaStore() {
        // Registers a stream for the external images URIs ending in 1 through 8, so the first
        // eight inserted pictures each have a sink to be written into.
        ShadowContentResolver r = shadowOf(RuntimeEnvironment.getApplication().getContentResolver());
        for (int i = 1; i < 9; i++) r.registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/" + i), new ByteArrayOutputStream());
    }

    static Fragment shown(HomeActivity a) {
        // Fragment commits are queued on the main looper, so without this idle the lookup could
        // still return the previous tab's fragment.
        shadowOf(Looper.getMainLooper()).idle();
        return a.getSupportFragmentManager().findFragmentById(R.id.home_frame_layout);
    }

    static AlertDialog asked(String message) {
        // getLatestDialog() returns the dialog shown most recently, so each call reads the prompt
        // raised by the click just before it.
        AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals(message, shadowOf(d).getMessage().toString());
        return d;
    }

    @Test
    public void tabsGuardAndExit() throws Exception {
        Jobs.host();
        signIn(user("Me"), "Me");
        HomeActivity a = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertTrue(shown(a) instanceof HomeFragment);
        a.findViewById(R.id.home_bottom_2).performClick();
        assertTrue(shown(a) instanceof MyOrderFragment);
        a.findViewById(R.id.home_bottom_4).performClick();
        assertTrue(shown(a) instanceof OrderHistoryFragment);
        a.findViewById(R.id.home_bottom_5).performClick();
        assertTrue(shown(a) instanceof ProfileFragment);
        a.findViewById(R.id.home_bottom_3).performClick();
        assertTrue(shown(a) instanceof PostFragment);
        // IsPost is Y here because the post tab is the one now showing.
        SharedPreferences prefs = a.getSharedPreferences("shared_pref", Context.MODE_PRIVATE);
        assertEquals("Y", prefs.getString("IsPost", ""));

        a.findViewById(R.id.home_bottom_1).performClick();
        // The negative button cancels the switch, so the post tab stays and its work is kept.
        asked("Are you sure? all your hard work will be lost!").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(shown(a) instanceof PostFragment);
        a.findViewById(R.id.home_bottom_4).performClick();
        // The positive button lets the switch go to the tab that was clicked, order history rather
        // than home, and resets IsPost to N.
        asked("Are you sure? all your hard work will be lost!").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(shown(a) instanceof OrderHistoryFragment);
        assertEquals("N", prefs.getString("IsPost", ""));
        a.findViewById(R.id.home_bottom_1).performClick();
        assertTrue(shown(a) instanceof HomeFragment);

        // Back on the home tab asks before exiting. The looper is idled after each button so that
        // work posted by the click runs before isFinishing is read.
        a.onBackPressed();
        asked("Are you sure you want to exit?").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(a.isFinishing());
        a.onBackPressed();
        asked("Are you sure you want to exit?").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());

        // The two arrays pair by index, for example parents[1] "cook" opens MyOrderFragment and
        // parents[3] "myorder" opens OrderHistoryFragment.
        Class<?>[] tabs = {HomeFragment.class, MyOrderFragment.class, PostFragment.class, OrderHistoryFragment.class, ProfileFragment.class};
        String[] parents = {"home", "cook", "post", "myorder", "profile"};
        for (int i = 0; i < 5; i++) {
            HomeActivity b = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("parent", parents[i])).setup().get();
            assertEquals(tabs[i], shown(b).getClass());
        }
        // An intent with no parent extra, and one whose parent value maps to no tab, both fall
        // back to HomeFragment.
        for (Intent other : new Intent[]{new Intent().putExtra("from", "push"), new Intent().putExtra("parent", "chat")}) {
            HomeActivity c = Robolectric.buildActivity(HomeActivity.class, other).setup().get();
            assertTrue("a tab is shown", shown(c) instanceof HomeFragment);
        }
    }
}
