/*
 * Tests the conversation list between two registered users, with Ann signed in before each test.
 * say() creates messages through the chat API. The screen is then built, and its rows are read
 * with Jobs.row(), which waits until the server's rows have replaced the placeholders. The tests
 * cover clearing the message badge, the content of a row, the intent that opens a chat, and
 * reloading the list when that chat returns a result.
 */
package com.bratavex.app;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.bratavex.app.Jobs.api;
import static com.bratavex.app.Jobs.row;
import static com.bratavex.app.Jobs.signIn;
import static com.bratavex.app.Jobs.text;
import static com.bratavex.app.Jobs.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** M1 the conversation list. */
@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

    String me, other;
    SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        Jobs.host();
        me = user("Ann");
        other = user("Bea");
        prefs = signIn(me, "Ann");
    }

    static void say(String from, String to, String msg) throws Exception {
        // The sender id also fills postId and chatFor is left empty. Only the sender, receiver and
        // text matter to the checks that follow.
        api("chat_entry_1_0", "senderId", from, "receiverId", to, "postId", from, "chatFor", "", "msg", msg);
    }

    @Test
    public void listsConversationClearsBadgeAndReloadsOnReturn() throws Exception {
        say(other, me, "Hi Ann");
        say(me, other, "Hello Bea");
        // The badge is set before the screen is built, so the check right after proves that
        // opening the screen cleared it.
        prefs.edit().putString("message_badges", "Y").commit();
        MessageActivity list = Robolectric.buildActivity(MessageActivity.class).setup().get();
        assertEquals("N", prefs.getString("message_badges", ""));
        View root = list.getWindow().getDecorView();
        RecyclerView.ViewHolder bea = row(root, R.id.message_recycler, 0);
        // One message each way still makes a single row for the pair, and that row shows the
        // latest text, Hello Bea.
        assertEquals(1, ((RecyclerView) root.findViewById(R.id.message_recycler)).getAdapter().getItemCount());
        assertEquals("Bea", text(bea.itemView, R.id.message_row_username));
        assertEquals("Hello Bea", text(bea.itemView, R.id.message_row_last_msg));
        // Only the shape yyyy-MM-dd HH:mm:ss is checked, because the time value comes from the
        // server.
        assertTrue(text(bea.itemView, R.id.message_row_posttime).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));

        bea.itemView.findViewById(R.id.message_row_data_ll).performClick();
        Intent chat = shadowOf(list).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat opens with the signed-in user as sender and the row's other user as receiver.
        assertEquals(me, chat.getStringExtra("senderId"));
        assertEquals(other, chat.getStringExtra("receiverId"));
        assertEquals("Bea", chat.getStringExtra("receiverName"));

        say(other, me, "See you at six");
        // Returning RESULT_OK, as the chat screen would, makes the list fetch again. The wait ends
        // when row 0 shows the message sent after it was first loaded.
        shadowOf(list).receiveResult(chat, Activity.RESULT_OK, new Intent());
        Jobs.waitUntil(() -> text(row(root, R.id.message_recycler, 0).itemView, R.id.message_row_last_msg).equals("See you at six"));
        // Rebinding the reloaded list must not start another image-loader dispatcher thread.
        Jobs.rebindBuildsNoLoader(root.findViewById(R.id.message_recycler));
    }

    @Test
    public void unknownUserShowsServerMessage() {
        // The server does not know this id, and its User not found message reaches the user as a
        // toast.
        signIn("99999", "Nobody");
        Robolectric.buildActivity(MessageActivity.class).setup();
        Jobs.waitUntil(() -> "User not found".equals(ShadowToast.getTextOfLatestToast()));
    }
}
