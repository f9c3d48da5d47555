/*
 * Tests cuisine posting from the post tab through the preview screen to the feed and the profile.
 * preview fills the cuisine form with the PostFragmentTest helpers, attaching media as a camera
 * photo, gallery photo or video, and returns the preview activity it starts. The main test submits
 * one post of each media kind. It then reads them back with posts to check both the feed and the
 * profile entries, including the uploaded bytes. Other cases cover a post whose media path is
 * cleared and a refusal from the server.
 */
package com.bratavex.app;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.bratavex.app.fragment.PostFragment;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.bratavex.app.Jobs.prefs;
import static com.bratavex.app.Jobs.signIn;
import static com.bratavex.app.Jobs.text;
import static com.bratavex.app.Jobs.user;
import static com.bratavex.app.fragment.PostFragmentTest.PNG;
import static com.bratavex.app.fragment.PostFragmentTest.camera;
import static com.bratavex.app.fragment.PostFragmentTest.click;
import static com.bratavex.app.fragment.PostFragmentTest.gallery;
import static com.bratavex.app.fragment.PostFragmentTest.get;
import static com.bratavex.app.fragment.PostFragmentTest.pick;
import static com.bratavex.app.fragment.PostFragmentTest.postTab;
import static com.bratavex.app.fragment.PostFragmentTest.posted;
import static com.bratavex.app.fragment.PostFragmentTest.posts;
import static com.bratavex.app.fragment.PostFragmentTest.submit;
import static com.bratavex.app.fragment.PostFragmentTest.toast;
import static com.bratavex.app.fragment.PostFragmentTest.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** P2: cuisine posts (camera photo, gallery photo, video) from the post tab through the preview to the feed and the profile. */
@RunWith(RobolectricTestRunner.class)
public class CuisinePreviewActivityTest {

    /**
     * The signed-in cook's id, set fresh in setUp.
     */
    String me;

    @Before
    public void setUp() throws Exception {
        Jobs.host();
        me = user("Cook");
        signIn(me, "Cook");
        // Camera permission is granted up front so the camera path of the form is not stopped by a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    /** Fills the cuisine form (media: 0 camera photo, 1 gallery photo, 2 video) and opens its preview. */
    static CuisinePreviewActivity preview(String name, int media) throws Exception {
        PostFragment f = postTab();
        type(f, R.id.post_cuisine_step1_name, name);
        // Three increments and one decrement give the "Portions : 2" the tests expect.
        for (int i = 0; i < 3; i++) click(f, R.id.post_cuisine_step1_portion_add);
        click(f, R.id.post_cuisine_step1_portion_minus);
        // The media argument chooses the path: 0 camera, 1 gallery image, any other value gallery
        // video.
        if (media == 0) camera(f, Activity.RESULT_OK);
        else if (media == 1) gallery(f, R.id.post_cuisine_step1_gallery, "png");
        else gallery(f, R.id.post_cuisine_step1_video, "mp4");
        type(f, R.id.post_cuisine_step1_price, "250");
        pick(f, R.id.post_cuisine_step1_dishtype_ll, "Main course");
        pick(f, R.id.post_cuisine_step1_cuisine_ll, "Indian");
        pick(f, R.id.post_cuisine_step1_occasion_ll, "Party");
        type(f, R.id.post_cuisine_step1_allergy, "Dairy");
        type(f, R.id.post_cuisine_step1_chef_notes, "Smoky and soft");
        click(f, R.id.post_cuisine_step1_preview);
        // The preview is the activity the preview button starts from the post tab's host activity.
        return Jobs.next(f.getActivity());
    }

    @Test
    public void cuisinesWithPhotoOrVideoReachFeedAndProfile() throws Exception {
        // Names carry the user id so the feed and profile lookups match only this test's posts.
        String[] names = {"Paneer tikka " + me, "Lemon rice " + me, "Dosa on the pan " + me};
        for (int i = 0; i < 3; i++) {
            CuisinePreviewActivity p = preview(names[i], i);
            assertEquals(names[i], text(p, R.id.cuisine_preview_title));
            assertEquals("Portions : 2", text(p, R.id.cuisine_preview_portion));
            assertEquals("$ 250.00", text(p, R.id.cuisine_preview_price));
            assertEquals("Indian", text(p, R.id.cuisine_preview_cuisine));
            submit(p, R.id.cuisine_preview_submit);
            posted(p, "Cook & Share");
        }
        JSONObject p = posts(me, "myprofile_cuisine_post_view_1_0", "userId", me, "senderId", me, "postCatId", "1", "postCatName", "Cuisine");
        for (int i = 0; i < 3; i++) {
            assertTrue(p.getJSONObject("feed").has(names[i]));
            JSONObject c = p.getJSONObject("profile").getJSONObject(names[i]);
            assertEquals("cuisine", c.getString("type"));
            assertEquals("2", c.getString("totalServing"));
            assertEquals("250.0", c.getString("rate"));
            assertEquals("Main course", c.getString("dishName"));
            assertEquals("Party", c.getString("occasionName"));
            assertEquals("Smoky and soft", c.getString("chefNotes"));
            // Index i ties each post to its media kind: the camera photo is stored as jpg, the
            // gallery photo as png and the video as mp4.
            assertEquals(new String[]{"jpg", "png", "mp4"}[i], c.getString("mediaType"));
            // Both photo paths upload the PNG bytes, while the video uploads the bytes of the word
            // "video".
            assertArrayEquals(i < 2 ? PNG : "video".getBytes(), get(c.getString("mediaFile")));
        }
    }

    @Test
    public void dishWithoutMediaUploads() throws Exception {
        // Reuses the form's data with filePath emptied, so the post is submitted with no media
        // attached.
        JSONObject d = new JSONObject(preview("Halwa " + me, 1).getIntent().getStringExtra("data")).put("filePath", "");
        CuisinePreviewActivity p = Robolectric.buildActivity(CuisinePreviewActivity.class, new Intent().putExtra("data", d.toString())).setup().get();
        submit(p, R.id.cuisine_preview_submit);
        posted(p, "Cook & Share");
    }

    @Test
    public void serverRefusalShowsItsMessage() throws Exception {
        CuisinePreviewActivity p = preview("Kheer", 1);
        // The stored userId becomes "0", and commit writes it before submitting, so the server
        // answers "User not found" and the preview stays open.
        prefs().edit().putString("userId", "0").commit();
        submit(p, R.id.cuisine_preview_submit);
        Jobs.waitUntil(() -> "User not found".equals(toast()));
        assertFalse(p.isFinishing());
    }
}
