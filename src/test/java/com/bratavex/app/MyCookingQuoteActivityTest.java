/*
 * Covers a cooking request from its owner's side: the quotes from a cook, placing an order on one,
 * and doing that from a quote notification. setUp registers an owner and a cook, posts a category
 * 3 request as the owner with no location, and signs the owner in. quote() adds a quote through
 * the API as the cook. open() builds the quote screen from the JSON extra. list() waits until the
 * screen's own adapter holds the expected number of rows. Order state is read back from the server
 * with CookingQuoteActivityTest.quotes.
 */
package com.bratavex.app;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.bratavex.app.CookingQuoteActivityTest.quotes;
import static com.bratavex.app.Jobs.api;
import static com.bratavex.app.Jobs.inRow;
import static com.bratavex.app.Jobs.post;
import static com.bratavex.app.Jobs.push;
import static com.bratavex.app.Jobs.signIn;
import static com.bratavex.app.Jobs.text;
import static com.bratavex.app.Jobs.user;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Q2 (one's own request, from the "my orders" tab), Q4 its quotes, Q5 placing the order on a quote (also from its notification). */
@RunWith(RobolectricTestRunner.class)
public class MyCookingQuoteActivityTest {

    private String owner, cook, request;

    @Before
    public void setUp() throws Exception {
        Jobs.host();
        owner = user("Meera");
        cook = user("Ravi");
        // The null latitude and longitude values drop the default place from the form, so the
        // request is posted with no location.
        request = post(owner, "3", "", "foodName", "Biryani",
                "foodDesc", "Biryani for dinner", "totalServing", "20", "rate", "12.0", "deliveryDate", "2030-05-01 07:00:00", "latitude", null, "longitude", null);
        // The owner is the signed-in user, so every screen below shows the owner's view of the
        // request.
        signIn(owner, null);
    }

    private void quote(String budget) throws Exception {
        // orderedUserId is the cook and postedUserId is the owner, so each call is the cook
        // quoting on the owner's request.
        api("demand_post_order_1_0", "demandPostId", request, "orderedUserId", cook, "postedUserId", owner, "budget", budget, "desc", "");
    }

    private MyCookingQuoteActivity open() {
        // The data extra is a JSON object holding the request's id, name, owner, delivery date and
        // post date, as a string.
        return Robolectric.buildActivity(MyCookingQuoteActivity.class, new Intent().putExtra("data", "{\"id\":\"" + request
                + "\",\"name\":\"Biryani\",\"userId\":\"" + owner + "\",\"deliveryTime\":\"2030-05-01\",\"postDate\":\"2030-04-01 09:00:00\"}"))
                .setup().get();
    }

    private static RecyclerView list(MyCookingQuoteActivity screen, int rows) {
        RecyclerView list = screen.findViewById(R.id.my_quote_recycler);
        // Requiring the adapter to be screen.adapter rules out an earlier placeholder adapter that
        // happens to show the same row count.
        Jobs.waitUntil(() -> list.getAdapter().getItemCount() == rows && list.getAdapter() == screen.adapter);
        return list;
    }

    @Test
    public void ownRequestShowsItsQuotes() throws Exception {
        quote("45");
        quote("50");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("parent", "myorder")).setup().get();
        // Idling 1.5 seconds of looper time lets the tab's delayed work run before waiting for its
        // rows to arrive.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        RecyclerView orders = home.findViewById(R.id.history_recycler_view);
        Jobs.waitUntil(() -> orders.getAdapter().getItemCount() == 2);
        // Tapping the first row's cooking section is the user's way into the quote screen, and
        // Jobs.next builds the screen that tap started.
        inRow(orders, 0, R.id.myorders_cooking_ll).performClick();

        MyCookingQuoteActivity screen = Jobs.next(home);
        assertEquals("Biryani", text(screen.findViewById(R.id.my_quote_itemname)));
        RecyclerView list = list(screen, 2);
        assertEquals("Ravi", text(inRow(list, 0, R.id.my_quote_item_username)));
        // The budget line is "Budget : " plus the currency $ stored by signIn plus the quote's
        // amount, so a 45 quote shows Budget : $45.
        assertEquals("Budget : $45", text(inRow(list, 0, R.id.my_quote_itembudget)));
        assertEquals("Budget : $50", text(inRow(list, 1, R.id.my_quote_itembudget)));
        assertEquals("Place Order", text(inRow(list, 1, R.id.my_quote_item_place_order)));
        // After the rebind, row 0 must still show the same budget, so rebinding keeps the rows in
        // the same order.
        Jobs.rebindBuildsNoLoader(list);
        assertEquals("Budget : $45", text(inRow(list, 0, R.id.my_quote_itembudget)));
    }

    @Test
    public void placeOrderOnAQuote() throws Exception {
        quote("45");
        quote("50");
        MyCookingQuoteActivity screen = open();
        RecyclerView list = list(screen, 2);
        // Ordering on row 1, the 50 quote, must mark only that quote: orderStatus becomes Y at
        // index 1 and stays N for the 45 quote at index 0.
        inRow(list, 1, R.id.my_quote_item_place_order).performClick();
        Jobs.waitUntil(() -> "Placed successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Y", quotes(request).get(1).getAsJsonObject().get("orderStatus").getAsString());
        assertEquals("N", quotes(request).get(0).getAsJsonObject().get("orderStatus").getAsString());
    }

    @Test
    public void acceptAQuoteFromItsNotification() throws Exception {
        quote("45");
        quote("50");
        // The push carries the real demandOrderId of the second quote, so accepting it from the
        // notification acts on the same record the list would.
        push("Cooking-quote", "{\"postId\":\"" + request + "\",\"demandOrderId\":\"" + quotes(request).get(1).getAsJsonObject().get("demandOrderId")
                .getAsString() + "\",\"quotePrice\":\"50\",\"quoteDate\":\"01-04-2030 09:00 AM\",\"quoteBy\":{\"userId\":\"" + cook + "\",\"userName\":\"Ravi\"}}");
        NotificationActivity screen = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.notification_recycler);
        assertEquals("Ravi", text(inRow(list, 0, R.id.notification_username)));
        inRow(list, 0, R.id.notification_order_place).performClick();
        // The wait ends when the list has no rows left after the order is placed.
        Jobs.waitUntil(() -> list.getAdapter().getItemCount() == 0);
        assertEquals("Y", quotes(request).get(1).getAsJsonObject().get("orderStatus").getAsString());
        assertEquals("N", quotes(request).get(0).getAsJsonObject().get("orderStatus").getAsString());
    }

    @Test
    public void noQuotesShowEmptyAndAnsweredQuoteIsRefused() throws Exception {
        MyCookingQuoteActivity empty = open();
        // With no quotes yet, the screen shows its empty view instead of rows.
        Jobs.waitUntil(() -> empty.findViewById(R.id.my_quote_empty_ll).getVisibility() == View.VISIBLE);

        quote("45");
        MyCookingQuoteActivity screen = open();
        RecyclerView list = list(screen, 1);
        // Replying C to the only quote through the API answers it first, so the later tap gets the
        // server's Already answered toast.
        api("demand_post_order_reply_1_0", "demandOrderId", quotes(request).get(0).getAsJsonObject().get("demandOrderId").getAsString(),
                "demandPostId", request, "postedUserId", owner, "orderedUserId", cook, "replyType", "C");
        inRow(list, 0, R.id.my_quote_item_place_order).performClick();
        Jobs.waitUntil(() -> "Already answered".equals(ShadowToast.getTextOfLatestToast()));
    }
}
