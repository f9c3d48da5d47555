package com.bratavex.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import com.bratavex.app.fragment.HomeFragment;
import com.bratavex.app.fragment.MyOrderFragment;
import com.bratavex.app.fragment.OrderHistoryFragment;
import com.bratavex.app.fragment.PostFragment;
import com.bratavex.app.fragment.ProfileFragment;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** H1: the home shell. Also holds the setup calls the feed tests make on the server as other clients. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    static int n;

    /** A JSON call to the stand-in server; returns its result object. */
    public static JsonObject api(String code, String... kv) throws IOException {
        JsonObject d = new JsonObject(), req = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) d.addProperty(kv[i], kv[i + 1]);
        req.addProperty("apiCode", code);
        req.add("post_data", d);
        return send(new Request.Builder().url(Jobs.url() + "app_control")
                .post(RequestBody.create(MediaType.parse("application/json"), req.toString())).build());
    }

    static JsonObject send(Request r) throws IOException {
        return new JsonParser().parse(new OkHttpClient().newCall(r).execute().body().string()).getAsJsonObject().getAsJsonObject("result");
    }

    /** Registers a user and returns its id. */
    public static String user(String name) throws IOException {
        return api("user_register_1_0", "email", name + System.nanoTime() + "@x.org", "password", "pw", "firstName", name)
                .getAsJsonObject("resp_data").get("userId").getAsString();
    }

    /** Signs this device in as the user, as a login leaves the preferences. */
    public static void signIn(String id) {
        RuntimeEnvironment.getApplication().getSharedPreferences("shared_pref", Context.MODE_PRIVATE).edit()
                .putString("userId", id).putString("firstName", "Me").putString("IsOtpVerify", "Y").putString("currency", "$").commit();
    }

    /** A post (cat 1 cuisine, 2 recipe, 3 demand) with the given fields and media file name ("" for none); returns its id. */
    public static String post(String userId, String cat, String media, String... kv) throws IOException {
        MultipartBody.Builder b = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("userId", userId)
                .addFormDataPart("postCatId", cat).addFormDataPart("foodName", "Dish " + ++n).addFormDataPart("totalServing", "4")
                .addFormDataPart("latitude", "12.98").addFormDataPart("longitude", "77.6");
        for (int i = 0; i < kv.length; i += 2) b.addFormDataPart(kv[i], kv[i + 1]);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
        if (!media.isEmpty()) b.addFormDataPart("mediaFile", media, RequestBody.create(null, media.endsWith(".png") ? png.toByteArray() : new byte[]{1, 2, 3}));
        if (media.endsWith(".mp4")) b.addFormDataPart("thumbnail", "t.jpg", RequestBody.create(null, new byte[]{1}));
        return send(new Request.Builder().url(Jobs.url() + "app_control/cuisine_post_submit_1_0").post(b.build()).build())
                .get("postId").getAsString();
    }

    /** The media store's part in a share: it takes the picture the app writes (Robolectric's own write needs JVM access it lacks). */
    public static void mediaStore() {
        ShadowContentResolver r = shadowOf(RuntimeEnvironment.getApplication().getContentResolver());
        for (int i = 1; i < 9; i++) r.registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/" + i), new ByteArrayOutputStream());
    }

    static Fragment shown(HomeActivity a) {
        shadowOf(Looper.getMainLooper()).idle();
        return a.getSupportFragmentManager().findFragmentById(R.id.home_frame_layout);
    }

    static AlertDialog asked(String message) {
        AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals(message, shadowOf(d).getMessage().toString());
        return d;
    }

    @Test
    public void tabsGuardAndExit() throws Exception {
        Jobs.host();
        signIn(user("Me"));
        HomeActivity a = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertTrue(shown(a) instanceof HomeFragment);
        a.findViewById(R.id.home_bottom_2).performClick();
        assertTrue(shown(a) instanceof MyOrderFragment);
        a.findViewById(R.id.home_bottom_4).performClick();
        assertTrue(shown(a) instanceof OrderHistoryFragment);
        a.findViewById(R.id.home_bottom_5).performClick();
        assertTrue(shown(a) instanceof ProfileFragment);
        a.findViewById(R.id.home_bottom_3).performClick();
        assertTrue(shown(a) instanceof PostFragment);
        SharedPreferences prefs = a.getSharedPreferences("shared_pref", Context.MODE_PRIVATE);
        assertEquals("Y", prefs.getString("IsPost", ""));

        a.findViewById(R.id.home_bottom_1).performClick();
        asked("Are you sure? all your hard work will be lost!").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(shown(a) instanceof PostFragment);
        a.findViewById(R.id.home_bottom_4).performClick();
        asked("Are you sure? all your hard work will be lost!").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(shown(a) instanceof OrderHistoryFragment);
        assertEquals("N", prefs.getString("IsPost", ""));
        a.findViewById(R.id.home_bottom_1).performClick();
        assertTrue(shown(a) instanceof HomeFragment);

        a.onBackPressed();
        asked("Are you sure you want to exit?").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(a.isFinishing());
        a.onBackPressed();
        asked("Are you sure you want to exit?").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());

        Class<?>[] tabs = {HomeFragment.class, MyOrderFragment.class, PostFragment.class, OrderHistoryFragment.class, ProfileFragment.class};
        String[] parents = {"home", "cook", "post", "myorder", "profile"};
        for (int i = 0; i < 5; i++) {
            HomeActivity b = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("parent", parents[i])).setup().get();
            assertEquals(tabs[i], shown(b).getClass());
        }
    }
}
