/*
 * Robolectric tests for the chat screen between two users, Ann (signed in) and Bea, both created
 * in setUp. Messages are seeded with say or sent through the screen. The thread is opened from the
 * author profile, the message list, a quote row, the two order tabs and a notification. The tests
 * check which side each bubble sits on, that sent text is trimmed, and that the message reaches
 * the other user's list and thread. Blank input and server refusals are also covered. Anything
 * that arrives later is polled with Jobs.waitUntil rather than assumed to be there.
 */
package com.bratavex.app;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static com.bratavex.app.AuthorProfileActivityTest.opened;
import static com.bratavex.app.Jobs.api;
import static com.bratavex.app.Jobs.post;
import static com.bratavex.app.Jobs.push;
import static com.bratavex.app.Jobs.row;
import static com.bratavex.app.Jobs.signIn;
import static com.bratavex.app.Jobs.text;
import static com.bratavex.app.Jobs.user;
import static com.bratavex.app.MessageActivityTest.say;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** M2 a chat thread, M3 sending a message. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    /**
     * User ids returned by user(); setUp fills them again before every test, so each test starts
     * with its own pair.
     */
    String me, other;

    @Before
    public void setUp() throws Exception {
        // Runs before any user or signIn call, so it is the first step of every test.
        Jobs.host();
        me = user("Ann");
        other = user("Bea");
        signIn(me, "Ann");
    }

    /**
     * Number of rows the chat list adapter holds, used as the bubble count; for example, two
     * seeded messages plus one sent makes 3.
     */
    static int count(View root) {
        return ((RecyclerView) root.findViewById(R.id.chat_recycler)).getAdapter().getItemCount();
    }

    /**
     * Each chat row has a right layout for the viewer's own message and a left one for the other
     * user's. The chosen side is asserted visible before its text is read, so a message drawn on
     * the wrong side fails here instead of returning text from a hidden layout.
     */
    static String bubble(View root, int pos, boolean mine) {
        View v = row(root, R.id.chat_recycler, pos).itemView;
        assertEquals(View.VISIBLE, v.findViewById(mine ? R.id.chat_row_right_ll : R.id.chat_row_left_ll).getVisibility());
        return text(v, mine ? R.id.chat_row_right_msg : R.id.chat_row_left_msg);
    }

    @Test
    public void authorChatShowsHistorySendsAndOtherUserSeesIt() throws Exception {
        // Seeded in this order, Bea's message is expected at position 0 on the left and Ann's at
        // position 1 on the right, so history keeps sending order.
        say(other, me, "Hi Ann");
        say(me, other, "Hello Bea");
        AuthorProfileActivity author = Robolectric.buildActivity(AuthorProfileActivity.class, new Intent().putExtra("authorId", other)).setup().get();
        // The profile fills in later, so the test waits for the name before tapping the message
        // button.
        Jobs.waitUntil(() -> text(author, R.id.profile_name).equals("Bea"));
        author.findViewById(R.id.profile_message).performClick();
        ChatActivity chat = Jobs.next(author);
        View root = chat.getWindow().getDecorView();
        assertEquals("Bea", text(chat, R.id.chat_username));
        assertEquals("Hi Ann", bubble(root, 0, false));
        assertEquals("Hello Bea", bubble(root, 1, true));

        EditText input = chat.findViewById(R.id.chat_new_et);
        // The padding tests trimming: the bubble must read "Dinner at eight?" and the input box
        // must be empty afterwards.
        input.setText("  Dinner at eight?  ");
        chat.findViewById(R.id.chat_send).performClick();
        // The new message must land after the two history rows, at position 2.
        Jobs.waitUntil(() -> count(root) == 3);
        assertEquals("Dinner at eight?", bubble(root, 2, true));
        assertEquals("", input.getText().toString());

        // The test switches to Bea to check the other side. Her message list shows Ann with the
        // new text as the last message, and her thread shows it at position 2 on the left.
        signIn(other, "Bea");
        MessageActivity list = Robolectric.buildActivity(MessageActivity.class).setup().get();
        View ann = row(list.getWindow().getDecorView(), R.id.message_recycler, 0).itemView;
        assertEquals("Ann", text(ann, R.id.message_row_username));
        assertEquals("Dinner at eight?", text(ann, R.id.message_row_last_msg));
        ann.findViewById(R.id.message_row_data_ll).performClick();
        ChatActivity hers = Jobs.next(list);
        assertEquals("Dinner at eight?", bubble(hers.getWindow().getDecorView(), 2, false));
    }

    @Test
    public void opensFromQuoteOrdersAndNotification() throws Exception {
        // A request post by Ann with a quote from Bea; the quote row's message button must address
        // Bea with chatFor "Cooking".
        api("demand_post_order_1_0", "demandPostId", post(me, "3", "", "foodName", "Biryani",
                "foodDesc", "Biryani at home", "rate", "6", "deliveryDate", "2030-05-01", "latitude", "12.97", "longitude", "77.59"), "orderedUserId", other, "budget", "20", "desc", "I can cook it");
        HomeActivity profile = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("parent", "profile")).setup().get();
        profile.findViewById(R.id.profile_tab3).performClick();
        row(profile.findViewById(R.id.profile_viewpager), R.id.profile_cooking_rv, 0).itemView.findViewById(R.id.profile_cooking_data_ll).performClick();
        MyCookingQuoteActivity quotes = Jobs.next(profile);
        row(quotes.getWindow().getDecorView(), R.id.my_quote_recycler, 0).itemView.findViewById(R.id.my_quote_item_message).performClick();
        // getNextStartedActivity only records the intent, so only its extras are checked and no
        // chat screen is built.
        Intent chat = shadowOf(quotes).getNextStartedActivity();
        assertEquals(other, chat.getStringExtra("receiverId"));
        assertEquals("Cooking", chat.getStringExtra("chatFor"));

        // Two cuisine orders run in opposite directions, Bea ordering Ann's dish and Ann ordering
        // Bea's, so each of the two order tabs below has a first row whose message button targets
        // Bea.
        api("cuisine_post_order_1_0", "cuisinePostId", post(me, "1", "", "foodName", "Kheer",
                "foodDesc", "Kheer at home", "rate", "6", "deliveryDate", "2030-05-01", "latitude", "12.97", "longitude", "77.59"), "orderedUserId", other, "servingQty", "1");
        api("cuisine_post_order_1_0", "cuisinePostId", post(other, "1", "", "foodName", "Ladoo",
                "foodDesc", "Ladoo at home", "rate", "6", "deliveryDate", "2030-05-01", "latitude", "12.97", "longitude", "77.59"), "orderedUserId", me, "servingQty", "1");
        for (String tab : new String[]{"cook", "myorder"}) {
            HomeActivity orders = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("parent", tab)).setup().get();
            // The "cook" tab lists rows in myorders_recycler_view and the "myorder" tab in
            // history_recycler_view; both rows use the same message button id.
            int rv = tab.equals("cook") ? R.id.myorders_recycler_view : R.id.history_recycler_view;
            row(orders.getWindow().getDecorView(), rv, 0).itemView.findViewById(R.id.myorders_cuisine_message).performClick();
            assertEquals(other, opened(orders, ChatActivity.class, "receiverId"));
        }

        // The Chat notification carries senderId and senderName; tapping it must open a thread
        // titled with senderName.
        push("Chat", "{\"senderId\":\"" + other + "\",\"senderName\":\"Bea\"}");
        NotificationActivity notes = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        row(notes.getWindow().getDecorView(), R.id.notification_recycler, 0).itemView.findViewById(R.id.notification_item_ll).performClick();
        ChatActivity thread = Jobs.next(notes);
        assertEquals("Bea", text(thread, R.id.chat_username));
    }

    @Test
    public void messageAboutAPostIsSentForThatPost() throws Exception {
        // Opened directly with a postId, so the chat_entry request must carry that post.
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("senderId", me).putExtra("receiverId", other)
                .putExtra("receiverName", "Bea").putExtra("chatFor", "Cooking").putExtra("postId", "42")).setup().get();
        ((EditText) chat.findViewById(R.id.chat_new_et)).setText("When?");
        chat.findViewById(R.id.chat_send).performClick();
        Jobs.waitUntil(() -> count(chat.getWindow().getDecorView()) == 1);
        // The last log line under tag "I/P" is taken as the sent request body; it must name
        // chat_entry_1_0 and postId 42.
        String sent = ShadowLog.getLogsForTag("I/P").get(ShadowLog.getLogsForTag("I/P").size() - 1).msg;
        assertTrue(sent, sent.contains("\"apiCode\":\"chat_entry_1_0\"") && sent.contains("\"postId\":\"42\""));
    }

    @Test
    public void blankSendsNothingAndServerFailureShowsMessage() throws Exception {
        // One seeded message gives a baseline of one row, both on screen and on the server.
        say(other, me, "Hi Ann");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("senderId", me)
                .putExtra("receiverId", other).putExtra("receiverName", "Bea").putExtra("chatFor", "")).setup().get();
        View root = chat.getWindow().getDecorView();
        assertEquals("Hi Ann", bubble(root, 0, false));
        ((EditText) chat.findViewById(R.id.chat_new_et)).setText("   ");
        // Whitespace-only input is dropped before any request: no dialog appears, the row count
        // stays 1 and the server history still holds one message.
        chat.findViewById(R.id.chat_send).performClick();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(1, count(root));
        assertEquals(1, api("chat_history_1_0", "senderId", me, "receiverId", other).getAsJsonArray("resp_data").size());

        // The server answers "User not found" for this receiver, both when the thread loads and
        // when sending.
        ChatActivity nobody = Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("senderId", me)
                .putExtra("receiverId", "99999").putExtra("receiverName", "Nobody").putExtra("chatFor", "")).setup().get();
        Jobs.waitUntil(() -> "User not found".equals(ShadowToast.getTextOfLatestToast()));
        // Clears the toast from loading so the next wait only passes on a new toast caused by the
        // send.
        ShadowToast.reset();
        ((EditText) nobody.findViewById(R.id.chat_new_et)).setText("Hello?");
        nobody.findViewById(R.id.chat_send).performClick();
        Jobs.waitUntil(() -> "User not found".equals(ShadowToast.getTextOfLatestToast()));
        // After a refused send the typed text stays in the box and no bubble is added.
        assertEquals("Hello?", ((EditText) nobody.findViewById(R.id.chat_new_et)).getText().toString());
        assertEquals(0, count(nobody.getWindow().getDecorView()));
    }
}
