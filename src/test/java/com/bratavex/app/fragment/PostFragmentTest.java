/*
 * Drives the post tab of HomeActivity under Robolectric and checks it against the backend reached
 * through the Jobs helpers. Tests open the tab and fill its cuisine, recipe and cooking forms
 * through real clicks. They then assert the toast each missing field produces or, for cooking
 * requests, what the API returns in the feed and the poster's profile list. The public static
 * helpers are shared with the preview tests, and most end by idling the main looper so dialogs and
 * callbacks settle before the next assertion. setUp gives every test a fresh signed-in user.
 */
package com.bratavex.app.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bratavex.app.HomeActivity;
import com.bratavex.app.Jobs;
import com.bratavex.app.R;
import com.google.gson.JsonObject;
import com.shawnlin.numberpicker.NumberPicker;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.Base64;
import java.util.Map;
import java.util.Scanner;

import static com.bratavex.app.Jobs.api;
import static com.bratavex.app.Jobs.prefs;
import static com.bratavex.app.Jobs.signIn;
import static com.bratavex.app.Jobs.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** P1 the post tab, P4 a cooking request, and the checks of the three forms; helpers shared with the preview tests. */
@RunWith(RobolectricTestRunner.class)
public class PostFragmentTest {

    /**
     * Image bytes that the fake gallery and camera write as the chosen photo; decoded once when
     * the class loads.
     */
    public static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAQAAAC1HAwCAAAAC0lEQVR42mNkYAAAAAYAAjCB0C8AAAAASUVORK5CYII=");

    /**
     * Id of this test's user, put into post titles so lookups keyed by name can't meet posts from
     * other tests.
     */
    String me;

    @Before
    public void setUp() throws Exception {
        Jobs.host();
        // The user is created before signIn because signIn needs its id.
        me = user("Cook");
        signIn(me, "Cook");
    }

    /** The posts in the home feed's first page and in the poster's profile list, by name. */
    public static JSONObject posts(String user, String profileCode, String... kv) throws Exception {
        JSONObject r = new JSONObject();
        // Two queries in fixed order: page 1 of the home feed at 10 per page, then the profile
        // endpoint named by profileCode with the caller's key/value pairs. Each Gson result is
        // reparsed with org.json through toString.
        for (JsonObject o : new JsonObject[]{api("current_posts_1_0", "userId", user, "page", "1", "perPage", "10"), api(profileCode, kv)}) {
            JSONArray a = new JSONObject(o.toString()).getJSONArray("resp_data");
            JSONObject m = new JSONObject();
            // Entries are keyed by foodName, so two posts with the same name in one list keep only
            // the later one.
            for (int i = 0; i < a.length(); i++) m.put(a.getJSONObject(i).getString("foodName"), a.getJSONObject(i));
            // On the first pass r is still empty and the map goes under "feed"; on the second it
            // goes under "profile", so this relies on the array order above.
            r.put(r.length() == 0 ? "feed" : "profile", m);
        }
        return r;
    }

    public static byte[] get(String url) throws Exception {
        // The \A delimiter makes Scanner return the whole stream as one token, and ISO-8859-1 maps
        // each byte to one char and back, so the bytes come out unchanged; an empty stream makes
        // next() throw NoSuchElementException.
        return new Scanner(new URL(url).openStream(), "ISO-8859-1").useDelimiter("\\A").next().getBytes("ISO-8859-1");
    }

    public static void idle() {
        // Robolectric's main looper runs queued tasks only when idled, so without this the work
        // posted by a click, such as opening a dialog, would not have happened yet.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The post tab as HomeActivity opens it, once its five lookup lists are in. */
    public static PostFragment postTab() {
        // The "parent" extra "post" makes HomeActivity show the post fragment in
        // home_frame_layout, the same fragment that tapping home_bottom_3 reaches in the first
        // test.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("parent", "post")).setup().get();
        idle();
        PostFragment f = (PostFragment) home.getSupportFragmentManager().findFragmentById(R.id.home_frame_layout);
        // Waits until all five lists are non-empty, so the spinners and choice dialogs have
        // entries to pick; it does not check their sizes.
        Jobs.waitUntil(() -> f.unitResBeanList.size() > 0 && f.difficultResBeanList.size() > 0 && f.dishTypeResBeanArrayList.size() > 0
                && f.catTypeResBeanArrayList.size() > 0 && f.occasionResBeanArrayList.size() > 0);
        return f;
    }

    public static void click(PostFragment f, int id) {
        // Every click idles afterwards, while type does not idle.
        f.getView().findViewById(id).performClick();
        idle();
    }

    public static void type(PostFragment f, int id, String text) {
        ((EditText) f.getView().findViewById(id)).setText(text);
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Ticks the named entries in the choice dialog the control opens, then OK. */
    public static void pick(PostFragment f, int control, String... names) {
        click(f, control);
        // The dialog is looked up by the tag "multiSelectDialog" in the activity's fragment
        // manager, not the fragment's child manager.
        DialogFragment d = (DialogFragment) f.getActivity().getSupportFragmentManager().findFragmentByTag("multiSelectDialog");
        androidx.appcompat.app.AlertDialog a = (androidx.appcompat.app.AlertDialog) d.getDialog();
        ListView l = a.getListView();
        for (String n : names) {
            for (int i = 0; i < l.getCount(); i++) {
                // Matches each row's toString exactly. A name with no matching row is skipped
                // without error, and a performItemClick on a multi-choice list toggles the row, so
                // naming an entry twice unticks it.
                if (n.equals(l.getItemAtPosition(i).toString())) l.performItemClick(null, i, i);
            }
        }
        // Nothing is committed until the positive button is pressed.
        a.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Sets the number pickers of the bottom sheet the control opens (id, value pairs), then Done. */
    public static void dial(PostFragment f, int control, int... idValue) {
        click(f, control);
        // Assumes the sheet the click just opened is the latest dialog.
        Dialog d = ShadowDialog.getLatestDialog();
        // Arguments are read as id, value pairs, so an odd count throws at idValue[i + 1]. The
        // form's field need not show the picker value: in cookingRequestsReachFeedAndProfile,
        // value 3 shows "4" and value 4 shows "5".
        for (int i = 0; i < idValue.length; i += 2) ((NumberPicker) d.findViewById(idValue[i])).setValue(idValue[i + 1]);
        // The serving sheet and the time sheet both close through serving_done, which is why dial
        // works for both kinds in recipeWizardChecks.
        d.findViewById(R.id.serving_done).performClick();
        idle();
    }

    /** Fills the open ingredient dialog and saves it. */
    public static void ingredient(String name, String qty, int unit) {
        // Works on whatever dialog is showing, so the caller must first tap
        // post_receipe_step3_add. recipeWizardChecks saves three times after one add tap, so a
        // save that fails its check leaves the same dialog open.
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.post_receipe_add_incredient_name)).setText(name);
        ((EditText) d.findViewById(R.id.post_receipe_add_incredient_qty)).setText(qty);
        ((Spinner) d.findViewById(R.id.post_receipe_add_incredient_unit)).setSelection(unit);
        d.findViewById(R.id.post_receipe_add_incredient_save).performClick();
        idle();
    }

    /** Fills the open step dialog and saves it. */
    public static void step(String text) {
        // As with ingredient, a save that fails leaves the dialog open for the next call.
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.post_receipe_add_steps_desc)).setText(text);
        d.findViewById(R.id.post_receipe_add_steps_save).performClick();
        idle();
    }

    /** Taps the view with this id in the list's row at pos. */
    public static void tapRow(RecyclerView rv, int pos, int id) {
        // Without a measure and layout pass the RecyclerView binds no rows, and
        // findViewHolderForAdapterPosition would return null; pos must fall within the rows a 1080
        // by 1920 layout creates.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        rv.findViewHolderForAdapterPosition(pos).itemView.findViewById(id).performClick();
        idle();
    }

    /** Pops the started intents up to the one with this action or class (permission requests come between); null if none. */
    public static Intent started(Activity a, String what) {
        // Each call removes intents from the queue, including the non-matching ones before the
        // match. A later call therefore cannot find anything popped here, and a null return means
        // the whole queue was drained.
        for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; ) {
            // An intent matches on its action or, when it has an explicit component, on that
            // component's class name.
            if (what.equals(i.getAction()) || what.equals(i.getComponent() == null ? null : i.getComponent().getClassName())) return i;
        }
        return null;
    }

    /** The gallery's part: answers the picker the control opened with a file it made (PNG bytes, or a few bytes of "video"). */
    public static void gallery(PostFragment f, int control, String ext) throws Exception {
        click(f, control);
        // The picker intent is found by its action, which skips any permission request started
        // before it.
        Intent pick = started(f.getActivity(), Intent.ACTION_GET_CONTENT);
        // nanoTime keeps the file name unique across calls within one test.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "media" + System.nanoTime() + "." + ext);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Any extension other than "png" gets the five ASCII bytes of "video" rather than real
            // video data.
            out.write(ext.equals("png") ? PNG : "video".getBytes());
        }
        // Delivers the result to the intent found above, as the picker would, with the file's URI
        // as data.
        shadowOf(f.getActivity()).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        idle();
    }

    /** A camera app on the device. */
    public static void cameraApp() {
        // Implicit intents resolve only to activities whose filter has CATEGORY_DEFAULT, so the
        // filter needs that category for the capture intent to find this activity.
        ComponentName cam = new ComponentName("org.example.camera", "org.example.camera.Capture");
        IntentFilter filter = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // addActivityIfNotPresent lets repeat calls within one test register the activity only
        // once.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(cam);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(cam, filter);
    }

    /** The camera's part: when it answers OK, it writes a PNG to the file behind its output URI. */
    public static void camera(PostFragment f, int result) throws Exception {
        cameraApp();
        // FileProvider caches folders statically, but Robolectric gives each test new ones.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // The camera permission must already be granted; otherwise the click only requests it and
        // no capture intent starts, as cuisineFormChecks shows.
        click(f, R.id.post_cuisine_step1_camera);
        Intent shot = started(f.getActivity(), MediaStore.ACTION_IMAGE_CAPTURE);
        if (result == Activity.RESULT_OK) {
            Uri out = shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            // Drops the leading slash of the output URI's path and resolves the rest under the
            // activity's external cache dir. This only reaches the file the app will read if the
            // provider maps that path there.
            try (FileOutputStream o = new FileOutputStream(new File(f.getActivity().getExternalCacheDir(), out.getPath().substring(1)))) {
                o.write(PNG);
            }
        }
        // The result is delivered even when canceled, in which case no file was written and the
        // form should still lack a photo.
        shadowOf(f.getActivity()).receiveResult(shot, result, new Intent());
        idle();
    }

    /** Waits for the success dialog, taps OK and checks that Home opens and the post guard is off. */
    public static void posted(Activity screen, String title) {
        // Posting completes asynchronously, so this polls until an alert with the expected title
        // is showing rather than checking at once.
        Jobs.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && title.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        AlertDialog ok = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(ok).getMessage().toString().endsWith("post is live"));
        ok.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(started(screen, HomeActivity.class.getName()) != null);
        assertTrue(screen.isFinishing());
        // The post tab sets IsPost to "Y" while open, as the first test asserts; this checks that
        // a completed post resets it.
        assertEquals("N", prefs().getString("IsPost", ""));
    }

    /** Submits a preview screen through its confirm dialog. */
    public static void submit(Activity preview, int id) {
        preview.findViewById(id).performClick();
        // The confirm popup is taken to be the latest dialog; its submit button sends the post.
        ShadowDialog.getLatestDialog().findViewById(R.id.post_popup_submit).performClick();
        idle();
    }

    @Test
    public void postTabLoadsListsAndSwitchesForms() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("parent", "home")).setup().get();
        // Opens Home on the feed first, so the tab is reached by tapping rather than by the
        // "parent" extra.
        home.findViewById(R.id.home_bottom_3).performClick();
        idle();
        PostFragment f = (PostFragment) home.getSupportFragmentManager().findFragmentById(R.id.home_frame_layout);
        assertEquals("Y", prefs().getString("IsPost", ""));
        // Waits for exact list sizes, not just non-empty lists as postTab does.
        Jobs.waitUntil(() -> f.unitResBeanList.size() == 8 && f.difficultResBeanList.size() == 3 && f.dishTypeResBeanArrayList.size() == 8
                && f.catTypeResBeanArrayList.size() == 8 && f.occasionResBeanArrayList.size() == 6);
        assertEquals("Create Cuisine", f.title.getText().toString());
        // The name typed here is checked at the end to show it survives switching between forms.
        type(f, R.id.post_cuisine_step1_name, "Dal fry");
        click(f, R.id.post_type_recipe);
        assertEquals("Create Receipe", f.title.getText().toString());
        assertEquals(View.VISIBLE, f.receipe_step1_ll.getVisibility());
        assertEquals(View.GONE, f.cuisine_step1_ll.getVisibility());
        click(f, R.id.post_type_cooking);
        assertEquals("Create Cooking", f.title.getText().toString());
        assertEquals(View.VISIBLE, f.cooking_step1_ll.getVisibility());
        click(f, R.id.post_type_cuisine);
        assertEquals(View.VISIBLE, f.cuisine_step1_ll.getVisibility());
        assertEquals("Dal fry", f.cuisineStep1Name.getText().toString());

        // Setting IsCooking to "Y" makes the next tab open on the cooking form, and the tab then
        // resets the flag to "N" so it acts only once.
        prefs().edit().putString("IsCooking", "Y").commit();
        assertEquals("Create Cooking", postTab().title.getText().toString());
        assertEquals("N", prefs().getString("IsCooking", ""));
    }

    @Test
    public void cookingRequestsReachFeedAndProfile() throws Exception {
        // Both titles carry the user id so they stay unique as keys in the maps posts returns.
        String[] titles = {"Biryani for four " + me, "Birthday cake " + me};
        for (int i = 0; i < 2; i++) {
            PostFragment f = postTab();
            click(f, R.id.post_type_cooking);
            type(f, R.id.post_cooking_step1_title, titles[i]);
            type(f, R.id.post_cooking_step1_desc, "Please deliver warm");
            dial(f, R.id.post_cooking_step1_serving, R.id.serving_numberPicker, 3 + i);
            assertEquals("" + (4 + i), f.cookingStep1Serving.getText().toString());
            click(f, R.id.post_cooking_step1_delivery);
            DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
            // Month 0 is January. Day 15 + i is shown as day-month-year, while the API returns
            // year-month-day, as the assertions below show.
            date.updateDate(2031, 0, 15 + i);
            date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            assertEquals((15 + i) + "-01-2031", f.cookingStep1Delivery.getText().toString());
            // The spinner position becomes foodType: position 0 gives "V" and position 1 gives
            // "NV".
            f.cookingStep1Spinner.setSelection(i);
            click(f, R.id.post_cooking_step1_post);
            posted(f.getActivity(), "Cook Request");
        }
        // The profile side uses the demand-posts endpoint with empty coordinates and 20 per page.
        JSONObject p = posts(me, "current_demand_posts_1_0", "userId", me, "userLat", "", "userLong", "", "page", "1", "perPage", "20");
        for (int i = 0; i < 2; i++) {
            assertTrue(p.getJSONObject("feed").has(titles[i]));
            JSONObject d = p.getJSONObject("profile").getJSONObject(titles[i]);
            assertEquals("demand", d.getString("type"));
            assertEquals("" + (4 + i), d.getString("servingQty"));
            assertEquals("2031-01-" + (15 + i), d.getString("deliveryDate"));
            assertEquals(i == 0 ? "V" : "NV", d.getString("foodType"));
            assertEquals("Please deliver warm", d.getString("desc"));
        }
    }

    @Test
    public void cookingRequestChecks() throws Exception {
        PostFragment f = postTab();
        click(f, R.id.post_type_cooking);
        click(f, R.id.post_cooking_step1_post);
        assertEquals("Please fill receipe Name..!", toast());
        type(f, R.id.post_cooking_step1_title, "Soup");
        // Ticking the location box makes the pincode required, so the next press stops at the
        // pincode check even though the title is now filled.
        f.cookingStep1Location.setChecked(true);
        click(f, R.id.post_cooking_step1_post);
        assertEquals("Please fill Pincode..!", toast());
        f.cookingStep1Location.setChecked(false);
        // With userId "0" the form passes its own checks and the server's reply becomes the toast;
        // that reply arrives asynchronously, hence the wait.
        prefs().edit().putString("userId", "0").commit();
        click(f, R.id.post_cooking_step1_post);
        Jobs.waitUntil(() -> "User not found".equals(toast()));
    }

    @Test
    public void cuisineFormChecks() throws Exception {
        PostFragment f = postTab();
        String[] messages = {"Please fill receipe Name..!", "Please Mention Portion Servings..!", "Please choose receipe Photo/Video..!",
                "Please fill Price..!", "Please fill Dish Type..!", "Please fill Cuisine..!", "Please fill Occasion..!",
                "Please fill Chef Notes..!", "Please fill Pincode..!"};
        // Each pass presses preview, expects the next message, and then fills only the field that
        // message names. The array order must therefore match the order of the form's checks. The
        // last pass has no case, so the loop ends at the pincode message.
        for (int i = 0; i < messages.length; i++) {
            click(f, R.id.post_cuisine_step1_preview);
            assertEquals(messages[i], toast());
            switch (i) {
                case 0: type(f, R.id.post_cuisine_step1_name, "Idli"); break;
                // A single tap on the add control is enough to get past the portion check.
                case 1: click(f, R.id.post_cuisine_step1_portion_add); break;
                case 2:
                    cameraApp();
                    click(f, R.id.post_cuisine_step1_camera);
                    // Without the permission, the first tap only requests CAMERA and starts no
                    // capture intent; started drains the queue checking for one.
                    assertEquals(Manifest.permission.CAMERA, shadowOf(f.getActivity()).getLastRequestedPermission().requestedPermissions[0]);
                    assertNull(started(f.getActivity(), MediaStore.ACTION_IMAGE_CAPTURE));
                    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
                    camera(f, Activity.RESULT_CANCELED);
                    click(f, R.id.post_cuisine_step1_preview);
                    assertEquals(messages[2], toast());
                    // Only a shot answered OK fills the photo, so the next pass moves on to the
                    // price check.
                    camera(f, Activity.RESULT_OK);
                    break;
                case 3: type(f, R.id.post_cuisine_step1_price, "40"); break;
                case 4: pick(f, R.id.post_cuisine_step1_dishtype_ll, "Snack"); break;
                case 5: pick(f, R.id.post_cuisine_step1_cuisine_ll, "Indian"); break;
                case 6: pick(f, R.id.post_cuisine_step1_occasion_ll, "Breakfast"); break;
                case 7:
                    type(f, R.id.post_cuisine_step1_chef_notes, "Soft");
                    // As in cookingRequestChecks, the location box brings in the final pincode
                    // check.
                    f.cuisineStep1Location.setChecked(true);
                    break;
            }
        }
    }

    @Test
    public void recipeWizardChecks() throws Exception {
        PostFragment f = postTab();
        click(f, R.id.post_type_recipe);
        click(f, R.id.post_receipe_step1_next);
        assertEquals("Please Fill Receipe Name", toast());
        type(f, R.id.post_receipe_step1_name, "Upma");
        click(f, R.id.post_receipe_step1_next);
        assertEquals(View.VISIBLE, f.receipe_step2_ll.getVisibility());
        String[] step2 = {"Portion", "Dificulty", "Preparation Time", "Baking Time", "Resting Time"};
        int[] controls = {R.id.post_receipe_step2_portion_ll, R.id.post_receipe_step2_dificulty_ll, R.id.post_receipe_step2_prep_time_ll,
                R.id.post_receipe_step2_baking_time_ll, R.id.post_receipe_step2_resting_time_ll};
        // The first two controls (portion and difficulty) use the serving picker and the three
        // time controls use the minutes picker; each is set to 1 before the next press re-checks.
        for (int i = 0; i < 5; i++) {
            click(f, R.id.post_receipe_step2_next);
            assertEquals("Please choose " + step2[i], toast());
            dial(f, controls[i], i < 2 ? R.id.serving_numberPicker : R.id.time_min_numberPicker, 1);
        }
        // Leaves step 2 once all five values are set; the next press shows the step-3 check.
        click(f, R.id.post_receipe_step2_next);
        click(f, R.id.post_receipe_step3_next);
        assertEquals("Please Add an Ingredient..!", toast());
        click(f, R.id.post_receipe_step3_add);
        ingredient("", "", 0);
        assertEquals("Please Fill Incredient Name..!", toast());
        ingredient("Semolina", "", 0);
        assertEquals("Please Fill Quantity..!", toast());
        // Succeeds at spinner position 6 once both name and quantity are filled, closing the
        // dialog.
        ingredient("Semolina", "1", 6);
        click(f, R.id.post_receipe_step3_next);
        click(f, R.id.post_receipe_step4_next);
        assertEquals("Please Add a Steps..!", toast());
        click(f, R.id.post_receipe_step4_add);
        step("");
        assertEquals("Please Fill Step Notes..!", toast());
        step("Roast the semolina");
        click(f, R.id.post_receipe_step4_next);
        String[] step5 = {"Dish Type", "Cuisine", "Occasion"};
        int[] pickers = {R.id.post_receipe_step5_dishtype_ll, R.id.post_receipe_step5_cuisine_ll, R.id.post_receipe_step5_occasion_ll};
        String[] choices = {"Main course", "Indian", "Breakfast"};
        // Same pattern as step 2: press next, expect the message for the first empty choice, then
        // pick one entry in that dialog.
        for (int i = 0; i < 3; i++) {
            click(f, R.id.post_receipe_step5_next);
            assertEquals("Please Choose " + step5[i], toast());
            pick(f, pickers[i], choices[i]);
        }
        click(f, R.id.post_receipe_step5_next);
        assertEquals(View.VISIBLE, f.receipe_step6_ll.getVisibility());
        String[] step6 = {"Please Fill Chef Notes", "Please Fill Allergy", "Please fill Pincode..!"};
        // On the third pass nothing is filled, so the loop ends on the pincode message that the
        // ticked location box required.
        for (int i = 0; i < 3; i++) {
            click(f, R.id.post_receipe_step6_preview);
            assertEquals(step6[i], toast());
            if (i == 0) type(f, R.id.post_receipe_step6_chef_notes, "Serve hot");
            if (i == 1) {
                type(f, R.id.post_receipe_step6_allergy, "Gluten");
                f.receipeStep6Location.setChecked(true);
            }
        }
    }
}
