package com.bratavex.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratavex.app.util.FireBaseService;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the job tests share: the stand-in server in this JVM, waiting for its answers, and the next screen. */
public final class Jobs {

    private static int n;

    private Jobs() {
    }

    /**
     * Does the host's part before a screen starts: a stand-in server with empty state, the app's
     * api.url setting pointed at it, and what the manifest's FirebaseInitProvider does on a phone
     * (Robolectric starts no content providers).
     */
    public static String host() throws java.io.IOException {
        if (FirebaseApp.getApps(RuntimeEnvironment.getApplication()).isEmpty()) {
            FirebaseApp.initializeApp(RuntimeEnvironment.getApplication());
        }
        String url = StubServer.start();
        System.setProperty("api.url", url);
        return url;
    }

    /** The base URL of the server that host() started last. */
    public static String url() {
        return System.getProperty("api.url");
    }

    /** Runs the main looper until the condition holds (server answers arrive on other threads). */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("condition not reached in time", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Starts, as the system would, the activity that {@code from} asked for last. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<?> type = Class.forName(intent.getComponent().getClassName());
        return (T) Robolectric.buildActivity((Class<? extends Activity>) type, intent).setup().get();
    }

    /** Calls the server as another client would: an apiCode, or "app_control/NAME" as a multipart form; returns its result. */
    public static JsonObject api(String code, String... kv) throws IOException {
        if (code.contains("/")) {
            MultipartBody.Builder b = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (int i = 0; i < kv.length; i += 2) b.addFormDataPart(kv[i], kv[i + 1]);
            return send(new Request.Builder().url(url() + code).post(b.build()).build());
        }
        JsonObject d = new JsonObject(), body = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) d.addProperty(kv[i], kv[i + 1]);
        body.addProperty("apiCode", code);
        body.add("post_data", d);
        return send(new Request.Builder().url(url() + "app_control/").post(RequestBody.create(MediaType.parse("application/json"), body.toString())).build());
    }

    private static JsonObject send(Request r) throws IOException {
        try (Response res = new OkHttpClient().newCall(r).execute()) {
            JsonObject o = new JsonParser().parse(res.body().string()).getAsJsonObject();
            assertEquals("success", o.get("apistatus").getAsString());
            return o.getAsJsonObject("result");
        }
    }

    /** Registers a user with a unique email; returns its id. */
    public static String user(String name) throws IOException {
        return api("user_register_1_0", "email", name + System.nanoTime() + "@mail.test", "password", "pw", "firstName", name)
                .getAsJsonObject("resp_data").get("userId").getAsString();
    }

    public static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("shared_pref", Context.MODE_PRIVATE);
    }

    /** Signs userId in on this device, as a log-in leaves it (a null name leaves firstName unset). */
    public static SharedPreferences signIn(String userId, String name) {
        prefs().edit().putString("userId", userId).putString("firstName", name).putString("IsOtpVerify", "Y").putString("currency", "$")
                .putString("userImage", url() + "uploads/avatar.png").commit();
        return prefs();
    }

    /**
     * A post as userId (cat 1 cuisine, 2 recipe, 3 cooking request) with media file name ("" for none); the key/values
     * replace the defaults (name "Dish n", 4 servings, a place near the tests' location fix), a null value drops one. Returns its id.
     */
    public static String post(String userId, String cat, String media, String... kv) throws IOException {
        Map<String, String> f = new LinkedHashMap<>();
        String[] all = {"userId", userId, "postCatId", cat, "foodName", "Dish " + ++n, "totalServing", "4", "latitude", "12.98", "longitude", "77.6"};
        for (int i = 0; i < all.length; i += 2) f.put(all[i], all[i + 1]);
        for (int i = 0; i < kv.length; i += 2) f.put(kv[i], kv[i + 1]);
        MultipartBody.Builder b = new MultipartBody.Builder().setType(MultipartBody.FORM);
        f.forEach((k, v) -> {
            if (v != null) b.addFormDataPart(k, v);
        });
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
        if (!media.isEmpty()) b.addFormDataPart("mediaFile", media, RequestBody.create(null, media.endsWith(".png") ? png.toByteArray() : new byte[]{1, 2, 3}));
        if (media.endsWith(".mp4")) b.addFormDataPart("thumbnail", "t.jpg", RequestBody.create(null, new byte[]{1}));
        return send(new Request.Builder().url(url() + "app_control/cuisine_post_submit_1_0").post(b.build()).build()).get("postId").getAsString();
    }

    /** Hands a push to FireBaseService as FCM would. */
    public static void push(String type, String actionData) {
        Robolectric.setupService(FireBaseService.class).onMessageReceived(new RemoteMessage.Builder("app@fcm.test")
                .addData("type", type).addData("body", type).addData("action_data", actionData).build());
    }

    /** Row pos of a list, once the server's rows replaced the placeholders. */
    public static RecyclerView.ViewHolder row(View root, int rvId, int pos) {
        RecyclerView rv = root.findViewById(rvId);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > pos && !rv.getAdapter().getClass().getName().contains("skeleton"));
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(pos);
    }

    /** The view with that id in row pos of the list, as row() lays it out. */
    public static <T extends View> T inRow(RecyclerView list, int pos, int id) {
        return row(list, list.getId(), pos).itemView.findViewById(id);
    }

    public static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    public static String text(View root, int id) {
        return text(root.findViewById(id));
    }

    public static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** Live image-loader dispatchers: each built Picasso starts one, and only shutdown() ends it. */
    public static long picassoThreads() {
        return Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t.isAlive() && t.getName().equals("Picasso-Dispatcher")).count();
    }

    /** Binds every row of the list again, as a data refresh does, and checks that no image loader was built for it. */
    public static void rebindBuildsNoLoader(RecyclerView list) {
        long threads = picassoThreads();
        list.getAdapter().notifyDataSetChanged();
        row(list, list.getId(), 0);
        assertEquals(threads, picassoThreads());
    }
}

