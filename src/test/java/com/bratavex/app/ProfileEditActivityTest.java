/*
 * Robolectric tests of what Home's drawer offers a newly created, logged-in account: editing the
 * profile with a gallery photo, refusing an email that another account uses, changing the password
 * and logging out. setUp creates an account with password "secret1" through LoginActivityTest,
 * logs in and keeps the HomeActivity the login leads to. edit() taps the edit button in the drawer
 * header and returns the screen it starts. click() taps a button and waits for a new toast, which
 * is how each server answer is awaited. Results are checked in the toast text, in the stored
 * preferences and by logging in again.
 */
package com.bratavex.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;

import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** From Home's drawer: A11 edit profile, A12 change password (both on the edit screen) and A10 log out. */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditActivityTest {

    /**
     * The account's email, compared with the edit form and with the stored "email" preference.
     */
    private String email;
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        Jobs.host();
        email = LoginActivityTest.account("secret1");
        // Jobs.next gives the activity the login started; the drawer tests need it to be Home.
        home = Jobs.next(LoginActivityTest.logIn(email, "secret1"));
    }

    private NavigationView drawer() {
        // Opens the drawer before handing back its view; callers use its header or its menu.
        home.findViewById(R.id.home_navigation_drawer).performClick();
        return home.findViewById(R.id.home_navigation_view);
    }

    private ProfileEditActivity edit() throws Exception {
        drawer().getHeaderView(0).findViewById(R.id.home_nav_header_profile_edit).performClick();
        return Jobs.next(home);
    }

    private void set(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private void click(Activity a, int id) {
        // Count taken before the tap, so the wait ends only on a new answer.
        int toasts = ShadowToast.shownToastCount();
        a.findViewById(id).performClick();
        Jobs.waitUntil(() -> ShadowToast.shownToastCount() > toasts);
    }

    @Test
    public void editsProfileWithGalleryPhoto() throws Exception {
        ProfileEditActivity edit = edit();
        assertEquals(email, ((EditText) edit.findViewById(R.id.edit_profile_email)).getText().toString());
        edit.findViewById(R.id.edit_profile_edit).performClick();
        // The photo button asks for content with ACTION_GET_CONTENT; the test answers that request
        // itself through receiveResult.
        Intent pick = shadowOf(edit).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File photo = new File(edit.getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 4x4 PNG is written to the cache dir, and its file URI is returned as the picked
            // photo.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // nanoTime makes the new email differ on every run against the same host.
        String newEmail = "n" + System.nanoTime() + "@mail.test";
        set(edit, R.id.edit_profile_uname, "Nina");
        set(edit, R.id.edit_profile_phone_no, "5550999");
        set(edit, R.id.edit_profile_email, newEmail);
        click(edit, R.id.edit_profile_update1);
        assertEquals("Profile Update Successfully..!", ShadowToast.getTextOfLatestToast());
        assertEquals("Nina", Jobs.prefs().getString("firstName", ""));
        assertEquals("5550999", Jobs.prefs().getString("mobile", ""));
        assertEquals(newEmail, Jobs.prefs().getString("email", ""));
        // After upload the stored userImage is an http URL under uploads/ ending in .png.
        assertTrue(Jobs.prefs().getString("userImage", "").matches("http.*/uploads/.*\\.png"));
        File plain = new File(edit.getCacheDir(), "me");
        // Renamed with no extension, so the second upload has no file type to go by and must still
        // succeed.
        assertTrue(photo.renameTo(plain));
        edit.findViewById(R.id.edit_profile_edit).performClick();
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(plain)));
        click(edit, R.id.edit_profile_update1);
        assertEquals("a picture of unknown type is sent too", "Profile Update Successfully..!", ShadowToast.getTextOfLatestToast());
        // The new email logs in with the unchanged password.
        assertTrue(Jobs.next(LoginActivityTest.logIn(newEmail, "secret1")) instanceof HomeActivity);
    }

    @Test
    public void refusesEmailOfAnotherAccount() throws Exception {
        // A second account's email; the update must be refused and the stored email kept.
        String other = LoginActivityTest.account("secret2");
        ProfileEditActivity edit = edit();
        set(edit, R.id.edit_profile_email, other);
        click(edit, R.id.edit_profile_update1);
        assertEquals("Email already used by another account", ShadowToast.getTextOfLatestToast());
        assertEquals(email, Jobs.prefs().getString("email", ""));
    }

    @Test
    public void changesPasswordThenLogsInWithIt() throws Exception {
        ProfileEditActivity edit = edit();
        set(edit, R.id.edit_profile_old_password, "secret1");
        set(edit, R.id.edit_profile_new_password, "secret9");
        click(edit, R.id.edit_profile_update2);
        assertEquals("Password changed successfully", ShadowToast.getTextOfLatestToast());
        // After the change the old password is refused, and the new one opens Home.
        LoginActivityTest.logIn(email, "secret1");
        assertEquals("Invalid email or password", ShadowToast.getTextOfLatestToast());
        assertTrue(Jobs.next(LoginActivityTest.logIn(email, "secret9")) instanceof HomeActivity);
    }

    @Test
    public void checksPasswordFields() throws Exception {
        ProfileEditActivity edit = edit();
        // Empty fields are checked in order, old password then new, and after that a wrong old
        // password is refused.
        click(edit, R.id.edit_profile_update2);
        assertEquals("Please fill Old password", ShadowToast.getTextOfLatestToast());
        set(edit, R.id.edit_profile_old_password, "secret1");
        click(edit, R.id.edit_profile_update2);
        assertEquals("Please fill New password", ShadowToast.getTextOfLatestToast());
        set(edit, R.id.edit_profile_old_password, "wrong");
        set(edit, R.id.edit_profile_new_password, "secret9");
        click(edit, R.id.edit_profile_update2);
        assertEquals("Current password is wrong", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logsOutFromDrawer() throws Exception {
        // Logging out finishes Home, opens WelcomeActivity and empties userId and IsOtpVerify; a
        // restart then lands on WelcomeActivity as well.
        drawer().getMenu().performIdentifierAction(R.id.nav_logout, 0);
        assertTrue(home.isFinishing());
        assertTrue(Jobs.next(home) instanceof WelcomeActivity);
        assertEquals("", Jobs.prefs().getString("userId", ""));
        assertEquals("", Jobs.prefs().getString("IsOtpVerify", ""));
        assertTrue(LoginActivityTest.restart() instanceof WelcomeActivity);
    }
}
