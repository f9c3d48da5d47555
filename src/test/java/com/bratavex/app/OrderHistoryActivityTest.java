/*
 * Robolectric tests of the order history list and how it loads pages from the test host. Each test
 * posts one dish by one user, places twelve one-serving orders on it for a second user and signs
 * in as that second user. The first load shows 11 rows, and a scroll to the end must add the
 * twelfth. The second test points the "api.url" system property at a dead address while that page
 * loads, waits for the error toast, then restores the host URL and expects the next scroll to ask
 * for the page again.
 */
package com.bratavex.app;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static com.bratavex.app.Jobs.api;
import static com.bratavex.app.Jobs.inRow;
import static com.bratavex.app.Jobs.post;
import static com.bratavex.app.Jobs.signIn;
import static com.bratavex.app.Jobs.text;
import static com.bratavex.app.Jobs.user;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** O3 the placed orders on the drawer's Order history screen, with paging. */
@RunWith(RobolectricTestRunner.class)
public class OrderHistoryActivityTest {

    @Test
    public void orderHistoryPagesOnScroll() throws Exception {
        Jobs.host();
        String chef = user("Arjun"), customer = user("Priya");
        // latitude and longitude are sent as null values.
        String dal = post(chef, "1", "", "foodName", "Dal",
                "foodDesc", "Dal for dinner", "totalServing", "20", "rate", "12.0", "deliveryDate", "2030-05-01 07:00:00", "latitude", null, "longitude", null);
        // Twelve orders, one more than the 11 rows of the first load, so a second page has to be
        // fetched.
        for (int i = 1; i <= 12; i++) {
            api("cuisine_post_order_1_0", "cuisinePostId", dal, "orderedUserId", customer, "servingQty", "1");
        }
        signIn(customer, null);
        // Home opened with parent "cook"; the history screen is reached through its drawer's Order
        // history item.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("parent", "cook")).setup().get();
        ((NavigationView) home.findViewById(R.id.myorders_navigation_view)).getMenu().performIdentifierAction(R.id.nav_order_history, 0);

        OrderHistoryActivity history = Jobs.next(home);
        // Gives posted work time to run before and after the wait for the first 11 rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        RecyclerView orders = history.findViewById(R.id.history_recycler_view);
        Jobs.waitUntil(() -> orders.getAdapter().getItemCount() == 11);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // A huge scroll reaches the end of the list, which is what requests the next page.
        orders.scrollBy(0, 1000000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Jobs.waitUntil(() -> orders.getAdapter().getItemCount() == 12);
        // Row 0 and row 11 both show Dal because every order is for Arjun's dish, one serving
        // each.
        assertEquals("Dal", text(inRow(orders, 0, R.id.myorders_cuisine_items)));
        assertEquals("Arjun", text(inRow(orders, 0, R.id.myorders_cuisine_user_name)));
        assertEquals("Serving : 1", text(inRow(orders, 0, R.id.myorders_cuisine_portion)));
        assertEquals("Dal", text(inRow(orders, 11, R.id.myorders_cuisine_items)));
        // After Jobs.rebindBuildsNoLoader has run on the list, row 0 must still show Dal.
        Jobs.rebindBuildsNoLoader(orders);
        assertEquals("Dal", text(inRow(orders, 0, R.id.myorders_cuisine_items)));
    }

    @Test
    public void aPageThatFailsIsAskedAgainOnTheNextScroll() throws Exception {
        // host() returns the API URL; it is kept so it can be put back after the failing request.
        String url = Jobs.host(), customer = user("Priya");
        String dal = post(user("Arjun"), "1", "", "foodName", "Dal", "totalServing", "20");
        for (int i = 1; i <= 12; i++) api("cuisine_post_order_1_0", "cuisinePostId", dal, "orderedUserId", customer, "servingQty", "1");
        signIn(customer, null);
        // Here the history screen is built directly, without going through the drawer.
        OrderHistoryActivity history = Robolectric.buildActivity(OrderHistoryActivity.class).setup().get();
        RecyclerView orders = history.findViewById(R.id.history_recycler_view);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Jobs.waitUntil(() -> orders.getAdapter().getItemCount() == 11);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // Points api.url at port 1 on the local host, where the page request is expected to fail
        // and show the "Oops" toast.
        System.setProperty("api.url", "http://127.0.0.1:1/index.php/");
        orders.scrollBy(0, 1000000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Jobs.waitUntil(() -> "Oops, Something Went Wrong".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        // The real URL is back before the retry.
        System.setProperty("api.url", url);
        // Scrolling up and back to the end is what asks again; reaching 12 rows shows that the
        // failed page was not counted as loaded.
        orders.scrollBy(0, -1000000);
        orders.scrollBy(0, 1000000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Jobs.waitUntil(() -> orders.getAdapter().getItemCount() == 12);
        assertEquals("Dal", text(inRow(orders, 11, R.id.myorders_cuisine_items)));
    }
}
