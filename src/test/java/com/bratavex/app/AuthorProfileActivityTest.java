/*
 * Robolectric tests for the author profile screen: header counts and rating (including a locale
 * that writes a decimal comma), the three post tabs and their actions, the ways into the profile
 * from the feed, orders and notifications, follow toggling, and the rating dialog. Before each
 * test, setUp calls Jobs.host, creates users Ann and Bea, and signs in as Ann. Each test seeds
 * data with the Jobs helpers, builds the activity with an authorId extra, and waits with
 * Jobs.waitUntil for the screen's asynchronous loads before it asserts on the views. The static
 * helpers opened, reviewDialog and bg can also be used by other tests.
 */
package com.bratavex.app;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bratavex.app.fragment.HomeFragment;
import com.bratavex.app.util.EasyLocationProvider;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Locale;

import static com.bratavex.app.Jobs.api;
import static com.bratavex.app.Jobs.post;
import static com.bratavex.app.Jobs.push;
import static com.bratavex.app.Jobs.row;
import static com.bratavex.app.Jobs.signIn;
import static com.bratavex.app.Jobs.text;
import static com.bratavex.app.Jobs.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** U3 an author's profile, U4 its tabs, U5 follow, U6 rate; the server helpers the profile and chat tests share. */
@RunWith(RobolectricTestRunner.class)
public class AuthorProfileActivityTest {

    /** The id extra of the screen a starter opened, after checking which screen it is. */
    public static String opened(Activity from, Class<?> screen, String extra) {
        // getNextStartedActivity takes the next recorded launch, so calling this repeatedly checks
        // launches in the order they happened. If nothing was started, the next line throws
        // NullPointerException.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return i.getStringExtra(extra);
    }

    /** The shown dialog holding the review layout. */
    static Dialog reviewDialog() {
        // Returns the first shown dialog that holds the rating bar, or null when none is open.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.findViewById(R.id.author_follow_rating) != null) return d;
        return null;
    }

    static int bg(View v) {
        // Returns the resource id the background drawable was created from, so tests can compare
        // it with drawable ids.
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    String me, author;

    @Before
    public void setUp() throws Exception {
        Jobs.host();
        me = user("Ann");
        author = user("Bea");
        signIn(me, "Ann");
    }

    AuthorProfileActivity open(String id) {
        // setup() takes the activity through create, start and resume, which starts its loads.
        return Robolectric.buildActivity(AuthorProfileActivity.class, new Intent().putExtra("authorId", id)).setup().get();
    }

    @Test
    public void headerShowsAuthorAsSeenByMe() throws Exception {
        // Two posts by the author, which the header should count as 2.
        post(author, "1", "", "foodName", "Dal",
                "foodDesc", "Dal at home", "rate", "6", "deliveryDate", "2030-05-01", "latitude", "12.97", "longitude", "77.59");
        post(author, "2", "", "foodName", "Naan",
                "foodDesc", "Naan at home", "rate", "6", "deliveryDate", "2030-05-01", "latitude", "12.97", "longitude", "77.59");
        // Seeds a follow record and one 4.5 rating with a review before the screen opens.
        api("myprofile_follower_1_0", "userId", me, "followingUserId", author);
        api("app_control/myprofile_ratings_1_0", "userId", me, "senderId", author, "rating", "4.5", "reviews", "Demo");
        AuthorProfileActivity a = open(author);
        // The header fills in asynchronously, so the test waits for the name before checking the
        // other fields.
        Jobs.waitUntil(() -> text(a, R.id.profile_name).equals("Bea"));
        assertEquals("2", text(a, R.id.profile_post_count));
        assertEquals("0", text(a, R.id.profile_followers_count));
        assertEquals("1", text(a, R.id.profile_following_count));
        assertEquals("4.5", text(a, R.id.profile_rating_tv));
        assertEquals("(1 Reviews)", text(a, R.id.profile_review_count));
        assertEquals(R.drawable.author_unfollow, bg(a.findViewById(R.id.profile_follow_img)));
    }

    @Test
    public void fractionalRatingWhereTheLocaleWritesAComma() throws Exception {
        api("app_control/myprofile_ratings_1_0", "userId", me, "senderId", author, "rating", "4.5", "reviews", "Demo");
        // The default locale is saved and restored in finally, so a failure here cannot leak the
        // German locale into other tests.
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            AuthorProfileActivity a = open(author);
            Jobs.waitUntil(() -> text(a, R.id.profile_name).equals("Bea"));
            // German formatting prints 4.5 as "4,5", while the rating bar must still hold the
            // number 4.5.
            assertEquals("4,5", text(a, R.id.profile_rating_tv));
            assertEquals(4.5f, ((SimpleRatingBar) a.findViewById(R.id.profile_rating)).getRating(), 0f);
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void tabsListAuthorPostsAndOpenThem() throws Exception {
        post(author, "1", "", "foodName", "Dal",
                "foodDesc", "Dal at home", "rate", "6", "deliveryDate", "2030-05-01", "latitude", "12.97", "longitude", "77.59");
        post(author, "1", "", "foodName", "Paneer",
                "foodDesc", "Paneer at home", "rate", "6", "deliveryDate", "2030-05-01", "latitude", "12.97", "longitude", "77.59");
        post(author, "2", "", "foodName", "Naan",
                "foodDesc", "Naan at home", "rate", "6", "deliveryDate", "2030-05-01", "latitude", "12.97", "longitude", "77.59");
        post(author, "3", "", "foodName", "Biryani",
                "foodDesc", "Biryani at home", "rate", "6", "deliveryDate", "2030-05-01", "latitude", "12.97", "longitude", "77.59");
        AuthorProfileActivity a = open(author);
        RecyclerView.ViewHolder paneer = row(a.findViewById(R.id.profile_viewpager), R.id.profile_cuisine_rv, 0);
        assertEquals("Paneer", text(paneer.itemView, R.id.profile_cuisine_title));
        paneer.itemView.findViewById(R.id.profile_cuisine_itemlike_ll).performClick();
        // The like count updates after the server replies, so the test waits for it.
        Jobs.waitUntil(() -> text(paneer.itemView, R.id.profile_cuisine_itemlikecount).equals("1"));
        paneer.itemView.findViewById(R.id.profile_cuisine_itemshare_ll).performClick();
        // The share opens a chooser, and the actual share intent travels inside its EXTRA_INTENT
        // extra.
        Intent share = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Paneer at home"));
        paneer.itemView.findViewById(R.id.profile_cuisine_item_ll).performClick();
        assertTrue(opened(a, CuisineDetailActivity.class, "data").contains("\"foodName\":\"Paneer\""));

        ((ViewPager) a.findViewById(R.id.profile_viewpager)).setCurrentItem(1);
        RecyclerView.ViewHolder naan = row(a.findViewById(R.id.profile_viewpager), R.id.profile_receipe_rv, 0);
        naan.itemView.findViewById(R.id.profile_receipe_item_ll).performClick();
        assertTrue(opened(a, ReceipeDetailActivity.class, "data").contains("\"foodName\":\"Naan\""));

        // Here the third tab is selected by clicking its tab view rather than by paging.
        a.findViewById(R.id.profile_tab3).performClick();
        RecyclerView.ViewHolder biryani = row(a.findViewById(R.id.profile_viewpager), R.id.profile_cooking_rv, 0);
        assertEquals("Biryani", text(biryani.itemView, R.id.profile_cooking_title));
        biryani.itemView.findViewById(R.id.profile_cooking_data_ll).performClick();
        assertTrue(opened(a, CookingQuoteActivity.class, "data").contains("\"name\":\"Biryani\""));
    }

    @Test
    public void opensFromFeedOrderAndNotification() throws Exception {
        post(author, "1", "", "foodName", "Kheer",
                "foodDesc", "Kheer at home", "rate", "6", "deliveryDate", "2030-05-01", "latitude", "12.97", "longitude", "77.59");
        // Location permission is granted so the feed fragment can run its location code.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        HomeActivity feed = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Location fix = new Location("gps");
        fix.setLatitude(12.97);
        fix.setLongitude(77.59);
        // The private location provider is reached by reflection, and a fix at the posts'
        // coordinates is fed to it so the feed loads nearby posts.
        Field provider = HomeFragment.class.getDeclaredField("easyLocationProvider");
        provider.setAccessible(true);
        ((EasyLocationProvider) provider.get(feed.getSupportFragmentManager().findFragmentById(R.id.home_frame_layout))).onLocationChanged(fix);
        row(feed.getWindow().getDecorView(), R.id.home_cuisines_recycler_view, 0).itemView.findViewById(R.id.home_cuisine_user_ll).performClick();
        assertEquals(author, opened(feed, AuthorProfileActivity.class, "authorId"));

        // Ann posts an item and Bea orders two servings of it, which gives the orders screen a row
        // naming Bea.
        api("cuisine_post_order_1_0", "cuisinePostId", post(me, "1", "", "foodName", "Ladoo",
                "foodDesc", "Ladoo at home", "rate", "6", "deliveryDate", "2030-05-01", "latitude", "12.97", "longitude", "77.59"), "orderedUserId", author, "servingQty", "2");
        HomeActivity orders = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("parent", "cook")).setup().get();
        row(orders.getWindow().getDecorView(), R.id.myorders_recycler_view, 0).itemView.findViewById(R.id.myorders_cuisine_user_name).performClick();
        assertEquals(author, opened(orders, AuthorProfileActivity.class, "authorId"));

        // A stored "Follow" notification whose payload names the author gives the notification
        // list a row that opens that profile.
        push("Follow", "{\"userId\":\"" + author + "\",\"userName\":\"Bea\",\"dateTime\":\"2030-01-01 10:00:00\"}");
        NotificationActivity notes = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        row(notes.getWindow().getDecorView(), R.id.notification_recycler, 0).itemView.findViewById(R.id.notification_item_ll).performClick();
        assertEquals(author, opened(notes, AuthorProfileActivity.class, "authorId"));
    }

    @Test
    public void followTogglesCountsAndIcon() throws Exception {
        AuthorProfileActivity a = open(author);
        Jobs.waitUntil(() -> text(a, R.id.profile_name).equals("Bea"));
        // The first click should raise the follower count to 1 and switch the icon; the second
        // click should undo both.
        a.findViewById(R.id.profile_follow).performClick();
        Jobs.waitUntil(() -> text(a, R.id.profile_followers_count).equals("1"));
        assertEquals(R.drawable.author_follow, bg(a.findViewById(R.id.profile_follow_img)));
        a.findViewById(R.id.profile_follow).performClick();
        Jobs.waitUntil(() -> text(a, R.id.profile_followers_count).equals("0"));
        assertEquals(R.drawable.author_unfollow, bg(a.findViewById(R.id.profile_follow_img)));
    }

    @Test
    public void rateSubmitsAndReloadsHeader() throws Exception {
        // Starts from one rating of 3. Adding 4 should make (3 + 4) / 2 = 3.5 with 2 reviews.
        api("app_control/myprofile_ratings_1_0", "userId", me, "senderId", author, "rating", "3", "reviews", "Demo");
        AuthorProfileActivity a = open(author);
        Jobs.waitUntil(() -> text(a, R.id.profile_review_count).equals("(1 Reviews)"));
        a.findViewById(R.id.profile_review).performClick();
        Dialog d = reviewDialog();
        ((SimpleRatingBar) d.findViewById(R.id.author_follow_rating)).setRating(4f);
        d.findViewById(R.id.author_follow_save).performClick();
        Jobs.waitUntil(() -> text(a, R.id.profile_review_count).equals("(2 Reviews)"));
        assertEquals("Submitted Successfully..", ShadowToast.getTextOfLatestToast());
        assertEquals("3.5", text(a, R.id.profile_rating_tv));
        // On success the dialog must close.
        assertFalse(d.isShowing());
    }

    @Test
    public void unknownAuthorShowsNothingAndRatingFails() throws Exception {
        // An id that matches no user: the header must stay as it was, and saving a rating must
        // fail with the generic error toast while the dialog stays open.
        AuthorProfileActivity a = open("99999");
        String before = text(a, R.id.profile_name);
        a.findViewById(R.id.profile_review).performClick();
        Dialog d = reviewDialog();
        d.findViewById(R.id.author_follow_save).performClick();
        Jobs.waitUntil(() -> "Oops, Something Went Wrong".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(d.isShowing());
        assertEquals(before, text(a, R.id.profile_name));
    }
}
