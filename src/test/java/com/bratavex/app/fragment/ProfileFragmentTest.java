/*
 * Checks the own-profile screen that HomeActivity shows for the "profile" parent against data
 * seeded through the Jobs helpers. It covers the header counts and average rating, a reload after
 * returning from MessageActivity, the three tabs listing own posts with share and open actions,
 * how image rows rebind, rating text under a comma locale, and the empty and unknown-user states.
 * Each test seeds posts, follows and ratings before building the activity, since the screen loads
 * its data on creation; later changes appear only after a reload.
 */
package com.bratavex.app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bratavex.app.CuisineDetailActivity;
import com.bratavex.app.HomeActivity;
import com.bratavex.app.Jobs;
import com.bratavex.app.MessageActivity;
import com.bratavex.app.MyCookingQuoteActivity;
import com.bratavex.app.R;
import com.bratavex.app.ReceipeDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.bratavex.app.AuthorProfileActivityTest.opened;
import static com.bratavex.app.Jobs.api;
import static com.bratavex.app.Jobs.post;
import static com.bratavex.app.Jobs.row;
import static com.bratavex.app.Jobs.signIn;
import static com.bratavex.app.Jobs.text;
import static com.bratavex.app.Jobs.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** U1 the own profile header, U2 the own posts tabs. */
@RunWith(RobolectricTestRunner.class)
public class ProfileFragmentTest {

    /**
     * Ids of two fresh users; other is the counterpart for follows and ratings.
     */
    String me, other;
    SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        Jobs.host();
        me = user("Ann");
        other = user("Bea");
        // Kept so the test can read the userImage value the profile load writes.
        prefs = signIn(me, "Ann");
    }

    HomeActivity profile() {
        return Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("parent", "profile")).setup().get();
    }

    @Test
    public void headerShowsCountsRatingAndReloadsOnReturn() throws Exception {
        // The second argument is the category: the tabs test shows "1" listed under the cuisine
        // tab, "2" under recipes and "3" under cooking.
        post(me, "1", "", "foodName", "Dal", "foodDesc", "Dal at home", "rate", "6", "deliveryDate", "2030-05-01", "latitude", "12.97", "longitude", "77.59");
        post(me, "2", "", "foodName", "Naan", "foodDesc", "Naan at home", "rate", "6", "deliveryDate", "2030-05-01", "latitude", "12.97", "longitude", "77.59");
        // Following each other gives one follower and one following.
        api("myprofile_follower_1_0", "userId", me, "followingUserId", other);
        api("myprofile_follower_1_0", "userId", other, "followingUserId", me);
        // Ratings of 4 and 5 give (4 + 5) / 2 = 4.5 and "(2 Reviews)".
        api("app_control/myprofile_ratings_1_0", "userId", other, "senderId", me, "rating", "4", "reviews", "Demo");
        api("app_control/myprofile_ratings_1_0", "userId", other, "senderId", me, "rating", "5", "reviews", "Demo");
        HomeActivity home = profile();
        Jobs.waitUntil(() -> text(home, R.id.profile_name).equals("Ann"));
        assertEquals("2", text(home, R.id.profile_post_count));
        assertEquals("1", text(home, R.id.profile_followers_count));
        assertEquals("1", text(home, R.id.profile_following_count));
        assertEquals("4.5", text(home, R.id.profile_rating_tv));
        assertEquals("(2 Reviews)", text(home, R.id.profile_review_count));
        assertTrue(prefs.getString("userImage", "").endsWith("uploads/avatar.png"));

        // Added after the screen loaded, so it only shows once the reload runs: (4 + 5 + 3) / 3 =
        // 4, shown as "4" without a decimal.
        api("app_control/myprofile_ratings_1_0", "userId", other, "senderId", me, "rating", "3", "reviews", "Demo");
        home.findViewById(R.id.app_profile_message).performClick();
        Intent messages = shadowOf(home).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), messages.getComponent().getClassName());
        // Returning RESULT_OK from MessageActivity is what triggers the header to reload.
        shadowOf(home).receiveResult(messages, Activity.RESULT_OK, new Intent());
        Jobs.waitUntil(() -> text(home, R.id.profile_review_count).equals("(3 Reviews)"));
        assertEquals("4", text(home, R.id.profile_rating_tv));
    }

    @Test
    public void tabsListOwnPostsAndOpenThem() throws Exception {
        // Two posts per category; the lists show the newer one first, so Paneer is row 0 and Dal
        // is row 1.
        post(me, "1", "", "foodName", "Dal", "foodDesc", "Dal at home", "rate", "6", "deliveryDate", "2030-05-01", "latitude", "12.97", "longitude", "77.59");
        post(me, "1", "", "foodName", "Paneer",
                "foodDesc", "Paneer at home", "rate", "6", "deliveryDate", "2030-05-01", "latitude", "12.97", "longitude", "77.59");
        post(me, "2", "", "foodName", "Naan", "foodDesc", "Naan at home", "rate", "6", "deliveryDate", "2030-05-01", "latitude", "12.97", "longitude", "77.59");
        post(me, "2", "", "foodName", "Kulcha",
                "foodDesc", "Kulcha at home", "rate", "6", "deliveryDate", "2030-05-01", "latitude", "12.97", "longitude", "77.59");
        post(me, "3", "", "foodName", "Biryani",
                "foodDesc", "Biryani at home", "rate", "6", "deliveryDate", "2030-05-01", "latitude", "12.97", "longitude", "77.59");
        post(me, "3", "", "foodName", "Halwa",
                "foodDesc", "Halwa at home", "rate", "6", "deliveryDate", "2030-05-01", "latitude", "12.97", "longitude", "77.59");
        HomeActivity home = profile();
        View pager = home.findViewById(R.id.profile_viewpager);
        RecyclerView.ViewHolder paneer = row(pager, R.id.profile_cuisine_rv, 0), dal = row(pager, R.id.profile_cuisine_rv, 1);
        assertEquals("Paneer", text(paneer.itemView, R.id.profile_cuisine_title));
        assertEquals("Dal", text(dal.itemView, R.id.profile_cuisine_title));
        assertEquals("Portion 0/4", text(dal.itemView, R.id.profile_cuisine_portion));
        dal.itemView.findViewById(R.id.profile_cuisine_itemshare_ll).performClick();
        // Share starts a chooser, and the text to share sits inside the intent carried as its
        // EXTRA_INTENT.
        assertTrue(shadowOf(home).getNextStartedActivity().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT).contains("Dal at home"));
        dal.itemView.findViewById(R.id.profile_cuisine_item_ll).performClick();
        assertTrue(opened(home, CuisineDetailActivity.class, "data").contains("\"foodName\":\"Dal\""));

        home.findViewById(R.id.profile_tab2).performClick();
        RecyclerView.ViewHolder naan = row(pager, R.id.profile_receipe_rv, 1);
        naan.itemView.findViewById(R.id.profile_receipe_itemshare_ll).performClick();
        Intent share = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Naan at home"));
        assertEquals("Naan", text(naan.itemView, R.id.profile_receipe_title));
        naan.itemView.findViewById(R.id.profile_receipe_item_ll).performClick();
        assertTrue(opened(home, ReceipeDetailActivity.class, "data").contains("\"foodName\":\"Naan\""));

        home.findViewById(R.id.profile_tab3).performClick();
        RecyclerView.ViewHolder halwa = row(pager, R.id.profile_cooking_rv, 0);
        assertEquals("Halwa", text(halwa.itemView, R.id.profile_cooking_title));
        assertEquals("Biryani", text(row(pager, R.id.profile_cooking_rv, 1).itemView, R.id.profile_cooking_title));
        halwa.itemView.findViewById(R.id.profile_cooking_data_ll).performClick();
        // The cooking tab's payload names the dish under "name", where the other two tabs use
        // "foodName".
        assertTrue(opened(home, MyCookingQuoteActivity.class, "data").contains("\"name\":\"Halwa\""));
    }

    @Test
    public void rebindShowsNoOldPictureAndBuildsNoLoader() throws Exception {
        // For each category, a post without an image is made first and one with "p.png" second, so
        // the pictured post is row 0.
        for (String cat : new String[]{"1", "2"}) {
            post(me, cat, "");
            post(me, cat, "p.png");
        }
        HomeActivity home = profile();
        View pager = home.findViewById(R.id.profile_viewpager);
        int[][] ids = {{R.id.profile_cuisine_rv, R.id.profile_cuisine_image}, {R.id.profile_receipe_rv, R.id.profile_receipe_img}};
        for (int[] id : ids) {
            android.widget.ImageView pic = row(pager, id[0], 0).itemView.findViewById(id[1]);
            // Waits until row 0 has actually drawn its picture, so there is an old image a rebind
            // could leave behind.
            HomeFragmentTest.until(() -> pic.getDrawable() != null);
        }
        long loaders = Jobs.picassoThreads();
        for (androidx.fragment.app.Fragment p : home.getSupportFragmentManager().getFragments()) {
            for (androidx.fragment.app.Fragment c : p.getChildFragmentManager().getFragments()) {
                // Puts row 1's imageless post into position 0 of each adapter's list, so after
                // notifyDataSetChanged both rows must show no drawable.
                if (c instanceof ProfileCuisineFragment) ((ProfileCuisineFragment) c).profileDetailBeanList.set(0, ((ProfileCuisineFragment) c).profileDetailBeanList.get(1));
                if (c instanceof ProfileReceipeFragment) ((ProfileReceipeFragment) c).profileDetailBeanList.set(0, ((ProfileReceipeFragment) c).profileDetailBeanList.get(1));
            }
        }
        for (int[] id : ids) {
            ((RecyclerView) pager.findViewById(id[0])).getAdapter().notifyDataSetChanged();
            for (int i = 0; i < 2; i++) {
                assertEquals(null, ((android.widget.ImageView) row(pager, id[0], i).itemView.findViewById(id[1])).getDrawable());
            }
        }
        // The thread count recorded before the rebind must not grow, showing the rebind created no
        // new loader.
        assertTrue("rebinding rows builds no image loader", Jobs.picassoThreads() <= loaders);
    }

    @Test
    public void fractionalRatingWhereTheLocaleWritesAComma() throws Exception {
        // The single rating of 4.5 makes the average fractional.
        api("app_control/myprofile_ratings_1_0", "userId", other, "senderId", me, "rating", "4.5", "reviews", "Demo");
        java.util.Locale before = java.util.Locale.getDefault();
        // The default locale is changed before the activity is built and restored in finally, so
        // other tests in the same JVM keep the original.
        java.util.Locale.setDefault(java.util.Locale.GERMANY);
        try {
            HomeActivity home = profile();
            // Under the German locale the text uses a comma ("4,5"), while the rating bar still
            // holds the number 4.5.
            Jobs.waitUntil(() -> text(home, R.id.profile_rating_tv).equals("4,5"));
            assertEquals(4.5f, ((com.iarcuschin.simpleratingbar.SimpleRatingBar) home.findViewById(R.id.profile_rating)).getRating(), 0f);
        } finally {
            java.util.Locale.setDefault(before);
        }
    }

    @Test
    public void newUserSeesEmptyTabsAndUnknownUserNoHeader() throws Exception {
        HomeActivity home = profile();
        View pager = home.findViewById(R.id.profile_viewpager);
        Jobs.waitUntil(() -> text(home, R.id.profile_name).equals("Ann"));
        // A user with no posts gets the empty view in the pager.
        Jobs.waitUntil(() -> pager.findViewById(R.id.profile_empty_ll).getVisibility() == View.VISIBLE);

        // Signs in with an id the backend has no user for.
        signIn("99999", "Nobody");
        HomeActivity unknown = profile();
        String before = text(unknown, R.id.profile_name);
        Jobs.waitUntil(() -> unknown.findViewById(R.id.profile_viewpager).findViewById(R.id.profile_empty_ll).getVisibility() == View.VISIBLE);
        // The name keeps what the screen showed before loading, so the header is left unfilled for
        // an unknown user.
        assertEquals(before, text(unknown, R.id.profile_name));
    }
}
