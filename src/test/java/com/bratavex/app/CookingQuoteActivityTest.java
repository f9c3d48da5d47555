/*
 * Tests quoting on another user's food request, from the request list on the owner's profile to
 * the stored quote. The cook opens the request from the Cooking tab, fills in budget and
 * description, and sends. The result is then read back through the owner's list API with quotes,
 * which other order and quote tests also use. Two more cases: an empty budget and a quote on one's
 * own request are refused without storing anything. Opening the screen a second time must not
 * start more image loader threads.
 */
package com.bratavex.app;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bratavex.app.fragment.AuthorProfileCookingFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import static com.bratavex.app.Jobs.api;
import static com.bratavex.app.Jobs.inRow;
import static com.bratavex.app.Jobs.post;
import static com.bratavex.app.Jobs.signIn;
import static com.bratavex.app.Jobs.text;
import static com.bratavex.app.Jobs.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Q2 (someone else's request) and Q3; also the setup helpers of the order and quote tests. */
@RunWith(RobolectricTestRunner.class)
public class CookingQuoteActivityTest {

    @Before
    public void setUp() throws Exception {
        Jobs.host();
    }

    /** The quotes on a request, as its owner's screen gets them. */
    public static JsonArray quotes(String postId) throws IOException {
        // Asks demand_post_list_1_0 for one request and returns the "reply" array inside
        // resp_data, which is the request's quotes.
        return api("demand_post_list_1_0", "demandPostId", postId).getAsJsonObject("resp_data").getAsJsonArray("reply");
    }

    @Test
    public void quoteOnSomeoneElsesRequest() throws Exception {
        String owner = user("Meera"), cook = user("Ravi");
        // Two requests are posted. The test then clicks row 1 and expects Biryani, so the list
        // puts the later post, the cake, first.
        String biryani = post(owner, "3", "", "foodName", "Biryani",
                "foodDesc", "Biryani for dinner", "totalServing", "20", "rate", "12.0", "deliveryDate", "2030-05-01 07:00:00", "latitude", null, "longitude", null);
        post(owner, "3", "", "foodName", "Birthday cake",
                "foodDesc", "Birthday cake for dinner", "totalServing", "20", "rate", "12.0", "deliveryDate", "2030-05-01 07:00:00", "latitude", null, "longitude", null);
        // The cook signs in with a null name.
        signIn(cook, null);
        AuthorProfileActivity author = Robolectric.buildActivity(AuthorProfileActivity.class,
                new Intent().putExtra("authorId", owner)).setup().get();
        author.findViewById(R.id.profile_tab3).performClick();
        // Waits until both requests are in the adapter, since the tab loads them after the click.
        Jobs.waitUntil(() -> requests(author).getAdapter().getItemCount() == 2);
        inRow(requests(author), 1, R.id.profile_cooking_data_ll).performClick();

        CookingQuoteActivity quote = Jobs.next(author);
        assertEquals("Biryani", text(quote.findViewById(R.id.quote_itemname)));
        assertEquals("Meera", text(quote.findViewById(R.id.quote_username)));
        // The stored "2030-05-01 07:00:00" must show as day/month/year, "01/05/2030".
        assertEquals("Delivery Date : 01/05/2030", text(quote.findViewById(R.id.quote_delivery_date)));
        ((EditText) quote.findViewById(R.id.quote_budget)).setText("45");
        ((EditText) quote.findViewById(R.id.quote_desc)).setText("With raita");
        quote.findViewById(R.id.quote_send).performClick();
        // A successful send closes the screen, so the test waits on isFinishing before reading the
        // toast and the server.
        Jobs.waitUntil(quote::isFinishing);
        assertEquals("Submitted Successfully..!", ShadowToast.getTextOfLatestToast());
        // Only one quote exists on this request, so index 0 is the cook's.
        JsonObject sent = quotes(biryani).get(0).getAsJsonObject();
        assertEquals(cook, sent.get("orderedUserId").getAsString());
        assertEquals("45", sent.get("budget").getAsString());
        assertEquals("With raita", sent.get("desc").getAsString());
    }

    /**
     * Finds the Cooking tab's fragment among those attached to the profile and returns its list;
     * if that fragment is not attached it fails with "no Cooking tab".
     */
    private static RecyclerView requests(AuthorProfileActivity author) {
        for (Fragment f : author.getSupportFragmentManager().getFragments()) {
            if (f instanceof AuthorProfileCookingFragment) {
                return f.getView().findViewById(R.id.profile_cooking_rv);
            }
        }
        throw new AssertionError("no Cooking tab");
    }

    @Test
    public void reopeningStartsNoFurtherImageLoader() throws Exception {
        // The userImage URL points under Jobs.url(), so opening the screen gives the image loader
        // real work.
        String data = "{\"id\":\"1\",\"name\":\"Dosa\",\"userId\":\"" + user("Meera") + "\",\"userImage\":\"" + Jobs.url()
                + "uploads/avatar.png\",\"deliveryTime\":\"2030-05-01\",\"postDate\":\"2030-04-01 09:00:00\"}";
        Robolectric.buildActivity(CookingQuoteActivity.class, new Intent().putExtra("data", data)).setup();
        // Thread count after the first open; the second open must leave it unchanged.
        long threads = Jobs.picassoThreads();
        Robolectric.buildActivity(CookingQuoteActivity.class, new Intent().putExtra("data", data)).setup();
        assertEquals(threads, Jobs.picassoThreads());
    }

    @Test
    public void budgetIsRequiredAndRefusalsShow() throws Exception {
        String owner = user("Meera");
        String request = post(owner, "3", "", "foodName", "Dosa",
                "foodDesc", "Dosa for dinner", "totalServing", "20", "rate", "12.0", "deliveryDate", "2030-05-01 07:00:00", "latitude", null, "longitude", null);
        signIn(owner, null);
        CookingQuoteActivity quote = Robolectric.buildActivity(CookingQuoteActivity.class, new Intent().putExtra("data",
                "{\"id\":\"" + request + "\",\"name\":\"Dosa\",\"userId\":\"" + owner + "\",\"deliveryTime\":\"2030-05-01\",\"postDate\":\"2030-04-01 09:00:00\"}")).setup().get();
        // With no budget the screen refuses before any request is made.
        quote.findViewById(R.id.quote_send).performClick();
        assertEquals("Please Mention budget..!", ShadowToast.getTextOfLatestToast());

        ((EditText) quote.findViewById(R.id.quote_budget)).setText("30");
        // With a budget set, the owner quoting on their own request is refused by the server. The
        // screen stays open and the request keeps zero quotes.
        quote.findViewById(R.id.quote_send).performClick();
        Jobs.waitUntil(() -> ShadowToast.getTextOfLatestToast().equals("You cannot quote on your own request"));
        assertFalse(quote.isFinishing());
        assertEquals(0, quotes(request).size());
    }
}
