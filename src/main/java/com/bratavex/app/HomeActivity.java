/*
 * Hosts a five-tab bottom bar and shows one fragment at a time in the home_frame_layout container.
 * onCreate binds the tab views, starts an asynchronous FCM instance-id request, and opens the
 * first tab named by the "parent" intent extra. Each goto_ method recolors all five icons and
 * labels so only its own tab is highlighted, then replaces the container's content with a new
 * fragment instance. onClick and onBackPressed find the visible fragment by indexing the fragment
 * manager's list with the back-stack count. Both also read "IsPost" from the "shared_pref"
 * preferences: any trimmed value other than "" or "N" makes leaving a tab ask for confirmation,
 * and confirming resets it to "N".
 */
package com.bratavex.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.bratavex.app.fragment.HomeFragment;
import com.bratavex.app.fragment.MyOrderFragment;
import com.bratavex.app.fragment.OrderHistoryFragment;
import com.bratavex.app.fragment.PostFragment;
import com.bratavex.app.fragment.ProfileFragment;
import com.bratavex.app.util.SingleTon;

/**
 * The activity is its own click listener for the five bottom-bar containers, so a single onClick
 * switch on the view id routes every tab tap.
 */
public class HomeActivity extends AppCompatActivity implements View.OnClickListener{

    /**
     * Each goto_ method clears this container and then fills it with the new fragment.
     */
    FrameLayout common_frameLayout;
    /**
     * Holds only the latest transaction. Each goto_ method begins and commits a fresh one, so this
     * value is never reused.
     */
    FragmentTransaction ft;
    /**
     * The tab containers, bound in onCreate in the order home, cook, post, my orders, profile.
     * Only these five receive the click listener.
     */
    LinearLayout bottom_ll_1,bottom_ll_2,bottom_ll_3,bottom_ll_4,bottom_ll_5;
    /**
     * Each icon's background switches between an active and an inactive drawable; icon 5 also has
     * its tint switched.
     */
    ImageView bottom_iv_1,bottom_iv_2,bottom_iv_3,bottom_iv_4,bottom_iv_5;
    /**
     * A label is colored appColor while its tab is active and black otherwise.
     */
    TextView bottom_tv_1,bottom_tv_2,bottom_tv_3,bottom_tv_4,bottom_tv_5;

    /**
     * Set by onClick to the fragment it looks up on each tap. onBackPressed uses its own local
     * variable instead.
     */
    Fragment fragment;
    Fragment profile_fragment;
    Fragment home_fragment;
    /**
     * Receives the MyOrderFragment that goto_cook_fragment creates. Like the other fragment
     * fields, it is reassigned on every call and read only by that method's transaction.
     */
    Fragment myorder_fragment;
    Fragment post_fragment;
    /**
     * Receives the OrderHistoryFragment that goto_myorder_fragment creates.
     */
    Fragment history_fragment;

    /**
     * Both this field and rootActivity are set to the activity itself in onCreate. They are passed
     * to SingleTon.hideSoftKeyboard on every tab switch.
     */
    Context rootContext;
    Activity rootActivity;

    /**
     * Defaults to "home". It is replaced by the "parent" extra whenever the intent carries one.
     */
    String parent = "home";

    /**
     * All views must be bound before any goto_ method runs, because those methods dereference
     * every icon and label field. The tab listeners are attached last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        this.rootContext = this;
        this.rootActivity = this;

        SingleTon.setNotificationBar(this,this);

        common_frameLayout = findViewById(R.id.home_frame_layout);

        // Containers are numbered 1–5, while icons and labels carry tab names. The shared suffix
        // ties them together: for example, bottom_ll_2, bottom_iv_2 and bottom_tv_2 form the cook
        // tab.
        bottom_ll_1 = findViewById(R.id.home_bottom_1);
        bottom_ll_2 = findViewById(R.id.home_bottom_2);
        bottom_ll_3 = findViewById(R.id.home_bottom_3);
        bottom_ll_4 = findViewById(R.id.home_bottom_4);
        bottom_ll_5 = findViewById(R.id.home_bottom_5);

        bottom_iv_1 = findViewById(R.id.home_bottom_home_iv);
        bottom_iv_2 = findViewById(R.id.home_bottom_cooking_iv);
        bottom_iv_3 = findViewById(R.id.home_bottom_post_iv);
        bottom_iv_4 = findViewById(R.id.home_bottom_myorders_iv);
        bottom_iv_5 = findViewById(R.id.home_bottom_profile_iv);

        bottom_tv_1 = findViewById(R.id.home_bottom_home_tv);
        bottom_tv_2 = findViewById(R.id.home_bottom_cooking_tv);
        bottom_tv_3 = findViewById(R.id.home_bottom_post_tv);
        bottom_tv_4 = findViewById(R.id.home_bottom_myorders_tv);
        bottom_tv_5 = findViewById(R.id.home_bottom_profile_tv);

        // The token request is asynchronous. Its listener runs later on completion and does not
        // hold up the tab setup below.
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
            @Override
            public void onComplete(Task<InstanceIdResult> task) {
                // On failure only the exception is printed, and the callback returns without
                // reading a result.
                if (!task.isSuccessful()) {

                    System.out.println("Registration FCM : "+task.getException());
                    return;
                }

                // The result is read only after the success check, because a failed task has no
                // result to give.
                String token = task.getResult().getToken();

                // Only whether a token arrived is printed, not the token itself.
                System.out.println("Token received : "+(token != null));
            }
        });

        // Extras without a "parent" key keep "home", and an unmatched value opens the home tab
        // too, so a tab is always shown.
        if (getIntent().getExtras() != null) {
            // The default argument keeps the current value when the key is missing. For example,
            // extras {"parent":"post"} give "post", while extras without the key keep "home".
            parent = getIntent().getExtras().getString("parent", parent);
        }

        // Switching on a null String would throw, so this check guards the switch.
        if (parent != null) {
            switch (parent) {
                // Matching is exact and case-sensitive, so "Home" or "" reaches this branch
                // through the default label.
                case "home":
                default:
                    goto_home_fragment();
                    break;
                // "cook" shows MyOrderFragment, because that is the class goto_cook_fragment
                // installs.
                case "cook":
                    goto_cook_fragment();
                    break;
                case "post":
                    goto_post_fragment();
                    break;
                // "myorder" shows OrderHistoryFragment, through goto_myorder_fragment.
                case "myorder":
                    goto_myorder_fragment();
                    break;
                case "profile":
                    goto_profile_fragment();
                    break;
            }
        }


        // All five containers share this activity as their listener, and onClick tells them apart
        // by view id.
        bottom_ll_1.setOnClickListener(this);
        bottom_ll_2.setOnClickListener(this);
        bottom_ll_3.setOnClickListener(this);
        bottom_ll_4.setOnClickListener(this);
        bottom_ll_5.setOnClickListener(this);
    }

    /**
     * Highlights tab 1 and shows a new HomeFragment. Like every goto_ method, it sets all five
     * tabs explicitly, so the bar is correct whichever tab was active before.
     */
    public void goto_home_fragment() {
        // The keyboard is hidden first so it does not stay open after the view it served is
        // removed.
        SingleTon.hideSoftKeyboard(rootActivity,rootContext);

        bottom_iv_1.setBackgroundResource(R.drawable.home_bottom_image_active_1);
        bottom_tv_1.setTextColor(getResources().getColor(R.color.appColor));

        bottom_iv_2.setBackgroundResource(R.drawable.home_bottom_image_inactive_2);
        bottom_tv_2.setTextColor(getResources().getColor(R.color.black));

        bottom_iv_3.setBackgroundResource(R.drawable.home_bottom_image_inactive_3);
        bottom_tv_3.setTextColor(getResources().getColor(R.color.black));

        bottom_iv_4.setBackgroundResource(R.drawable.home_bottom_image_inactive_4);
        bottom_tv_4.setTextColor(getResources().getColor(R.color.black));

        bottom_iv_5.setBackgroundResource(R.drawable.home_bottom_image_inactive_5);
        // Icon 5 is the only icon whose tint is also set: black in four methods and appColor in
        // goto_profile_fragment. Changing its colors means touching all five methods.
        bottom_iv_5.setBackgroundTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.black));
        bottom_tv_5.setTextColor(getResources().getColor(R.color.black));

        // A new instance is built on each call, so returning to a tab rebuilds it instead of
        // restoring the earlier instance.
        home_fragment = new HomeFragment();
        // Child views are removed directly, without requesting a layout pass, before the
        // transaction swaps the fragment.
        common_frameLayout.removeAllViewsInLayout();
        ft = getSupportFragmentManager().beginTransaction();
        // replace removes the fragments in the container and adds this one. It is not added to the
        // back stack, so Back is handled entirely by onBackPressed. commit is asynchronous, so the
        // fragment appears when the transaction runs later on the main thread.
        ft.replace(R.id.home_frame_layout, home_fragment).commit();
    }

    /**
     * Highlights tab 2 and shows a new MyOrderFragment, which is the class onClick checks for on
     * tab 2.
     */
    public void goto_cook_fragment() {
        SingleTon.hideSoftKeyboard(rootActivity,rootContext);

        bottom_iv_1.setBackgroundResource(R.drawable.home_bottom_image_inactive_1);
        bottom_tv_1.setTextColor(getResources().getColor(R.color.black));

        bottom_iv_2.setBackgroundResource(R.drawable.home_bottom_image_active_2);
        bottom_tv_2.setTextColor(getResources().getColor(R.color.appColor));

        bottom_iv_3.setBackgroundResource(R.drawable.home_bottom_image_inactive_3);
        bottom_tv_3.setTextColor(getResources().getColor(R.color.black));

        bottom_iv_4.setBackgroundResource(R.drawable.home_bottom_image_inactive_4);
        bottom_tv_4.setTextColor(getResources().getColor(R.color.black));

        bottom_iv_5.setBackgroundResource(R.drawable.home_bottom_image_inactive_5);
        bottom_iv_5.setBackgroundTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.black));
        bottom_tv_5.setTextColor(getResources().getColor(R.color.black));

        myorder_fragment = new MyOrderFragment();
        common_frameLayout.removeAllViewsInLayout();
        ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.home_frame_layout, myorder_fragment).commit();
    }

    /**
     * Highlights tab 3 and shows a new PostFragment.
     */
    public void goto_post_fragment() {
        SingleTon.hideSoftKeyboard(rootActivity,rootContext);

        bottom_iv_1.setBackgroundResource(R.drawable.home_bottom_image_inactive_1);
        bottom_tv_1.setTextColor(getResources().getColor(R.color.black));

        bottom_iv_2.setBackgroundResource(R.drawable.home_bottom_image_inactive_2);
        bottom_tv_2.setTextColor(getResources().getColor(R.color.black));

        bottom_iv_3.setBackgroundResource(R.drawable.home_bottom_image_active_3);
        bottom_tv_3.setTextColor(getResources().getColor(R.color.appColor));

        bottom_iv_4.setBackgroundResource(R.drawable.home_bottom_image_inactive_4);
        bottom_tv_4.setTextColor(getResources().getColor(R.color.black));

        bottom_iv_5.setBackgroundResource(R.drawable.home_bottom_image_inactive_5);
        bottom_iv_5.setBackgroundTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.black));
        bottom_tv_5.setTextColor(getResources().getColor(R.color.black));

        post_fragment = new PostFragment();
        common_frameLayout.removeAllViewsInLayout();
        ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.home_frame_layout, post_fragment).commit();
    }

    /**
     * Highlights tab 4 and shows a new OrderHistoryFragment, which is the class onClick checks for
     * on tab 4.
     */
    public void goto_myorder_fragment() {
        SingleTon.hideSoftKeyboard(rootActivity,rootContext);

        bottom_iv_1.setBackgroundResource(R.drawable.home_bottom_image_inactive_1);
        bottom_tv_1.setTextColor(getResources().getColor(R.color.black));

        bottom_iv_2.setBackgroundResource(R.drawable.home_bottom_image_inactive_2);
        bottom_tv_2.setTextColor(getResources().getColor(R.color.black));

        bottom_iv_3.setBackgroundResource(R.drawable.home_bottom_image_inactive_3);
        bottom_tv_3.setTextColor(getResources().getColor(R.color.black));

        bottom_iv_4.setBackgroundResource(R.drawable.home_bottom_image_active_4);
        bottom_tv_4.setTextColor(getResources().getColor(R.color.appColor));

        bottom_iv_5.setBackgroundResource(R.drawable.home_bottom_image_inactive_5);
        bottom_iv_5.setBackgroundTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.black));
        bottom_tv_5.setTextColor(getResources().getColor(R.color.black));

        history_fragment = new OrderHistoryFragment();
        common_frameLayout.removeAllViewsInLayout();
        ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.home_frame_layout, history_fragment).commit();
    }

    /**
     * Highlights tab 5 and shows a new ProfileFragment. This tab keeps its inactive_5 drawable and
     * is marked active only by the appColor tint, whereas tabs 1–4 swap to their active drawables.
     */
    public void goto_profile_fragment() {
        SingleTon.hideSoftKeyboard(rootActivity,rootContext);

        bottom_iv_1.setBackgroundResource(R.drawable.home_bottom_image_inactive_1);
        bottom_tv_1.setTextColor(getResources().getColor(R.color.black));

        bottom_iv_2.setBackgroundResource(R.drawable.home_bottom_image_inactive_2);
        bottom_tv_2.setTextColor(getResources().getColor(R.color.black));

        bottom_iv_3.setBackgroundResource(R.drawable.home_bottom_image_inactive_3);
        bottom_tv_3.setTextColor(getResources().getColor(R.color.black));

        bottom_iv_4.setBackgroundResource(R.drawable.home_bottom_image_inactive_4);
        bottom_tv_4.setTextColor(getResources().getColor(R.color.black));

        bottom_iv_5.setBackgroundResource(R.drawable.home_bottom_image_inactive_5);
        bottom_iv_5.setBackgroundTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.appColor));
        bottom_tv_5.setTextColor(getResources().getColor(R.color.appColor));

        profile_fragment = new ProfileFragment();
        common_frameLayout.removeAllViewsInLayout();
        ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.home_frame_layout, profile_fragment).commit();
    }

    /**
     * For each tab, a tap on the tab already shown only logs. Tabs 1, 2, 4 and 5 consult IsPost
     * before leaving, while tab 3 switches directly.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.home_bottom_1:

                Log.v("95859",String.valueOf(getSupportFragmentManager().getBackStackEntryCount()));

                // The back-stack entry count is used as the index into getFragments. With no
                // entries on the back stack this reads index 0, the first fragment the manager
                // lists.
                fragment = getSupportFragmentManager().getFragments().get((getSupportFragmentManager().getBackStackEntryCount()));

                if(fragment instanceof HomeFragment){
                    Log.v("958590","Already present");
                }else{
                    // IsPost is reread on every tap from the private "shared_pref" file. Its empty
                    // default means an absent key lets tabs switch freely.
                    SharedPreferences sharedPreferences =  getSharedPreferences("shared_pref", MODE_PRIVATE);
                    String isPost = sharedPreferences.getString("IsPost", "");

                    Log.v("isPost",isPost);
                    // A non-empty value other than "N" means a post is being edited; confirm before leaving
                    if( isPost.trim().equals("") || isPost.trim().equals("N")) {
                        // Nothing is pending, so the tab switches at once with no dialog.
                        goto_home_fragment();
                    }else{
                        // "Yes" resets the flag and then switches tabs. "No" leaves both the
                        // current tab and the flag unchanged.
                        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CalenderDialogTheme);
                        builder.setMessage("Are you sure? all your hard work will be lost!");
                        builder.setPositiveButton("Yes",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {

                                        // Writing "N" means the next tap or Back switches without
                                        // asking again.
                                        SharedPreferences sharedPreferences = getSharedPreferences("shared_pref", MODE_PRIVATE);
                                        SharedPreferences.Editor editor = sharedPreferences.edit();
                                        editor.putString("IsPost", "N");
                                        editor.apply();
                                        // apply schedules an asynchronous write, and commit then
                                        // writes synchronously, so "N" is stored before
                                        // goto_home_fragment runs.
                                        editor.commit();

                                        goto_home_fragment();

                                    }
                                });
                        builder.setNegativeButton("No",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        // Closing the dialog is the whole effect: the fragment and
                                        // IsPost stay as they were.
                                        dialog.cancel();

                                    }
                                });

                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                    }

                break;
            case R.id.home_bottom_2:

                Log.v("95859",String.valueOf(getSupportFragmentManager().getBackStackEntryCount()));

                fragment = getSupportFragmentManager().getFragments().get((getSupportFragmentManager().getBackStackEntryCount()));

                // Tab 2 compares against MyOrderFragment, the class goto_cook_fragment installs.
                if(fragment instanceof MyOrderFragment){
                    Log.v("958590","Already present");
                }else{

                    SharedPreferences sharedPreferences =  getSharedPreferences("shared_pref", MODE_PRIVATE);

                    String isPost = sharedPreferences.getString("IsPost", "");

                    Log.v("isPost",isPost);
                    // The same rule as tab 1 applies to the trimmed value. For example, " N "
                    // passes straight through, while "Y" opens the dialog.
                    if( isPost.trim().equals("") || isPost.trim().equals("N")) {
                        goto_cook_fragment();
                    }else{
                        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CalenderDialogTheme);
                        builder.setMessage("Are you sure? all your hard work will be lost!");
                        builder.setPositiveButton("Yes",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {

                                        SharedPreferences sharedPreferences = getSharedPreferences("shared_pref", MODE_PRIVATE);
                                        SharedPreferences.Editor editor = sharedPreferences.edit();
                                        editor.putString("IsPost", "N");
                                        editor.apply();
                                        editor.commit();

                                        goto_cook_fragment();

                                    }
                                });
                        builder.setNegativeButton("No",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        dialog.cancel();

                                    }
                                });

                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                }

                break;
            case R.id.home_bottom_3:
                Log.v("95859",String.valueOf(getSupportFragmentManager().getBackStackEntryCount()));

                fragment = getSupportFragmentManager().getFragments().get((getSupportFragmentManager().getBackStackEntryCount()));

                // The post tab skips the IsPost check, so reaching it never asks for confirmation.
                if(fragment instanceof PostFragment){
                    Log.v("958590","Already present");
                }else {
                    goto_post_fragment();
                }

                break;
            case R.id.home_bottom_4:
                Log.v("95859",String.valueOf(getSupportFragmentManager().getBackStackEntryCount()));

                fragment = getSupportFragmentManager().getFragments().get((getSupportFragmentManager().getBackStackEntryCount()));

                // Tab 4 compares against OrderHistoryFragment, the class goto_myorder_fragment
                // installs.
                if(fragment instanceof OrderHistoryFragment){
                    Log.v("958590","Already present");
                }else{

                    SharedPreferences sharedPreferences =  getSharedPreferences("shared_pref", MODE_PRIVATE);

                    String isPost = sharedPreferences.getString("IsPost", "");

                    Log.v("isPost",isPost);
                    if( isPost.trim().equals("") || isPost.trim().equals("N")) {
                        goto_myorder_fragment();
                    }else{
                        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CalenderDialogTheme);
                        builder.setMessage("Are you sure? all your hard work will be lost!");
                        builder.setPositiveButton("Yes",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {

                                        SharedPreferences sharedPreferences = getSharedPreferences("shared_pref", MODE_PRIVATE);
                                        SharedPreferences.Editor editor = sharedPreferences.edit();
                                        editor.putString("IsPost", "N");
                                        editor.apply();
                                        editor.commit();

                                        goto_myorder_fragment();

                                    }
                                });
                        builder.setNegativeButton("No",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        dialog.cancel();

                                    }
                                });

                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                }

                break;
            case R.id.home_bottom_5:
                Log.v("95859",String.valueOf(getSupportFragmentManager().getBackStackEntryCount()));

                fragment = getSupportFragmentManager().getFragments().get((getSupportFragmentManager().getBackStackEntryCount()));

                // Tab 5 compares against ProfileFragment. Its dialog path below mirrors tabs 1, 2
                // and 4.
                if(fragment instanceof ProfileFragment){
                    Log.v("958590","Already present");
                }else{

                    SharedPreferences sharedPreferences =  getSharedPreferences("shared_pref", MODE_PRIVATE);

                    String isPost = sharedPreferences.getString("IsPost", "");

                    Log.v("isPost",isPost);
                    if( isPost.trim().equals("") || isPost.trim().equals("N")) {
                        goto_profile_fragment();
                    }else{
                        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CalenderDialogTheme);
                        builder.setMessage("Are you sure? all your hard work will be lost!");
                        builder.setPositiveButton("Yes",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {

                                        SharedPreferences sharedPreferences = getSharedPreferences("shared_pref", MODE_PRIVATE);
                                        SharedPreferences.Editor editor = sharedPreferences.edit();
                                        editor.putString("IsPost", "N");
                                        editor.apply();
                                        editor.commit();

                                        goto_profile_fragment();

                                    }
                                });
                        builder.setNegativeButton("No",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        dialog.cancel();

                                    }
                                });

                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                }

                break;
        }

    }

    /**
     * super is never called, so Back neither pops the fragment back stack nor closes the activity
     * on its own. The activity closes only through "Yes" in the exit dialog.
     */
    @Override
    public void onBackPressed() {

        // Uses the same lookup as onClick. It is held in a local so the dialog listener below can
        // capture the fragment seen at the moment Back was pressed.
        Fragment fragment = getSupportFragmentManager().getFragments().get((getSupportFragmentManager().getBackStackEntryCount()));
        Log.v("97511 size",String.valueOf(getSupportFragmentManager().getFragments()));
        // On the home tab, Back asks for confirmation before finishing the activity.
        if(fragment instanceof HomeFragment) {
            Log.v("97511","home");
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CalenderDialogTheme);
            builder.setMessage("Are you sure you want to exit?");
            builder.setPositiveButton("Yes",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            // finish ends this activity; nothing in the preferences is touched on
                            // exit.
                            finish();

                        }
                    });
            builder.setNegativeButton("No",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();

                        }
                    });

            AlertDialog alert = builder.create();
            alert.show();
        }else{
            Log.v("97511","other");

            SharedPreferences sharedPreferences =  getSharedPreferences("shared_pref", MODE_PRIVATE);

            String isPost = sharedPreferences.getString("IsPost", "");

            Log.v("isPost",isPost);
            if( isPost.trim().equals("") || isPost.trim().equals("N")) {

                // With more than one fragment listed, the visible fragment's own tab is reopened
                // and rebuilt fresh; a class matching none of the four checks causes no change.
                // With one fragment listed, Back goes home. For example, ProfileFragment alone
                // gives size 1 and opens home.
                if(getSupportFragmentManager().getFragments().size() > 1){
                    // MyOrderFragment belongs to tab 2, so goto_cook_fragment reopens that tab.
                    if(fragment instanceof MyOrderFragment){
                        goto_cook_fragment();
                    }
                    if(fragment instanceof PostFragment){
                        goto_post_fragment();
                    }
                    // OrderHistoryFragment belongs to tab 4, so goto_myorder_fragment reopens that
                    // tab.
                    if(fragment instanceof OrderHistoryFragment){
                        goto_myorder_fragment();
                    }
                    if(fragment instanceof ProfileFragment){
                        goto_profile_fragment();
                    }
                }else{
                    goto_home_fragment();
                }
            }else{
                // A post is pending, so the same confirmation as onClick is shown before any tab
                // changes.
                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CalenderDialogTheme);
                builder.setMessage("Are you sure? all your hard work will be lost!");
                builder.setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {

                                // Reuses the outer sharedPreferences that the anonymous listener
                                // captures, rather than opening the file again.
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                editor.putString("IsPost", "N");
                                editor.apply();
                                editor.commit();

                                // The fragment count is taken again when "Yes" is pressed, but
                                // fragment is still the one captured when Back was pressed.
                                if(getSupportFragmentManager().getFragments().size() > 1){
                                    if(fragment instanceof MyOrderFragment){
                                        goto_cook_fragment();
                                    }
                                    if(fragment instanceof PostFragment){
                                        goto_post_fragment();
                                    }
                                    if(fragment instanceof OrderHistoryFragment){
                                        goto_myorder_fragment();
                                    }
                                    if(fragment instanceof ProfileFragment){
                                        goto_profile_fragment();
                                    }
                                }else{
                                    goto_home_fragment();
                                }
                            }
                        });
                builder.setNegativeButton("No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // "No" leaves the current tab and the pending IsPost value exactly
                                // as they were.
                                dialog.cancel();

                            }
                        });

                // The dialog is shown without waiting, so onBackPressed returns before the user
                // answers.
                AlertDialog alert = builder.create();
                alert.show();
            }


        }
    }
}
