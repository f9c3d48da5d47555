/*
 * Robolectric tests that take a recipe through the Post tab's six-step wizard, open its preview
 * and submit it, using the helpers in PostFragmentTest. preview() is the shared path: it fills
 * each step, adds, edits and removes ingredients and steps, and returns the activity the preview
 * button starts. The main test submits two recipes, one with a gallery PNG and one without, and
 * then reads the feed and the profile through posts() to check what the server stored. The other
 * tests submit a preview whose intent data was changed, and a preview for a userId the server
 * rejects.
 */
package com.bratavex.app;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.bratavex.app.fragment.PostFragment;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import static com.bratavex.app.Jobs.prefs;
import static com.bratavex.app.Jobs.signIn;
import static com.bratavex.app.Jobs.text;
import static com.bratavex.app.Jobs.user;
import static com.bratavex.app.fragment.PostFragmentTest.PNG;
import static com.bratavex.app.fragment.PostFragmentTest.click;
import static com.bratavex.app.fragment.PostFragmentTest.dial;
import static com.bratavex.app.fragment.PostFragmentTest.gallery;
import static com.bratavex.app.fragment.PostFragmentTest.get;
import static com.bratavex.app.fragment.PostFragmentTest.ingredient;
import static com.bratavex.app.fragment.PostFragmentTest.pick;
import static com.bratavex.app.fragment.PostFragmentTest.postTab;
import static com.bratavex.app.fragment.PostFragmentTest.posted;
import static com.bratavex.app.fragment.PostFragmentTest.posts;
import static com.bratavex.app.fragment.PostFragmentTest.step;
import static com.bratavex.app.fragment.PostFragmentTest.submit;
import static com.bratavex.app.fragment.PostFragmentTest.tapRow;
import static com.bratavex.app.fragment.PostFragmentTest.toast;
import static com.bratavex.app.fragment.PostFragmentTest.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** P3: a recipe through the six steps, its preview and the upload, then in the feed and the profile. */
@RunWith(RobolectricTestRunner.class)
public class ReceipePreviewActivityTest {

    /**
     * The signed-in user's id, also added to the recipe names so those names belong to this test's
     * user.
     */
    String me;

    @Before
    public void setUp() throws Exception {
        Jobs.host();
        me = user("Cook");
        signIn(me, "Cook");
    }

    /** Runs the wizard (with a gallery photo or none); ingredients and steps are added, edited and removed. */
    static ReceipePreviewActivity preview(String name, boolean photo) throws Exception {
        PostFragment f = postTab();
        click(f, R.id.post_type_recipe);
        type(f, R.id.post_receipe_step1_name, name);
        if (photo) gallery(f, R.id.post_receipe_choose_file_gallery_ll, "png");
        click(f, R.id.post_receipe_step1_next);
        // The dial value 3 shows as "4 Portion" in the preview and is stored as totalServing "4";
        // difficulty 1 becomes "Medium".
        dial(f, R.id.post_receipe_step2_portion_ll, R.id.serving_numberPicker, 3);
        dial(f, R.id.post_receipe_step2_dificulty_ll, R.id.serving_numberPicker, 1);
        // Prep time of 1 hour 30 minutes is shown as "90 min", and a baking time of 0 hours 20
        // minutes is stored as "20 min".
        dial(f, R.id.post_receipe_step2_prep_time_ll, R.id.time_hour_numberPicker, 1, R.id.time_min_numberPicker, 30);
        dial(f, R.id.post_receipe_step2_baking_time_ll, R.id.time_hour_numberPicker, 0, R.id.time_min_numberPicker, 20);
        dial(f, R.id.post_receipe_step2_resting_time_ll, R.id.time_hour_numberPicker, 0, R.id.time_min_numberPicker, 5);
        click(f, R.id.post_receipe_step2_next);
        RecyclerView list = f.getView().findViewById(R.id.post_receipe_step3_recycler_view);
        click(f, R.id.post_receipe_step3_add);
        // The last argument chooses the unit; Rice is later stored with unitName "cup".
        ingredient("Rice", "1", 6);
        click(f, R.id.post_receipe_step3_add);
        ingredient("Salt", "1", 4);
        // Tapping row 0 reopens Rice for editing and its quantity becomes 2; removing row 1 drops
        // Salt, so one ingredient is left.
        tapRow(list, 0, R.id.incredient_item_data);
        ingredient("Rice", "2", 6);
        tapRow(list, 1, R.id.incredient_item_remove);
        click(f, R.id.post_receipe_step3_next);
        list = f.getView().findViewById(R.id.post_receipe_step4_recycler_view);
        click(f, R.id.post_receipe_step4_add);
        step("Wash the rice");
        click(f, R.id.post_receipe_step4_add);
        step("Boil it");
        // Step 2 is rewritten to its 15-minute text and then step 1 is removed, so only "Boil it
        // for 15 minutes" is left.
        tapRow(list, 1, R.id.steps_name);
        step("Boil it for 15 minutes");
        tapRow(list, 0, R.id.steps_remove);
        click(f, R.id.post_receipe_step4_next);
        pick(f, R.id.post_receipe_step5_dishtype_ll, "Main course");
        pick(f, R.id.post_receipe_step5_cuisine_ll, "Thai");
        pick(f, R.id.post_receipe_step5_occasion_ll, "Everyday");
        click(f, R.id.post_receipe_step5_next);
        type(f, R.id.post_receipe_step6_chef_notes, "Fluffy every time");
        type(f, R.id.post_receipe_step6_allergy, "None");
        click(f, R.id.post_receipe_step6_preview);
        return Jobs.next(f.getActivity());
    }

    @Test
    public void recipesWithAndWithoutPhotoReachFeedAndProfile() throws Exception {
        // Only the first recipe gets a gallery photo, chosen by i == 0.
        String[] names = {"Steamed rice " + me, "Plain rice " + me};
        for (int i = 0; i < 2; i++) {
            ReceipePreviewActivity p = preview(names[i], i == 0);
            assertEquals(names[i], text(p, R.id.receipe_preview_title));
            assertEquals("4 Portion", text(p, R.id.receipe_preview_servings));
            assertEquals("Medium", text(p, R.id.receipe_preview_difficulty));
            assertEquals("90 min", text(p, R.id.receipe_preview_prep));
            // Both lists hold one item, after the edits and removals made in preview().
            assertEquals(1, ((RecyclerView) p.findViewById(R.id.receipe_preview_incredients)).getAdapter().getItemCount());
            assertEquals(1, ((RecyclerView) p.findViewById(R.id.receipe_preview_steps)).getAdapter().getItemCount());
            submit(p, R.id.receipe_preview_submit);
            posted(p, "Kitchen Stories");
        }
        // posts() returns a "feed" and a "profile" object, each keyed by recipe name.
        JSONObject p = posts(me, "myprofile_cuisine_post_view_1_0", "userId", me, "senderId", me, "postCatId", "2", "postCatName", "Recipe");
        for (int i = 0; i < 2; i++) {
            assertTrue(p.getJSONObject("feed").has(names[i]));
            JSONObject r = p.getJSONObject("profile").getJSONObject(names[i]);
            assertEquals("recipe", r.getString("type"));
            assertEquals("4", r.getString("totalServing"));
            assertEquals("Medium", r.getString("levelName"));
            assertEquals("20 min", r.getString("bakingTime"));
            assertEquals("Thai", r.getString("catTypeName"));
            assertEquals("Rice", r.getJSONArray("ingredients").getJSONObject(0).getString("name"));
            assertEquals("2", r.getJSONArray("ingredients").getJSONObject(0).getString("qty"));
            assertEquals("cup", r.getJSONArray("ingredients").getJSONObject(0).getString("unitName"));
            assertEquals("[{\"steps\":\"Boil it for 15 minutes\"}]", r.getJSONArray("steps").toString());
            // Only the photo recipe is stored with mediaType "png"; the other one's is empty.
            assertEquals(i == 0 ? "png" : "", r.getString("mediaType"));
        }
        // The stored media file has the same bytes as PostFragmentTest.PNG.
        assertArrayEquals(PNG, get(p.getJSONObject("profile").getJSONObject(names[0]).getString("mediaFile")));
    }

    @Test
    public void photoOfUnknownTypeUploadsWithNoStoredUserImage() throws Exception {
        // Takes the data extra from a preview without a photo and points it at a .heic file that
        // holds PNG bytes, with fileType IMAGE.
        JSONObject d = new JSONObject(preview("Kheer " + me, false).getIntent().getStringExtra("data"));
        File heic = new File(RuntimeEnvironment.getApplication().getCacheDir(), "dish.heic");
        Files.write(heic.toPath(), PNG);
        d.put("filePath", heic.getPath()).put("fileType", "IMAGE");
        // With userImage removed, the upload must also succeed when no user image is stored.
        prefs().edit().remove("userImage").commit();
        ReceipePreviewActivity p = Robolectric.buildActivity(ReceipePreviewActivity.class, new Intent().putExtra("data", d.toString())).setup().get();
        submit(p, R.id.receipe_preview_submit);
        posted(p, "Kitchen Stories");
    }

    @Test
    public void serverRefusalShowsItsMessage() throws Exception {
        ReceipePreviewActivity p = preview("Pongal", false);
        // userId "0" makes the server answer "User not found"; that message appears as a toast and
        // the preview stays open.
        prefs().edit().putString("userId", "0").commit();
        submit(p, R.id.receipe_preview_submit);
        Jobs.waitUntil(() -> "User not found".equals(toast()));
        assertFalse(p.isFinishing());
    }
}
