/*
 * Tests Home's drawer menu for a signed-in user who has one post. open() builds Home and takes its
 * fragment, and menu() opens the drawer by clicking the navigation button and stepping the main
 * looper, then fires an item. choose() also clicks an item in the dialog that item shows, and
 * save() presses the dialog's positive button and waits for an exact toast. Each setting is
 * checked both in the shared_pref preferences and in what the feed, trending list or price text
 * show afterwards. The helpers read the activity and f fields, so every test calls open() before
 * menu().
 */
package com.bratavex.app.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.bratavex.app.HomeActivity;
import com.bratavex.app.Jobs;
import com.bratavex.app.ProfileEditActivity;
import com.bratavex.app.R;
import com.bratavex.app.WebViewActivity;
import com.bratavex.app.bean.HomeViewpagerBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static com.bratavex.app.Jobs.post;
import static com.bratavex.app.Jobs.signIn;
import static com.bratavex.app.Jobs.user;
import static com.bratavex.app.fragment.HomeFragmentTest.rows;
import static com.bratavex.app.fragment.HomeFragmentTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** D1-D12: the drawer menu, through Home's drawer (the other screens' drawers call the same SingleTon actions). */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentDrawerTest {

    /**
     * The app's shared_pref preferences, read directly to check what the drawer saved.
     */
    SharedPreferences prefs;
    String me;
    HomeActivity activity;
    HomeFragment f;

    @Before
    public void setUp() throws Exception {
        Jobs.host();
        me = user("Chef");
        signIn(me, "Me");
        // One post by the signed-in user exists before any test opens Home.
        post(me, "1", "");
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("shared_pref", Context.MODE_PRIVATE);
    }

    /**
     * Reassigns activity and f, so calling it again points every helper at the newly built screen.
     */
    void open() {
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        f = HomeFragmentTest.home(activity);
    }

    /** Opens the drawer (the slide runs on the screen's frames, which the test draws) and picks the item. */
    void menu(int item) {
        f.navigation.performClick();
        // One second of looper time covers the slide; computeScroll then moves the drawer along
        // its scroller and the idle runs what that posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        f.drawerLayout.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(f.drawerLayout.isDrawerOpen(Gravity.START));
        // Item 0 only opens the drawer, which the header test uses to view the header without
        // picking anything.
        if (item != 0) {
            f.navigationView.getMenu().performIdentifierAction(item, 0);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    AlertDialog choose(int item, int choice) {
        menu(item);
        // Taken as the latest dialog shown, so it must be the one the item just opened.
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(d).clickOnItem(choice);
        return d;
    }

    /** The feed's search with no text, as the user reloads it; waits for the post. */
    void reload(String post) {
        // Sends the search action with whatever the box holds, which in these tests is no text.
        f.searchText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        until(() -> rows(f).contains(post));
    }

    List<String> trending() {
        // Waits until the trending list has entries, then copies their names.
        until(() -> !f.homeViewpagerBeansList.isEmpty());
        List<String> l = new ArrayList<>();
        for (HomeViewpagerBean b : f.homeViewpagerBeansList) l.add(b.getName());
        return l;
    }

    void save(AlertDialog d, String toast) {
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Matches only the exact toast text given.
        Jobs.waitUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void headerShowsTheUserAndEditOpensTheProfile() throws Exception {
        // A first name and an image under the host let the header show the name and keep edit
        // usable.
        prefs.edit().putString("firstName", "Ada").putString("userImage", Jobs.url() + "uploads/avatar.png").commit();
        open();
        menu(0);
        assertEquals("Ada", f.headName.getText().toString());
        f.headEdit.performClick();
        assertEquals(ProfileEditActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Without userImage the header shows a default name and disables edit, even though
        // firstName is still stored.
        prefs.edit().remove("userImage").commit();
        open();
        assertEquals("Cloud Chefs", f.headName.getText().toString());
        assertFalse(f.headEdit.isEnabled());
    }

    @Test
    public void resumingATabBuildsNoHeaderImageLoader() throws Exception {
        // Each tab key goes in the parent extra so Home opens on that tab.
        for (String tab : new String[]{"home", "cook", "post", "myorder", "profile"}) {
            org.robolectric.android.controller.ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("parent", tab)).setup();
            // The sleep and two seconds of looper time let the first loads finish before the
            // loader threads are counted.
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            long loaders = Jobs.picassoThreads();
            c.pause().resume();
            // The tab name is the failure message; pausing and resuming must leave the count from
            // Jobs.picassoThreads unchanged.
            assertEquals(tab, loaders, Jobs.picassoThreads());
        }
    }

    @Test
    public void vegetarianFiltersTheFeed() throws Exception {
        // nanoTime in the names keeps these dishes apart from posts of other runs.
        String veg = "Veg " + System.nanoTime(), meat = "Meat " + System.nanoTime();
        post(me, "1", "", "foodName", veg, "foodType", "V");
        post(me, "1", "", "foodName", meat, "foodType", "NV");
        open();
        // The meat dish is listed before the filter, so its absence afterwards comes from the
        // choice.
        assertTrue(rows(f).contains(meat));
        // Choice 0 of the vegetarian dialog must store V under nav_enable_veg.
        choose(R.id.nav_vegetarian, 0);
        assertEquals("V", prefs.getString("nav_enable_veg", ""));
        // Waiting for the veg dish ensures the reloaded feed is in before the meat check.
        reload(veg);
        assertFalse(rows(f).contains(meat));
    }

    @Test
    public void proximityLimitsTrending() throws Exception {
        String near = "Near " + System.nanoTime(), far = "Far " + System.nanoTime();
        post(me, "1", "", "foodName", near);
        // Only the far post gets latitude 13.5; the near one is posted without coordinates.
        post(me, "1", "", "foodName", far, "latitude", "13.5");
        open();
        assertTrue(trending().contains(far));
        // Choice 1 of the proximity dialog is stored as the int 5.
        choose(R.id.nav_proximity, 1);
        assertEquals(5, prefs.getInt("nav_proximity", 0));
        // Home is rebuilt so trending loads with the new proximity.
        open();
        assertTrue(trending().contains(near));
        assertFalse(trending().contains(far));
    }

    @Test
    public void notificationSettingsAreSent() {
        open();
        // Clicking item 4 and saving must store YYYYN, one letter per setting with the fifth off.
        save(choose(R.id.nav_notification, 4), "Notification settings saved");
        assertEquals("YYYYN", prefs.getString("nav_notification", ""));

        // An unknown user id makes the save fail; YYYYN must stay, so a failed save leaves the
        // stored value unchanged.
        prefs.edit().putString("userId", "999999").commit();
        save(choose(R.id.nav_notification, 0), "User not found");
        assertEquals("YYYYN", prefs.getString("nav_notification", ""));
    }

    @Test
    public void currencyPrefixesPrices() throws Exception {
        String dish = "Priced " + System.nanoTime();
        post(me, "1", "", "foodName", dish, "rate", "12");
        open();
        // Choice 1 of the currency dialog is the euro sign, shown before the rate 12 with a space.
        choose(R.id.nav_currency, 1);
        reload(dish);
        // The dish's index in rows(f) is used as its child index in cuisines_rv.
        TextView price = f.cuisines_rv.getChildAt(rows(f).indexOf(dish)).findViewById(R.id.home_cuisine_itemdata_price);
        assertEquals("€ 12", price.getText().toString());
    }

    @Test
    public void feedbackIsSent() {
        open();
        menu(R.id.nav_feedback);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // An empty feedback box is refused with a toast and nothing is sent.
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Please Fill Feedback", ShadowToast.getTextOfLatestToast());

        menu(R.id.nav_feedback);
        // The dialog's view is cast directly to EditText, so the feedback box is its whole custom
        // view.
        d = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(d).getView()).setText("Lovely food");
        save(d, "Thank you for your feedback");
    }

    @Test
    public void pagesOpenInTheWebView() throws Exception {
        open();
        int[] items = {R.id.nav_user_agree, R.id.nav_privacy_policy, R.id.nav_faq, R.id.nav_about_us};
        // pages pairs each menu item by index with its path under the host and its title.
        String[][] pages = {{"user_agreement", "User Agreement"}, {"privacy_policy", "Privacy Policy"}, {"faq", "FAQ"}, {"about_us", "About Us"}};
        for (int i = 0; i < items.length; i++) {
            menu(items[i]);
            WebViewActivity w = Jobs.next(activity);
            assertEquals(pages[i][1], ((TextView) w.findViewById(R.id.web_view_title)).getText().toString());
            assertEquals(Jobs.url() + pages[i][0], shadowOf((android.webkit.WebView) w.findViewById(R.id.web_view)).getLastLoadedUrl());
        }
    }

    @Test
    public void tellAFriendSharesTheLink() {
        open();
        menu(R.id.nav_tell_a_friend);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Tap to Share", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        // The share text travels inside the chooser as its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Bratavex", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("Download Bratavex App..\n\nhttps://play.google.com/store/apps/details?id=com.cloudchefs"));
    }

    @Test
    public void rateTheAppWithoutAStoreShowsAMessage() {
        open();
        // With checkActivities on, starting an activity that nothing resolves throws, and the rate
        // item turns that into the toast below.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        menu(R.id.nav_rate_the_app);
        assertEquals("Oops, Something Went Wrong", ShadowToast.getTextOfLatestToast());
    }
}
