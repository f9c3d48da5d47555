/*
 * Tests the filter screen as Home opens it for a signed-in user. filter() clicks Home's search bar
 * and builds the filter screen from the started intent. It lets the caller pick choices, applies
 * them and hands the result intent back to Home, then waits for the feed to reload. Tests replace
 * the system location service with a dynamic proxy so a pincode's geocode answers at once, either
 * with no places or with a fixed address. tearDown puts back the service saved in setUp. tap and
 * chips find and read rows of the recycler views by their text.
 */
package com.bratavex.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.ILocationManager;
import android.location.provider.IGeocodeCallback;
import android.os.Looper;
import android.os.ServiceManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratavex.app.fragment.HomeFragment;
import com.warkiz.widget.IndicatorSeekBar;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import static com.bratavex.app.Jobs.post;
import static com.bratavex.app.Jobs.signIn;
import static com.bratavex.app.Jobs.user;
import static com.bratavex.app.fragment.HomeFragmentTest.home;
import static com.bratavex.app.fragment.HomeFragmentTest.rows;
import static com.bratavex.app.fragment.HomeFragmentTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** H5: the filter screen and its round trip from Home. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    /**
     * The location service as found in setUp, kept so tearDown can restore it after a test
     * registers a proxy in its place.
     */
    ILocationManager system;

    @Before
    public void setUp() throws Exception {
        Jobs.host();
        signIn(user("Me"), "Me");
        // Read after sign-in and before any proxy is installed, so it holds the service that was
        // registered when the test started.
        system = ILocationManager.Stub.asInterface(ServiceManager.getService(Context.LOCATION_SERVICE));
    }

    @After
    public void tearDown() {
        // Registers the saved service under the location name again, replacing any proxy the test
        // put there.
        ShadowServiceManager.addBinderService(Context.LOCATION_SERVICE, ILocationManager.class, system);
    }

    /** The system geocoder's part (Robolectric's location service never answers): it places no name. */
    static void geocoderFindsNothing() {
        // Every interface call reaches this handler; only forwardGeocode acts, handing an empty
        // result list to the callback that is its second argument.
        ShadowServiceManager.addBinderService(Context.LOCATION_SERVICE, ILocationManager.class, (ILocationManager) Proxy.newProxyInstance(
                ILocationManager.class.getClassLoader(), new Class<?>[]{ILocationManager.class}, (p, m, a) -> {
                    if (m.getName().equals("forwardGeocode")) ((IGeocodeCallback) a[1]).onResults(new ArrayList<>());
                    // Methods with a primitive boolean return get false, because a null cannot be
                    // unboxed to boolean; every other call gets null.
                    return m.getReturnType() == boolean.class ? false : null;
                }));
    }

    public static void tap(Activity a, int list, String name) {
        RecyclerView rv = a.findViewById(list);
        // Only rows that currently exist as child views are searched, so a name that is not laid
        // out is reported as not listed.
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView t = rv.getChildAt(i).findViewById(R.id.search_text);
            if (t.getText().toString().equals(name)) {
                t.performClick();
                return;
            }
        }
        throw new AssertionError(name + " not listed");
    }

    /** Opens the filter screen from Home, lets pick make the choices, applies them and waits for the reloaded feed. */
    public static void filter(HomeActivity home, HomeFragment f, Consumer<SearchActivity> pick) {
        home.findViewById(R.id.home_search_layout).performClick();
        // The same intent builds the filter screen and is handed back as the request in
        // receiveResult below.
        Intent open = shadowOf(home).getNextStartedActivity();
        SearchActivity s = Robolectric.buildActivity(SearchActivity.class, open).setup().get();
        // Both option lists fill after the screen starts; picking before they have rows would make
        // tap fail.
        Jobs.waitUntil(() -> ((RecyclerView) s.findViewById(R.id.search_occasion_recycler_view)).getChildCount() > 0
                && ((RecyclerView) s.findViewById(R.id.search_cuisine_recycler_view)).getChildCount() > 0);
        pick.accept(s);
        s.findViewById(R.id.search_apply).performClick();
        // Apply must set RESULT_OK before its result intent is delivered to Home.
        assertEquals(Activity.RESULT_OK, shadowOf(s).getResultCode());
        shadowOf(home).receiveResult(open, Activity.RESULT_OK, shadowOf(s).getResultIntent());
        // Done once Home shows its cuisines section and at least one feed row has non-empty text.
        until(() -> home.findViewById(R.id.home_cuisines_data_ll).isShown() && rows(f).stream().anyMatch(t -> !t.isEmpty()));
    }

    @Test
    public void filtersRoundTrip() throws Exception {
        // The nanoTime prefix w marks every post of this run, so the rows can be filtered down to
        // them later.
        String w = "f" + System.nanoTime(), cook = user("Cook");
        // Each of the first four posts differs from the last two in one field (a far latitude,
        // category 1, occasion 1, or post type 3), and only the last two are expected to pass the
        // filter.
        post(cook, "1", "", "foodName", w + " far", "catTypeId", "2", "occasionId", "3", "latitude", "13.5", "longitude", "78.2");
        post(cook, "1", "", "foodName", w + " indian", "catTypeId", "1", "occasionId", "3");
        post(cook, "1", "", "foodName", w + " everyday", "catTypeId", "2", "occasionId", "1");
        post(cook, "3", "", "foodName", w + " request", "deliveryDate", "2030-01-01");
        post(cook, "2", "", "foodName", w + " recipe", "catTypeId", "2", "occasionId", "3");
        post(cook, "1", "", "foodName", w + " cuisine", "catTypeId", "2", "occasionId", "3");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        HomeFragment f = home(home);
        filter(home, f, s -> {
            // Tapping Italian is later reported in the kept search as filter_cuisine 2.
            tap(s, R.id.search_cuisine_recycler_view, "Italian");
            tap(s, R.id.search_occasion_recycler_view, "Party");
            // These clicks select the cuisine and recipe post types, kept below as the quoted list
            // 'cuisine','recipe'.
            s.findViewById(R.id.search_type_cusine_ll).performClick();
            s.findViewById(R.id.search_type_recipe_ll).performClick();
            ((IndicatorSeekBar) s.findViewById(R.id.search_seekbar)).setProgress(10);

            // With the proxy finding no place, typing a pincode gives both a toast and an error on
            // the field.
            EditText pincode = s.findViewById(R.id.search_pincode);
            // Installed before setText, so the lookup that the text change starts meets the proxy.
            geocoderFindsNothing();
            pincode.setText("00000");
            Jobs.waitUntil(() -> pincode.getError() != null);
            assertEquals("Unable to geocode zipcode", ShadowToast.getTextOfLatestToast());
            assertEquals("Unable to geocode zipcode", pincode.getError());
            // The switch clears the pincode and hides its row, so the failed pincode is not part
            // of the applied filter.
            s.findViewById(R.id.search_switch).performClick();
            assertEquals("", pincode.getText().toString());
            assertFalse(s.findViewById(R.id.search_pincode_ll).isShown());
        });
        // Home shows one chip per chosen name, the cuisine before the occasion.
        assertEquals(List.of("Italian", "Party"), chips(home));
        List<String> shown = rows(f);
        // Removes rows from other posts; the remaining list must be exactly the cuisine post and
        // then the recipe post.
        shown.removeIf(t -> !t.startsWith(w));
        assertEquals(List.of(w + " cuisine", w + " recipe"), shown);

        // Opening the filter again passes the last choices as a JSON string in the search extra.
        home.findViewById(R.id.home_search_layout).performClick();
        JSONObject kept = new JSONObject(shadowOf(home).getNextStartedActivity().getStringExtra("search"));
        assertEquals("2", kept.getString("filter_cuisine"));
        assertEquals("'cuisine','recipe'", kept.getString("filter_posttype"));
        // The seek bar's progress of 10 is kept as the string "10".
        assertEquals("10", kept.getString("filter_proximity"));
    }

    /** A pincode is looked up off the screen's thread. */
    @Test
    public void pincodeLookup() throws Exception {
        // Copy-on-write, because the handler may add to it from another thread while the test
        // thread reads it.
        List<Thread> on = new CopyOnWriteArrayList<>();
        Address place = new Address(Locale.US);
        place.setLatitude(12.5);
        place.setLongitude(77.5);
        ShadowServiceManager.addBinderService(Context.LOCATION_SERVICE, ILocationManager.class, (ILocationManager) Proxy.newProxyInstance(
                ILocationManager.class.getClassLoader(), new Class<?>[]{ILocationManager.class}, (p, m, a) -> {
                    if (m.getName().equals("forwardGeocode")) {
                        // Records the calling thread before answering with the single fixed place.
                        on.add(Thread.currentThread());
                        ((IGeocodeCallback) a[1]).onResults(List.of(place));
                    }
                    return m.getReturnType() == boolean.class ? false : null;
                }));
        SearchActivity s = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText pincode = s.findViewById(R.id.search_pincode);
        pincode.setText("56001");
        // The screen's lattitude string must become "12.5", the latitude of the geocoded place.
        Jobs.waitUntil(() -> s.lattitude.equals("12.5"));
        // The geocode call must not have been made on the main looper's thread.
        assertFalse(on.contains(Looper.getMainLooper().getThread()));
    }

    public static List<String> chips(HomeActivity home) {
        RecyclerView chips = home.findViewById(R.id.home_search_recycler_view);
        List<String> names = new ArrayList<>();
        // Reads the filter name of each child view present, in child order.
        for (int i = 0; i < chips.getChildCount(); i++) names.add(((TextView) chips.getChildAt(i).findViewById(R.id.search_filter_name)).getText().toString());
        return names;
    }
}
