/*
 * Robolectric tests of the chef's received-orders list, reached by opening HomeActivity with
 * parent set to "cook". Each test builds posts, cuisine orders and request quotes on the test
 * server through Jobs, then opens the list with open() and checks the rows and the server's stored
 * status. open() and scrollDown() are static and shared with the order-history tests. Accepting
 * and denying are driven from list rows and from a notification, and the tests check how a stale
 * row reacts once the order was answered elsewhere.
 */
package com.bratavex.app.fragment;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.bratavex.app.HomeActivity;
import com.bratavex.app.Jobs;
import com.bratavex.app.NotificationActivity;
import com.bratavex.app.R;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.bratavex.app.Jobs.api;
import static com.bratavex.app.Jobs.inRow;
import static com.bratavex.app.Jobs.post;
import static com.bratavex.app.Jobs.push;
import static com.bratavex.app.Jobs.signIn;
import static com.bratavex.app.Jobs.text;
import static com.bratavex.app.Jobs.user;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** O1 the received orders (tab 2) with paging, O2 accepting or denying a cuisine order (also from its notification). */
@RunWith(RobolectricTestRunner.class)
public class MyOrderFragmentTest {

    /**
     * User ids: chef is signed in and receives orders, customer places them.
     */
    private String chef, customer;

    @Before
    public void setUp() throws Exception {
        Jobs.host();
        chef = user("Arjun");
        customer = user("Priya");
        signIn(chef, null);
    }

    private void order(String cuisine, int portions) throws Exception {
        // Places a cuisine order as customer on chef's post; portions becomes the servingQty
        // string.
        api("cuisine_post_order_1_0", "cuisinePostId", cuisine, "orderedUserId", customer, "postedUserId", chef, "servingQty", "" + portions);
    }

    /** Opens the Home tab named by parent and waits for its first page. */
    static RecyclerView open(String parent, int list, int rows) {
        // The parent extra picks which Home tab is shown.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("parent", parent)).setup().get();
        // Runs 1.5 s of main-looper time so the tab's delayed first request goes out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        RecyclerView orders = home.findViewById(list);
        // The adapter count must reach rows exactly; a page of a different size never ends this
        // wait.
        Jobs.waitUntil(() -> orders.getAdapter().getItemCount() == rows);
        return orders;
    }

    /** Scrolls the tab to its end, as a user asking for the next page. */
    static void scrollDown(RecyclerView orders, int scroll, int rows) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ((NestedScrollView) orders.getRootView().findViewById(scroll)).scrollTo(0, 1000000);
        // The extra 1.5 s lets the page request run, as in open().
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Jobs.waitUntil(() -> orders.getAdapter().getItemCount() == rows);
    }

    @Test
    public void receivedOrdersAreListed() throws Exception {
        String paneer = post(chef, "1", "", "foodName", "Paneer tikka",
                "foodDesc", "Paneer tikka for dinner", "totalServing", "20", "rate", "12.0", "deliveryDate", "2030-05-01 07:00:00", "latitude", null, "longitude", null);
        String dal = post(chef, "1", "", "foodName", "Dal",
                "foodDesc", "Dal for dinner", "totalServing", "20", "rate", "12.0", "deliveryDate", "2030-05-01 07:00:00", "latitude", null, "longitude", null);
        order(paneer, 2);
        order(dal, 1);
        // The customer's type 3 post is a request, which the chef then quotes on below.
        String biryani = post(customer, "3", "", "foodName", "Biryani",
                "foodDesc", "Biryani for dinner", "totalServing", "20", "rate", "12.0", "deliveryDate", "2030-05-01 07:00:00", "latitude", null, "longitude", null);
        api("demand_post_order_1_0", "demandPostId", biryani, "orderedUserId", chef, "postedUserId", customer, "budget", "45", "desc", "");

        // The quote shows first, then Dal, then Paneer tikka, the last one sent coming first.
        RecyclerView orders = open("cook", R.id.myorders_recycler_view, 3);
        assertEquals("Biryani", text(inRow(orders, 0, R.id.myorders_cooking_item_name)));
        assertEquals("Priya", text(inRow(orders, 0, R.id.myorders_cooking_user_name)));
        assertEquals("Waiting", text(inRow(orders, 0, R.id.myorders_cooking_item_status)));
        assertEquals("Dal", text(inRow(orders, 1, R.id.myorders_cuisine_items)));
        assertEquals("Priya", text(inRow(orders, 1, R.id.myorders_cuisine_user_name)));
        assertEquals("Serving : 1", text(inRow(orders, 1, R.id.myorders_cuisine_portion)));
        assertEquals("Serving : 2", text(inRow(orders, 2, R.id.myorders_cuisine_portion)));
        assertEquals(View.VISIBLE, inRow(orders, 2, R.id.myorders_cuisine_approve).getVisibility());
        // Jobs.rebindBuildsNoLoader runs a rebind, and the next assert checks that row 0 still
        // shows the quote.
        Jobs.rebindBuildsNoLoader(orders);
        assertEquals("Biryani", text(inRow(orders, 0, R.id.myorders_cooking_item_name)));
    }

    @Test
    public void nextPageComesOnScrollAndTheLastPageEndsTheList() throws Exception {
        for (int i = 1; i <= 12; i++) {
            order(post(chef, "1", "", "foodName", "Dish " + i,
                    "foodDesc", "Dish " + i + " for dinner", "totalServing", "20", "rate", "12.0", "deliveryDate", "2030-05-01 07:00:00", "latitude", null, "longitude", null), 1);
        }
        // The first page holds 11 of the 12 orders.
        RecyclerView orders = open("cook", R.id.myorders_recycler_view, 11);
        // The scroll brings in the twelfth, the earliest, Dish 1.
        scrollDown(orders, R.id.myorders_scroll_view, 12);
        assertEquals("Dish 1", text(inRow(orders, 11, R.id.myorders_cuisine_items)));
    }

    @Test
    public void acceptAndDenyOrders() throws Exception {
        String paneer = post(chef, "1", "", "foodName", "Paneer tikka",
                "foodDesc", "Paneer tikka for dinner", "totalServing", "20", "rate", "12.0", "deliveryDate", "2030-05-01 07:00:00", "latitude", null, "longitude", null);
        for (int i = 0; i < 7; i++) {
            order(paneer, 1);
        }
        RecyclerView orders = open("cook", R.id.myorders_recycler_view, 7);
        inRow(orders, 5, R.id.myorders_cuisine_approve).performClick();
        Jobs.waitUntil(() -> text(inRow(orders, 5, R.id.myorders_cuisine_status)).equals("Accepted"));
        inRow(orders, 6, R.id.myorders_cuisine_deny).performClick();
        Jobs.waitUntil(() -> text(inRow(orders, 6, R.id.myorders_cuisine_status)).equals("Cancelled"));
        String[] shown = new String[7];
        for (int i = 0; i < 7; i++) {
            // Each entry joins the status text with the approve and deny visibilities: 0 is
            // View.VISIBLE, 8 is View.GONE.
            shown[i] = text(inRow(orders, i, R.id.myorders_cuisine_status)) + " " + inRow(orders, i, R.id.myorders_cuisine_approve).getVisibility()
                    + " " + inRow(orders, i, R.id.myorders_cuisine_deny).getVisibility();
        }
        String wait = "Waiting 0 0", gone = " 8 8";
        // Only rows 5 and 6 change; both buttons are hidden once a row is answered, while
        // untouched rows keep both shown.
        assertEquals(String.join(",", wait, wait, wait, wait, wait, "Accepted" + gone, "Cancelled" + gone), String.join(",", shown));
        // Y is the accepted status on the server and C the cancelled one.
        assertEquals("Y", statusOnServer(5));
        assertEquals("C", statusOnServer(6));
    }

    /** The order in that row of the chef's one post, as the server holds it. */
    private JsonObject received(int row) throws Exception {
        // Row is an index into the recivedOrders of the first resp_data entry, which in these
        // tests is the chef's only post.
        return api("myprofile_order_received_1_0", "userId", chef).getAsJsonArray("resp_data").get(0).getAsJsonObject()
                .getAsJsonArray("recivedOrders").get(row).getAsJsonObject();
    }

    private String statusOnServer(int row) throws Exception {
        return received(row).get("orderStatus").getAsString();
    }

    @Test
    public void acceptAnOrderFromItsNotification() throws Exception {
        String paneer = post(chef, "1", "", "foodName", "Paneer tikka",
                "foodDesc", "Paneer tikka for dinner", "totalServing", "20", "rate", "12.0", "deliveryDate", "2030-05-01 07:00:00", "latitude", null, "longitude", null);
        order(paneer, 2);
        // The push carries the real cuisineOrderId read from the server, so accepting from the
        // notification updates that order.
        push("Cuisine-Order", "{\"postId\":\"" + paneer + "\",\"cuisineOrderId\":\"" + received(0).get("cuisineOrderId").getAsString()
                + "\",\"price\":\"24\",\"orderDate\":\"01-04-2030 09:00 AM\",\"orderBy\":{\"userId\":\"" + customer + "\",\"userName\":\"Priya\"}}");
        NotificationActivity screen = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.notification_recycler);
        assertEquals("Priya", text(inRow(list, 0, R.id.notification_username)));
        inRow(list, 0, R.id.notification_order_place).performClick();
        // An answered notification is removed, so the list ends up empty.
        Jobs.waitUntil(() -> list.getAdapter().getItemCount() == 0);
        assertEquals("Y", statusOnServer(0));
    }

    @Test
    public void orderAnsweredElsewhereIsRefused() throws Exception {
        String paneer = post(chef, "1", "", "foodName", "Paneer tikka",
                "foodDesc", "Paneer tikka for dinner", "totalServing", "20", "rate", "12.0", "deliveryDate", "2030-05-01 07:00:00", "latitude", null, "longitude", null);
        order(paneer, 2);
        RecyclerView orders = open("cook", R.id.myorders_recycler_view, 1);
        // Cancels the order through the API while the open list still shows it as Waiting.
        api("cuisine_post_order_reply_1_0", "cuisineOrderId", received(0).get("cuisineOrderId").getAsString(), "cuisinePostId", paneer, "postedUserId", chef, "replyType", "C");
        inRow(orders, 0, R.id.myorders_cuisine_approve).performClick();
        // Approving the stale row is refused, and the row stays Waiting, not taking either answer.
        Jobs.waitUntil(() -> "Already answered".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Waiting", text(inRow(orders, 0, R.id.myorders_cuisine_status)));
    }
}
