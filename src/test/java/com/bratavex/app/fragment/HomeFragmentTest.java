/*
 * Robolectric tests for the home feed, each run against a test server that Jobs sets up. setUp
 * registers a cook and signs in as another user. Each test first posts content through Jobs.post
 * or Jobs.api, then opens HomeActivity with open() or home(), which feed a location fix and wait
 * for the first page. The tests read back what is on screen through rows(), posts() and row(),
 * which turn the attached children of the feed list into titles. Waiting always goes through
 * until(), which moves the main looper's clock forward between checks, so delayed feed requests
 * get to run.
 */
package com.bratavex.app.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratavex.app.CookingQuoteActivity;
import com.bratavex.app.CuisineDetailActivity;
import com.bratavex.app.HomeActivity;
import com.bratavex.app.Jobs;
import com.bratavex.app.R;
import com.bratavex.app.ReceipeDetailActivity;
import com.shawnlin.numberpicker.NumberPicker;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static com.bratavex.app.HomeActivityTest.mediaStore;
import static com.bratavex.app.Jobs.api;
import static com.bratavex.app.Jobs.post;
import static com.bratavex.app.Jobs.signIn;
import static com.bratavex.app.Jobs.text;
import static com.bratavex.app.Jobs.user;
import static com.bratavex.app.SearchActivityTest.chips;
import static com.bratavex.app.SearchActivityTest.filter;
import static com.bratavex.app.SearchActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** H2-H4, H6-H8, H12, H13 on the home feed. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /**
     * User ids from Jobs.user: cook writes the posts, me is the signed-in viewer.
     */
    String cook, me;
    HomeActivity activity;
    HomeFragment f;

    @Before
    public void setUp() throws Exception {
        Jobs.host();
        cook = user("Cook");
        me = user("Me");
        signIn(me, "Me");
    }

    /** Waits for the condition while time runs on (the feed asks the server 1.5 s after a change). */
    public static void until(BooleanSupplier c) {
        // Each poll runs 50 ms of main-looper time before checking, so posted and delayed
        // callbacks run while Jobs.waitUntil keeps retrying.
        Jobs.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return c.getAsBoolean();
        });
    }

    /** Opens Home and hands the location provider its first fix; returns once the feed is in. */
    public static HomeFragment home(HomeActivity a) {
        // Takes the first fragment of the activity; the casts here and in
        // serverRefusingTheAdsLeavesHomeOpen need HomeFragment to sit at index 0.
        HomeFragment f = (HomeFragment) a.getSupportFragmentManager().getFragments().get(0);
        Location l = new Location("gps");
        l.setLatitude(12.97);
        l.setLongitude(77.59);
        // Calls the provider's listener directly with a fixed fix, standing in for a real location
        // update; the feed is loaded after this.
        f.easyLocationProvider.onLocationChanged(l);
        // The feed counts as loaded only when its data layout is visible and at least one post row
        // has been laid out.
        until(() -> f.data_ll.getVisibility() == View.VISIBLE && !posts(f).isEmpty());
        return f;
    }

    void open() {
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        f = home(activity);
    }

    /** The feed's rows as shown: the title of a post, "ad", or "" for the loading row. */
    public static List<String> rows(HomeFragment f) {
        // Only attached children are read, so the list covers the rows laid out now, not the whole
        // adapter.
        List<String> l = new ArrayList<>();
        for (int i = 0; i < f.cuisines_rv.getChildCount(); i++) {
            View r = f.cuisines_rv.getChildAt(i);
            String s = "";
            // Each pair is a section layout and its heading view, for the cuisine, recipe and
            // cooking row kinds.
            for (int[] p : new int[][]{{R.id.home_cuisine_itemdata_ll, R.id.home_cuisine_itemdata_heading},
                    {R.id.home_recipe_itemdata_ll, R.id.home_recipe_itemdata_heading}, {R.id.home_cooking_itemdata_ll, R.id.home_cooking_itemdata_heading}}) {
                View section = r.findViewById(p[0]);
                // A row whose three sections are all hidden keeps "", which is how the loading row
                // shows up.
                if (section != null && section.isShown()) s = ((TextView) r.findViewById(p[1])).getText().toString();
            }
            View ad = r.findViewById(R.id.home_ad_itemdata_ll);
            // A shown ad section wins over any heading found in the same row.
            l.add(ad != null && ad.isShown() ? "ad" : s);
        }
        return l;
    }

    public static List<String> posts(HomeFragment f) {
        List<String> l = rows(f);
        // Leaves only post titles, in on-screen order, for comparing against the list of posted
        // titles.
        l.removeIf(s -> s.equals("ad") || s.isEmpty());
        return l;
    }

    View row(String title) {
        // A missing title gives index -1, and getChildAt(-1) returns null, so later findViewById
        // calls fail with a NullPointerException.
        return f.cuisines_rv.getChildAt(rows(f).indexOf(title));
    }

    void search(String text) {
        f.searchText.setText(text);
        // Fires the search IME action on the search field, the same path a keyboard's search key
        // takes.
        f.searchText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Done when results arrive or the empty-state layout appears, so a search with no matches
        // also ends the wait.
        until(() -> !f.homeCuisinesBeansList.isEmpty() || f.empty_ll.getVisibility() == View.VISIBLE);
        // A further 100 ms lets work queued behind the result run before callers read the rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    Intent started() {
        // getNextStartedActivity removes the intent it returns, so each call yields the next
        // launch in order.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void feedPagesWithAdsAndOpensPosts() throws Exception {
        List<String> mine = new ArrayList<>();
        for (int i = 0; i < 23; i++) {
            String t = "Feed " + System.nanoTime();
            // The type cycles through 1 + (i + 1) % 3: i = 0 gives 2 (recipe), i = 1 gives 3
            // (request), i = 2 gives 1 (cuisine).
            post(cook, "" + (1 + (i + 1) % 3), "", "foodName", t, "deliveryDate", "2030-01-01");
            // Inserting at the front keeps mine newest first, the order the feed shows;
            // mine.get(0) is i = 22, type 3.
            mine.add(0, t);
        }
        open();
        List<String> page1 = rows(f);
        // Page one: four posts, an ad at row 4, six more posts, then the loading row at 11, ten
        // posts in all.
        assertEquals(mine.subList(0, 4), page1.subList(0, 4));
        assertEquals("ad", page1.get(4));
        assertEquals(mine.subList(4, 10), page1.subList(5, 11));
        assertEquals("", page1.get(11));

        // Each pass loads one more page, until no loading row is left on screen.
        while (rows(f).contains("")) {
            int before = f.homeCuisinesBeansList.size();
            // Scrolling to the height of the scroll view's content is what asks the fragment for
            // the next page.
            f.scrollView.scrollTo(0, f.scrollView.getChildAt(0).getHeight());
            // before is copied into a final local so the lambda can compare against the size taken
            // before the scroll.
            until(() -> f.homeCuisinesBeansList.size() > before);
            // the next frame: the screen measures and lays out the scroll view at its size
            View s = f.scrollView;
            // Robolectric does not run a frame by itself, so measure and layout are called here by
            // hand; without them the new rows are never attached and rows() misses them.
            s.measure(View.MeasureSpec.makeMeasureSpec(s.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(s.getHeight(), View.MeasureSpec.EXACTLY));
            s.layout(s.getLeft(), s.getTop(), s.getRight(), s.getBottom());
            assertTrue("the page's posts are laid out", rows(f).contains(mine.get(10)));
        }
        // All 23 posts are present, newest first, with ads and the loading row left out.
        assertEquals("every post, the last page's too", mine, posts(f));
        // The second ad sits at row 15, after posts 10 to 13, with post 14 right below it.
        assertEquals("ad", rows(f).get(15));
        assertEquals(mine.get(14), rows(f).get(16));

        // mine 0, 1 and 2 are types 3, 2 and 1 (see the loop above), so each click hits that row's
        // own section kind.
        row(mine.get(0)).findViewById(R.id.home_cooking_itemdata_ll).performClick();
        assertEquals(CookingQuoteActivity.class.getName(), started().getComponent().getClassName());
        row(mine.get(1)).findViewById(R.id.home_recipe_itemdata_ll).performClick();
        Intent recipe = started();
        assertEquals(ReceipeDetailActivity.class.getName(), recipe.getComponent().getClassName());
        assertEquals(mine.get(1), new JSONObject(recipe.getStringExtra("data")).getString("foodName"));
        row(mine.get(2)).findViewById(R.id.home_cuisine_itemdata_ll).performClick();
        assertEquals(CuisineDetailActivity.class.getName(), started().getComponent().getClassName());
        // Row 4 is the first ad; tapping it launches the server's about_us URL as the intent's
        // data.
        f.cuisines_rv.getChildAt(4).findViewById(R.id.home_ad_itemdata_ll).performClick();
        assertEquals(Jobs.url() + "about_us", started().getDataString());
    }

    @Test
    public void trendingOpensDetails() throws Exception {
        String[] t = {"Trend cuisine " + System.nanoTime(), "Trend recipe " + System.nanoTime(), "Trend request " + System.nanoTime()};
        for (int k = 0; k < 3; k++) {
            String id = post(cook, "" + (k + 1), "", "foodName", t[k]);
            String kind = new String[]{"cuisine", "recipe", "demand"}[k];
            // Likes fall by kind: the cuisine gets three, the recipe two, the request one, each
            // from a new user.
            for (int j = 0; j < 3 - k; j++) api(kind + "_post_likes_1_0", kind + "PostId", id, "likedUserId", user("Fan"));
        }
        open();
        Class<?>[] opens = {CuisineDetailActivity.class, ReceipeDetailActivity.class, CookingQuoteActivity.class};
        for (int k = 0; k < 3; k++) {
            int at = -1;
            // Finds the post's slot in the trending list by name; if a name repeats, the last
            // match is kept.
            for (int i = 0; i < f.homeViewpagerBeansList.size(); i++) if (f.homeViewpagerBeansList.get(i).getName().equals(t[k])) at = i;
            assertTrue(at >= 0);
            // Only scrolled-to positions get a view, so the test scrolls first and then waits for
            // the layout manager to have one.
            f.trending_rv.scrollToPosition(at);
            final int want = at;
            until(() -> f.trending_rv.getLayoutManager().findViewByPosition(want) != null);
            View item = f.trending_rv.getLayoutManager().findViewByPosition(at);
            assertEquals(t[k], ((TextView) item.findViewById(R.id.trending_item_name)).getText().toString());
            item.findViewById(R.id.trending_item_image).performClick();
            assertEquals(opens[k].getName(), started().getComponent().getClassName());
        }
    }

    @Test
    public void keywordSearchReloadsFeed() throws Exception {
        String word = "kw" + System.nanoTime();
        // Ten posts that do not match fill the feed, so a match has to come from the search and
        // not the first page.
        for (int i = 0; i < 10; i++) post(cook, "1", "", "foodName", "Other dish");
        post(cook, "1", "", "foodName", "Lamb stew", "foodDesc", "slow cooked " + word);
        // The keyword is upper-cased in this title only, so the second search checks that a title
        // match ignores case.
        post(cook, "2", "", "foodName", "Bread " + word.toUpperCase());
        open();
        search("slow cooked " + word);
        // The whole phrase matches only Lamb stew's description; no ad or loading row appears for
        // this short result.
        assertEquals(List.of("Lamb stew"), rows(f));
        search(word);
        // Both posts match, the later-posted Bread first.
        assertEquals(List.of("Bread " + word.toUpperCase(), "Lamb stew"), rows(f));
        search(word + "none");
        // A keyword that matches nothing leaves the list empty and shows the empty-state layout.
        assertEquals(View.VISIBLE, f.empty_ll.getVisibility());
    }

    @Test
    public void removingAChipReloadsFeed() throws Exception {
        String w = "chip" + System.nanoTime();
        post(cook, "1", "", "foodName", w + " indian party", "catTypeId", "1", "occasionId", "3");
        post(cook, "1", "", "foodName", w + " italian everyday", "catTypeId", "2", "occasionId", "1");
        post(cook, "1", "", "foodName", w + " italian party", "catTypeId", "2", "occasionId", "3");
        open();
        // SearchActivityTest.filter applies Italian cuisine and Party occasion; catTypeId 2 and
        // occasionId 3 in the posts above pair with these.
        filter(activity, f, s -> {
            tap(s, R.id.search_cuisine_recycler_view, "Italian");
            tap(s, R.id.search_occasion_recycler_view, "Party");
        });
        assertEquals(List.of(w + " italian party"), mine(w));
        RecyclerView chips = activity.findViewById(R.id.home_search_recycler_view);
        // Chip 0 is Italian, so clearing it leaves Party as the only filter.
        chips.getChildAt(0).findViewById(R.id.search_filter_clear).performClick();
        // The wait covers both the remaining chip and the reloaded feed, since the two update on
        // their own.
        until(() -> chips(activity).equals(List.of("Party")) && mine(w).size() == 2);
        // With only Party left, both party posts show, the later-posted Italian one first.
        assertEquals(List.of(w + " italian party", w + " indian party"), mine(w));
    }

    List<String> mine(String w) {
        List<String> l = rows(f);
        // Keeps only this test's titles, since the feed also holds posts made by other tests.
        l.removeIf(t -> !t.startsWith(w));
        return l;
    }

    @Test
    public void likeAndUnlikeEachKind() throws Exception {
        String word = "like" + System.nanoTime();
        for (int k = 1; k <= 3; k++) post(cook, "" + k, "", "foodName", word + " " + k, "deliveryDate", "2030-01-01");
        open();
        search(word);
        int[][] ids = {{R.id.home_cuisine_itemdata_like_ll, R.id.home_cuisine_itemdata_like_tv},
                {R.id.home_recipe_itemdata_like_ll, R.id.home_recipe_itemdata_like_tv}, {R.id.home_cooking_itemdata_like_ll, R.id.home_cooking_itemdata_like_tv}};
        for (int k = 1; k <= 3; k++) {
            String title = word + " " + k;
            int[] id = ids[k - 1];
            // ids[k - 1] pairs the like button and count of post type k with that row kind's
            // section.
            assertEquals("0", text(row(title), id[1]));
            row(title).findViewById(id[0]).performClick();
            until(() -> text(row(title), id[1]).equals("1"));
        }
        row(word + " 1").findViewById(ids[0][0]).performClick();
        until(() -> text(row(word + " 1"), ids[0][1]).equals("0"));
        // A fresh search reloads from the server, so the counts below are the stored ones, not
        // local changes.
        search(word);
        // The cuisine post was unliked, while the recipe and request posts keep one like each.
        assertEquals(List.of("1", "1", "0"), List.of(text(row(word + " 3"), ids[2][1]), text(row(word + " 2"), ids[1][1]), text(row(word + " 1"), ids[0][1])));

        // Signing in under this id makes the server answer "Post or user not found", and the count
        // must stay at 1.
        signIn("999999", "Me");
        row(word + " 2").findViewById(ids[1][0]).performClick();
        until(() -> "Post or user not found".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", text(row(word + " 2"), ids[1][1]));
    }

    /** Picks the n-th offered portion in the open bottom sheet and presses Done. */
    static void pick(int n) {
        Dialog sheet = ShadowDialog.getLatestDialog();
        NumberPicker picker = sheet.findViewById(R.id.serving_numberPicker);
        // The picker's values start at 0, so the n-th offered portion is value n - 1.
        picker.setValue(n - 1);
        sheet.findViewById(R.id.serving_done).performClick();
    }

    @Test
    public void orderPortionsFromFeed() throws Exception {
        String a = "a" + System.nanoTime(), b = "b" + System.nanoTime();
        post(cook, "1", "", "foodName", "x3", "foodDesc", b);
        post(cook, "1", "", "foodName", "x2", "foodDesc", a + " " + b);
        // The viewer's own post matches a, so the search shows a row with no order button.
        post(me, "1", "", "foodName", "mine", "foodDesc", a);
        post(cook, "1", "", "foodName", "x1", "foodDesc", a + " " + b);
        open();
        search(a);
        assertEquals(List.of("x1", "mine", "x2"), rows(f));
        // A user's own cuisine post has its order button hidden.
        assertFalse(row("mine").findViewById(R.id.home_cuisine_itemdata_button).isShown());
        row("x1").findViewById(R.id.home_cuisine_itemdata_button).performClick();
        NumberPicker picker = ShadowDialog.getLatestDialog().findViewById(R.id.serving_numberPicker);
        // The highest value offered by the picker is 4 portions.
        assertEquals("4", picker.getDisplayedValues()[picker.getMaxValue()]);
        pick(3);
        until(() -> "Order successfully placed..!".equals(ShadowToast.getTextOfLatestToast()));

        search(b);
        assertEquals(List.of("x1", "x2", "x3"), rows(f));
        for (String t : rows(f)) assertTrue(t, row(t).findViewById(R.id.home_cuisine_itemdata_button).isShown());
        // After 3 of the 4 are ordered, the row shows 1 available and 3 ordered.
        assertEquals("1", text(row("x1"), R.id.home_cuisine_itemdata_available));
        assertEquals("3", text(row("x1"), R.id.home_cuisine_itemdata_ordered));

        row("x1").findViewById(R.id.home_cuisine_itemdata_button).performClick();
        // Asking for 2 when 1 is left is refused with a toast naming what is left.
        pick(2);
        until(() -> "Only 1 portions left".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void videoPlaysInline() throws Exception {
        String word = "clip" + System.nanoTime();
        post(cook, "1", "v.mp4", "foodName", word);
        open();
        search(word);
        View play = row(word).findViewById(R.id.home_cuisine_itemdata_play_icon);
        assertTrue(play.isShown());
        play.performClick();
        until(() -> row(word).findViewById(R.id.home_cuisine_itemdata_video_ll).isShown());
        assertFalse(row(word).findViewById(R.id.home_cuisine_itemdata_image_ll).isShown());

        // The adapter's player field and the player's released flag are read by reflection, since
        // neither is public.
        java.lang.reflect.Field player = com.bratavex.app.adapter.HomeCuisinesAdapter.class.getDeclaredField("exoPlayer");
        java.lang.reflect.Field released = com.google.android.exoplayer2.SimpleExoPlayer.class.getDeclaredField("released");
        player.setAccessible(true);
        released.setAccessible(true);
        Object first = player.get(f.homeCuisinesAdapter);
        // A full data change makes row 0 bind again, with a new player.
        f.homeCuisinesAdapter.notifyDataSetChanged();
        Jobs.row(f.getView(), R.id.home_cuisines_recycler_view, 0);
        // The player held before the rebind must be a different object and must be released.
        assertTrue("a rebind's player replaces the old one, which is released", player.get(f.homeCuisinesAdapter) != first && released.getBoolean(first));
    }

    @Test
    public void refreshedFeedShowsNoAdOverAPost() throws Exception {
        // Row 1 is a recipe (type 2) and the rest are cuisine posts, so two kinds of row come
        // before the ad slot.
        for (int i = 0; i < 5; i++) post(cook, i == 1 ? "2" : "1", "", "foodName", "Row " + i);
        open();
        // The ad takes its own row after Row 1 and does not cover Row 0.
        assertEquals(List.of("Row 4", "Row 3", "Row 2", "Row 1", "ad", "Row 0"), rows(f).subList(0, 6));
        // After a rebind, the same order must hold, with the ad still in its own row.
        f.homeCuisinesAdapter.notifyDataSetChanged();
        Jobs.row(f.getView(), R.id.home_cuisines_recycler_view, 0);
        assertEquals(List.of("Row 4", "Row 3", "Row 2", "Row 1", "ad", "Row 0"), rows(f).subList(0, 6));
    }

    @Test
    public void rebindShowsNoOldPictureAndBuildsNoLoader() throws Exception {
        post(cook, "1", "");
        // Only the pictured post gets a like, from the viewer.
        api("cuisine_post_likes_1_0", "cuisinePostId", post(cook, "1", "p.png"), "likedUserId", me);
        open();
        android.widget.ImageView pic = Jobs.row(f.getView(), R.id.home_trending_recycler_view, 0).itemView.findViewById(R.id.trending_item_image);
        until(() -> pic.getDrawable() != null);
        long loaders = Jobs.picassoThreads();
        // Row 0, which showed a picture, is given row 1's bean, so rebinding has to drop the old
        // image.
        f.homeViewpagerBeansList.set(0, f.homeViewpagerBeansList.get(1));
        f.homeViewPageAdapter.notifyDataSetChanged();
        f.homeCuisinesAdapter.notifyDataSetChanged();
        Jobs.row(f.getView(), R.id.home_cuisines_recycler_view, 0);
        for (int i = 0; i < 2; i++) {
            // Right after the rebind, neither trending row may still hold a drawable.
            assertNull(((android.widget.ImageView) Jobs.row(f.getView(), R.id.home_trending_recycler_view, i).itemView.findViewById(R.id.trending_item_image)).getDrawable());
        }
        // Picasso's thread count must not grow, so rebinding builds no new image loader.
        assertTrue("rebinding rows builds no image loader", Jobs.picassoThreads() <= loaders);
    }

    @Test
    public void serverRefusingTheAdsLeavesHomeOpen() throws Exception {
        // Points the app's API base at a path the server refuses, so the ad request fails.
        System.setProperty("api.url", Jobs.url() + "gone/");
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        long end = System.currentTimeMillis() + 3000;
        // A condition on the clock alone keeps the looper running for about 3 s of real time, long
        // enough for the failed call to come back.
        until(() -> System.currentTimeMillis() > end);
        // Home is still up with no ads after the failure.
        assertTrue(((HomeFragment) activity.getSupportFragmentManager().getFragments().get(0)).listAdDataBean.isEmpty());
    }

    @Test
    public void shareAPost() throws Exception {
        String word = "share" + System.nanoTime();
        post(cook, "2", "p.png", "foodName", word, "foodDesc", "Crisp and golden");
        open();
        search(word);
        row(word).findViewById(R.id.home_recipe_itemdata_share_ll).performClick();
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The MIME type follows the media file's .png extension.
        assertEquals("image/png", send.getType());
        String media = f.homeCuisinesBeansList.get(0).getMediaFile();
        assertTrue(media.endsWith(".png"));
        assertEquals("Cloud Chefs\nCrisp and golden\n" + media, send.getStringExtra(Intent.EXTRA_TEXT));
        // With no image stream attached, the share falls back to text only.
        assertNull("the logo could not be written: text only", send.getParcelableExtra(Intent.EXTRA_STREAM));

        // HomeActivityTest.mediaStore() runs before the second share, which then attaches an
        // image.
        mediaStore();
        row(word).findViewById(R.id.home_recipe_itemdata_share_ll).performClick();
        send = started().getParcelableExtra(Intent.EXTRA_INTENT);
        // The attached stream is a content URI under MediaStore's external images URI.
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/"));
    }
}
