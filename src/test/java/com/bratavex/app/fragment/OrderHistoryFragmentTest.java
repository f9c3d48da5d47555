/*
 * Robolectric tests of the customer's order history, reached by opening HomeActivity with parent
 * set to "myorder". Cuisine orders and chef quotes on the customer's request are made through Jobs
 * against the test server. MyOrderFragmentTest's open() and scrollDown() are reused to wait for
 * exact row counts and to page. Approving and denying quotes is checked on screen and against
 * CookingQuoteActivityTest.quotes, including a quote already answered through the API.
 */
package com.bratavex.app.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.bratavex.app.Jobs;
import com.bratavex.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.bratavex.app.CookingQuoteActivityTest.quotes;
import static com.bratavex.app.Jobs.api;
import static com.bratavex.app.Jobs.inRow;
import static com.bratavex.app.Jobs.post;
import static com.bratavex.app.Jobs.signIn;
import static com.bratavex.app.Jobs.text;
import static com.bratavex.app.Jobs.user;
import static com.bratavex.app.fragment.MyOrderFragmentTest.open;
import static com.bratavex.app.fragment.MyOrderFragmentTest.scrollDown;
import static org.junit.Assert.assertEquals;

/** O3 the placed orders on tab 4 with paging, Q6 approving or denying a quote on one's request. */
@RunWith(RobolectricTestRunner.class)
public class OrderHistoryFragmentTest {

    /**
     * User ids: customer is signed in and places the orders, chef fills them and sends quotes.
     */
    private String chef, customer;

    @Before
    public void setUp() throws Exception {
        Jobs.host();
        chef = user("Arjun");
        customer = user("Priya");
        signIn(customer, null);
    }

    private void order(String cuisine, int portions) throws Exception {
        api("cuisine_post_order_1_0", "cuisinePostId", cuisine, "orderedUserId", customer, "postedUserId", chef, "servingQty", "" + portions);
    }

    private void quote(String request, String budget) throws Exception {
        // Records a chef's quote on the customer's request with the given budget.
        api("demand_post_order_1_0", "demandPostId", request, "orderedUserId", chef, "postedUserId", customer, "budget", budget, "desc", "");
    }

    @Test
    public void placedOrdersAreListed() throws Exception {
        order(post(chef, "1", "", "foodName", "Paneer tikka",
                "foodDesc", "Paneer tikka for dinner", "totalServing", "20", "rate", "12.0", "deliveryDate", "2030-05-01 07:00:00", "latitude", null, "longitude", null), 2);
        order(post(chef, "1", "", "foodName", "Dal",
                "foodDesc", "Dal for dinner", "totalServing", "20", "rate", "12.0", "deliveryDate", "2030-05-01 07:00:00", "latitude", null, "longitude", null), 1);
        quote(post(customer, "3", "", "foodName", "Biryani",
                "foodDesc", "Biryani for dinner", "totalServing", "20", "rate", "12.0", "deliveryDate", "2030-05-01 07:00:00", "latitude", null, "longitude", null), "45");

        RecyclerView orders = open("myorder", R.id.history_recycler_view, 3);
        assertEquals("Biryani", text(inRow(orders, 0, R.id.myorders_cooking_item_name)));
        assertEquals("Arjun", text(inRow(orders, 0, R.id.myorders_cooking_user_name)));
        // A quote row shows its budget as the price, here "Quote : $45".
        assertEquals("Quote : $45", text(inRow(orders, 0, R.id.myorders_cooking_item_serving)));
        assertEquals("Dal", text(inRow(orders, 1, R.id.myorders_cuisine_items)));
        assertEquals("Arjun", text(inRow(orders, 1, R.id.myorders_cuisine_user_name)));
        assertEquals("Serving : 2", text(inRow(orders, 2, R.id.myorders_cuisine_portion)));
        assertEquals("Waiting", text(inRow(orders, 2, R.id.myorders_cuisine_status)));
    }

    @Test
    public void nextPageComesOnScrollAndTheLastPageEndsTheList() throws Exception {
        String dal = post(chef, "1", "", "foodName", "Dal",
                "foodDesc", "Dal for dinner", "totalServing", "20", "rate", "12.0", "deliveryDate", "2030-05-01 07:00:00", "latitude", null, "longitude", null);
        for (int i = 1; i <= 12; i++) {
            order(dal, 1);
        }
        // Twelve orders of one dish: 11 arrive on the first page, and the scroll brings the
        // twelfth.
        RecyclerView orders = open("myorder", R.id.history_recycler_view, 11);
        scrollDown(orders, R.id.history_scroll_view, 12);
        assertEquals("Dal", text(inRow(orders, 11, R.id.myorders_cuisine_items)));
    }

    @Test
    public void acceptAndDenyQuotes() throws Exception {
        String biryani = post(customer, "3", "", "foodName", "Biryani",
                "foodDesc", "Biryani for dinner", "totalServing", "20", "rate", "12.0", "deliveryDate", "2030-05-01 07:00:00", "latitude", null, "longitude", null);
        for (int i = 1; i <= 7; i++) {
            // Budgets run "41" to "47", so each of the seven quotes differs.
            quote(biryani, "4" + i);
        }
        RecyclerView orders = open("myorder", R.id.history_recycler_view, 7);
        inRow(orders, 5, R.id.myorders_cooking_approve).performClick();
        Jobs.waitUntil(() -> text(inRow(orders, 5, R.id.myorders_cooking_item_status)).equals("Accepted"));
        inRow(orders, 6, R.id.myorders_cooking_deny).performClick();
        Jobs.waitUntil(() -> text(inRow(orders, 6, R.id.myorders_cooking_item_status)).equals("Cancelled"));
        String[] shown = new String[7];
        for (int i = 0; i < 7; i++) {
            shown[i] = text(inRow(orders, i, R.id.myorders_cooking_item_status)) + " " + inRow(orders, i, R.id.myorders_cooking_approve).getVisibility()
                    + " " + inRow(orders, i, R.id.myorders_cooking_deny).getVisibility();
        }
        String wait = "Waiting 0 0", gone = " 8 8";
        // Visibility 0 is View.VISIBLE and 8 is View.GONE; only the two answered rows hide their
        // buttons.
        assertEquals(String.join(",", wait, wait, wait, wait, wait, "Accepted" + gone, "Cancelled" + gone), String.join(",", shown));
        // Screen row 5 matches quotes index 1 and row 6 matches index 0, so the screen lists
        // quotes in the reverse of the order quotes() returns.
        assertEquals("Y", quotes(biryani).get(1).getAsJsonObject().get("orderStatus").getAsString());
        assertEquals("C", quotes(biryani).get(0).getAsJsonObject().get("orderStatus").getAsString());
    }

    @Test
    public void quoteAnsweredElsewhereIsRefused() throws Exception {
        String biryani = post(customer, "3", "", "foodName", "Biryani",
                "foodDesc", "Biryani for dinner", "totalServing", "20", "rate", "12.0", "deliveryDate", "2030-05-01 07:00:00", "latitude", null, "longitude", null);
        quote(biryani, "45");
        RecyclerView orders = open("myorder", R.id.history_recycler_view, 1);
        // Accepts the quote through the API while the screen still shows it as Waiting.
        api("demand_post_order_reply_1_0", "demandOrderId", quotes(biryani).get(0).getAsJsonObject().get("demandOrderId").getAsString(),
                "demandPostId", biryani, "postedUserId", customer, "replyType", "Y");
        inRow(orders, 0, R.id.myorders_cooking_deny).performClick();
        // Denying the already-accepted quote from the stale row is refused, and the row keeps
        // showing Waiting.
        Jobs.waitUntil(() -> "Already answered".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Waiting", text(inRow(orders, 0, R.id.myorders_cooking_item_status)));
    }
}
