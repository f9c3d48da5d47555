/*
 * Robolectric tests that send pushes through push(...) and then check the notification list
 * screen, what tapping or clearing its rows does, and the badges on home. setUp calls Jobs.host()
 * and keeps the "shared_pref" preferences, so tests can read the token and badge flags and write
 * userId directly. list() builds a fully set-up NotificationActivity. rows() idles the main looper
 * before it reads each visible row's user name, so assertions see the adapter after posted work
 * has run. Tests that push twice sleep one second in between, so the two rows have different times
 * to be ordered by.
 */
package com.bratavex.app;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bratavex.app.fragment.HomeFragment;
import com.bratavex.app.util.FireBaseService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.bratavex.app.Jobs.push;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** N1-N5: pushes, the notification list, opening and dismissing rows, the top-bar badges. */
@RunWith(RobolectricTestRunner.class)
public class NotificationActivityTest {

    /**
     * The same "shared_pref" file the app uses; tests read the FCM token and the "Y" badge flags
     * from it and write userId into it.
     */
    SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        // Called first in every test, before any preference is read or any push is sent.
        Jobs.host();
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("shared_pref", Context.MODE_PRIVATE);
    }

    /**
     * setup() drives the activity through create, start and resume, but rows are only laid out
     * once rows() idles the looper.
     */
    static NotificationActivity list() {
        return Robolectric.buildActivity(NotificationActivity.class).setup().get();
    }

    /** The user names of the rows shown, top first. */
    static List<String> rows(NotificationActivity a) {
        // Runs queued main-looper tasks first, so rows added by posted work are already children
        // when they are counted.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> l = new ArrayList<>();
        // getChildCount counts only attached rows, so a screen can show fewer rows than were
        // pushed; the four-row test asks for a 900dp-tall screen.
        for (int i = 0; i < a.recyclerView.getChildCount(); i++) {
            l.add(((TextView) a.recyclerView.getChildAt(i).findViewById(R.id.notification_username)).getText().toString());
        }
        return l;
    }

    @Test
    public void pushesAreStoredAndListedNewestFirst() throws Exception {
        // The service must be set up before onNewToken can be called; the token has to be stored
        // under FireBaseService.FCM_TOKEN.
        FireBaseService service = Robolectric.setupService(FireBaseService.class);
        service.onNewToken("token-1");
        assertEquals("token-1", prefs.getString(FireBaseService.FCM_TOKEN, ""));
        // A Follow push names its user with userId/userName, a Chat push with senderId/senderName;
        // both names show in the same user name view.
        push("Follow", "{\"userId\":\"7\",\"userName\":\"Ann\"}");
        Thread.sleep(1000); // rows keep the second
        push("Chat", "{\"senderId\":\"8\",\"senderName\":\"Bob\"}");
        // Each kind of push sets its own flag to "Y": the Follow push the notification badge and
        // the Chat push the message badge.
        assertEquals("Y", prefs.getString("notification_badges", ""));
        assertEquals("Y", prefs.getString("message_badges", ""));

        // Each push also posts a system notification; index 1 is the Chat one, posted second.
        List<Notification> posted = shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(2, posted.size());
        // Opens the list with the intent saved in that notification's PendingIntent, as a tap on
        // the notification would.
        Intent open = shadowOf(posted.get(1).contentIntent).getSavedIntent();
        NotificationActivity a = Robolectric.buildActivity(NotificationActivity.class, open).setup().get();
        // Newest first: Bob, pushed a second after Ann, is on top, and his row's description is
        // the push type "Chat".
        assertEquals(Arrays.asList("Bob", "Ann"), rows(a));
        assertEquals("Chat", ((TextView) a.recyclerView.getChildAt(0).findViewById(R.id.notification_desc)).getText().toString());
        assertEquals(View.GONE, a.empty_ll.getVisibility());
        // Back from a list opened from a notification starts HomeActivity.
        a.onBackPressed();
        assertEquals(HomeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutPushesTheEmptyViewShows() {
        NotificationActivity a = list();
        assertEquals(0, rows(a).size());
        // With nothing pushed there are zero rows and the empty layout is visible instead.
        assertEquals(View.VISIBLE, a.empty_ll.getVisibility());
    }

    @Test
    @Config(qualifiers = "h900dp")
    public void rowsOpenTheProfileOrTheChat() {
        push("Follow", "{\"userId\":\"7\",\"userName\":\"Ann\"}");
        push("Chat", "{\"senderId\":\"8\",\"senderName\":\"Bob\"}");
        push("Cooking-quote", "{\"postId\":\"3\",\"quotePrice\":\"20\",\"quoteBy\":{\"userId\":\"9\",\"userName\":\"Cy\"}}");
        push("Cuisine-Order", "{\"postId\":\"4\",\"price\":\"12\",\"orderBy\":{\"userId\":\"10\",\"userName\":\"Di\"}}");
        // userId 5 is the signed-in user; every chat opened below must carry it as senderId.
        prefs.edit().putString("userId", "5").commit();
        NotificationActivity a = list();
        // Rows are found by name rather than position, so the assertions do not rely on the order
        // of the four rows.
        List<String> rows = rows(a);

        // A Follow row opens the follower's profile and passes userId 7 as authorId.
        a.recyclerView.getChildAt(rows.indexOf("Ann")).performClick();
        Intent profile = shadowOf(a).getNextStartedActivity();
        assertEquals(AuthorProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("7", profile.getStringExtra("authorId"));
        // Name and expected receiverId: Bob comes from senderId in a Chat push, Cy from quoteBy in
        // a Cooking-quote push and Di from orderBy in a Cuisine-Order push.
        String[][] chats = {{"Bob", "8"}, {"Cy", "9"}, {"Di", "10"}};
        for (String[] c : chats) {
            // A Chat row is tapped as a whole, while quote and order rows are tapped on their
            // message button.
            View row = a.recyclerView.getChildAt(rows.indexOf(c[0]));
            (c[0].equals("Bob") ? row : row.findViewById(R.id.notification_order_message)).performClick();
            Intent chat = shadowOf(a).getNextStartedActivity();
            assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
            assertEquals("5", chat.getStringExtra("senderId"));
            assertEquals(c[1], chat.getStringExtra("receiverId"));
            assertEquals(c[0], chat.getStringExtra("receiverName"));
        }
    }

    @Test
    public void clearDeletesTheRow() throws Exception {
        push("Follow", "{\"userId\":\"7\",\"userName\":\"Ann\"}");
        Thread.sleep(1000);
        push("Follow", "{\"userId\":\"11\",\"userName\":\"Eve\"}");
        NotificationActivity a = list();
        // Eve, pushed last, is row 0; its clear button removes her.
        a.recyclerView.getChildAt(0).findViewById(R.id.notification_clear).performClick();
        assertEquals(Arrays.asList("Ann"), rows(a));
        // A newly built list also shows only Ann, so clearing deleted the stored push and not just
        // the row on screen.
        assertEquals(Arrays.asList("Ann"), rows(list()));
    }

    @Test
    public void aRowBoundAgainKeepsNoOldPictureAndStartsNoLoader() throws Exception {
        push("Follow", "{\"userId\":\"7\",\"userName\":\"Ann\"}");
        Thread.sleep(1000);
        // Only Eve has a userImage, an image served by the test host under uploads/.
        push("Follow", "{\"userId\":\"11\",\"userName\":\"Eve\",\"userImage\":\"" + Jobs.url() + "uploads/avatar.png\"}");
        NotificationActivity a = list();
        android.widget.ImageView eve = a.recyclerView.getChildAt(0).findViewById(R.id.notification_userimage);
        // Advances the looper 300 ms at a time until the picture is set on Eve's row, because the
        // image arrives asynchronously.
        Jobs.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
            return eve.getDrawable() != null;
        });
        // Thread count before clearing; binding Ann into row 0 must not add loader threads.
        long threads = Jobs.picassoThreads();
        a.recyclerView.getChildAt(0).findViewById(R.id.notification_clear).performClick();
        assertEquals(Arrays.asList("Ann"), rows(a));
        // Ann now fills row 0, where Eve's picture was shown, and Ann has no image, so the
        // drawable must be null.
        assertEquals(null, ((android.widget.ImageView) a.recyclerView.getChildAt(0).findViewById(R.id.notification_userimage)).getDrawable());
        assertEquals(threads, Jobs.picassoThreads());
    }

    @Test
    public void timeShowsOnANonEnglishDevice() {
        java.util.Locale locale = java.util.Locale.getDefault();
        // The push's dateTime carries an English "AM"; even under the Korean default locale the
        // row must show a relative time that ends in "ago".
        java.util.Locale.setDefault(java.util.Locale.KOREA);
        try {
            push("Follow", "{\"userId\":\"7\",\"userName\":\"Ann\",\"dateTime\":\"01-04-2020 09:00 AM\"}");
            NotificationActivity a = list();
            rows(a);
            org.junit.Assert.assertTrue(((TextView) a.recyclerView.getChildAt(0).findViewById(R.id.notification_posttime)).getText().toString().endsWith("ago"));
        } finally {
            // Restored in finally so later tests in the same JVM get the old default, even when
            // the assertion fails.
            java.util.Locale.setDefault(locale);
        }
    }

    @Test
    public void badgesShowTheCountsUntilTheirScreensOpen() throws Exception {
        push("Follow", "{\"userId\":\"7\",\"userName\":\"Ann\"}");
        push("Chat", "{\"senderId\":\"8\",\"senderName\":\"Bob\"}");
        // Signs in before HomeActivity is built; fragment 0 of the built activity holds the badge
        // views.
        Jobs.signIn(Jobs.user("Reader"), "Me");
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeFragment f = (HomeFragment) home.get().getSupportFragmentManager().getFragments().get(0);
        TextView noti = f.getView().findViewById(R.id.home_notification_badge), msg = f.getView().findViewById(R.id.home_message_badge);
        assertEquals(View.VISIBLE, noti.getVisibility());
        // The badges show counts: both pushes count toward the notification badge and only the
        // Chat push toward the message badge.
        assertEquals("2", noti.getText().toString());
        assertEquals(View.VISIBLE, msg.getVisibility());
        assertEquals("1", msg.getText().toString());

        // Opening the notification screen hides only the notification badge; the message badge
        // stays visible until the message screen has also been opened.
        f.getView().findViewById(R.id.home_notification).performClick();
        Jobs.next(home.get());
        // Badges are checked only after this pause and resume of home, following each visit to a
        // screen.
        home.pause().resume();
        assertEquals(View.GONE, noti.getVisibility());
        assertEquals(View.VISIBLE, msg.getVisibility());
        f.getView().findViewById(R.id.home_message).performClick();
        Jobs.next(home.get());
        home.pause().resume();
        assertEquals(View.GONE, msg.getVisibility());
    }
}
