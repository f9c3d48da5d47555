package com.bratavex.app;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bratavex.app.fragment.AuthorProfileCookingFragment;
import com.bratavex.app.util.FireBaseService;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Q2 (someone else's request) and Q3; also the setup helpers of the order and quote tests. */
@RunWith(RobolectricTestRunner.class)
public class CookingQuoteActivityTest {

    @Before
    public void setUp() throws Exception {
        Jobs.host();
    }

    /** Calls the stand-in server as another client would. */
    public static JsonObject api(String code, String... kv) throws IOException {
        JsonObject data = new JsonObject(), req = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) data.addProperty(kv[i], kv[i + 1]);
        req.addProperty("apiCode", code);
        req.add("post_data", data);
        return send("app_control", "application/json", req.toString()).getAsJsonObject("result");
    }

    static JsonObject send(String path, String type, String body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(Jobs.url() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", type);
        c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        return new JsonParser().parse(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Registers a user and returns its id. */
    public static String user(String name) throws IOException {
        return api("user_register_1_0", "email", name + System.nanoTime() + "@mail.test", "password", "pw", "firstName", name)
                .getAsJsonObject("resp_data").get("userId").getAsString();
    }

    /** Posts a cuisine (cat "1", 20 portions) or a cooking request (cat "3") and returns its id. */
    public static String post(String userId, String cat, String name) throws IOException {
        String[] kv = {"userId", userId, "postCatId", cat, "foodName", name, "foodDesc", name + " for dinner", "totalServing", "20",
                "rate", "12.0", "deliveryDate", "2030-05-01 07:00:00"};
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) {
            b.append("--bound\r\nContent-Disposition: form-data; name=\"").append(kv[i]).append("\"\r\n\r\n").append(kv[i + 1]).append("\r\n");
        }
        return send("app_control/cuisine_post_submit_1_0", "multipart/form-data; boundary=bound", b + "--bound--\r\n")
                .getAsJsonObject("result").get("postId").getAsString();
    }

    /** The quotes on a request, as its owner's screen gets them. */
    public static JsonArray quotes(String postId) throws IOException {
        return api("demand_post_list_1_0", "demandPostId", postId).getAsJsonObject("resp_data").getAsJsonArray("reply");
    }

    /** Leaves the preferences a log-in leaves. */
    public static void signIn(String userId) {
        RuntimeEnvironment.getApplication().getSharedPreferences("shared_pref", Context.MODE_PRIVATE).edit()
                .putString("userId", userId).putString("IsOtpVerify", "Y").putString("currency", "$").commit();
    }

    /** Hands a push to the app, as FCM would. */
    public static void push(String type, String actionData) {
        Map<String, String> data = new HashMap<>();
        data.put("type", type);
        data.put("body", type);
        data.put("action_data", actionData);
        Robolectric.setupService(FireBaseService.class).onMessageReceived(new RemoteMessage.Builder("app").setData(data).build());
    }

    /** The view with that id in the row at that position. */
    public static <T extends View> T row(RecyclerView list, int position, int id) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    public static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void quoteOnSomeoneElsesRequest() throws Exception {
        String owner = user("Meera"), cook = user("Ravi");
        String biryani = post(owner, "3", "Biryani");
        post(owner, "3", "Birthday cake");
        signIn(cook);
        AuthorProfileActivity author = Robolectric.buildActivity(AuthorProfileActivity.class,
                new Intent().putExtra("authorId", owner)).setup().get();
        author.findViewById(R.id.profile_tab3).performClick();
        Jobs.waitUntil(() -> requests(author).getAdapter().getItemCount() == 2);
        row(requests(author), 1, R.id.profile_cooking_data_ll).performClick();

        CookingQuoteActivity quote = Jobs.next(author);
        assertEquals("Biryani", text(quote.findViewById(R.id.quote_itemname)));
        assertEquals("Meera", text(quote.findViewById(R.id.quote_username)));
        assertEquals("Delivery Date : 01/05/2030", text(quote.findViewById(R.id.quote_delivery_date)));
        ((EditText) quote.findViewById(R.id.quote_budget)).setText("45");
        ((EditText) quote.findViewById(R.id.quote_desc)).setText("With raita");
        quote.findViewById(R.id.quote_send).performClick();
        Jobs.waitUntil(quote::isFinishing);
        assertEquals("Submitted Successfully..!", ShadowToast.getTextOfLatestToast());
        JsonObject sent = quotes(biryani).get(0).getAsJsonObject();
        assertEquals(cook, sent.get("orderedUserId").getAsString());
        assertEquals("45", sent.get("budget").getAsString());
        assertEquals("With raita", sent.get("desc").getAsString());
    }

    private static RecyclerView requests(AuthorProfileActivity author) {
        for (Fragment f : author.getSupportFragmentManager().getFragments()) {
            if (f instanceof AuthorProfileCookingFragment) {
                return f.getView().findViewById(R.id.profile_cooking_rv);
            }
        }
        throw new AssertionError("no Cooking tab");
    }

    @Test
    public void budgetIsRequiredAndRefusalsShow() throws Exception {
        String owner = user("Meera");
        String request = post(owner, "3", "Dosa");
        signIn(owner);
        CookingQuoteActivity quote = Robolectric.buildActivity(CookingQuoteActivity.class, new Intent().putExtra("data",
                "{\"id\":\"" + request + "\",\"name\":\"Dosa\",\"userId\":\"" + owner + "\",\"deliveryTime\":\"2030-05-01\",\"postDate\":\"2030-04-01 09:00:00\"}")).setup().get();
        quote.findViewById(R.id.quote_send).performClick();
        assertEquals("Please Mention budget..!", ShadowToast.getTextOfLatestToast());

        ((EditText) quote.findViewById(R.id.quote_budget)).setText("30");
        quote.findViewById(R.id.quote_send).performClick();
        Jobs.waitUntil(() -> ShadowToast.getTextOfLatestToast().equals("You cannot quote on your own request"));
        assertFalse(quote.isFinishing());
        assertEquals(0, quotes(request).size());
    }
}
