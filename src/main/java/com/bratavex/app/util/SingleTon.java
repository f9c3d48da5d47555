/*
 * Static helpers used across the app's screens: short toasts, a progress dialog that cannot be
 * cancelled, keyboard, network and email checks, relative and chat-style time text, EXIF photo
 * rotation, dialling-code lookup, full-screen photo dialogs and the drawer actions. The drawer
 * choice dialogs read and write the private "shared_pref" file through prefs. The notification and
 * feedback dialogs build an inner bean, wrap it in an outer bean with app key, version and API
 * code, and hand the Retrofit call to send. send shows the progress dialog, toasts the server's
 * reply and runs an optional success step only when the server reports success. Notification
 * counts walk the local notification table, and logout removes session keys before restarting at
 * the welcome screen.
 */
package com.bratavex.app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.text.format.Formatter;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.bratavex.app.HomeActivity;
import com.bratavex.app.R;
import com.bratavex.app.WebViewActivity;
import com.bratavex.app.WelcomeActivity;
import com.bratavex.app.bean.FeedBackEntryBean;
import com.bratavex.app.bean.MenuNotifiReqBean;
import com.bratavex.app.interfaces.API;
import com.bratavex.app.service.RetrofitClient;
import com.google.gson.JsonElement;
import com.squareup.picasso.Picasso;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Helpers shared by every screen: toasts, dialogs, formatting, badges and the drawer actions.
 */
public class SingleTon {

    public static final int PAGE_START = 1;

    /** ISO country code followed by its dialling code. */
    private static final String DIAL_CODES = "AD376 AE971 AF93 AG1 AI1 AL355 AM374 AO244 AR54 AS1 AT43 AU61 AW297 AX358 AZ994 "
            + "BA387 BB1 BD880 BE32 BF226 BG359 BH973 BI257 BJ229 BL590 BM1 BN673 BO591 BQ599 BR55 BS1 BT975 BW267 BY375 BZ501 "
            + "CA1 CC61 CD243 CF236 CG242 CH41 CI225 CK682 CL56 CM237 CN86 CO57 CR506 CU53 CV238 CW599 CX61 CY357 CZ420 "
            + "DE49 DJ253 DK45 DM1 DO1 DZ213 EC593 EE372 EG20 EH212 ER291 ES34 ET251 FI358 FJ679 FK500 FM691 FO298 FR33 "
            + "GA241 GB44 GD1 GE995 GF594 GG44 GH233 GI350 GL299 GM220 GN224 GP590 GQ240 GR30 GT502 GU1 GW245 GY592 "
            + "HK852 HN504 HR385 HT509 HU36 ID62 IE353 IL972 IM44 IN91 IO246 IQ964 IR98 IS354 IT39 JE44 JM1 JO962 JP81 "
            + "KE254 KG996 KH855 KI686 KM269 KN1 KP850 KR82 KW965 KY1 KZ7 LA856 LB961 LC1 LI423 LK94 LR231 LS266 LT370 LU352 LV371 LY218 "
            + "MA212 MC377 MD373 ME382 MF590 MG261 MH692 MK389 ML223 MM95 MN976 MO853 MP1 MQ596 MR222 MS1 MT356 MU230 MV960 MW265 MX52 MY60 MZ258 "
            + "NA264 NC687 NE227 NF672 NG234 NI505 NL31 NO47 NP977 NR674 NU683 NZ64 OM968 PA507 PE51 PF689 PG675 PH63 PK92 PL48 PM508 PR1 PS970 PT351 PW680 PY595 "
            + "QA974 RE262 RO40 RS381 RU7 RW250 SA966 SB677 SC248 SD249 SE46 SG65 SH290 SI386 SJ47 SK421 SL232 SM378 SN221 SO252 SR597 SS211 ST239 SV503 SX1 SY963 SZ268 "
            + "TC1 TD235 TG228 TH66 TJ992 TK690 TL670 TM993 TN216 TO676 TR90 TT1 TV688 TW886 TZ255 UA380 UG256 US1 UY598 UZ998 "
            + "VA39 VC1 VE58 VG1 VI1 VN84 VU678 WF681 WS685 XK383 YE967 YT262 ZA27 ZM260 ZW263";

    /**
     * Every toast raised in this class goes through here, including all server replies from send
     * and the feedback check.
     */
    public static void craeteToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Because back presses cannot dismiss it, the caller must dismiss it on every outcome, as send
     * does in both onResponse and onFailure.
     */
    public static ProgressDialog createProgressDialog(Context context) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        return progressDialog;
    }

    /** Callers pass the activity as either argument. */
    public static void setNotificationBar(Context first, Context second) {
        // Whichever argument is an Activity is used, checking the first one first; if neither is
        // an Activity the cast throws ClassCastException.
        Activity activity = (Activity) (first instanceof Activity ? first : second);
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, R.color.appColor));
    }

    public static void hideSoftKeyboard(Activity activity, Context context) {
        // With no focused view there is no window token to hide from, so the call does nothing.
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        // getActiveNetworkInfo returns null when no network is active, which counts as offline; a
        // network that is present but not connected also gives false.
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * matches() requires the whole string to fit the pattern, so text with an address plus extra
     * words is rejected.
     */
    public static boolean isEmailValid(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /** Time from start to end in words, e.g. "5 mins ago". */
    public static String findDifference(Date start, Date end) {
        // A negative gap is clamped to 0, so a start after the end reads "Just now".
        long seconds = Math.max(0, (end.getTime() - start.getTime()) / 1000);
        // Unit sizes in seconds run from largest to smallest (365, 30 and 7 days, one day, one
        // hour, one minute), and the first unit giving a count of at least 1 wins. For example,
        // 7,500 seconds gives 0 for every unit down to day, then 7500/3600 = 2, so the result is
        // "2 hours ago". Gaps under 60 seconds fall through to "Just now".
        long[] sizes = {31536000, 2592000, 604800, 86400, 3600, 60};
        String[] names = {"year", "month", "week", "day", "hour", "min"};
        for (int i = 0; i < sizes.length; i++) {
            long n = seconds / sizes[i];
            if (n > 0) {
                return n + " " + names[i] + (n > 1 ? "s" : "") + " ago";
            }
        }
        return "Just now";
    }

    /** Chat time: the time for today, "Yesterday" and the time, else the date and time. */
    public static String getFormattedDate(Context context, long millis) {
        // Follows the device's 12- or 24-hour setting, so the same millis can print as "14:05" or
        // "2:05 PM".
        String time = DateFormat.is24HourFormat(context) ? "HH:mm" : "h:mm aa";
        if (DateUtils.isToday(millis)) {
            return DateFormat.format(time, millis).toString();
        }
        // Adding one day moves any time on the previous calendar day into today, so this branch
        // catches all of yesterday.
        if (DateUtils.isToday(millis + DateUtils.DAY_IN_MILLIS)) {
            return "Yesterday " + DateFormat.format(time, millis);
        }
        // Anything else, future days included, gets the full date followed by the same time
        // pattern.
        return DateFormat.format("dd MMM yyyy, " + time, millis).toString();
    }

    public static String getFileSize(String path, Context context) {
        // File.length returns 0 for a missing or unreadable path, so such a path shows as zero
        // bytes.
        return Formatter.formatShortFileSize(context, new File(path).length());
    }

    /** Turns or mirrors the photo as its EXIF orientation says. */
    public static Bitmap modifyOrientation(Bitmap bitmap, String path) throws IOException {
        // A missing orientation tag defaults to normal. Reading the file can throw IOException,
        // which the caller must handle.
        int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        Matrix matrix = new Matrix();
        // Only the three rotations and the two flips build a matrix. Normal and any other EXIF
        // value take the default branch and return the same bitmap object unchanged.
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                matrix.postRotate(90);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                matrix.postRotate(180);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                matrix.postRotate(270);
                break;
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                // preScale(-1, 1) mirrors left to right; preScale(1, -1) below mirrors top to
                // bottom.
                matrix.preScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                matrix.preScale(1, -1);
                break;
            default:
                return bitmap;
        }
        // Builds a new, filtered bitmap with the matrix applied. The input bitmap is not recycled
        // here.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** Dialling code of the SIM's country (the device's locale country without a SIM), "" if unknown. */
    public static String getCountryId(String simIso, Context context) {
        // A null or blank SIM ISO falls back to the country of the configuration's locale.
        String iso = simIso == null || simIso.trim().isEmpty()
                ? context.getResources().getConfiguration().locale.getCountry() : simIso.trim();
        // Uppercasing with Locale.US keeps locale-specific rules, such as the Turkish dotted
        // capital I, from changing the code. The word boundary anchors the match at the start of a
        // table entry. For example, "gb" becomes the pattern \bGB(\d+), which finds the entry GB44
        // and captures 44.
        Matcher m = Pattern.compile("\\b" + iso.toUpperCase(Locale.US) + "(\\d+)").matcher(DIAL_CODES);
        // The length check runs first, so an empty or three-letter code returns "" without
        // searching. A two-letter code not in the table also returns "".
        return iso.length() == 2 && m.find() ? m.group(1) : "";
    }

    /** Full-screen view of a local photo. */
    public static void PhotoViewPopUp(Context context, String path) {
        ImageView imageView = new ImageView(context);
        // decodeFile returns null for a path it cannot decode, which leaves the dialog showing an
        // empty view.
        imageView.setImageBitmap(BitmapFactory.decodeFile(path));
        showPhoto(context, imageView);
    }

    /** Full-screen view of the photo at the URL. */
    public static void PhotoViewPopUpUrl(Context context, String url) {
        ImageView imageView = new ImageView(context);
        // Picasso loads the image asynchronously and shows default_item_image on error, so the
        // dialog opens before the image arrives.
        Picasso.with(context).load(url).error(R.drawable.default_item_image).into(imageView);
        showPhoto(context, imageView);
    }

    private static void showPhoto(Context context, ImageView imageView) {
        // A full-screen dialog with no title bar. A tap anywhere on the image is the way to
        // dismiss it.
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(imageView);
        dialog.show();
    }

    /** After a post: OK closes the posting screen and shows the home feed. */
    public static void showSuccessDialog(final Context context, final Activity activity, String title, String message) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message).setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Resets "IsPost" to "N" before leaving the posting screen.
                        prefs(context).edit().putString("IsPost", "N").apply();
                        // CLEAR_TOP returns to an existing HomeActivity in the back stack by
                        // finishing the activities above it.
                        activity.startActivity(new Intent(context, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        activity.finish();
                        // Called after finish so the closing screen slides out with these
                        // animations.
                        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                    }
                }).show();
    }

    public static Integer getNotificationCount(Activity activity, Context context) {
        // Counts every stored notification row, whatever its type.
        return countNotifications(context, false);
    }

    public static Integer getMessageCount(Activity activity, Context context) {
        // Counts only rows whose data JSON has type "Chat".
        return countNotifications(context, true);
    }

    private static int countNotifications(Context context, boolean chatOnly) {
        // The cursor and the manager are both closed after the loop. An empty table makes
        // moveToFirst return false, so the count is 0.
        DBManager dbManager = new DBManager(context).open();
        Cursor cursor = dbManager.fetch();
        int count = 0;
        for (boolean row = cursor.moveToFirst(); row; row = cursor.moveToNext()) {
            // When chatOnly is false the type is never parsed. Rows whose data does not parse get
            // "" from typeOf and are not counted as chat.
            if (!chatOnly || "Chat".equals(typeOf(cursor.getString(cursor.getColumnIndex(DatabaseHelper.NOTIFICATION_DATA))))) {
                count++;
            }
        }
        cursor.close();
        dbManager.close();
        return count;
    }

    private static String typeOf(String data) {
        try {
            // optString gives "" when the object has no "type" key; bad JSON is caught below and
            // also gives "".
            return new JSONObject(data).optString("type");
        } catch (Exception e) {
            return "";
        }
    }

    public static void navigationVegetarian(final Context context) {
        // The stored codes match the three labels by index; the default "B" checks "Both".
        final String[] values = {"V", "NV", "B"};
        // indexOf returns -1 for a stored value outside the list, and a checked index of -1 leaves
        // no item selected.
        int checked = java.util.Arrays.asList(values).indexOf(prefs(context).getString("nav_enable_veg", "B"));
        new AlertDialog.Builder(context).setTitle("Food type")
                .setSingleChoiceItems(new String[]{"Vegetarian", "Non-vegetarian", "Both"}, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A tap saves the choice at once and closes the dialog; there is no
                        // confirm button.
                        prefs(context).edit().putString("nav_enable_veg", values[which]).apply();
                        dialog.dismiss();
                    }
                }).show();
    }

    public static void navigationProximity(final Context context) {
        // km and labels are parallel arrays; a stored 0 means "Any distance".
        final int[] km = {0, 5, 10, 25, 50, 100};
        final String[] labels = {"Any distance", "5 km", "10 km", "25 km", "50 km", "100 km"};
        int current = prefs(context).getInt("nav_proximity", 0), checked = 0;
        // A stored value that is not in km leaves checked at 0, so "Any distance" is shown as
        // selected.
        for (int i = 0; i < km.length; i++) {
            if (km[i] == current) {
                checked = i;
            }
        }
        new AlertDialog.Builder(context).setTitle("Proximity")
                .setSingleChoiceItems(labels, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prefs(context).edit().putInt("nav_proximity", km[which]).apply();
                        dialog.dismiss();
                    }
                }).show();
    }

    public static void navigationCurrency(final Context context) {
        final String[] symbols = {"$", "€", "£", "₹", "¥"};
        // The default "" is not a listed symbol, so nothing is checked until the user picks one.
        int checked = java.util.Arrays.asList(symbols).indexOf(prefs(context).getString("currency", ""));
        new AlertDialog.Builder(context).setTitle("Currency")
                .setSingleChoiceItems(symbols, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prefs(context).edit().putString("currency", symbols[which]).apply();
                        dialog.dismiss();
                    }
                }).show();
    }

    /** Choice of notification kinds, kept as Y/N letters in the pref "nav_notification" and sent to the server. */
    public static void navigationNotification(final Context context) {
        // The five flags follow the label order All, Social, Cuisine, Recipes, Demand, one stored
        // letter each; the default "YYYYY" turns all of them on.
        final boolean[] on = new boolean[5];
        String stored = prefs(context).getString("nav_notification", "YYYYY");
        for (int i = 0; i < on.length; i++) {
            on[i] = stored.charAt(i) == 'Y';
        }
        new AlertDialog.Builder(context).setTitle("Notifications")
                .setMultiChoiceItems(new String[]{"All", "Social", "Cuisine", "Recipes", "Demand"}, on, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        // Ticks change only this local array. Each call of this method builds a
                        // new array, so Cancel throws the changes away.
                        on[which] = isChecked;
                    }
                })
                .setNegativeButton("Cancel", null)
                .setPositiveButton("Save", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String[] yn = new String[5];
                        for (int i = 0; i < yn.length; i++) {
                            yn[i] = on[i] ? "Y" : "N";
                        }
                        MenuNotifiReqBean data = new MenuNotifiReqBean();
                        data.setUserId(prefs(context).getString("userId", ""));
                        data.setEnableAll(yn[0]);
                        data.setSocialNotifications(yn[1]);
                        data.setCuisine(yn[2]);
                        data.setRecipes(yn[3]);
                        data.setDemand(yn[4]);
                        // The inner bean holds the user and the five Y/N choices; the outer bean
                        // adds the app key, version and API code and carries the inner bean as
                        // post data.
                        MenuNotifiReqBean req = new MenuNotifiReqBean();
                        req.setAppKey("YOUR_APP_KEY");
                        req.setAppVersion("1.0");
                        req.setApiCode("menu_notification_1_0");
                        req.setPost_data(data);
                        // For example, with only All and Cuisine ticked this gives "YNYNN".
                        final String value = yn[0] + yn[1] + yn[2] + yn[3] + yn[4];
                        // The preference is written only in the success step, after the server
                        // reports success, so a failed call keeps the old choices.
                        send(context, new RetrofitClient().getClient().create(API.class).MenuNotificationAPI(req), new Runnable() {
                            @Override
                            public void run() {
                                prefs(context).edit().putString("nav_notification", value).apply();
                            }
                        });
                    }
                }).show();
    }

    public static void navigationFeedBack(final Context context) {
        final EditText text = new EditText(context);
        text.setHint("Your feedback");
        new AlertDialog.Builder(context).setTitle("Feedback").setView(text)
                .setNegativeButton("Cancel", null)
                .setPositiveButton("Send", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Whitespace-only text is rejected with a toast. The positive button still
                        // closes the dialog, so the user must reopen it to try again.
                        if (text.getText().toString().trim().equals("")) {
                            craeteToast(context, "Please Fill Feedback");
                            return;
                        }
                        FeedBackEntryBean data = new FeedBackEntryBean();
                        data.setUserId(prefs(context).getString("userId", ""));
                        data.setFeedback(text.getText().toString().trim());
                        FeedBackEntryBean req = new FeedBackEntryBean();
                        req.setAppKey("YOUR_APP_KEY");
                        req.setAppVersion("1.0");
                        req.setApiCode("feedback_entry_1_0");
                        req.setPost_data(data);
                        // With no success step, the server's message toast is the only result.
                        send(context, new RetrofitClient().getClient().create(API.class).NewFeedBackAPI(req), null);
                    }
                }).show();
    }

    /** Runs a drawer call and toasts the server's message; onSuccess runs on success. */
    private static void send(final Context context, Call<JsonElement> call, final Runnable onSuccess) {
        // Shown before the call is queued and dismissed first in both callbacks.
        final ProgressDialog progressDialog = createProgressDialog(context);
        progressDialog.show();
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                progressDialog.dismiss();
                try {
                    if (response.isSuccessful()) {
                        // Expects a body shaped like {"result": {"apistatus": ..., ...}}. A null
                        // body or a missing key throws here and is caught below.
                        JSONObject result = new JSONObject(response.body().toString()).getJSONObject("result");
                        if (result.getString("apistatus").trim().equals("success")) {
                            if (onSuccess != null) {
                                onSuccess.run();
                            }
                            // The success message is optional and defaults to "Success".
                            craeteToast(context, result.optString("message", "Success"));
                        } else {
                            // On any status other than "success", the message comes from the first
                            // element of resp_data.
                            craeteToast(context, result.getJSONArray("resp_data").getJSONObject(0).getString("message"));
                        }
                    } else {
                        craeteToast(context, "Response Error..!");
                    }
                } catch (Exception e) {
                    // Parse errors are only printed, so the user sees no toast in this case.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // Reached on network or conversion failure; the user gets the generic message.
                progressDialog.dismiss();
                t.printStackTrace();
                craeteToast(context, "Oops, Something Went Wrong");
            }
        });
    }

    public static void privacy(Context context, Activity activity) {
        openPage(context, activity, "privacy_policy", "Privacy Policy");
    }

    public static void userAgreement(Context context, Activity activity) {
        openPage(context, activity, "user_agreement", "User Agreement");
    }

    public static void faq(Context context, Activity activity) {
        openPage(context, activity, "faq", "FAQ");
    }

    public static void about_us(Context context, Activity activity) {
        openPage(context, activity, "about_us", "About Us");
    }

    private static void openPage(Context context, Activity activity, String page, String title) {
        // The page URL is the client's base URL plus the page name; the title travels in the
        // "action" extra.
        activity.startActivity(new Intent(context, WebViewActivity.class)
                .putExtra("webURL", RetrofitClient.baseUrl() + page).putExtra("action", title));
        activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    /** Ends the session and returns to the welcome screen; device settings and the push token stay. */
    public static void logout(Context context, Activity activity) {
        SharedPreferences.Editor editor = prefs(context).edit();
        // Only these session keys are removed; other keys, such as the nav_ choices, remain.
        for (String key : new String[]{"userId", "firstName", "lastName", "email", "apikey", "mobile", "userImage", "currency", "IsPost", "IsOtpVerify"}) {
            editor.remove(key);
        }
        editor.apply();
        // NEW_TASK with CLEAR_TASK empties the task, so Back cannot return to signed-in screens.
        activity.startActivity(new Intent(context, WelcomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        activity.finish();
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    private static SharedPreferences prefs(Context context) {
        // Every preference read or written in this class uses this one private file.
        return context.getSharedPreferences("shared_pref", Context.MODE_PRIVATE);
    }
}
