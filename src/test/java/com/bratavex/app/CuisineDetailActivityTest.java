/*
 * Tests the cuisine detail screen against posts created through the API and then read back as the
 * feed lists them. listed finds a post by exact title for a viewer. open passes that JSON to the
 * screen, with optional extras. The tests cover the shown fields and photo popup, liking, ordering
 * portions against the server's balance, data missing mediaType or postId, the video player and
 * sharing. A nanoTime suffix on every title keeps each test's posts apart from others on the same
 * server.
 */
package com.bratavex.app;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.shawnlin.numberpicker.NumberPicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.bratavex.app.HomeActivityTest.mediaStore;
import static com.bratavex.app.Jobs.api;
import static com.bratavex.app.Jobs.post;
import static com.bratavex.app.Jobs.signIn;
import static com.bratavex.app.Jobs.text;
import static com.bratavex.app.Jobs.user;
import static com.bratavex.app.fragment.HomeFragmentTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** H9 and the cuisine detail's parts of H7, H8, H11, H12, H13. */
@RunWith(RobolectricTestRunner.class)
public class CuisineDetailActivityTest {

    /**
     * The post author and the signed-in viewer; setUp creates both and signs in "Me" before every
     * test.
     */
    String cook, me;

    @Before
    public void setUp() throws Exception {
        Jobs.host();
        cook = user("Cook");
        me = user("Me");
        signIn(me, "Me");
    }

    /** The post as the feed lists it to the signed-in user, found by its title. */
    public static JsonObject listed(String title, String viewer) throws Exception {
        // The title filter may return other posts, so only an exact foodName match is returned; if
        // none matches, the call fails with an AssertionError.
        for (JsonElement p : api("current_posts_1_0", "userId", viewer, "filter_search_title", title).getAsJsonArray("resp_data")) {
            if (p.getAsJsonObject().get("foodName").getAsString().equals(title)) return p.getAsJsonObject();
        }
        throw new AssertionError(title + " not listed");
    }

    /**
     * Extras come as key/value pairs, such as open(t, "ishide", "Y"); an odd count throws
     * ArrayIndexOutOfBoundsException on the missing value.
     */
    CuisineDetailActivity open(String title, String... extras) throws Exception {
        Intent i = new Intent().putExtra("data", listed(title, me).toString());
        for (int k = 0; k < extras.length; k += 2) i.putExtra(extras[k], extras[k + 1]);
        return Robolectric.buildActivity(CuisineDetailActivity.class, i).setup().get();
    }

    @Test
    public void showsThePostAndItsPhoto() throws Exception {
        String t = "Risotto " + System.nanoTime();
        String id = post(cook, "1", "p.png", "foodName", t, "foodDesc", "Creamy rice", "rate", "12", "dishName", "Main course",
                "catTypeName", "Italian", "occasionName", "Party", "chefNotes", "Stir well", "allergies", "Dairy");
        // One order of 3 portions and one like set up the expected portion count of "3" and like
        // count of "1" below.
        api("cuisine_post_order_1_0", "cuisinePostId", id, "orderedUserId", user("Guest"), "servingQty", "3");
        api("cuisine_post_likes_1_0", "cuisinePostId", id, "likedUserId", user("Fan"));
        CuisineDetailActivity a = open(t);
        assertEquals(t, text(a, R.id.cuisine_detail_title));
        assertEquals("Creamy rice", text(a, R.id.cuisine_detail_desc));
        assertEquals("3", text(a, R.id.cuisine_detail_portion));
        assertEquals("1", text(a, R.id.cuisine_detail_portion1));
        // The price shows with a leading space and a dollar sign before the rate.
        assertEquals(" $ 12", text(a, R.id.cuisine_detail_price));
        assertEquals("Main course", text(a, R.id.cuisine_detail_dishType));
        assertEquals("Italian", text(a, R.id.cuisine_detail_cuisine));
        assertEquals("Party", text(a, R.id.cuisine_detail_occasion));
        assertEquals("Stir well", text(a, R.id.cuisine_detail_chefnotes));
        assertEquals("Dairy", text(a, R.id.cuisine_detail_allergy));
        assertEquals("1", text(a, R.id.cuisine_detail_itemlikecount));
        // A photo post hides the play button.
        assertFalse(a.findViewById(R.id.cuisine_detail_itemplay).isShown());

        a.findViewById(R.id.cuisine_detail_itemimage).performClick();
        Dialog photo = ShadowDialog.getLatestDialog();
        assertTrue(photo.isShowing());
        ImageView full = (ImageView) ((ViewGroup) photo.findViewById(android.R.id.content)).getChildAt(0);
        // Polls until the popup's image view holds the loaded picture, checked by its expected
        // intrinsic width.
        until(() -> full.getDrawable() != null && full.getDrawable().getIntrinsicWidth() == 40);
    }

    @Test
    public void likeAndUnlike() throws Exception {
        String t = "Pho " + System.nanoTime();
        post(cook, "1", "", "foodName", t);
        // The viewer's own post: tapping like there must change nothing, on screen or on the
        // server.
        post(me, "1", "", "foodName", t + " mine");
        CuisineDetailActivity mine = open(t + " mine");
        mine.findViewById(R.id.cuisine_detail_itemlike_ll).performClick();
        CuisineDetailActivity d = open(t);
        d.findViewById(R.id.cuisine_detail_itemlike_ll).performClick();
        until(() -> text(d, R.id.cuisine_detail_itemlikecount).equals("1"));
        assertEquals("own post: the tap is ignored", "0", text(mine, R.id.cuisine_detail_itemlikecount));
        assertEquals("0", listed(t + " mine", me).get("likes").getAsString());
        // isLiked "1" marks the post as liked by the viewer listing it.
        assertEquals("1", listed(t, me).get("isLiked").getAsString());
        // A second tap on the same post removes the like, bringing the count back to 0.
        d.findViewById(R.id.cuisine_detail_itemlike_ll).performClick();
        until(() -> text(d, R.id.cuisine_detail_itemlikecount).equals("0"));
        assertEquals("0", listed(t, me).get("likes").getAsString());
    }

    @Test
    public void orderPortions() throws Exception {
        String t = "Paella " + System.nanoTime();
        String id = post(cook, "1", "", "foodName", t);
        post(me, "1", "", "foodName", t + " mine");
        // The order button is hidden on the viewer's own post and when the "ishide" extra is "Y".
        assertFalse(open(t + " mine").findViewById(R.id.cuisine_detail_order).isShown());
        assertFalse(open(t, "ishide", "Y").findViewById(R.id.cuisine_detail_order).isShown());

        CuisineDetailActivity a = open(t);
        // The guest's order lands after the screen has opened. The picker still offers up to 4,
        // but the server has only 3 left, so ordering the most fails and the screen stays open.
        api("cuisine_post_order_1_0", "cuisinePostId", id, "orderedUserId", user("Guest"), "servingQty", "1");
        a.findViewById(R.id.cuisine_detail_order).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        NumberPicker picker = sheet.findViewById(R.id.serving_numberPicker);
        assertEquals("the shown balance of 4 is the most on offer", "4", picker.getDisplayedValues()[picker.getMaxValue()]);
        picker.setValue(picker.getMaxValue());
        sheet.findViewById(R.id.serving_done).performClick();
        until(() -> "Only 3 portions left".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());

        a.findViewById(R.id.cuisine_detail_order).performClick();
        sheet = ShadowDialog.getLatestDialog();
        ((NumberPicker) sheet.findViewById(R.id.serving_numberPicker)).setValue(1);
        sheet.findViewById(R.id.serving_done).performClick();
        until(() -> "Order successfully placed..!".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(a.isFinishing());
        assertEquals("1", listed(t, me).get("balanceServing").getAsString());
        assertEquals("3", open(t).<TextView>findViewById(R.id.cuisine_detail_portion).getText().toString());
    }

    @Test
    public void postWithoutMediaTypeOrPostIdOpensAndOrders() throws Exception {
        String t = "Kofta " + System.nanoTime();
        post(cook, "1", "", "foodName", t);
        JsonObject d = listed(t, me);
        // Without mediaType the image tap opens no popup, and a blank postId must still let the
        // order go through.
        d.remove("mediaType");
        d.addProperty("postId", "");
        CuisineDetailActivity a = Robolectric.buildActivity(CuisineDetailActivity.class, new Intent().putExtra("data", d.toString())).setup().get();
        a.findViewById(R.id.cuisine_detail_itemimage).performClick();
        assertNull("no photo popup without a media type", ShadowDialog.getLatestDialog());
        a.findViewById(R.id.cuisine_detail_order).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((NumberPicker) sheet.findViewById(R.id.serving_numberPicker)).setValue(0);
        sheet.findViewById(R.id.serving_done).performClick();
        until(() -> "Order successfully placed..!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("3", listed(t, me).get("balanceServing").getAsString());
    }

    @Test
    public void videoOpensThePlayer() throws Exception {
        String t = "Clip " + System.nanoTime();
        post(cook, "1", "v.mp4", "foodName", t);
        CuisineDetailActivity a = open(t);
        a.findViewById(R.id.cuisine_detail_itemimage).performClick();
        // A video post opens no popup on the image; the play button starts VideoViewUrlActivity
        // with the post's mediaFile as "path".
        assertNull("no photo popup for a video", ShadowDialog.getLatestDialog());
        a.findViewById(R.id.cuisine_detail_itemplay).performClick();
        Intent play = shadowOf(a).getNextStartedActivity();
        assertEquals(VideoViewUrlActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(listed(t, me).get("mediaFile").getAsString(), play.getStringExtra("path"));
    }

    @Test
    public void share() throws Exception {
        String t = "Tart " + System.nanoTime();
        post(cook, "1", "p.png", "foodName", t, "foodDesc", "Sweet");
        CuisineDetailActivity a = open(t);
        mediaStore();
        a.findViewById(R.id.cuisine_detail_itemshare_ll).performClick();
        // The share goes out as a chooser, whose EXTRA_INTENT holds the real send intent.
        Intent send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The text joins a fixed heading, the description and the media URL with newlines; the
        // subject is the title.
        assertEquals("Cloud Chefs\nSweet\n" + listed(t, me).get("mediaFile").getAsString(), send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(t, send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM) != null);
    }
}
