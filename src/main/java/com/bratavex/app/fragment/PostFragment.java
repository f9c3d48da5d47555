/*
 * Drives a posting screen with three modes picked by cards: a cooking request sent to the server
 * as a multipart call, a one-page cuisine form, and a six-step recipe wizard. The cuisine form and
 * the wizard's last step pack their values into a JSON string and open a preview activity.
 * onCreateView binds the views, routes most clicks to the onClick switch, picks the start mode
 * from the "IsCooking" preference and starts five lookups that fill the picker lists. Media picks
 * return through onActivityResult by request code, and ingredient and step rows report edits
 * through onTransferPositon.
 */
package com.bratavex.app.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.abdeveloper.library.MultiSelectDialog;
import com.abdeveloper.library.MultiSelectModel;
import com.github.angads25.toggle.interfaces.OnToggledListener;
import com.github.angads25.toggle.model.ToggleableView;
import com.github.angads25.toggle.widget.LabeledSwitch;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.bratavex.app.CuisinePreviewActivity;
import com.bratavex.app.MessageActivity;
import com.bratavex.app.NotificationActivity;
import com.bratavex.app.OrderHistoryActivity;
import com.bratavex.app.ProfileEditActivity;
import com.bratavex.app.R;
import com.bratavex.app.ReceipePreviewActivity;
import com.bratavex.app.VideoViewUrlActivity;
import com.bratavex.app.adapter.ReceipeIncredientAdapter;
import com.bratavex.app.adapter.ReceipeStepAdapter;
import com.bratavex.app.bean.CatTypeResBean;
import com.bratavex.app.bean.DemandResBean;
import com.bratavex.app.bean.DifficultResBean;
import com.bratavex.app.bean.DishTypeResBean;
import com.bratavex.app.bean.IncredientDataBean;
import com.bratavex.app.bean.OccasionResBean;
import com.bratavex.app.bean.SearchReqBean;
import com.bratavex.app.bean.StepsDataBean;
import com.bratavex.app.bean.UnitResBean;
import com.bratavex.app.interfaces.API;
import com.bratavex.app.interfaces.TransferPosition;
import com.bratavex.app.service.RetrofitClient;
import com.bratavex.app.util.FileUtils;
import com.bratavex.app.util.FireBaseService;
import com.bratavex.app.util.SingleTon;
import com.jakewharton.picasso.OkHttp3Downloader;
import com.shawnlin.numberpicker.NumberPicker;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements View.OnClickListener so nearly every tappable view in the layout is bound with
 * setOnClickListener(this) and handled by one switch on the view id. Implementing TransferPosition
 * lets the ingredient and step adapters call back into this fragment with a type code and a row
 * index.
 */
public class PostFragment extends Fragment implements View.OnClickListener, TransferPosition {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Sent as the app key in every lookup request envelope and as the first text part of the
     * cooking request in callDemandAPI.
     */
    private static final String APP_KEY = "YOUR_APP_KEY";
    /**
     * Static, so one Picasso instance is shared by every instance of this fragment in the process.
     * It is built on first use, with an OkHttp client limited to HTTP/1.1. Builders made on later
     * calls are thrown away because of the null check before build.
     */
    private static Picasso picasso;
    View layoutView;
    /**
     * rootContext and rootActivity are assigned in the onAttach overrides. onCreateView, the
     * dialogs and the network callbacks all read them, so they must be set before the view is
     * created.
     */
    Context rootContext;
    Activity rootActivity;
    TextView bar_noti_badge;
    TextView bar_message_badge;
    LinearLayout bar_message;
    LinearLayout bar_noti;
    LinearLayout navigation;
    NumberPicker numberPicker;
    /**
     * Scratch buffer shared by the picker dialogs. Each picker rebuilds it as a comma-joined list
     * of labels and then splits it into the array the NumberPicker displays, so its content from
     * an earlier dialog never survives.
     */
    String serving = "";
    /**
     * Holds the bottom sheet opened last; each Done handler dismisses through this field, so only
     * one picker sheet is expected to be open at a time.
     */
    BottomSheetDialog pickerDialog;
    TextView cookingStep1Serving;
    private String mParam1;
    private String mParam2;
    LinearLayout cookingStep1ServingLL;
    LinearLayout cookingStep1PincodeLL;
    LinearLayout cookingStep1DeliveryLL;
    TextView cookingStep1Delivery;
    LabeledSwitch cookingStep1Location;
    /**
     * True means the cooking request uses the stored "lat" and "longi" preferences; false means
     * the pincode must be filled and geocoded. The flag is the inverse of the switch state:
     * switching it on sets false and shows the pincode row.
     */
    Boolean iscookingStep1Location;
    LinearLayout cooking_step1_ll;
    EditText cookingStep1Desc;
    Spinner cookingStep1Spinner;
    LinearLayout cookingStep1Post;
    EditText cookingStep1Pincode;
    EditText cookingStep1Title;
    LinearLayout cuisine_step1_ll;
    LinearLayout cuisine_step1_preview;
    ImageView cuisineStep1Camera;
    ImageView cuisineStep1Video;
    ImageView cuisineStep1Gallery;
    TextView cuisineStep1FileNameTV;
    TextView cuisineStep1Minus;
    TextView cuisineStep1Portion;
    TextView cuisineStep1Plus;
    TextView cuisineStep1DishType;
    TextView cuisineStep1Cuisine;
    TextView cuisineStep1Occasion;
    LinearLayout cuisineStep1Occasion_ll;
    LinearLayout cuisineStep1Cuisine_ll;
    LinearLayout cuisineStep1DishType_ll;
    TextView cuisineStep1FileRemoveTV;
    LinearLayout cuisineStep1FileNameLL;
    EditText cuisineStep1Name;
    LabeledSwitch cuisineStep1Location;
    Spinner cuisineStep1Spinner;
    /**
     * Same inverse rule as the cooking flag, read by the cuisine preview: true uses stored
     * coordinates, false requires and geocodes the cuisine pincode.
     */
    Boolean iscuisineStep1Location;
    LinearLayout cuisineStep1PincodeLL;
    EditText cuisineStep1Pincode;
    EditText cuisineStep1Price;
    /**
     * Lookup lists filled asynchronously by the call*API methods. They start empty in
     * onCreateView, so a picker opened before its response arrives offers no entries.
     */
    List<DishTypeResBean> dishTypeResBeanArrayList;
    List<OccasionResBean> occasionResBeanArrayList;
    List<CatTypeResBean> catTypeResBeanArrayList;
    EditText cuisineStep1Allergy;
    EditText cuisineStep1ChefNotes;

    LinearLayout receipe_step2_previous;
    LinearLayout receipe_step2_ll;
    LinearLayout receipe_step3_previous;
    LinearLayout receipe_step3_ll;
    LinearLayout receipe_step4_previous;
    LinearLayout receipe_step4_ll;
    LinearLayout receipe_step5_previous;
    LinearLayout receipe_step5_ll;
    LinearLayout receipe_step6_preview;
    LinearLayout receipe_step6_previous;
    LinearLayout receipe_step6_ll;
    /**
     * Six thin bars forming the recipe progress indicator. Each navigation case paints bars up to
     * the current step with cuisineSelectColor and the rest with cuisineUnSelectColor; the cooking
     * and cuisine modes show only the first bar.
     */
    View step1_view;
    View step2_view;
    View step3_view;
    View step4_view;
    View step5_view;
    View step6_view;

    // Receipe Step 1
    LinearLayout receipe_step1_ll;

    EditText receipe_step1_name;
    ImageView receipe_step1_choose_gallery;
    LinearLayout receipe_step1_init_ll;
    ImageView receipe_step1_choose_video;
    LinearLayout receipe_step1_filename_ll;
    TextView receipe_step1_filename_tv;
    TextView receipe_step1_filename_remove;
    LinearLayout receipe_step1_next;


    //Receipe Step 2
    LinearLayout receipe_step2_next;
    LinearLayout receipeStep2PortionLL;
    TextView receipeStep2Portion;
    LinearLayout receipeStep2DificultyLL;
    TextView receipeStep2Dificulty;
    LinearLayout receipeStep2PrepTimeLL;
    TextView receipeStep2PrepTime;
    LinearLayout receipeStep2bakingTimeLL;
    TextView receipeStep2bakingTime;
    LinearLayout receipeStep2restingTimeLL;
    TextView receipeStep2restingTime;


    //Receipe Step 3

    LinearLayout receipe_step3_next;
    RecyclerView receipeStep3Recycler;
    LinearLayout receipeStep3Add;
    /**
     * The ingredient adapter holds this same list object, so rows are changed by mutating
     * incredientDataBeanList and then calling notifyDataSetChanged rather than by handing the
     * adapter a new list.
     */
    ReceipeIncredientAdapter incredientAdapter;
    RecyclerView.LayoutManager incredientlayoutManager;
    List<IncredientDataBean> incredientDataBeanList;
    // Receipe Step 4

    LinearLayout receipe_step4_next;
    RecyclerView receipeStep4Recycler;
    LinearLayout receipeStep4Add;
    /**
     * Works like the ingredient pair above: stepsDataBeanList is shared with stepAdapter and
     * changed in place.
     */
    ReceipeStepAdapter stepAdapter;
    RecyclerView.LayoutManager stepslayoutManager;
    List<StepsDataBean> stepsDataBeanList;

    // Receipe Step 5
    LinearLayout receipe_step5_next;
    LinearLayout receipeStep5DishTypeLL;
    TextView receipeStep5DishType;
    LinearLayout receipeStep5OccasionLL;
    TextView receipeStep5Occasion;
    LinearLayout receipeStep5CuisineLL;
    TextView receipeStep5Cuisine;

    // Receipe Step 6

    Spinner receipeStep6Spinner;
    LabeledSwitch receipeStep6Location;
    EditText receipeStep6Pincode;
    LinearLayout receipeStep6PincodeLL;
    EditText receipeStep6Chef;
    EditText receipeStep6Allergy;
    /**
     * Recipe step 6 location flag with the same inverse rule: true uses stored coordinates, false
     * requires the pincode and geocodes it when the preview is built.
     */
    Boolean isreceipeStep6Location;

    /**
     * Mode selector cards; cookingFn, recipeFn and cuisineFn recolour all three cards and swap
     * their icons so only the chosen one looks active.
     */
    CardView typeCuisine;
    CardView typeReceipe;
    CardView typeCooking;
    ImageView typeCuisineImg;
    ImageView typeReceipeImg;
    ImageView typeCookingImg;

    TextView lastUpdated;
    TextView title;

    /**
     * Shared by getCurrentTime and chooseDeliveryDate; each replaces it with a fresh Calendar, and
     * the date picker listener writes the picked day onto whichever instance chooseDeliveryDate
     * created.
     */
    private Calendar calendar;
    private SimpleDateFormat dateFormat;
    private String date;

    /**
     * Media picked for the recipe wizard. They are kept apart from the cuisine fields below, so
     * choosing media in one mode leaves the other's choice intact.
     */
    File receipe_file;
    Uri receipe_file_uri;
    File receipe_thumb_file;
    Uri receipe_thumb_file_uri;
    /**
     * Media picked for the cuisine form. The thumb fields are filled only when a video is chosen,
     * with a frame saved to the app cache.
     */
    File file;
    Uri file_uri;
    File thumb_file;
    Uri thumb_file_uri;

    /**
     * A non-empty filePath is what the cuisine preview checks to decide that media was chosen.
     * getCacheImagePath also writes this field as a side effect, which the camera case has to
     * account for.
     */
    String filePath = "";
    String thumb_filePath = "";
    /**
     * Holds "IMAGE" or "VIDEO"; tapping the file name opens the video player for "VIDEO" and the
     * photo popup for anything else, including the empty string.
     */
    String fileType = "";
    String thumb_fileType = "";
    String fileName = "";
    String thumb_fileName = "";

    String receipe_filePath = "";
    String receipe_thumb_filePath = "";
    String receipe_fileType = "";
    String receipe_thumb_fileType = "";
    String receipe_fileName = "";
    String receipe_thumb_fileName = "";

    SharedPreferences sharedPreferences;
    /**
     * Id and name pairs chosen in the cuisine dialogs. They stay empty until a selection is made
     * and are copied into the preview JSON as they are.
     */
    String selectDishId = "";
    String selectDishName = "";
    String selectCatTypeId = "";
    String selectCatTypeName = "";
    String selectOccasionId = "";
    String selectOccasionName = "";
    /**
     * Set only by the Done button of the difficulty picker, where the id is looked up from the
     * chosen level name, and sent as levelId and levelName in the recipe preview.
     */
    String selectDifficultId = "";
    String selectDifficultName = "";

    /**
     * Recipe counterparts of the cuisine selections, written by chooseDishType, chooseCuisine and
     * chooseOccasion. Keeping them separate stops a pick in one mode from leaking into the other
     * mode's JSON.
     */
    String selectReceipeDishId = "";
    String selectReceipeDishName = "";
    String selectReceipeCatTypeId = "";
    String selectReceipeCatTypeName = "";
    String selectReceipeOccasionId = "";
    String selectReceipeOccasionName = "";
    List<DifficultResBean> difficultResBeanList;

    List<UnitResBean> unitResBeanList;



    DrawerLayout drawerLayout;

    SharedPreferences.Editor editor;
    ImageView headImage;
    TextView headName;
    NavigationView navigationView;
    TextView headEdit;
    /**
     * Passed to both adapters so their row callbacks land in onTransferPositon of this fragment.
     */
    TransferPosition transferPosition = this;
    /**
     * Created lazily on the first cooking request and reused for later ones. createNewIncredient
     * and createNewSteps declare local dialogs with the same name that shadow it.
     */
    ProgressDialog progressDialog;

    /**
     * Factory that stores the two strings in the argument bundle so they survive fragment
     * recreation; onCreate reads them back into mParam1 and mParam2.
     */
    public static PostFragment newInstance(String param1, String param2) {
        PostFragment fragment = new PostFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Restores the factory arguments; when the fragment was created without a bundle both params
     * stay null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * Builds the whole screen in one pass: binds views, installs listeners and spinner adapters,
     * sets up the drawer header, requests runtime permissions, chooses the start mode and fires
     * the lookup requests. Relies on onAttach having set rootContext and rootActivity first.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        layoutView = inflater.inflate(R.layout.fragment_post, container, false);
        // All preference reads and writes in this class go to the private "shared_pref" file, so
        // values written by other screens, such as the user image or badge flags, show up here.
        sharedPreferences = rootContext.getSharedPreferences("shared_pref", Context.MODE_PRIVATE);

        cooking_step1_ll = layoutView.findViewById(R.id.post_cooking_step1_ll);

        cuisine_step1_ll = layoutView.findViewById(R.id.post_cuisine_step1_ll);
        cuisine_step1_preview = layoutView.findViewById(R.id.post_cuisine_step1_preview);
        cuisine_step1_preview.setOnClickListener(this);
        cookingStep1ServingLL = layoutView.findViewById(R.id.post_cooking_step1_serving);
        cookingStep1Serving = layoutView.findViewById(R.id.post_cooking_step1_serving_tv);
        cookingStep1ServingLL.setOnClickListener(this);
        cookingStep1DeliveryLL = layoutView.findViewById(R.id.post_cooking_step1_delivery);
        cookingStep1Delivery = layoutView.findViewById(R.id.post_cooking_step1_delivery_tv);
        cookingStep1DeliveryLL.setOnClickListener(this);
        cookingStep1Title = layoutView.findViewById(R.id.post_cooking_step1_title);
        cookingStep1Desc = layoutView.findViewById(R.id.post_cooking_step1_desc);
        cookingStep1Spinner = layoutView.findViewById(R.id.post_cooking_step1_spinner);
        cookingStep1Location = layoutView.findViewById(R.id.post_cooking_step1_switch);
        cookingStep1Pincode = layoutView.findViewById(R.id.post_cooking_step1_pincode);
        cookingStep1PincodeLL = layoutView.findViewById(R.id.post_cooking_step1_pincode_ll);
        // The pincode row starts hidden with the flag true, matching a switch that starts off, so
        // a new form uses stored coordinates until the user turns the switch on.
        cookingStep1PincodeLL.setVisibility(View.GONE);
        iscookingStep1Location = true;
        // Off hides the pincode row and selects stored coordinates; on shows the row and makes the
        // pincode required at submit time.
        cookingStep1Location.setOnToggledListener(new OnToggledListener() {
            @Override
            public void onSwitched(ToggleableView toggleableView, boolean isOn) {
                if (!isOn) {
                    cookingStep1PincodeLL.setVisibility(View.GONE);
                    iscookingStep1Location = true;
                } else {
                    cookingStep1PincodeLL.setVisibility(View.VISIBLE);
                    iscookingStep1Location = false;
                }
            }
        });

        // One option list backs all three food type spinners. Submission compares the selected
        // text with "Veg" to send "V" and maps any other choice to "NV", so renaming or adding
        // entries changes what is sent.
        List<String> catList = new ArrayList<>();
        catList.add("Veg");
        catList.add("Non Veg");
        ArrayAdapter<String> cookingStep1Adapter = new ArrayAdapter<>(rootContext,
                R.layout.simple_spinner_item, catList);
        cookingStep1Adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        cookingStep1Spinner.setAdapter(cookingStep1Adapter);

        cookingStep1Post = layoutView.findViewById(R.id.post_cooking_step1_post);
        cookingStep1Post.setOnClickListener(this);

        bar_message = layoutView.findViewById(R.id.post_message);
        bar_noti = layoutView.findViewById(R.id.post_noti);
        bar_noti_badge = layoutView.findViewById(R.id.home_notification_badge);
        // The badge shows only when the flag is exactly "Y"; the count comes from SingleTon, and
        // concatenating it with "" turns a null count into the text "null".
        if (sharedPreferences.getString("notification_badges", "").equals("Y")) {
            bar_noti_badge.setVisibility(View.VISIBLE);
            Integer notificationNoCount = SingleTon.getNotificationCount(rootActivity, rootContext);
            bar_noti_badge.setText(notificationNoCount + "");
        } else {
            bar_noti_badge.setVisibility(View.GONE);
        }
        bar_message_badge = layoutView.findViewById(R.id.home_message_badge);
        if (sharedPreferences.getString("message_badges", "").equals("Y")) {
            bar_message_badge.setVisibility(View.VISIBLE);
            Integer messageNoCount = SingleTon.getMessageCount(rootActivity, rootContext);
            bar_message_badge.setText(messageNoCount + "");
        } else {
            bar_message_badge.setVisibility(View.GONE);
        }

        // Opens the messages screen with request code 15; onActivityResult has no case for 15 or
        // 16, so nothing returned by these screens is handled here.
        bar_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent message = new Intent(rootContext, MessageActivity.class);
                startActivityForResult(message, 15);
                rootActivity.overridePendingTransition(R.anim.slide_in_left,
                        R.anim.slide_out_left);
            }
        });

        bar_noti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent noti = new Intent(rootContext, NotificationActivity.class);
                startActivityForResult(noti, 16);
                rootActivity.overridePendingTransition(R.anim.slide_in_left,
                        R.anim.slide_out_left);
            }
        });


        // Cuisine Post
        cuisineStep1Spinner = layoutView.findViewById(R.id.post_cuisine_step1_spinner);
        cuisineStep1Location = layoutView.findViewById(R.id.post_cuisine_step1_switch);
        cuisineStep1Pincode = layoutView.findViewById(R.id.post_cuisine_step1_pincode);
        cuisineStep1PincodeLL = layoutView.findViewById(R.id.post_cuisine_step1_pincode_ll);
        cuisineStep1PincodeLL.setVisibility(View.GONE);
        iscuisineStep1Location = true;
        cuisineStep1Location.setOnToggledListener(new OnToggledListener() {
            @Override
            public void onSwitched(ToggleableView toggleableView, boolean isOn) {
                if (!isOn) {
                    cuisineStep1PincodeLL.setVisibility(View.GONE);
                    iscuisineStep1Location = true;
                } else {
                    cuisineStep1PincodeLL.setVisibility(View.VISIBLE);
                    iscuisineStep1Location = false;
                }
            }
        });

        // Uses the same catList as the cooking spinner, so the cuisine food type follows the same
        // "Veg" to "V", otherwise "NV" rule.
        ArrayAdapter<String> cuisineStep1Adepter = new ArrayAdapter<>(rootContext,
                R.layout.simple_spinner_item, catList);
        cuisineStep1Adepter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        cuisineStep1Spinner.setAdapter(cuisineStep1Adepter);


        // Receipe Step 6
        receipeStep6Spinner = layoutView.findViewById(R.id.post_receipe_step6_spinner);
        receipeStep6Location = layoutView.findViewById(R.id.post_receipe_step6_switch);
        receipeStep6Pincode = layoutView.findViewById(R.id.post_receipe_step6_pincode);
        receipeStep6PincodeLL = layoutView.findViewById(R.id.post_receipe_step6_pincode_ll);
        receipeStep6PincodeLL.setVisibility(View.GONE);
        isreceipeStep6Location = true;
        receipeStep6Location.setOnToggledListener(new OnToggledListener() {
            @Override
            public void onSwitched(ToggleableView toggleableView, boolean isOn) {
                if (!isOn) {
                    receipeStep6PincodeLL.setVisibility(View.GONE);
                    isreceipeStep6Location = true;
                } else {
                    receipeStep6PincodeLL.setVisibility(View.VISIBLE);
                    isreceipeStep6Location = false;
                }
            }
        });

        // Third spinner on the shared list, read when the recipe preview is built.
        ArrayAdapter<String> receipeStep6Adepter = new ArrayAdapter<>(rootContext,
                R.layout.simple_spinner_item, catList);
        receipeStep6Adepter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        receipeStep6Spinner.setAdapter(receipeStep6Adepter);


        // Receipe Step 2
        receipeStep2PortionLL = layoutView.findViewById(R.id.post_receipe_step2_portion_ll);
        receipeStep2Portion = layoutView.findViewById(R.id.post_receipe_step2_portion_tv);
        receipeStep2PortionLL.setOnClickListener(this);

        receipeStep2DificultyLL = layoutView.findViewById(R.id.post_receipe_step2_dificulty_ll);
        receipeStep2Dificulty = layoutView.findViewById(R.id.post_receipe_step2_dificulty_tv);
        receipeStep2DificultyLL.setOnClickListener(this);

        receipeStep2PrepTimeLL = layoutView.findViewById(R.id.post_receipe_step2_prep_time_ll);
        receipeStep2PrepTime = layoutView.findViewById(R.id.post_receipe_step2_prep_time_tv);
        receipeStep2PrepTimeLL.setOnClickListener(this);

        receipeStep2bakingTimeLL = layoutView.findViewById(R.id.post_receipe_step2_baking_time_ll);
        receipeStep2bakingTime = layoutView.findViewById(R.id.post_receipe_step2_baking_time_tv);
        receipeStep2bakingTimeLL.setOnClickListener(this);

        receipeStep2restingTimeLL = layoutView.findViewById(R.id.post_receipe_step2_resting_time_ll);
        receipeStep2restingTime = layoutView.findViewById(R.id.post_receipe_step2_resting_time_tv);
        receipeStep2restingTimeLL.setOnClickListener(this);

        // Receipe Step 3
        receipeStep3Recycler = layoutView.findViewById(R.id.post_receipe_step3_recycler_view);
        // The adapter receives 20 as its base code; onTransferPositon treats 20 as edit and 21 as
        // delete for ingredient rows.
        incredientDataBeanList = new ArrayList<>();
        incredientlayoutManager = new LinearLayoutManager(rootContext);
        incredientAdapter = new ReceipeIncredientAdapter(rootContext,incredientDataBeanList,
                transferPosition,20);
        receipeStep3Recycler.setLayoutManager(incredientlayoutManager);
        receipeStep3Recycler.setAdapter(incredientAdapter);
        receipeStep3Add = layoutView.findViewById(R.id.post_receipe_step3_add);
        receipeStep3Add.setOnClickListener(this);


        // Receipe Step 4
        receipeStep4Recycler = layoutView.findViewById(R.id.post_receipe_step4_recycler_view);
        // The step adapter receives 30, matched by cases 30 for edit and 31 for delete in
        // onTransferPositon.
        stepsDataBeanList = new ArrayList<>();
        stepslayoutManager = new LinearLayoutManager(rootContext);
        stepAdapter = new ReceipeStepAdapter(rootContext,stepsDataBeanList,
                transferPosition,30);
        receipeStep4Recycler.setLayoutManager(stepslayoutManager);
        receipeStep4Recycler.setAdapter(stepAdapter);
        receipeStep4Add = layoutView.findViewById(R.id.post_receipe_step4_add);
        receipeStep4Add.setOnClickListener(this);


        // Receipe Step 5
        receipeStep5DishTypeLL = layoutView.findViewById(R.id.post_receipe_step5_dishtype_ll);
        receipeStep5DishType = layoutView.findViewById(R.id.post_receipe_step5_dishtype_tv);
        receipeStep5DishTypeLL.setOnClickListener(this);

        receipeStep5OccasionLL = layoutView.findViewById(R.id.post_receipe_step5_occasion_ll);
        receipeStep5Occasion = layoutView.findViewById(R.id.post_receipe_step5_occasion_tv);
        receipeStep5OccasionLL.setOnClickListener(this);

        receipeStep5CuisineLL = layoutView.findViewById(R.id.post_receipe_step5_cuisine_ll);
        receipeStep5Cuisine = layoutView.findViewById(R.id.post_receipe_step5_cuisine_tv);
        receipeStep5CuisineLL.setOnClickListener(this);

        receipeStep6Chef = layoutView.findViewById(R.id.post_receipe_step6_chef_notes);
        receipeStep6Allergy = layoutView.findViewById(R.id.post_receipe_step6_allergy);


        receipe_step1_name = layoutView.findViewById(R.id.post_receipe_step1_name);
        receipe_step1_init_ll = layoutView.findViewById(R.id.post_receipe_choose_file_init_ll);
        receipe_step1_choose_video = layoutView.findViewById(R.id.post_receipe_choose_file_video_ll);
        receipe_step1_choose_gallery = layoutView.findViewById(R.id.post_receipe_choose_file_gallery_ll);
        receipe_step1_choose_video.setOnClickListener(this);
        receipe_step1_choose_gallery.setOnClickListener(this);
        receipe_step1_filename_ll = layoutView.findViewById(R.id.post_receipe_choose_file_ll);
        // The chosen file row stays hidden until a pick returns with request code 20 or 21, and
        // hides again when the remove link clears the recipe media.
        receipe_step1_filename_ll.setVisibility(View.GONE);
        receipe_step1_filename_tv = layoutView.findViewById(R.id.post_receipe_choose_file_name);
        receipe_step1_filename_tv.setOnClickListener(this);
        receipe_step1_filename_remove = layoutView.findViewById(R.id.post_receipe_choose_file_remove);
        receipe_step1_filename_remove.setOnClickListener(this);

        typeCuisine = layoutView.findViewById(R.id.post_type_cuisine);
        typeReceipe = layoutView.findViewById(R.id.post_type_recipe);
        typeCooking = layoutView.findViewById(R.id.post_type_cooking);
        typeCuisine.setOnClickListener(this);
        typeReceipe.setOnClickListener(this);
        typeCooking.setOnClickListener(this);

        typeCuisineImg = layoutView.findViewById(R.id.post_type_cuisine_img);
        typeReceipeImg = layoutView.findViewById(R.id.post_type_recipe_img);
        typeCookingImg = layoutView.findViewById(R.id.post_type_cooking_img);
        lastUpdated = layoutView.findViewById(R.id.post_last_update);
        title = layoutView.findViewById(R.id.post_title);


        // getCurrentTime also saves the stamp under "time" in preferences, so it must run after
        // sharedPreferences is assigned above.
        lastUpdated.setText(getCurrentTime());

        // Progress bars are bound after the first getCurrentTime call but before cookingFn or
        // cuisineFn run at the end of this method, which change their visibility and colour.
        step1_view = layoutView.findViewById(R.id.post_view_step1);
        step2_view = layoutView.findViewById(R.id.post_view_step2);
        step3_view = layoutView.findViewById(R.id.post_view_step3);
        step4_view = layoutView.findViewById(R.id.post_view_step4);
        step5_view = layoutView.findViewById(R.id.post_view_step5);
        step6_view = layoutView.findViewById(R.id.post_view_step6);
        // Receipe Layouts
        receipe_step1_ll = layoutView.findViewById(R.id.post_receipe_step1_ll);
        receipe_step2_ll = layoutView.findViewById(R.id.post_receipe_step2_ll);
        receipe_step3_ll = layoutView.findViewById(R.id.post_receipe_step3_ll);
        receipe_step4_ll = layoutView.findViewById(R.id.post_receipe_step4_ll);
        receipe_step5_ll = layoutView.findViewById(R.id.post_receipe_step5_ll);
        receipe_step6_ll = layoutView.findViewById(R.id.post_receipe_step6_ll);


        // All next and previous buttons share onClick; forward moves validate the current step
        // first, backward moves never validate.
        receipe_step1_next = layoutView.findViewById(R.id.post_receipe_step1_next);
        receipe_step2_next = layoutView.findViewById(R.id.post_receipe_step2_next);
        receipe_step3_next = layoutView.findViewById(R.id.post_receipe_step3_next);
        receipe_step4_next = layoutView.findViewById(R.id.post_receipe_step4_next);
        receipe_step5_next = layoutView.findViewById(R.id.post_receipe_step5_next);
        receipe_step6_preview = layoutView.findViewById(R.id.post_receipe_step6_preview);
        receipe_step2_previous = layoutView.findViewById(R.id.post_receipe_step2_previous);
        receipe_step3_previous = layoutView.findViewById(R.id.post_receipe_step3_previous);
        receipe_step4_previous = layoutView.findViewById(R.id.post_receipe_step4_previous);
        receipe_step5_previous = layoutView.findViewById(R.id.post_receipe_step5_previous);
        receipe_step6_previous = layoutView.findViewById(R.id.post_receipe_step6_previous);

        receipe_step1_next.setOnClickListener(this);
        receipe_step2_next.setOnClickListener(this);
        receipe_step3_next.setOnClickListener(this);
        receipe_step4_next.setOnClickListener(this);
        receipe_step5_next.setOnClickListener(this);
        receipe_step6_preview.setOnClickListener(this);
        receipe_step2_previous.setOnClickListener(this);
        receipe_step3_previous.setOnClickListener(this);
        receipe_step4_previous.setOnClickListener(this);
        receipe_step5_previous.setOnClickListener(this);
        receipe_step6_previous.setOnClickListener(this);



        // cuisine Layouts
        cuisineStep1Name = layoutView.findViewById(R.id.post_cuisine_step1_name);
        cuisineStep1Camera = layoutView.findViewById(R.id.post_cuisine_step1_camera);
        cuisineStep1Camera.setOnClickListener(this);
        cuisineStep1Video = layoutView.findViewById(R.id.post_cuisine_step1_video);
        cuisineStep1Video.setOnClickListener(this);
        cuisineStep1Gallery = layoutView.findViewById(R.id.post_cuisine_step1_gallery);
        cuisineStep1Gallery.setOnClickListener(this);
        cuisineStep1FileNameTV = layoutView.findViewById(R.id.post_cuisine_step1_file_name);
        cuisineStep1FileNameTV.setOnClickListener(this);
        cuisineStep1FileRemoveTV = layoutView.findViewById(R.id.post_cuisine_step1_file_remove);
        cuisineStep1FileRemoveTV.setOnClickListener(this);
        cuisineStep1FileNameLL = layoutView.findViewById(R.id.post_cuisine_step1_file_ll);


        cuisineStep1Minus = layoutView.findViewById(R.id.post_cuisine_step1_portion_minus);
        cuisineStep1Portion = layoutView.findViewById(R.id.post_cuisine_step1_portion_value);
        // The portion counter starts at "0". The plus and minus cases parse this text, and the
        // cuisine preview rejects "0", so at least one tap on plus is needed.
        cuisineStep1Portion.setText(String.valueOf(0));
        cuisineStep1Plus = layoutView.findViewById(R.id.post_cuisine_step1_portion_add);
        cuisineStep1Price = layoutView.findViewById(R.id.post_cuisine_step1_price);
        cuisineStep1DishType = layoutView.findViewById(R.id.post_cuisine_step1_dishtype);
        cuisineStep1DishType_ll = layoutView.findViewById(R.id.post_cuisine_step1_dishtype_ll);
        cuisineStep1DishType_ll.setOnClickListener(this);
        cuisineStep1Cuisine = layoutView.findViewById(R.id.post_cuisine_step1_cuisine);
        cuisineStep1Cuisine_ll = layoutView.findViewById(R.id.post_cuisine_step1_cuisine_ll);
        cuisineStep1Cuisine_ll.setOnClickListener(this);
        cuisineStep1Occasion = layoutView.findViewById(R.id.post_cuisine_step1_occasion);
        cuisineStep1Occasion_ll = layoutView.findViewById(R.id.post_cuisine_step1_occasion_ll);
        cuisineStep1Occasion_ll.setOnClickListener(this);

        // Appends ".00" to a price typed without a decimal part
        cuisineStep1Price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trace: typing "5" into an empty field gives "5", which lacks a dot, so the text
                // becomes "5.00" and the cursor goes to length minus 3, index 1. Typing "2" there
                // gives "52.00", which already has a dot, so nothing is added. The setText call
                // fires this watcher again, but the new text contains a dot, which ends the
                // recursion. Deleting the dot from "52.00" gives "5200", which becomes "5200.00".
                if (!cuisineStep1Price.getText().toString().trim().equals("")
                        && !cuisineStep1Price.getText().toString().trim().contains(".")) {
                    cuisineStep1Price.setText(cuisineStep1Price.getText() + ".00");
                    cuisineStep1Price.setSelection(cuisineStep1Price.getText().length() - 3);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The lists are created here, before the lookup calls at the end of this method, so each
        // callback has a list to append to.
        dishTypeResBeanArrayList = new ArrayList<>();
        catTypeResBeanArrayList = new ArrayList<>();
        occasionResBeanArrayList = new ArrayList<>();
        difficultResBeanList = new ArrayList<>();
        unitResBeanList = new ArrayList<>();
        cuisineStep1Allergy = layoutView.findViewById(R.id.post_cuisine_step1_allergy);
        cuisineStep1ChefNotes = layoutView.findViewById(R.id.post_cuisine_step1_chef_notes);



        cuisineStep1Minus.setOnClickListener(this);
        cuisineStep1Plus.setOnClickListener(this);


        navigation = layoutView.findViewById(R.id.post_navigation_drawer);
        navigationView = layoutView.findViewById(R.id.post_navigation_view);
        drawerLayout = layoutView.findViewById(R.id.post_drawer);
        // The keyboard is hidden before the drawer slides open from the start edge so it does not
        // stay over the drawer.
        navigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideSoftKeyboard();
                drawerLayout.openDrawer(Gravity.START,true);
            }
        });

        // Re-reads the same "shared_pref" file and keeps an editor in the field; onResume replaces
        // both later.
        sharedPreferences = rootContext.getSharedPreferences("shared_pref", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        View hView =  navigationView.getHeaderView(0);
        headImage = hView.findViewById(R.id.home_nav_header_profile_img);
        headName = hView.findViewById(R.id.home_nav_header_profile_name);
        headEdit = hView.findViewById(R.id.home_nav_header_profile_edit);

        // "null" is the default, so a missing key and a stored literal "null" both show the
        // default image and disable the profile edit link.
        if (sharedPreferences.getString("userImage","null").equals("null")) {
            headImage.setBackground(rootActivity.getResources()
                    .getDrawable(R.drawable.default_item_image_small));
            headName.setText("Cloud Chefs");
            headEdit.setEnabled(false);
        } else {
            headName.setText(sharedPreferences.getString("firstName",""));
            headEdit.setEnabled(true);

            // The HTTP/1.1 client is built on each pass, but only the first Picasso built from it
            // is kept in the static field.
            OkHttpClient picassoClient = new OkHttpClient.Builder()
                    .protocols(Collections.singletonList(Protocol.HTTP_1_1))
                    .build();
            Picasso.Builder builderHome = new Picasso.Builder(getActivity())
                    .downloader(new OkHttp3Downloader(picassoClient));
            // Later calls reuse the stored instance, so the downloader settings of the first build
            // apply for the life of the process.
            if (picasso == null) picasso = builderHome.build();
            picasso
                    .load(sharedPreferences.getString("userImage","")).error(R.drawable.default_item_image_small)
                    .into(headImage);
        }

        headEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent profile = new Intent(getContext(), ProfileEditActivity.class);
                startActivityForResult(profile,11);
                getActivity().overridePendingTransition(R.anim.slide_in_left,
                        R.anim.slide_out_left);
                drawerLayout.closeDrawer(Gravity.START);
            }
        });



        // Most items call a SingleTon helper and then close the drawer. Rate and logout leave it
        // open. Returning true for every id marks the tapped item as selected.
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @SuppressLint("NonConstantResourceId")
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch(item.getItemId()) {
                    case R.id.nav_vegetarian:
                        SingleTon.navigationVegetarian(rootContext);
                        drawerLayout.closeDrawer(Gravity.START);
                        break;

                    case R.id.nav_proximity:
                        SingleTon.navigationProximity(rootContext);
                        drawerLayout.closeDrawer(Gravity.START);
                        break;

                    case R.id.nav_currency:
                        SingleTon.navigationCurrency(rootContext);
                        drawerLayout.closeDrawer(Gravity.START);
                        break;

                    case R.id.nav_notification:
                        SingleTon.navigationNotification(rootContext);
                        drawerLayout.closeDrawer(Gravity.START);
                        break;

                    case R.id.nav_feedback:
                        SingleTon.navigationFeedBack(rootContext);
                        drawerLayout.closeDrawer(Gravity.START);
                        break;

                    case R.id.nav_rate_the_app:
                        // Opens the store page for this package through a market URI. When no app
                        // handles that scheme, startActivity throws ActivityNotFoundException and
                        // a toast is shown instead.
                        Uri uri = Uri.parse("market://details?id=" + rootActivity.getPackageName());
                        Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            SingleTon.craeteToast(rootContext,"Oops, Something Went Wrong");
                        }
                        break;

                    case R.id.nav_privacy_policy:
                        SingleTon.privacy(rootContext,rootActivity);
                        drawerLayout.closeDrawer(Gravity.START);
                        break;

                    case R.id.nav_faq:
                        SingleTon.faq(rootContext, rootActivity);
                        drawerLayout.closeDrawer(Gravity.START);
                        break;

                    case R.id.nav_user_agree:
                        SingleTon.userAgreement(rootContext,rootActivity);
                        drawerLayout.closeDrawer(Gravity.START);
                        break;

                    case R.id.nav_about_us:
                        SingleTon.about_us(rootContext,rootActivity);
                        drawerLayout.closeDrawer(Gravity.START);
                        break;

                    case R.id.nav_order_history:
                        // Before opening order history, "IsPost" is written as "N"; onCreateView
                        // writes it back to "Y". commit after apply makes the write synchronous.
                        SharedPreferences sharedPreferences = rootActivity.getSharedPreferences("shared_pref", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("IsPost","N");
                        editor.apply();
                        editor.commit();

                        Intent orderHistory = new Intent(getContext(), OrderHistoryActivity.class);

                        startActivityForResult(orderHistory,11);
                        getActivity().overridePendingTransition(R.anim.slide_in_left,
                                R.anim.slide_out_left);
                        drawerLayout.closeDrawer(Gravity.START);
                        break;

                    // The drawer closes first so it is already shut when the share chooser
                    // appears; any exception while building or starting the chooser is swallowed.
                    case R.id.nav_tell_a_friend:
                        drawerLayout.closeDrawer(Gravity.START);
                        try
                        {
                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("text/plain");
                            String shareSubject = "Bratavex";
                            String shareBody = "\n"
                                    +"Download Bratavex App.."+"\n\n"
                                    +"https://play.google.com/store/apps/details?id="
                                    + "com.cloudchefs"+ "\n\n";
                            shareIntent.putExtra(Intent.EXTRA_SUBJECT,shareSubject);
                            shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                            startActivity(Intent.createChooser(shareIntent, "Tap to Share"));
                        }
                        catch(Exception e)
                        {

                        }
                        break;

                    // Logout is delegated entirely to SingleTon, and this case leaves the drawer
                    // state alone.
                    case R.id.nav_logout:
                        SingleTon.logout(rootContext, rootActivity);
                        break;
                }
                return true;
            }
        });

        // Each permission is requested on its own with request code 1. Several prompts can follow
        // one another on first launch, and this class does not handle their results.
        if (ContextCompat.checkSelfPermission(rootContext,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(rootActivity,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    1);
        }

        if (ContextCompat.checkSelfPermission(rootContext,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(rootActivity,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1);
        }

        if (ContextCompat.checkSelfPermission(rootContext,
                Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(rootActivity,
                    new String[]{Manifest.permission.CAMERA},
                    1);
        }



        // A one-shot flag set elsewhere: any non-blank value other than "N" opens cooking mode and
        // is immediately reset to "N". Example: "Y" opens cooking and stores "N", so the next
        // creation of this view opens cuisine mode.
        sharedPreferences = rootContext.getSharedPreferences("shared_pref", Context.MODE_PRIVATE);
        String isCooking = sharedPreferences.getString("IsCooking","");
        Log.v("isCooking",isCooking);
        if (!isCooking.trim().equals("") && !isCooking.trim().equals("N")) {
            cookingFn();
            editor = sharedPreferences.edit();
            editor.putString("IsCooking","N");
            editor.apply();
        } else {
            cuisineFn();
        }
        // Marks the post screen as current; the order history item sets the same key to "N" before
        // leaving.
        SharedPreferences.Editor postEditor = sharedPreferences.edit();
        postEditor.putString("IsPost", "Y");
        postEditor.apply();
        postEditor.commit();

        // The five lookups run concurrently with no ordering between them; each callback only
        // appends to its own list, so the order of arrival does not matter.
        callDishTypeListAPI();
        callCategoryTypeListAPI();
        callOccasionListAPI();
        callDifficultyLevelAPI();
        callUnitListAPI();


        return layoutView;
    }

    /**
     * Fetches units for the ingredient dialog. The envelope carries the app key, version "1.0" and
     * an api code, and wraps an empty keyword in a nested post_data. Non-2xx replies and network
     * failures both show the generic toast and leave the list as it is.
     */
    private void callUnitListAPI() {
        SearchReqBean searchReqBean = new SearchReqBean();
        searchReqBean.setAppKey(APP_KEY);
        searchReqBean.setAppVersion("1.0");
        searchReqBean.setApiCode("unit_search_1_0");
        SearchReqBean postData = new SearchReqBean();
        postData.setKeyword("");
        searchReqBean.setPost_data(postData);

        RetrofitClient client = new RetrofitClient();
        API api = client.getClient().create(API.class);
        Call<UnitResBean> call = api.searchUnitList(searchReqBean);
        call.enqueue(new Callback<UnitResBean>() {
            @Override
            public void onResponse(@NonNull Call<UnitResBean> call,
                                   @NonNull Response<UnitResBean> response) {
                Log.v("res", String.valueOf(response.body()));
                if (response.isSuccessful()) {
                    UnitResBean unitResBean = response.body();
                    Log.v("O/P", new Gson().toJson(unitResBean));
                    // Entries are appended in server order, and that order becomes the index order
                    // of the unit spinner in createNewIncredient.
                    for (UnitResBean res : unitResBean.getResult().getResp_data()) {
                        unitResBeanList.add(res);
                    }
                } else {
                    SingleTon.craeteToast(rootContext,"Oops, Something Went Wrong");
                }
            }

            @Override
            public void onFailure(@NonNull Call<UnitResBean> call, @NonNull Throwable t) {
                t.printStackTrace();
                SingleTon.craeteToast(rootContext,"Oops, Something Went Wrong");
            }
        });
    }

    /**
     * Fetches difficulty levels with the same envelope. Their order fixes the picker index used by
     * chooseStep2Difficulty, which maps index i back to difficultResBeanList.get(i).
     */
    private void callDifficultyLevelAPI() {
        SearchReqBean searchReqBean = new SearchReqBean();
        searchReqBean.setAppKey(APP_KEY);
        searchReqBean.setAppVersion("1.0");
        searchReqBean.setApiCode("difficult_level_search_1_0");
        SearchReqBean postData = new SearchReqBean();
        postData.setKeyword("");
        searchReqBean.setPost_data(postData);

        RetrofitClient client = new RetrofitClient();
        API api = client.getClient().create(API.class);
        Call<DifficultResBean> call = api.searchDifficultList(searchReqBean);
        call.enqueue(new Callback<DifficultResBean>() {
            @Override
            public void onResponse(@NonNull Call<DifficultResBean> call,
                                   @NonNull Response<DifficultResBean> response) {
                Log.v("res", String.valueOf(response.body()));
                if (response.isSuccessful()) {
                    DifficultResBean difficultResBean = response.body();
                    Log.v("O/P", new Gson().toJson(difficultResBean));
                    for (DifficultResBean res : difficultResBean.getResult().getResp_data()) {
                        difficultResBeanList.add(res);
                    }
                } else {
                    SingleTon.craeteToast(rootContext,"Oops, Something Went Wrong");
                }
            }

            @Override
            public void onFailure(@NonNull Call<DifficultResBean> call, @NonNull Throwable t) {
                t.printStackTrace();
                SingleTon.craeteToast(rootContext,"Oops, Something Went Wrong");
            }
        });
    }

    /**
     * Fetches occasions for both the cuisine and recipe occasion dialogs; each id is later parsed
     * to an Integer, so it must be numeric text.
     */
    private void callOccasionListAPI() {
        SearchReqBean searchReqBean = new SearchReqBean();
        searchReqBean.setAppKey(APP_KEY);
        searchReqBean.setAppVersion("1.0");
        searchReqBean.setApiCode("occasion_search_1_0");
        SearchReqBean postData = new SearchReqBean();
        postData.setKeyword("");
        searchReqBean.setPost_data(postData);

        RetrofitClient client = new RetrofitClient();
        API api = client.getClient().create(API.class);
        Call<OccasionResBean> call = api.searchOccasionList(searchReqBean);
        call.enqueue(new Callback<OccasionResBean>() {
            @Override
            public void onResponse(@NonNull Call<OccasionResBean> call,
                                   @NonNull Response<OccasionResBean> response) {
                Log.v("res", String.valueOf(response.body()));
                if (response.isSuccessful()) {
                    OccasionResBean occasionResBean = response.body();
                    Log.v("O/P", new Gson().toJson(occasionResBean));
                    for (OccasionResBean res : occasionResBean.getResult().getResp_data()) {
                        occasionResBeanArrayList.add(res);
                    }
                } else {
                    SingleTon.craeteToast(rootContext,"Oops, Something Went Wrong");
                }
            }

            @Override
            public void onFailure(@NonNull Call<OccasionResBean> call, @NonNull Throwable t) {
                t.printStackTrace();
                SingleTon.craeteToast(rootContext,"Oops, Something Went Wrong");
            }
        });
    }

    /**
     * Fetches cuisine categories used by cuisineCatTypeDialog and chooseCuisine; ids must parse as
     * integers there.
     */
    private void callCategoryTypeListAPI() {
        SearchReqBean searchReqBean = new SearchReqBean();
        searchReqBean.setAppKey(APP_KEY);
        searchReqBean.setAppVersion("1.0");
        searchReqBean.setApiCode("category_type_search_1_0");
        SearchReqBean postData = new SearchReqBean();
        postData.setKeyword("");
        searchReqBean.setPost_data(postData);

        RetrofitClient client = new RetrofitClient();
        API api = client.getClient().create(API.class);
        Call<CatTypeResBean> call = api.searchCatTypeList(searchReqBean);
        call.enqueue(new Callback<CatTypeResBean>() {
            @Override
            public void onResponse(@NonNull Call<CatTypeResBean> call,
                                   @NonNull Response<CatTypeResBean> response) {
                Log.v("res", String.valueOf(response.body()));
                if (response.isSuccessful()) {
                    CatTypeResBean catTypeResBean = response.body();
                    Log.v("O/P", new Gson().toJson(catTypeResBean));
                    for (CatTypeResBean res : catTypeResBean.getResult().getResp_data()) {
                        catTypeResBeanArrayList.add(res);
                    }
                } else {
                    SingleTon.craeteToast(rootContext,"Oops, Something Went Wrong");
                }
            }

            @Override
            public void onFailure(@NonNull Call<CatTypeResBean> call, @NonNull Throwable t) {
                t.printStackTrace();
                SingleTon.craeteToast(rootContext,"Oops, Something Went Wrong");
            }
        });
    }

    /**
     * Fetches dish types for both dish type dialogs; a non-numeric dish id would throw
     * NumberFormatException when either dialog is built.
     */
    private void callDishTypeListAPI() {
        SearchReqBean searchReqBean = new SearchReqBean();
        searchReqBean.setAppKey(APP_KEY);
        searchReqBean.setAppVersion("1.0");
        searchReqBean.setApiCode("dish_search_1_0");
        SearchReqBean postData = new SearchReqBean();
        postData.setKeyword("");
        searchReqBean.setPost_data(postData);

        RetrofitClient client = new RetrofitClient();
        API api = client.getClient().create(API.class);
        Call<DishTypeResBean> call = api.searchDishTypeList(searchReqBean);
        call.enqueue(new Callback<DishTypeResBean>() {
            @Override
            public void onResponse(@NonNull Call<DishTypeResBean> call,
                                   @NonNull Response<DishTypeResBean> response) {
                Log.v("res", String.valueOf(response.body()));
                if (response.isSuccessful()) {
                    DishTypeResBean dishTypeResBean = response.body();
                    Log.v("O/P", new Gson().toJson(dishTypeResBean));
                    for (DishTypeResBean res : dishTypeResBean.getResult().getResp_data()) {
                        dishTypeResBeanArrayList.add(res);
                    }
                } else {
                    SingleTon.craeteToast(rootContext,"Oops, Something Went Wrong");
                }
            }

            @Override
            public void onFailure(@NonNull Call<DishTypeResBean> call, @NonNull Throwable t) {
                t.printStackTrace();
                SingleTon.craeteToast(rootContext,"Oops, Something Went Wrong");
            }
        });
    }

    /**
     * Shows a bottom sheet number picker for cooking servings. Indices 0 to 100 display the labels
     * "1" to "101", and Done writes the bare label into the servings text, which callDemandAPI
     * later splits on spaces to send as the quantity.
     */
    private void chooseStep1Serving() {
        pickerDialog = new BottomSheetDialog(rootContext);
        pickerDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        pickerDialog.setContentView(R.layout.serving_choose_dialog);
        pickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView done = pickerDialog.findViewById(R.id.serving_done);
        numberPicker = pickerDialog.findViewById(R.id.serving_numberPicker);
        numberPicker.setWrapSelectorWheel(false);
        numberPicker.setMinValue(0);
        numberPicker.setMaxValue(100);
        // Runs 101 times so the labels match max value 100: index 0 is "1" and index 100 is "101",
        // always label = index + 1.
        for (int i = 0; i < 101; i++) {
            if (i == 0) {
                serving = "" + (i + 1);
            } else {
                serving += "," + (i + 1);
            }
        }

        final String[] convertedArr = serving.split(",");
        numberPicker.setDisplayedValues(convertedArr);
        // Reopening preselects the current value: text "4" matches label "4", so setValue(4 - 1)
        // selects index 3. Text that matches no label leaves the picker at index 0.
        if (cookingStep1Serving.getText().toString() != null &&
                !cookingStep1Serving.getText().toString().equals("")) {
            String serveid = "";
            for (int i = 0; i < convertedArr.length;i++) {
                if (convertedArr[i].equals(cookingStep1Serving.getText().toString())) {
                    serveid = convertedArr[i];
                }
            }

            Log.v("getserveid",String.valueOf(serveid));
            if (!serveid.trim().equals("")) {
                numberPicker.setValue(Integer.parseInt(serveid)-1);
            }
        }
        numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label at the picked index is written back; index 3 writes "4".
                cookingStep1Serving.setText(convertedArr[numberPicker.getValue()]);
                pickerDialog.dismiss();
            }
        });


        pickerDialog.show();
    }




    /**
     * Same 1 to 101 picker as servings, but the row text carries a " Portion" suffix that has to
     * be split off when the picker reopens.
     */
    private void chooseStep2Portion() {
        pickerDialog = new BottomSheetDialog(rootContext);
        pickerDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        pickerDialog.setContentView(R.layout.serving_choose_dialog);
        pickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView done = pickerDialog.findViewById(R.id.serving_done);
        numberPicker = pickerDialog.findViewById(R.id.serving_numberPicker);
        numberPicker.setWrapSelectorWheel(false);
        numberPicker.setMinValue(0);
        numberPicker.setMaxValue(100);
        for (int i = 0; i < 101; i++) {
            if (i == 0) {
                serving = "" + (i + 1);
            } else {
                serving += "," + (i + 1);
            }
        }

        final String[] convertedArr = serving.split(",");
        numberPicker.setDisplayedValues(convertedArr);
        if (receipeStep2Portion.getText().toString() != null &&
                !receipeStep2Portion.getText().toString().equals("") &&
                !receipeStep2Portion.getText().toString().equals("Choose Portion")) {
            // Only the first word is matched: "6 Portion" yields "6", which selects index 5. The
            // prompt text "Choose Portion" is skipped by the condition above.
            String[] words = receipeStep2Portion.getText().toString().split(" ");
            String serveid = "";
            for (int i = 0; i < convertedArr.length;i++) {
                if (convertedArr[i].equals(words[0])) {
                    serveid = convertedArr[i];
                }
            }

            Log.v("getserveid",String.valueOf(serveid));
            if (!serveid.trim().equals("")) {
                numberPicker.setValue(Integer.parseInt(serveid)-1);
            }
        }
        numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Writes e.g. "6 Portion"; the step 2 next check rejects only empty text and the
                // "Choose Portion" prompt.
                receipeStep2Portion.setText(convertedArr[numberPicker.getValue()] + " Portion");
                pickerDialog.dismiss();
            }
        });


        pickerDialog.show();
    }


    /**
     * Shows one entry per difficulty level from the lookup, in list order. Done stores the name,
     * and the id found by name, in selectDifficultName and selectDifficultId for the recipe
     * preview.
     */
    private void chooseStep2Difficulty() {
        pickerDialog = new BottomSheetDialog(rootContext);
        pickerDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        pickerDialog.setContentView(R.layout.dificulty_choose_dialog);
        pickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView done = pickerDialog.findViewById(R.id.serving_done);
        numberPicker = pickerDialog.findViewById(R.id.serving_numberPicker);
        numberPicker.setWrapSelectorWheel(false);
        numberPicker.setMinValue(0);

        // Reset first because the buffer may still hold labels from another picker. With an empty
        // list it stays "", split gives one blank label, the max value becomes 0 and Done would
        // store a blank name with no id.
        serving = "";
        for (DifficultResBean res : difficultResBeanList) {
            if (serving.equals("")) {
                serving = res.getLevelName();
            } else {
                serving += "," + res.getLevelName();
            }
        }

        Log.v("data", serving);

        final String[] convertedArr = serving.split(",");


        // Max value equals the label count minus one, so with three levels the indices run 0 to 2.
        numberPicker.setMaxValue(convertedArr.length - 1);
        numberPicker.setDisplayedValues(convertedArr);
        if (receipeStep2Dificulty.getText().toString() != null &&
                !receipeStep2Dificulty.getText().toString().equals("") &&
                !receipeStep2Dificulty.getText().toString().equals("Choose Difficulty")) {
            String[] words = receipeStep2Dificulty.getText().toString().split(" ");
            String serveid = "";
            for (int i = 0; i < convertedArr.length;i++) {
                if (convertedArr[i].equals(words[0])) {
                    serveid = convertedArr[i];
                }
            }

            Log.v("getserveid",String.valueOf(serveid));
            if (!serveid.trim().equals("")) {
                // The index is found by the full level name, and the last match wins. The
                // first-word match above means only a name without spaces can be found again.
                for (int i = 0; i < difficultResBeanList.size(); i++) {
                    if (serveid.equals(difficultResBeanList.get(i).getLevelName())) {
                        numberPicker.setValue(i);
                    }
                }
            }
        }
        numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                receipeStep2Dificulty.setText(convertedArr[numberPicker.getValue()]);

                // The id is looked up by name rather than index, so if two levels share a name the
                // id of the later one is stored.
                selectDifficultName = convertedArr[numberPicker.getValue()];
                for (DifficultResBean res : difficultResBeanList) {
                    if (selectDifficultName.equals(res.getLevelName())) {
                        selectDifficultId = res.getLevelId();
                    }
                }
                pickerDialog.dismiss();
            }
        });


        pickerDialog.show();
    }

    /**
     * Lets the user pick hours from 0 to 72 and minutes from 0 to 59 and stores the total as
     * "<minutes> min" in the preparation row. Stored minutes are split back into hours and minutes
     * when the sheet reopens.
     */
    private void chooseStep2PrepTime() {
        pickerDialog = new BottomSheetDialog(rootContext);
        pickerDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        pickerDialog.setContentView(R.layout.time_choosing_dialog);
        pickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView done = pickerDialog.findViewById(R.id.serving_done);
        NumberPicker timeHrNumberPicker = pickerDialog.findViewById(R.id.time_hour_numberPicker);
        NumberPicker timeMinNumberPicker = pickerDialog.findViewById(R.id.time_min_numberPicker);
        timeHrNumberPicker.setWrapSelectorWheel(false);
        timeMinNumberPicker.setWrapSelectorWheel(false);
        timeHrNumberPicker.setMinValue(0);
        timeMinNumberPicker.setMinValue(0);

        String hours = "";
        // 73 labels "0" to "72", so each hour index equals its value; the minute loop below gives
        // 60 labels "0" to "59".
        for (int i = 0; i < 73; i++) {
            if (i == 0) {
                hours = "" + i;
            } else {
                hours += "," + i;
            }
        }

        final String[] convertedHrArr = hours.split(",");

        timeHrNumberPicker.setMaxValue(convertedHrArr.length - 1);
        timeHrNumberPicker.setDisplayedValues(convertedHrArr);


        String minutes = "";
        for (int i = 0; i < 60; i++) {
            if (i == 0) {
                minutes = "" + i;
            } else {
                minutes += "," + i;
            }
        }

        final String[] convertedMinArr = minutes.split(",");

        timeMinNumberPicker.setMaxValue(convertedMinArr.length - 1);
        timeMinNumberPicker.setDisplayedValues(convertedMinArr);

        if (receipeStep2PrepTime.getText().toString() != null &&
                !receipeStep2PrepTime.getText().toString().equals("") &&
                !receipeStep2PrepTime.getText().toString().equals("00 min")) {
            String[] words = receipeStep2PrepTime.getText().toString().split(" ");
            // Trace: "135 min" gives 135 / 60 = 2 hours and 135 % 60 = 15 minutes, so the pickers
            // open at 2 and 15. A zero part leaves its picker at the default index 0.
            int hour = Integer.parseInt(words[0]) / 60;
            int minute = Integer.parseInt(words[0]) % 60;

            if (hour != 0) {
                timeHrNumberPicker.setValue(hour);
            }

            if (minute != 0) {
                timeMinNumberPicker.setValue(minute);
            }
        }
        timeHrNumberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        timeMinNumberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Converts back to total minutes: 2 hours and 15 minutes give 2 * 60 + 15 = 135,
                // shown as "135 min". The largest value is 72 * 60 + 59 = 4379.
                int hoursValue = Integer.parseInt(convertedHrArr[timeHrNumberPicker.getValue()]);
                int minsValue = Integer.parseInt(convertedMinArr[timeMinNumberPicker.getValue()]);
                hoursValue = hoursValue * 60;
                hoursValue += minsValue;
                Log.v("Data ",hoursValue+"");

                receipeStep2PrepTime.setText(hoursValue +" min");
                pickerDialog.dismiss();
            }
        });
        pickerDialog.show();
    }

    /**
     * Same hour and minute picker as preparation time, writing its total minutes to the baking row
     * and reading that row back when reopened.
     */
    private void chooseStep2BakingTime() {
        pickerDialog = new BottomSheetDialog(rootContext);
        pickerDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        pickerDialog.setContentView(R.layout.time_choosing_dialog);
        pickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView done = pickerDialog.findViewById(R.id.serving_done);
        NumberPicker timeHrNumberPicker = pickerDialog.findViewById(R.id.time_hour_numberPicker);
        NumberPicker timeMinNumberPicker = pickerDialog.findViewById(R.id.time_min_numberPicker);
        timeHrNumberPicker.setWrapSelectorWheel(false);
        timeMinNumberPicker.setWrapSelectorWheel(false);
        timeHrNumberPicker.setMinValue(0);
        timeMinNumberPicker.setMinValue(0);

        String hours = "";
        for (int i = 0; i < 73; i++) {
            if (i == 0) {
                hours = "" + i;
            } else {
                hours += "," + i;
            }
        }

        final String[] convertedHrArr = hours.split(",");

        timeHrNumberPicker.setMaxValue(convertedHrArr.length - 1);
        timeHrNumberPicker.setDisplayedValues(convertedHrArr);


        String minutes = "";
        for (int i = 0; i < 60; i++) {
            if (i == 0) {
                minutes = "" + i;
            } else {
                minutes += "," + i;
            }
        }

        final String[] convertedMinArr = minutes.split(",");

        timeMinNumberPicker.setMaxValue(convertedMinArr.length - 1);
        timeMinNumberPicker.setDisplayedValues(convertedMinArr);

        if (receipeStep2bakingTime.getText().toString() != null &&
                !receipeStep2bakingTime.getText().toString().equals("") &&
                !receipeStep2bakingTime.getText().toString().equals("00 min")) {
            String[] words = receipeStep2bakingTime.getText().toString().split(" ");
            int hour = Integer.parseInt(words[0]) / 60;
            int minute = Integer.parseInt(words[0]) % 60;

            if (hour != 0) {
                timeHrNumberPicker.setValue(hour);
            }

            if (minute != 0) {
                timeMinNumberPicker.setValue(minute);
            }
        }
        timeHrNumberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        timeMinNumberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int hoursValue = Integer.parseInt(convertedHrArr[timeHrNumberPicker.getValue()]);
                int minsValue = Integer.parseInt(convertedMinArr[timeMinNumberPicker.getValue()]);
                hoursValue = hoursValue * 60;
                hoursValue += minsValue;
                Log.v("Data ",hoursValue+"");

                receipeStep2bakingTime.setText(hoursValue +" min");
                pickerDialog.dismiss();
            }
        });
        pickerDialog.show();
    }

    /**
     * Same hour and minute picker again, bound to the resting time row.
     */
    private void chooseStep2RestingTime() {
        pickerDialog = new BottomSheetDialog(rootContext);
        pickerDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        pickerDialog.setContentView(R.layout.time_choosing_dialog);
        pickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView done = pickerDialog.findViewById(R.id.serving_done);
        NumberPicker timeHrNumberPicker = pickerDialog.findViewById(R.id.time_hour_numberPicker);
        NumberPicker timeMinNumberPicker = pickerDialog.findViewById(R.id.time_min_numberPicker);
        timeHrNumberPicker.setWrapSelectorWheel(false);
        timeMinNumberPicker.setWrapSelectorWheel(false);
        timeHrNumberPicker.setMinValue(0);
        timeMinNumberPicker.setMinValue(0);

        String hours = "";
        for (int i = 0; i < 73; i++) {
            if (i == 0) {
                hours = "" + i;
            } else {
                hours += "," + i;
            }
        }

        final String[] convertedHrArr = hours.split(",");

        timeHrNumberPicker.setMaxValue(convertedHrArr.length - 1);
        timeHrNumberPicker.setDisplayedValues(convertedHrArr);


        String minutes = "";
        for (int i = 0; i < 60; i++) {
            if (i == 0) {
                minutes = "" + i;
            } else {
                minutes += "," + i;
            }
        }

        final String[] convertedMinArr = minutes.split(",");

        timeMinNumberPicker.setMaxValue(convertedMinArr.length - 1);
        timeMinNumberPicker.setDisplayedValues(convertedMinArr);

        if (receipeStep2restingTime.getText().toString() != null &&
                !receipeStep2restingTime.getText().toString().equals("") &&
                !receipeStep2restingTime.getText().toString().equals("00 min")) {
            String[] words = receipeStep2restingTime.getText().toString().split(" ");
            int hour = Integer.parseInt(words[0]) / 60;
            int minute = Integer.parseInt(words[0]) % 60;

            if (hour != 0) {
                timeHrNumberPicker.setValue(hour);
            }

            if (minute != 0) {
                timeMinNumberPicker.setValue(minute);
            }
        }
        timeHrNumberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        timeMinNumberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int hoursValue = Integer.parseInt(convertedHrArr[timeHrNumberPicker.getValue()]);
                int minsValue = Integer.parseInt(convertedMinArr[timeMinNumberPicker.getValue()]);
                hoursValue = hoursValue * 60;
                hoursValue += minsValue;
                Log.v("Data ",hoursValue+"");

                receipeStep2restingTime.setText(hoursValue +" min");
                pickerDialog.dismiss();
            }
        });
        pickerDialog.show();
    }


    /**
     * Opens a custom dialog to add an ingredient when position is null, or to edit the row at that
     * index in incredientDataBeanList. Save validates name and quantity, resolves the unit id from
     * the chosen unit name, updates or appends the row and refreshes the adapter.
     */
    private void createNewIncredient(Integer position) {
        final ProgressDialog progressDialog = new ProgressDialog(rootContext);
        try {
            // The dialog is shown before setContentView, so the custom layout replaces the
            // progress view the dialog sets up when it is first created. A BadTokenException from
            // an invalid window is swallowed, and the steps below still run.
            progressDialog.show();
        } catch (WindowManager.BadTokenException e) {

        }
        progressDialog.setCancelable(false);
        // Clearing these window flags lets the EditTexts in this dialog take focus and bring up
        // the soft keyboard.
        progressDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setContentView(R.layout.create_incredient_layout);

        LinearLayout close = progressDialog.findViewById(R.id.post_receipe_add_incredient_back);
        EditText name = progressDialog.findViewById(R.id.post_receipe_add_incredient_name);
        EditText qty = progressDialog.findViewById(R.id.post_receipe_add_incredient_qty);
        Spinner unit = progressDialog.findViewById(R.id.post_receipe_add_incredient_unit);
        EditText special = progressDialog.findViewById(R.id.post_receipe_add_incredient_speci);
        TextView save = progressDialog.findViewById(R.id.post_receipe_add_incredient_save);

        // Spinner entries are built from unitResBeanList in order, so spinner index i matches
        // unitResBeanList index i, which the edit preselect relies on.
        List<String> unitList = new ArrayList<>();
        for (UnitResBean res : unitResBeanList) {
            unitList.add(res.getUnitName());
        }
        ArrayAdapter<String> unitAdepter = new ArrayAdapter<>(rootContext,
                android.R.layout.simple_spinner_item, unitList);
        unitAdepter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        unit.setAdapter(unitAdepter);


        // Preselects the unit whose id equals the row's unit id; if none matches, the spinner
        // stays on its first entry.
        if (position != null) {
            name.setText(incredientDataBeanList.get(position).getName());
            qty.setText(incredientDataBeanList.get(position).getQty());
            special.setText(incredientDataBeanList.get(position).getSpecialUse());
            for (int i = 0; i < unitResBeanList.size(); i++) {
                if (unitResBeanList.get(i).getUnitId()
                        .equals(incredientDataBeanList.get(position).getUnitId())) {
                    unit.setSelection(i);
                }
            }
        }
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progressDialog.dismiss();
            }
        });

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an exactly empty name or quantity is rejected; text made of spaces passes,
                // and the quantity is stored as the typed string.
                if (name.getText().toString() == null || name.getText().toString().equals("")) {
                    SingleTon.craeteToast(rootContext,"Please Fill Incredient Name..!");
                } else {
                    if (qty.getText().toString() == null || qty.getText().toString().equals("")) {
                        SingleTon.craeteToast(rootContext,"Please Fill Quantity..!");
                    } else {
                        // Edits in place on the shared list. The unit is matched by display name,
                        // so two units with the same name resolve to the later one's id.
                        if (position != null) {
                            incredientDataBeanList.get(position).setName(name.getText().toString());
                            incredientDataBeanList.get(position).setQty(qty.getText().toString());
                            for (UnitResBean res : unitResBeanList) {
                                if (unit.getSelectedItem().toString().equals(res.getUnitName())) {
                                    incredientDataBeanList.get(position).setUnitId(res.getUnitId());
                                    incredientDataBeanList.get(position).setUnitName(res.getUnitName());
                                }
                            }

                            incredientDataBeanList.get(position).setSpecialUse(special.getText().toString());
                        } else {
                            // A new ingredient is appended to the end, so rows appear in the order
                            // they were saved.
                            IncredientDataBean incredientDataBean = new IncredientDataBean();
                            incredientDataBean.setName(name.getText().toString());
                            incredientDataBean.setQty(qty.getText().toString());
                            for (UnitResBean res : unitResBeanList) {
                                if (unit.getSelectedItem().toString().equals(res.getUnitName())) {
                                    incredientDataBean.setUnitId(res.getUnitId());
                                    incredientDataBean.setUnitName(res.getUnitName());
                                }
                            }
                            incredientDataBean.setSpecialUse(special.getText().toString());

                            incredientDataBeanList.add(incredientDataBean);
                        }

                        // Refreshes the whole list after either path; the dialog closes only after
                        // a valid save.
                        incredientAdapter.notifyDataSetChanged();
                        progressDialog.dismiss();
                    }
                }
            }
        });
    }


    /**
     * Opens the step note dialog: adds a new step when pos is null, or edits the step at pos. Only
     * an exactly empty note is rejected.
     */
    private void createNewSteps(Integer pos) {
        final ProgressDialog progressDialog = new ProgressDialog(rootContext);
        try {
            progressDialog.show();
        } catch (WindowManager.BadTokenException e) {

        }
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        progressDialog.setContentView(R.layout.create_step_desc_layout);

        LinearLayout close = progressDialog.findViewById(R.id.post_receipe_add_steps_back);
        EditText desc = progressDialog.findViewById(R.id.post_receipe_add_steps_desc);
        TextView save = progressDialog.findViewById(R.id.post_receipe_add_steps_save);
        // Edit mode prefills the stored text of that step.
        if (pos != null) {
            desc.setText(stepsDataBeanList.get(pos).getSteps());
        }
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progressDialog.dismiss();
            }
        });

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (desc.getText().toString().equals("")) {
                    SingleTon.craeteToast(rootContext,"Please Fill Step Notes..!");
                } else {
                    // An edited step is stored trimmed, while a new step keeps the text exactly as
                    // typed.
                    if (pos != null) {
                        stepsDataBeanList.get(pos).setSteps(desc.getText().toString().trim());
                    } else {
                        StepsDataBean mStepDataBean = new StepsDataBean();
                        mStepDataBean.setSteps(desc.getText().toString());
                        stepsDataBeanList.add(mStepDataBean);
                    }

                    stepAdapter.notifyDataSetChanged();
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Returns a content URI for a file named fileName in a "camera" folder of the external cache,
     * creating the folder on first use. It also sets filePath to that file's path as a side
     * effect.
     */
    private  Uri getCacheImagePath(String fileName) {
        File path = new File(getActivity().getExternalCacheDir(), "camera");
        if (!path.exists()) {
            path.mkdirs();
        }
        File image = new File(path, fileName);
        filePath = image.getPath();
        // The authority is the package name plus ".provider" and must match the provider declared
        // for this app, or getUriForFile throws IllegalArgumentException.
        Uri imageUri = FileProvider.getUriForFile(rootContext, getContext().getPackageName() + ".provider", image);
        return imageUri;
    }

    /**
     * Central click handler for every view registered with this listener, switched on the view id.
     * Validation failures show a toast and leave via return or break, so no state changes for that
     * tap.
     */
    @SuppressLint({"NonConstantResourceId", "IntentReset"})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.post_cooking_step1_serving:
                chooseStep1Serving();
                break;
            case R.id.post_cooking_step1_delivery:
                chooseDeliveryDate();
                break;

            // The cooking request needs a title, plus a pincode when the location switch is on;
            // servings, delivery date and description are not checked before callDemandAPI builds
            // the request.
            case R.id.post_cooking_step1_post:
                if (cookingStep1Title.getText().toString().trim().equals("")) {
                    SingleTon.craeteToast(rootContext,"Please fill receipe Name..!");
                    return;
                }
                if (!iscookingStep1Location) {
                    if (cookingStep1Pincode.getText().toString().trim().equals("")) {
                        SingleTon.craeteToast(rootContext,"Please fill Pincode..!");
                        return;
                    }
                }
                callDemandAPI();
                break;

            // Only the recipe name is required to leave step 1; choosing media is optional.
            case R.id.post_receipe_step1_next:
                if (receipe_step1_name.getText().toString().trim().equals("")) {
                    SingleTon.craeteToast(rootContext,"Please Fill Receipe Name");
                    break;
                }
                // Every move sets all six containers and all six bars explicitly, so each case
                // alone fully defines the screen state; moving forward also refreshes the "Last
                // Saved" stamp.
                receipe_step1_ll.setVisibility(View.GONE);
                receipe_step2_ll.setVisibility(View.VISIBLE);
                receipe_step3_ll.setVisibility(View.GONE);
                receipe_step4_ll.setVisibility(View.GONE);
                receipe_step5_ll.setVisibility(View.GONE);
                receipe_step6_ll.setVisibility(View.GONE);
                step1_view.setBackgroundColor(getActivity().getResources()
                        .getColor(R.color.cuisineSelectColor));
                step2_view.setBackgroundColor(getActivity().getResources()
                        .getColor(R.color.cuisineSelectColor));
                step3_view.setBackgroundColor(getActivity().getResources()
                        .getColor(R.color.cuisineUnSelectColor));
                step4_view.setBackgroundColor(getActivity().getResources()
                        .getColor(R.color.cuisineUnSelectColor));
                step5_view.setBackgroundColor(getActivity().getResources()
                        .getColor(R.color.cuisineUnSelectColor));
                step6_view.setBackgroundColor(getActivity().getResources()
                        .getColor(R.color.cuisineUnSelectColor));
                lastUpdated.setText(getCurrentTime());
                break;

            case R.id.post_receipe_step2_portion_ll:
                chooseStep2Portion();
                break;

            case R.id.post_receipe_step2_dificulty_ll:
                chooseStep2Difficulty();
                break;

            case R.id.post_receipe_step2_prep_time_ll:
                chooseStep2PrepTime();
                break;

            case R.id.post_receipe_step2_baking_time_ll:
                chooseStep2BakingTime();
                break;

            case R.id.post_receipe_step2_resting_time_ll:
                chooseStep2RestingTime();
                break;

            // Each row must differ from both empty text and its prompt text ("Choose Portion",
            // "Choose Difficulty" or "00 min"); the first failing row stops the move with its own
            // toast.
            case R.id.post_receipe_step2_next:
                if (receipeStep2Portion.getText().toString().trim().equals("")
                        || receipeStep2Portion.getText().toString().trim().equals("Choose Portion")) {
                    SingleTon.craeteToast(rootContext,"Please choose Portion");
                    return;
                }
                if (receipeStep2Dificulty.getText().toString().trim().equals("")
                        || receipeStep2Dificulty.getText().toString().trim().equals("Choose Difficulty")) {
                    SingleTon.craeteToast(rootContext,"Please choose Dificulty");
                    return;
                }
                if (receipeStep2PrepTime.getText().toString().trim().equals("")
                        || receipeStep2PrepTime.getText().toString().trim().equals("00 min")) {
                    SingleTon.craeteToast(rootContext,"Please choose Preparation Time");
                    return;
                }
                if (receipeStep2bakingTime.getText().toString().trim().equals("")
                        || receipeStep2bakingTime.getText().toString().trim().equals("00 min")) {
                    SingleTon.craeteToast(rootContext,"Please choose Baking Time");
                    return;
                }
                if (receipeStep2restingTime.getText().toString().trim().equals("")
                        || receipeStep2restingTime.getText().toString().trim().equals("00 min")) {
                    SingleTon.craeteToast(rootContext,"Please choose Resting Time");
                    return;
                }
                receipe_step1_ll.setVisibility(View.GONE);
                receipe_step2_ll.setVisibility(View.GONE);
                receipe_step3_ll.setVisibility(View.VISIBLE);
                receipe_step4_ll.setVisibility(View.GONE);
                receipe_step5_ll.setVisibility(View.GONE);
                receipe_step6_ll.setVisibility(View.GONE);
                step1_view.setBackgroundColor(getActivity().getResources()
                        .getColor(R.color.cuisineSelectColor));
                step2_view.setBackgroundColor(getActivity().getResources()
                        .getColor(R.color.cuisineSelectColor));
                step3_view.setBackgroundColor(getActivity().getResources()
                        .getColor(R.color.cuisineSelectColor));
                step4_view.setBackgroundColor(getActivity().getResources()
                        .getColor(R.color.cuisineUnSelectColor));
                step5_view.setBackgroundColor(getActivity().getResources()
                        .getColor(R.color.cuisineUnSelectColor));
                step6_view.setBackgroundColor(getActivity().getResources()
                        .getColor(R.color.cuisineUnSelectColor));
                lastUpdated.setText(getCurrentTime());
                break;

            case R.id.post_receipe_step3_add:
                createNewIncredient(null);
                break;

            // At least one ingredient is needed to reach step 4.
            case R.id.post_receipe_step3_next:
                if (incredientDataBeanList.size() == 0) {
                    SingleTon.craeteToast(rootContext,"Please Add an Ingredient..!");
                    return;
                }
                receipe_step1_ll.setVisibility(View.GONE);
                receipe_step2_ll.setVisibility(View.GONE);
                receipe_step3_ll.setVisibility(View.GONE);
                receipe_step4_ll.setVisibility(View.VISIBLE);
                receipe_step5_ll.setVisibility(View.GONE);
                receipe_step6_ll.setVisibility(View.GONE);
                step1_view.setBackgroundColor(getActivity().getResources()
                        .getColor(R.color.cuisineSelectColor));
                step2_view.setBackgroundColor(getActivity().getResources()
                        .getColor(R.color.cuisineSelectColor));
                step3_view.setBackgroundColor(getActivity().getResources()
                        .getColor(R.color.cuisineSelectColor));
                step4_view.setBackgroundColor(getActivity().getResources()
                        .getColor(R.color.cuisineSelectColor));
                step5_view.setBackgroundColor(getActivity().getResources()
                        .getColor(R.color.cuisineUnSelectColor));
                step6_view.setBackgroundColor(getActivity().getResources()
                        .getColor(R.color.cuisineUnSelectColor));
                lastUpdated.setText(getCurrentTime());
                break;

            case R.id.post_receipe_step4_add:
                createNewSteps(null);
                break;

            // At least one cooking step is needed to reach step 5.
            case R.id.post_receipe_step4_next:
                if (stepsDataBeanList.size() == 0) {
                    SingleTon.craeteToast(rootContext,"Please Add a Steps..!");
                    return;
                }
                receipe_step1_ll.setVisibility(View.GONE);
                receipe_step2_ll.setVisibility(View.GONE);
                receipe_step3_ll.setVisibility(View.GONE);
                receipe_step4_ll.setVisibility(View.GONE);
                receipe_step5_ll.setVisibility(View.VISIBLE);
                receipe_step6_ll.setVisibility(View.GONE);
                step1_view.setBackgroundColor(getActivity().getResources()
                        .getColor(R.color.cuisineSelectColor));
                step2_view.setBackgroundColor(getActivity().getResources()
                        .getColor(R.color.cuisineSelectColor));
                step3_view.setBackgroundColor(getActivity().getResources()
                        .getColor(R.color.cuisineSelectColor));
                step4_view.setBackgroundColor(getActivity().getResources()
                        .getColor(R.color.cuisineSelectColor));
                step5_view.setBackgroundColor(getActivity().getResources()
                        .getColor(R.color.cuisineSelectColor));
                step6_view.setBackgroundColor(getActivity().getResources()
                        .getColor(R.color.cuisineUnSelectColor));
                lastUpdated.setText(getCurrentTime());
                break;

            // Backward moves skip validation and do not refresh the "Last Saved" stamp; step 5
            // returns to step 4, leaving bars 1 to 4 coloured.
            case R.id.post_receipe_step5_previous:
                receipe_step1_ll.setVisibility(View.GONE);
                receipe_step2_ll.setVisibility(View.GONE);
                receipe_step3_ll.setVisibility(View.GONE);
                receipe_step4_ll.setVisibility(View.VISIBLE);
                receipe_step5_ll.setVisibility(View.GONE);
                receipe_step6_ll.setVisibility(View.GONE);
                step1_view.setBackgroundColor(getActivity().getResources()
                        .getColor(R.color.cuisineSelectColor));
                step2_view.setBackgroundColor(getActivity().getResources()
                        .getColor(R.color.cuisineSelectColor));
                step3_view.setBackgroundColor(getActivity().getResources()
                        .getColor(R.color.cuisineSelectColor));
                step4_view.setBackgroundColor(getActivity().getResources()
                        .getColor(R.color.cuisineSelectColor));
                step5_view.setBackgroundColor(getActivity().getResources()
                        .getColor(R.color.cuisineUnSelectColor));
                step6_view.setBackgroundColor(getActivity().getResources()
                        .getColor(R.color.cuisineUnSelectColor));
                break;

            case R.id.post_receipe_step5_dishtype_ll:
                chooseDishType();
                break;

            case R.id.post_receipe_step5_occasion_ll:
                chooseOccasion();
                break;

            case R.id.post_receipe_step5_cuisine_ll:
                chooseCuisine();
                break;

            // The dish type, cuisine and occasion labels are checked against their prompt texts
            // ("E.g Biryani", "E.g Indian", "E.g Festival") and against empty text, in that order.
            case R.id.post_receipe_step5_next:
                if ("E.g Biryani".equals(receipeStep5DishType.getText().toString())
                        || "" .equals(receipeStep5DishType.getText().toString())) {
                    SingleTon.craeteToast(rootContext,"Please Choose Dish Type");
                    break;
                }
                if ("E.g Indian".equals(receipeStep5Cuisine.getText().toString())
                        || "" .equals(receipeStep5Cuisine.getText().toString())) {
                    SingleTon.craeteToast(rootContext,"Please Choose Cuisine");
                    break;
                }
                if ("E.g Festival".equals(receipeStep5Occasion.getText().toString())
                        || "" .equals(receipeStep5Occasion.getText().toString())) {
                    SingleTon.craeteToast(rootContext,"Please Choose Occasion");
                    break;
                }

                receipe_step1_ll.setVisibility(View.GONE);
                receipe_step2_ll.setVisibility(View.GONE);
                receipe_step3_ll.setVisibility(View.GONE);
                receipe_step4_ll.setVisibility(View.GONE);
                receipe_step5_ll.setVisibility(View.GONE);
                receipe_step6_ll.setVisibility(View.VISIBLE);

                step1_view.setBackgroundColor(getActivity().getResources()
                        .getColor(R.color.cuisineSelectColor));
                step2_view.setBackgroundColor(getActivity().getResources()
                        .getColor(R.color.cuisineSelectColor));
                step3_view.setBackgroundColor(getActivity().getResources()
                        .getColor(R.color.cuisineSelectColor));
                step4_view.setBackgroundColor(getActivity().getResources()
                        .getColor(R.color.cuisineSelectColor));
                step5_view.setBackgroundColor(getActivity().getResources()
                        .getColor(R.color.cuisineSelectColor));
                step6_view.setBackgroundColor(getActivity().getResources()
                        .getColor(R.color.cuisineSelectColor));
                lastUpdated.setText(getCurrentTime());
                break;

            // Step 2 returns to step 1, and only the first bar stays coloured.
            case R.id.post_receipe_step2_previous:
                receipe_step1_ll.setVisibility(View.VISIBLE);
                receipe_step2_ll.setVisibility(View.GONE);
                receipe_step3_ll.setVisibility(View.GONE);
                receipe_step4_ll.setVisibility(View.GONE);
                receipe_step5_ll.setVisibility(View.GONE);
                receipe_step6_ll.setVisibility(View.GONE);
                step1_view.setBackgroundColor(getActivity().getResources()
                        .getColor(R.color.cuisineSelectColor));
                step2_view.setBackgroundColor(getActivity().getResources()
                        .getColor(R.color.cuisineUnSelectColor));
                step3_view.setBackgroundColor(getActivity().getResources()
                        .getColor(R.color.cuisineUnSelectColor));
                step4_view.setBackgroundColor(getActivity().getResources()
                        .getColor(R.color.cuisineUnSelectColor));
                step5_view.setBackgroundColor(getActivity().getResources()
                        .getColor(R.color.cuisineUnSelectColor));
                step6_view.setBackgroundColor(getActivity().getResources()
                        .getColor(R.color.cuisineUnSelectColor));
                break;

            case R.id.post_receipe_step3_previous:
                receipe_step1_ll.setVisibility(View.GONE);
                receipe_step2_ll.setVisibility(View.VISIBLE);
                receipe_step3_ll.setVisibility(View.GONE);
                receipe_step4_ll.setVisibility(View.GONE);
                receipe_step5_ll.setVisibility(View.GONE);
                receipe_step6_ll.setVisibility(View.GONE);
                step1_view.setBackgroundColor(getActivity().getResources()
                        .getColor(R.color.cuisineSelectColor));
                step2_view.setBackgroundColor(getActivity().getResources()
                        .getColor(R.color.cuisineSelectColor));
                step3_view.setBackgroundColor(getActivity().getResources()
                        .getColor(R.color.cuisineUnSelectColor));
                step4_view.setBackgroundColor(getActivity().getResources()
                        .getColor(R.color.cuisineUnSelectColor));
                step5_view.setBackgroundColor(getActivity().getResources()
                        .getColor(R.color.cuisineUnSelectColor));
                step6_view.setBackgroundColor(getActivity().getResources()
                        .getColor(R.color.cuisineUnSelectColor));
                break;

            case R.id.post_receipe_step4_previous:
                receipe_step1_ll.setVisibility(View.GONE);
                receipe_step2_ll.setVisibility(View.GONE);
                receipe_step3_ll.setVisibility(View.VISIBLE);
                receipe_step4_ll.setVisibility(View.GONE);
                receipe_step5_ll.setVisibility(View.GONE);
                receipe_step6_ll.setVisibility(View.GONE);
                step1_view.setBackgroundColor(getActivity().getResources()
                        .getColor(R.color.cuisineSelectColor));
                step2_view.setBackgroundColor(getActivity().getResources()
                        .getColor(R.color.cuisineSelectColor));
                step3_view.setBackgroundColor(getActivity().getResources()
                        .getColor(R.color.cuisineSelectColor));
                step4_view.setBackgroundColor(getActivity().getResources()
                        .getColor(R.color.cuisineUnSelectColor));
                step5_view.setBackgroundColor(getActivity().getResources()
                        .getColor(R.color.cuisineUnSelectColor));
                step6_view.setBackgroundColor(getActivity().getResources()
                        .getColor(R.color.cuisineUnSelectColor));
                break;

            case R.id.post_receipe_step6_previous:
                receipe_step1_ll.setVisibility(View.GONE);
                receipe_step2_ll.setVisibility(View.GONE);
                receipe_step3_ll.setVisibility(View.GONE);
                receipe_step4_ll.setVisibility(View.GONE);
                receipe_step5_ll.setVisibility(View.VISIBLE);
                receipe_step6_ll.setVisibility(View.GONE);
                step1_view.setBackgroundColor(getActivity().getResources()
                        .getColor(R.color.cuisineSelectColor));
                step2_view.setBackgroundColor(getActivity().getResources()
                        .getColor(R.color.cuisineSelectColor));
                step3_view.setBackgroundColor(getActivity().getResources()
                        .getColor(R.color.cuisineSelectColor));
                step4_view.setBackgroundColor(getActivity().getResources()
                        .getColor(R.color.cuisineSelectColor));
                step5_view.setBackgroundColor(getActivity().getResources()
                        .getColor(R.color.cuisineSelectColor));
                step6_view.setBackgroundColor(getActivity().getResources()
                        .getColor(R.color.cuisineUnSelectColor));
                break;

            // Final recipe step: validates chef notes, allergy and, when the switch is on, the
            // pincode; resolves coordinates and food type; marks all six bars; packs every wizard
            // value into JSON and opens the recipe preview with request code 55.
            case R.id.post_receipe_step6_preview:
                if (receipeStep6Chef.getText().toString().trim().equals("")) {
                    SingleTon.craeteToast(rootContext,"Please Fill Chef Notes");
                    return;
                }

                if (receipeStep6Allergy.getText().toString().trim().equals("")) {
                    SingleTon.craeteToast(rootContext,"Please Fill Allergy");
                    return;
                }

                if (!isreceipeStep6Location) {
                    if (receipeStep6Pincode.getText().toString().trim().equals("")) {
                        SingleTon.craeteToast(rootContext,"Please fill Pincode..!");
                        return;
                    }
                }

                // With the switch off, the stored "lat" and "longi" preferences are used, or "" if
                // absent. With it on, the first geocoder match for the pincode is used. No match
                // stops with a toast, while an IOException only logs and continues with empty
                // coordinates.
                String latitude = "";
                String longitude = "";
                if (isreceipeStep6Location) {
                    latitude = sharedPreferences.getString("lat","");
                    longitude = sharedPreferences.getString("longi","");
                } else {
                    Geocoder coder = new Geocoder(rootContext);
                    List<Address> address;
                    try {
                        address = coder.getFromLocationName(receipeStep6Pincode.getText().toString(), 1);
                        if (address == null || address.isEmpty()) {
                            SingleTon.craeteToast(rootContext,"Unable to geocode zipcode");
                            return;
                        }
                        Address location = address.get(0);
                        latitude = location.getLatitude() + "";
                        longitude = location.getLongitude() + "";
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                // "Veg" maps to "V" and any other selection to "NV".
                String receipeFoodType = "";
                if (receipeStep6Spinner.getSelectedItem().toString().trim().equals("Veg")) {
                    receipeFoodType = "V";
                } else {
                    receipeFoodType = "NV";
                }

                receipe_step1_ll.setVisibility(View.GONE);
                receipe_step2_ll.setVisibility(View.GONE);
                receipe_step3_ll.setVisibility(View.GONE);
                receipe_step4_ll.setVisibility(View.GONE);
                receipe_step5_ll.setVisibility(View.GONE);
                receipe_step6_ll.setVisibility(View.VISIBLE);

                step1_view.setBackgroundColor(getActivity().getResources()
                        .getColor(R.color.cuisineSelectColor));
                step2_view.setBackgroundColor(getActivity().getResources()
                        .getColor(R.color.cuisineSelectColor));
                step3_view.setBackgroundColor(getActivity().getResources()
                        .getColor(R.color.cuisineSelectColor));
                step4_view.setBackgroundColor(getActivity().getResources()
                        .getColor(R.color.cuisineSelectColor));
                step5_view.setBackgroundColor(getActivity().getResources()
                        .getColor(R.color.cuisineSelectColor));
                step6_view.setBackgroundColor(getActivity().getResources()
                        .getColor(R.color.cuisineSelectColor));

                // A JSONException is only logged, so whatever keys were added before it are still
                // sent.
                JSONObject receipeObj = new JSONObject();
                try {
                    receipeObj.put("name", receipe_step1_name.getText().toString().trim());
                    receipeObj.put("filePath", receipe_filePath);
                    receipeObj.put("fileType", receipe_fileType);
                    receipeObj.put("portion", receipeStep2Portion.getText().toString().trim());
                    receipeObj.put("levelId", selectDifficultId);
                    receipeObj.put("levelName", selectDifficultName);
                    receipeObj.put("prepTime", receipeStep2PrepTime.getText().toString());
                    receipeObj.put("bakingTime",receipeStep2bakingTime.getText().toString());
                    receipeObj.put("restingTime", receipeStep2restingTime.getText().toString());
                    receipeObj.put("dishTypeId", selectReceipeDishId);
                    receipeObj.put("dishTypeName", selectReceipeDishName);
                    receipeObj.put("cuisineId", selectReceipeCatTypeId);
                    receipeObj.put("cuisineName", selectReceipeCatTypeName);
                    receipeObj.put("occasionId", selectReceipeOccasionId);
                    receipeObj.put("occasionName", selectReceipeOccasionName);
                    receipeObj.put("allergy", receipeStep6Allergy.getText().toString());
                    receipeObj.put("chefNotes", receipeStep6Chef.getText().toString());
                    Log.v("receipe inged", new Gson().toJson(incredientDataBeanList));
                    // Gson produces a JSON text string, so "ingredients" and "steps" are stored as
                    // string values inside the outer object, not as nested arrays; the reader must
                    // parse them a second time.
                    receipeObj.put("ingredients",  new Gson().toJson(incredientDataBeanList));
                    Log.v("receipe steps", new Gson().toJson(stepsDataBeanList));

                    receipeObj.put("steps", new Gson().toJson(stepsDataBeanList));
                    receipeObj.put("thumbfilePath", receipe_thumb_filePath);
                    receipeObj.put("thumbfileType", receipe_thumb_fileType);
                    receipeObj.put("latitude", latitude);
                    receipeObj.put("longitude", longitude);
                    receipeObj.put("foodType", receipeFoodType);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The whole object travels as one string extra named "data"; onActivityResult has
                // no case for 55, so any result from the preview is not handled here.
                startActivityForResult(new Intent(rootContext,
                        ReceipePreviewActivity.class).putExtra("data",receipeObj.toString()),55);
                getActivity().overridePendingTransition(R.anim.slide_in_left,
                        R.anim.slide_out_left);
                lastUpdated.setText(getCurrentTime());
                break;

            // The keyboard is hidden before each selection dialog so it does not cover the list.
            case R.id.post_cuisine_step1_cuisine_ll:
                hideSoftKeyboard();
                cuisineCatTypeDialog();
                break;

            case R.id.post_cuisine_step1_occasion_ll:
                hideSoftKeyboard();
                cuisineOccasionDialog();
                break;

            case R.id.post_cuisine_step1_dishtype_ll:
                hideSoftKeyboard();
                cuisineDishTypeDialog();
                break;

            // Switching mode only changes visibility and styling; values typed in the other modes
            // stay in their fields and come back when that mode is chosen again.
            case R.id.post_type_cooking:
                cookingFn();
                break;

            case R.id.post_type_recipe:
                recipeFn();
                break;

            case R.id.post_type_cuisine:
                cuisineFn();
                break;

            case R.id.post_cuisine_step1_camera:
                // Without CAMERA the capture intent would throw, so the tap only asks for it.
                if (ContextCompat.checkSelfPermission(getContext(),
                        Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{Manifest.permission.CAMERA},
                            1);
                    break;
                }

                // The timestamp name is kept in fileName because onActivityResult case 5 calls
                // getCacheImagePath with the same name to rebuild the URI the camera wrote to.
                fileName = System.currentTimeMillis() + ".jpg";
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // filePath keeps the earlier choice until the camera returns a photo (case 5).
                String chosenPath = filePath;
                intent.putExtra(MediaStore.EXTRA_OUTPUT,getCacheImagePath(fileName));
                // getCacheImagePath has just set filePath to the new cache file, so the previous
                // value is put back here.
                filePath = chosenPath;
                // If no app can capture images, nothing is launched and the tap has no effect.
                if(intent.resolveActivity(getActivity().getPackageManager()) != null) {
                    startActivityForResult(intent, 5);
                }
                break;

            // Request code 700 has no case in onActivityResult, so returning from the player
            // changes nothing here.
            case R.id.post_cuisine_step1_file_name:
                if (fileType.equals("VIDEO")) {
                    startActivityForResult(new Intent(rootContext, VideoViewUrlActivity.class)
                            .putExtra("path",filePath),700);
                    rootActivity.overridePendingTransition(R.anim.slide_in_left,
                            R.anim.slide_out_left);
                } else {
                    SingleTon.PhotoViewPopUp(rootContext,filePath);
                }
                break;

            // Resets the main cuisine media fields and hides the row, which makes the preview ask
            // for media again; the thumb fields keep their values.
            case R.id.post_cuisine_step1_file_remove:
                file_uri = null;
                file = null;
                filePath = "";
                fileType = "";
                fileName = "";
                cuisineStep1FileNameLL.setVisibility(View.GONE);
                break;
            
            // Image and video picks share request code 20; onActivityResult tells them apart by
            // the MIME type guessed from the resolved path.
            case R.id.post_receipe_choose_file_gallery_ll:
                Intent reciepeGalleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
                reciepeGalleryIntent.setType("image/*");
                startActivityForResult(reciepeGalleryIntent,20);
                break;

            case R.id.post_receipe_choose_file_video_ll:
                Intent reciepevideoGalleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
                reciepevideoGalleryIntent.setType("video/*");
                startActivityForResult(reciepevideoGalleryIntent,20);
                break;

            case R.id.post_receipe_choose_file_remove:
                receipe_file_uri = null;
                receipe_file = null;
                receipe_filePath = "";
                receipe_fileType = "";
                receipe_fileName = "";
                receipe_step1_filename_ll.setVisibility(View.GONE);
                break;

            case R.id.post_receipe_choose_file_name:
                if (receipe_fileType.equals("VIDEO")) {
                    startActivityForResult(new Intent(rootContext, VideoViewUrlActivity.class)
                            .putExtra("path",receipe_filePath),700);
                    rootActivity.overridePendingTransition(R.anim.slide_in_left,
                            R.anim.slide_out_left);
                } else {
                    SingleTon.PhotoViewPopUp(rootContext,receipe_filePath);
                }
                break;

            // Cuisine video picks use request code 6 and image picks code 7, so each result case
            // already knows its media type.
            case R.id.post_cuisine_step1_video:
                Intent videoGalleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
                videoGalleryIntent.setType("video/*");
                startActivityForResult(videoGalleryIntent,6);
                break;

            case R.id.post_cuisine_step1_gallery:
                Intent galleryItemIntent = new Intent(Intent.ACTION_GET_CONTENT);
                galleryItemIntent.setType("image/*");
                startActivityForResult(galleryItemIntent,7);
                break;

            // Increments the counter with no upper bound; plusNo >= 0 holds for every value the
            // minus case can leave.
            case R.id.post_cuisine_step1_portion_add:
                Integer plusNo = Integer.valueOf(cuisineStep1Portion.getText().toString().trim());
                if (plusNo >= 0) {
                    cuisineStep1Portion.setText(String.valueOf(plusNo + 1));
                }
                break;

            // Stops at zero, so the counter never goes negative.
            case R.id.post_cuisine_step1_portion_minus:
                Integer minusNo = Integer.valueOf(cuisineStep1Portion.getText().toString().trim());
                if (minusNo > 0) {
                    cuisineStep1Portion.setText(String.valueOf(minusNo - 1));
                }
                break;

            // Cuisine preview: checks in order name, non-zero portion, chosen media, price, the
            // three selection labels and chef notes; allergy is optional. Then it resolves
            // location and food type, builds JSON and opens the cuisine preview with request code
            // 50.
            case R.id.post_cuisine_step1_preview:
                if (cuisineStep1Name.getText().toString().trim().equals("")) {
                    SingleTon.craeteToast(rootContext,"Please fill receipe Name..!");
                    return;
                }
                if (cuisineStep1Portion.getText().toString().trim().equals("")
                        || cuisineStep1Portion.getText().toString().trim().equals("0")) {
                    SingleTon.craeteToast(rootContext,"Please Mention Portion Servings..!");
                    return;
                }
                // filePath is the only media check, and only image and video picks, camera results
                // or getCacheImagePath fill it.
                if (filePath.equals("")) {
                    SingleTon.craeteToast(rootContext,"Please choose receipe Photo/Video..!");
                    return;
                }
                if (cuisineStep1Price.getText().toString().trim().equals("")) {
                    SingleTon.craeteToast(rootContext,"Please fill Price..!");
                    return;
                }
                if (cuisineStep1DishType.getText().toString().trim().equals("")) {
                    SingleTon.craeteToast(rootContext,"Please fill Dish Type..!");
                    return;
                }
                if (cuisineStep1Cuisine.getText().toString().trim().equals("")) {
                    SingleTon.craeteToast(rootContext,"Please fill Cuisine..!");
                    return;
                }
                if (cuisineStep1Occasion.getText().toString().trim().equals("")) {
                    SingleTon.craeteToast(rootContext,"Please fill Occasion..!");
                    return;
                }
                if (cuisineStep1ChefNotes.getText().toString().trim().equals("")) {
                    SingleTon.craeteToast(rootContext,"Please fill Chef Notes..!");
                    return;
                }



                String lat = "";
                String longi = "";
                // The pincode check sits here rather than with the earlier checks, so it runs only
                // after all the other fields pass. Geocoding follows the same rules as the recipe
                // preview: no match stops with a toast, and an IOException leaves empty
                // coordinates.
                if (!iscuisineStep1Location) {
                    if (cuisineStep1Pincode.getText().toString().trim().equals("")) {
                        SingleTon.craeteToast(rootContext,"Please fill Pincode..!");
                        return;
                    }
                    Geocoder coder = new Geocoder(rootContext);
                    List<Address> address;
                    try {
                        address = coder.getFromLocationName(cuisineStep1Pincode.getText().toString(), 1);
                        if (address == null || address.isEmpty()) {
                            SingleTon.craeteToast(rootContext,"Unable to geocode zipcode");
                            return;
                        }
                        Address location = address.get(0);
                        lat = location.getLatitude() + "";
                        longi = location.getLongitude() + "";
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    lat = sharedPreferences.getString("lat","");
                    longi = sharedPreferences.getString("longi","");
                }

                String foodType = "";
                if (cuisineStep1Spinner.getSelectedItem().toString().trim().equals("Veg")) {
                    foodType = "V";
                } else {
                    foodType = "NV";
                }

                // The key set matches the recipe preview except that price replaces the time
                // fields, and no ingredients or steps are added.
                JSONObject previewObj = new JSONObject();
                try {
                    previewObj.put("name",cuisineStep1Name.getText().toString().trim());
                    previewObj.put("filePath",filePath);
                    previewObj.put("fileType",fileType);
                    previewObj.put("portion",cuisineStep1Portion.getText().toString().trim());
                    previewObj.put("price",cuisineStep1Price.getText().toString().trim());
                    previewObj.put("dishTypeId",selectDishId);
                    previewObj.put("dishTypeName",selectDishName);
                    previewObj.put("cuisineId",selectCatTypeId);
                    previewObj.put("cuisineName",selectCatTypeName);
                    previewObj.put("occasionId",selectOccasionId);
                    previewObj.put("occasionName",selectOccasionName);
                    previewObj.put("allergy",cuisineStep1Allergy.getText().toString());
                    previewObj.put("chefNotes",cuisineStep1ChefNotes.getText().toString());
                    previewObj.put("thumbfilePath",thumb_filePath);
                    previewObj.put("thumbfileType",thumb_fileType);
                    previewObj.put("latitude",lat);
                    previewObj.put("longitude",longi);
                    previewObj.put("foodType",foodType);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Request code 50 has no case in onActivityResult, so the preview's result is not
                // handled here.
                startActivityForResult(new Intent(rootContext,
                        CuisinePreviewActivity.class).putExtra("data",previewObj.toString()),50);
                getActivity().overridePendingTransition(R.anim.slide_in_left,
                        R.anim.slide_out_left);
                lastUpdated.setText(getCurrentTime());
                break;
        }
    }

    /**
     * Shows the occasion list as a single-choice dialog, since both the minimum and maximum are 1,
     * with the current id preselected. The chosen id and name go into the cuisine occasion fields
     * and label.
     */
    private void cuisineOccasionDialog() {
        ArrayList<MultiSelectModel> listOccasion = new ArrayList<>();
        for (OccasionResBean res : occasionResBeanArrayList) {
            // Integer.valueOf throws NumberFormatException for a non-numeric occasion id, and the
            // dialog then never opens.
            listOccasion.add(new MultiSelectModel(Integer.valueOf(res.getOccasionId()), res.getOccasionName()));
        }

        ArrayList<Integer> selectedOccasionList = new ArrayList<>();
        if (!selectOccasionId.trim().equals("")) {
            selectedOccasionList.add(Integer.parseInt(selectOccasionId.trim()));
        }
        MultiSelectDialog multiSelectDialog = new MultiSelectDialog()
                .title("Choose Occasion") //setting title for dialog
                .titleSize(25)
                .positiveText("Ok")
                .negativeText("Cancel")
                .setMinSelectionLimit(1)
                .setMaxSelectionLimit(1)
                .preSelectIDsList(selectedOccasionList)
                .multiSelectList(listOccasion) // the multi select tem list for this dialog
                .onSubmit(new MultiSelectDialog.SubmitCallbackListener() {
                    @Override
                    public void onSelected(ArrayList<Integer> selectedIds, ArrayList<String> selectedNames, String dataString) {
                        //will return list of selected IDS
                        for (int i = 0; i < selectedIds.size(); i++) {
                            // Each pass overwrites the same fields, so when several ids come back
                            // the last one is kept.
                            selectOccasionId = selectedIds.get(i).toString();
                            selectOccasionName = selectedNames.get(i);
                            cuisineStep1Occasion.setText(selectedNames.get(i));

                        }

                    }

                    @Override
                    public void onCancel() {
                        Log.d("TAG", "Dialog cancelled");
                    }
                });

        multiSelectDialog.show(getActivity().getSupportFragmentManager(), "multiSelectDialog");
    }

    /**
     * Single-choice cuisine dialog for the cuisine form; writes selectCatTypeId, selectCatTypeName
     * and the cuisine label.
     */
    private void cuisineCatTypeDialog() {
        ArrayList<MultiSelectModel> listCatType = new ArrayList<>();
        for (CatTypeResBean res : catTypeResBeanArrayList) {
            listCatType.add(new MultiSelectModel(Integer.parseInt(res.getCatTypeId()),
                    res.getCatTypeName()));
        }

        ArrayList<Integer> selectedCatTypeList = new ArrayList<>();
        if (!selectCatTypeId.trim().equals("")) {
            selectedCatTypeList.add(Integer.parseInt(selectCatTypeId.trim()));
        }
        MultiSelectDialog multiSelectDialog = new MultiSelectDialog()
                .title("Choose Cuisine") //setting title for dialog
                .titleSize(25)
                .positiveText("Ok")
                .negativeText("Cancel")
                .setMinSelectionLimit(1)
                .setMaxSelectionLimit(1)
                .preSelectIDsList(selectedCatTypeList)
                .multiSelectList(listCatType) // the multi select tem list for this dialog
                .onSubmit(new MultiSelectDialog.SubmitCallbackListener() {
                    @Override
                    public void onSelected(ArrayList<Integer> selectedIds, ArrayList<String> selectedNames, String dataString) {
                        //will return list of selected IDS
                        for (int i = 0; i < selectedIds.size(); i++) {
                            selectCatTypeId = selectedIds.get(i).toString();
                            selectCatTypeName = selectedNames.get(i);
                            cuisineStep1Cuisine.setText(selectedNames.get(i));
                        }

                    }

                    @Override
                    public void onCancel() {
                        Log.d("TAG", "Dialog cancelled");
                    }
                });

        multiSelectDialog.show(getActivity().getSupportFragmentManager(), "multiSelectDialog");
    }

    /**
     * Single-choice dish type dialog for the cuisine form; the saved id is parsed back to
     * preselect it the next time the dialog opens.
     */
    private void cuisineDishTypeDialog() {
        ArrayList<MultiSelectModel> listDishType = new ArrayList<>();
        for (DishTypeResBean res : dishTypeResBeanArrayList) {
            listDishType.add(new MultiSelectModel(Integer.parseInt(res.getDishId()),
                    res.getDishName()));
        }

        ArrayList<Integer> selectedDishTypeList = new ArrayList<>();
        if (!selectDishId.trim().equals("")) {
            selectedDishTypeList.add(Integer.parseInt(selectDishId.trim()));
        }

        MultiSelectDialog multiSelectDialog = new MultiSelectDialog()
                .title("Choose Dish Type") //setting title for dialog
                .titleSize(25)
                .positiveText("Ok")
                .negativeText("Cancel")
                .setMinSelectionLimit(1)
                .setMaxSelectionLimit(1)
                .preSelectIDsList(selectedDishTypeList)
                .multiSelectList(listDishType) // the multi select tem list for this dialog
                .onSubmit(new MultiSelectDialog.SubmitCallbackListener() {
                    @Override
                    public void onSelected(ArrayList<Integer> selectedIds, ArrayList<String> selectedNames, String dataString) {
                        //will return list of selected IDS
                        for (int i = 0; i < selectedIds.size(); i++) {
                            selectDishId = selectedIds.get(i).toString();
                            selectDishName = selectedNames.get(i);
                            cuisineStep1DishType.setText(selectedNames.get(i));
                        }
                    }

                    @Override
                    public void onCancel() {
                        Log.d("TAG", "Dialog cancelled");
                    }
                });

        multiSelectDialog.show(getActivity().getSupportFragmentManager(), "multiSelectDialog");
    }

    /**
     * Switches to cooking mode: highlights the cooking card, shows only the first progress bar,
     * hides every recipe and cuisine container and shows the cooking form.
     */
    private void cookingFn() {
        typeCooking.setCardBackgroundColor(getActivity().getResources().getColor(R.color.selectedColor));
        typeCookingImg.setBackground(getActivity().getResources().getDrawable(R.drawable.post_cooking_active));
        typeCuisine.setCardBackgroundColor(getActivity().getResources().getColor(R.color.unselectedColor));
        typeCuisineImg.setBackground(getActivity().getResources().getDrawable(R.drawable.post_cuisine_inactive));
        typeReceipe.setCardBackgroundColor(getActivity().getResources().getColor(R.color.unselectedColor));
        typeReceipeImg.setBackground(getActivity().getResources().getDrawable(R.drawable.post_recipe_inactive));

        step1_view.setVisibility(View.VISIBLE);
        step1_view.setBackgroundColor(getActivity().getResources().getColor(R.color.cuisineSelectColor));
        step2_view.setVisibility(View.GONE);
        step3_view.setVisibility(View.GONE);
        step4_view.setVisibility(View.GONE);
        step5_view.setVisibility(View.GONE);
        step6_view.setVisibility(View.GONE);

        receipe_step1_ll.setVisibility(View.GONE);
        receipe_step2_ll.setVisibility(View.GONE);
        receipe_step3_ll.setVisibility(View.GONE);
        receipe_step4_ll.setVisibility(View.GONE);
        receipe_step5_ll.setVisibility(View.GONE);
        receipe_step6_ll.setVisibility(View.GONE);

        cooking_step1_ll.setVisibility(View.VISIBLE);

        cuisine_step1_ll.setVisibility(View.GONE);
        lastUpdated.setText(getCurrentTime());
        title.setText("Create Cooking");
    }

    /**
     * Switches to recipe mode and always restarts at step 1 with only the first bar coloured, even
     * if the wizard was further along; entered values remain.
     */
    private void recipeFn() {
        typeCooking.setCardBackgroundColor(getActivity().getResources().getColor(R.color.unselectedColor));
        typeCookingImg.setBackground(getActivity().getResources().getDrawable(R.drawable.post_cooking_inactive));
        typeCuisine.setCardBackgroundColor(getActivity().getResources().getColor(R.color.unselectedColor));
        typeCuisineImg.setBackground(getActivity().getResources().getDrawable(R.drawable.post_cuisine_inactive));
        typeReceipe.setCardBackgroundColor(getActivity().getResources().getColor(R.color.selectedColor));
        typeReceipeImg.setBackground(getActivity().getResources().getDrawable(R.drawable.post_recipe_active));

        step1_view.setVisibility(View.VISIBLE);
        step1_view.setBackgroundColor(getActivity().getResources().getColor(R.color.cuisineSelectColor));
        step2_view.setVisibility(View.VISIBLE);
        step2_view.setBackgroundColor(getActivity().getResources().getColor(R.color.cuisineUnSelectColor));
        step3_view.setVisibility(View.VISIBLE);
        step3_view.setBackgroundColor(getActivity().getResources().getColor(R.color.cuisineUnSelectColor));
        step4_view.setVisibility(View.VISIBLE);
        step4_view.setBackgroundColor(getActivity().getResources().getColor(R.color.cuisineUnSelectColor));
        step5_view.setVisibility(View.VISIBLE);
        step5_view.setBackgroundColor(getActivity().getResources().getColor(R.color.cuisineUnSelectColor));
        step6_view.setVisibility(View.VISIBLE);
        step6_view.setBackgroundColor(getActivity().getResources().getColor(R.color.cuisineUnSelectColor));

        receipe_step1_ll.setVisibility(View.VISIBLE);
        receipe_step2_ll.setVisibility(View.GONE);
        receipe_step3_ll.setVisibility(View.GONE);
        receipe_step4_ll.setVisibility(View.GONE);
        receipe_step5_ll.setVisibility(View.GONE);
        receipe_step6_ll.setVisibility(View.GONE);

        cooking_step1_ll.setVisibility(View.GONE);

        cuisine_step1_ll.setVisibility(View.GONE);
        lastUpdated.setText(getCurrentTime());
        title.setText("Create Receipe");
    }

    /**
     * Switches to cuisine mode, the default chosen by onCreateView when the "IsCooking" flag is
     * blank or "N".
     */
    private void cuisineFn() {
        typeCooking.setCardBackgroundColor(getActivity().getResources().getColor(R.color.unselectedColor));
        typeCookingImg.setBackground(getActivity().getResources().getDrawable(R.drawable.post_cooking_inactive));
        typeCuisine.setCardBackgroundColor(getActivity().getResources().getColor(R.color.selectedColor));
        typeCuisineImg.setBackground(getActivity().getResources().getDrawable(R.drawable.post_cuisine_active));
        typeReceipe.setCardBackgroundColor(getActivity().getResources().getColor(R.color.unselectedColor));
        typeReceipeImg.setBackground(getActivity().getResources().getDrawable(R.drawable.post_recipe_inactive));

        step1_view.setVisibility(View.VISIBLE);
        step1_view.setBackgroundColor(getActivity().getResources().getColor(R.color.cuisineSelectColor));
        step2_view.setVisibility(View.GONE);
        step3_view.setVisibility(View.GONE);
        step4_view.setVisibility(View.GONE);
        step5_view.setVisibility(View.GONE);
        step6_view.setVisibility(View.GONE);

        receipe_step1_ll.setVisibility(View.GONE);
        receipe_step2_ll.setVisibility(View.GONE);
        receipe_step3_ll.setVisibility(View.GONE);
        receipe_step4_ll.setVisibility(View.GONE);
        receipe_step5_ll.setVisibility(View.GONE);
        receipe_step6_ll.setVisibility(View.GONE);

        cooking_step1_ll.setVisibility(View.GONE);
        cuisine_step1_ll.setVisibility(View.VISIBLE);
        lastUpdated.setText(getCurrentTime());
        title.setText("Create Cuisine");
    }

    /**
     * Confirmation popup built with the same show-then-setContentView pattern as the ingredient
     * dialog. Submit dismisses the dialog before calling callUploadAPI.
     */
    private void showConfirmDialog() {
        ProgressDialog progressDialog = new ProgressDialog(rootContext);
        try {
            progressDialog.show();
        } catch (WindowManager.BadTokenException e) {

        }
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Unlike the ingredient and step dialogs, the window focus flags are not cleared here,
        // since this layout only has buttons.
        progressDialog.setContentView(R.layout.cuisine_confirm_dialog);

        LinearLayout cancelButton = progressDialog.findViewById(R.id.post_popup_cancel);
        LinearLayout submitButton = progressDialog.findViewById(R.id.post_popup_submit);


        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progressDialog.dismiss();
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progressDialog.dismiss();
                callUploadAPI();
            }
        });

    }

    private void callUploadAPI() {
        Toast.makeText(rootContext,"Oops, Something Went Wrong",Toast.LENGTH_SHORT).show();
    }

    /**
     * Formats the current time, saves "Last Saved " plus that text under the "time" preference and
     * returns the same string for the label. Needs sharedPreferences to be set, and replaces the
     * shared calendar field.
     */
    public String getCurrentTime() {
        calendar = Calendar.getInstance();
        // Pattern "dd/MM/yyyy hh:mm:ss aaa" uses a 12-hour clock with an AM or PM marker, in the
        // default locale.
        dateFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aaa");
        date = dateFormat.format(calendar.getTime());
        // apply queues the write and commit then writes synchronously, so the stamp is stored
        // before the method returns.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("time","Last Saved " + date);
        editor.apply();
        editor.commit();
        return "Last Saved " + date;
    }

    /**
     * Stores the context before calling super. In the androidx Fragment, super.onAttach(Context)
     * also calls onAttach(Activity) when the host is an activity, which fills rootActivity, and
     * both happen before onCreateView.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        rootContext = context;
        super.onAttach(context);
    }

    /**
     * Reached through super.onAttach(Context) when the host is an activity; rootActivity is later
     * used for resources, badge counts and preferences in onResume.
     */
    @Override
    public void onAttach(@NonNull Activity activity) {
        rootActivity = activity;
        super.onAttach(activity);
    }

    /**
     * Does nothing when no view in the activity has focus, since there is no window token to pass.
     */
    public void hideSoftKeyboard(){
        if(getActivity().getCurrentFocus()!=null){
            InputMethodManager imm = (InputMethodManager) getActivity()
                    .getSystemService(
                        Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Handles media results by request code: 5 is the cuisine camera, 6 a cuisine video, 7 a
     * cuisine image, 10 only logs a guessed MIME type, 20 is recipe media and 21 a recipe camera
     * photo. Any result other than RESULT_OK leaves the fields unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 5:
                Log.v("file mime","response" + resultCode);
                if (resultCode == Activity.RESULT_OK) {
                    // Rebuilds the camera URI from fileName, which also sets filePath to the cache
                    // file, and shows the last path segment, the timestamp name, as the label.
                    file_uri = getCacheImagePath(fileName);
                    cuisineStep1FileNameTV.setText(file_uri.getLastPathSegment());
                    cuisineStep1FileNameLL.setVisibility(View.VISIBLE);
                    fileType = "IMAGE";
                }
                break;

            case 6:

                if (resultCode == Activity.RESULT_OK) {
                    FileUtils fileUtils = new FileUtils(rootContext);
                    Log.v("filePath", "entry");
                    // FileUtils turns the returned content URI into a file path; file_uri is made
                    // by parsing that plain path and is used only to show the last segment.
                    filePath = fileUtils.getPath(data.getData());
                    Log.v("filePath", filePath);
                    file_uri = Uri.parse(filePath);
                    file = new File(filePath);
                    cuisineStep1FileNameTV.setText(file_uri.getLastPathSegment());
                    cuisineStep1FileNameLL.setVisibility(View.VISIBLE);
                    fileType = "VIDEO";

                    // A frame is taken from the video at MINI_KIND size. If it returns null,
                    // compress throws, the catch logs it, and the earlier thumb fields stay in
                    // place.
                    Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(filePath,
                            MediaStore.Video.Thumbnails.MINI_KIND);
                    try {
                        String thumbName = System.currentTimeMillis() + ".jpg";
                        File file = new File(rootContext.getCacheDir(), thumbName);
                        file.createNewFile();

                        //Convert bitmap to byte array
                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        // The bytes are PNG even though the file name ends in ".jpg";
                        // thumb_fileType is still marked "IMAGE".
                        bitmap.compress(Bitmap.CompressFormat.PNG, 0 /*ignored for PNG*/, bos);
                        byte[] bitmapdata = bos.toByteArray();

                        //write the bytes in file
                        FileOutputStream fos = new FileOutputStream(file);
                        fos.write(bitmapdata);
                        fos.flush();
                        fos.close();
                        thumb_file = file;
                        thumb_filePath = file.getPath();
                        thumb_file_uri = Uri.fromFile(file);
                        thumb_fileType = "IMAGE";

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

            case 7:
                if (resultCode == Activity.RESULT_OK) {
                    FileUtils fileUtils = new FileUtils(rootContext);
                    Log.v("filePath", "entry");
                    // Image pick for the cuisine form: same path resolution as the video case,
                    // with no thumbnail.
                    filePath = fileUtils.getPath(data.getData());
                    Log.v("filePath", filePath);
                    file_uri = Uri.parse(filePath);

                    file = new File(filePath);
                    cuisineStep1FileNameTV.setText(file_uri.getLastPathSegment());
                    cuisineStep1FileNameLL.setVisibility(View.VISIBLE);
                    fileType = "IMAGE";
                }
                break;

            // Only logs the MIME type guessed from the resolved file name; no field changes.
            case 10:
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        String path = getRealPathFromURI(data.getData());
                        Log.v("file mime","" + URLConnection.guessContentTypeFromName(path));
                    }

                }
                break;

            case 20:
                if (resultCode == Activity.RESULT_OK) {
                    FileUtils fileUtils = new FileUtils(rootContext);
                    Log.v("filePath", "entry");
                    // Recipe media from either the image or video picker arrives here; the
                    // resolved path feeds the label, the logged size and the MIME guess.
                    receipe_filePath = fileUtils.getPath(data.getData());
                    Log.v("filePath", receipe_filePath);
                    receipe_file_uri = Uri.parse(receipe_filePath);
                    receipe_file = new File(receipe_filePath);
                    receipe_step1_filename_tv.setText(receipe_file_uri.getLastPathSegment());
                    receipe_step1_filename_ll.setVisibility(View.VISIBLE);

                    // get file size
                    Log.v("filePath","size--" + SingleTon.getFileSize(receipe_filePath, rootContext));

                    // The MIME type is guessed from the file extension alone, e.g. "photo.jpg"
                    // gives "image/jpeg", which upper-cased contains "IMAGE". A null guess leaves
                    // receipe_fileType at its previous value.
                    String mime = URLConnection.guessContentTypeFromName(receipe_filePath);
                    Log.v("file mime","---" + mime);

                    if (mime != null && mime.trim().toUpperCase().contains("IMAGE")) {
                        receipe_fileType = "IMAGE";
                    }

                    // Only video picks create a recipe thumbnail, written to the app cache as PNG
                    // bytes with the same null and exception behaviour as case 6.
                    if (mime != null && mime.trim().toUpperCase().contains("VIDEO")) {
                        receipe_fileType = "VIDEO";
                        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(receipe_filePath,
                                MediaStore.Video.Thumbnails.MINI_KIND);
                        try {
                            String thumbName = System.currentTimeMillis() + ".jpg";
                            File file = new File(rootContext.getCacheDir(), thumbName);
                            file.createNewFile();

                            //Convert bitmap to byte array
                            ByteArrayOutputStream bos = new ByteArrayOutputStream();
                            bitmap.compress(Bitmap.CompressFormat.PNG, 0, bos);
                            byte[] bitmapdata = bos.toByteArray();

                            //write the bytes in file
                            FileOutputStream fos = new FileOutputStream(file);
                            fos.write(bitmapdata);
                            fos.flush();
                            fos.close();
                            receipe_thumb_file = file;
                            receipe_thumb_filePath = file.getPath();
                            receipe_thumb_file_uri = Uri.fromFile(file);
                            receipe_thumb_fileType = "IMAGE";

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }


                }
                break;

            case 21:
                if (resultCode == Activity.RESULT_OK) {
                    // Rebuilds the URI from fileName like case 5; getCacheImagePath writes the
                    // cuisine field filePath, and receipe_filePath is not changed here.
                    receipe_file_uri = getCacheImagePath(fileName);
                    receipe_step1_filename_tv.setText(receipe_file_uri.getLastPathSegment());
                    receipe_step1_filename_ll.setVisibility(View.VISIBLE);
                    receipe_fileType = "IMAGE";
                }
                break;

        }
    }

    /**
     * Looks up a file path for a content URI by reading the image DATA column of the first row. If
     * the resolver returns no cursor, the URI's own path is returned instead.
     */
    private String getRealPathFromURI(Uri contentUri) {
        Cursor cursor = getContext().getContentResolver().query(contentUri, null, null, null, null);
        if (cursor == null) {
            return contentUri.getPath();
        } else {
            cursor.moveToFirst();
            int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            String path = cursor.getString(index);
            cursor.close();
            return path;
        }
    }

    /**
     * Opens a date picker for the cooking delivery date, starting today when the label shows its
     * "Delivery Date" prompt, otherwise at the stored date. Past days are blocked, and the pick is
     * written back as "dd-MM-yyyy".
     */
    private void chooseDeliveryDate() {
        calendar = Calendar.getInstance(Locale.US);
        int day, month, year;

        // Any label other than the exact prompt is split on "-" and read as day, month and year,
        // so the label must hold text this method wrote earlier.
        if (cookingStep1Delivery.getText().toString().trim().equals("Delivery Date")) {
            day = calendar.get(Calendar.DAY_OF_MONTH);
            month = calendar.get(Calendar.MONTH);
            year = calendar.get(Calendar.YEAR);
        } else {
            String dateParts[] = cookingStep1Delivery.getText().toString().split("-");
            Log.v("setdate1",dateParts[2]);
            Log.v("setdate2",dateParts[1]);
            Log.v("setdate3",dateParts[0]);

            // Calendar months start at 0, so a stored month of 8 becomes 7 for the dialog.
            day = Integer.parseInt(dateParts[0]);
            month = Integer.parseInt(dateParts[1]) - 1;
            year = Integer.parseInt(dateParts[2]);
        }

        DatePickerDialog datePickerDialog = new DatePickerDialog(rootContext, R.style.CalenderDialogTheme,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                        // set day of month , month and year value in the delivery date view
                        calendar.set(Calendar.YEAR, year);
                        calendar.set(Calendar.MONTH, monthOfYear);
                        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        String date_str = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH)
                                .format(calendar.getTime());
                        Log.v("delivery Dt" + "", date_str);
                        cookingStep1Delivery.setText(date_str);
                    }
                }, year, month, day);
        // The minimum is the current moment, so today stays selectable and earlier days do not.
        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis());
        //Show the DatePickerDialog
        datePickerDialog.show();
    }


    /**
     * Recipe step 5 dish type dialog with exactly one choice; writes the recipe dish fields and
     * label, which the step 5 check then compares with its prompt text.
     */
    public void chooseDishType() {
        ArrayList<MultiSelectModel> listDishType = new ArrayList<>();
        for (DishTypeResBean res : dishTypeResBeanArrayList) {
            listDishType.add(new MultiSelectModel(Integer.parseInt(res.getDishId()),
                    res.getDishName()));
        }

        ArrayList<Integer> selectedDishTypeList = new ArrayList<>();
        if (!selectReceipeDishId.trim().equals("")) {
            selectedDishTypeList.add(Integer.parseInt(selectReceipeDishId.trim()));
        }

        MultiSelectDialog multiSelectDialog = new MultiSelectDialog()
                .title("Choose Dish Type") //setting title for dialog
                .titleSize(25)
                .positiveText("Ok")
                .negativeText("Cancel")
                .setMinSelectionLimit(1)
                .setMaxSelectionLimit(1)
                .preSelectIDsList(selectedDishTypeList)
                .multiSelectList(listDishType) // the multi select tem list for this dialog
                .onSubmit(new MultiSelectDialog.SubmitCallbackListener() {
                    @Override
                    public void onSelected(ArrayList<Integer> selectedIds, ArrayList<String> selectedNames, String dataString) {
                        //will return list of selected IDS
                        for (int i = 0; i < selectedIds.size(); i++) {
                            selectReceipeDishId = String.valueOf(selectedIds.get(i));
                            selectReceipeDishName = selectedNames.get(i);
                            receipeStep5DishType.setText(selectedNames.get(i));
                        }
                    }

                    @Override
                    public void onCancel() {
                        Log.d("TAG", "Dialog cancelled");
                    }
                });

        multiSelectDialog.show(getActivity().getSupportFragmentManager(), "multiSelectDialog");
    }

    /**
     * Recipe cuisine dialog allowing up to three choices. The loop in onSelected overwrites the
     * same fields, so only the last returned id and name are kept and shown.
     */
    public void chooseCuisine() {
        ArrayList<MultiSelectModel> listCatType = new ArrayList<>();
        for (CatTypeResBean res : catTypeResBeanArrayList) {
            listCatType.add(new MultiSelectModel(Integer.parseInt(res.getCatTypeId()),
                    res.getCatTypeName()));
        }

        ArrayList<Integer> selectedCatTypeList = new ArrayList<>();
        if (!selectReceipeCatTypeId.trim().equals("")) {
            selectedCatTypeList.add(Integer.parseInt(selectReceipeCatTypeId.trim()));
        }
        MultiSelectDialog multiSelectDialog = new MultiSelectDialog()
                .title("Choose Cuisine") //setting title for dialog
                .titleSize(25)
                .positiveText("Ok")
                .negativeText("Cancel")
                .setMinSelectionLimit(1)
                .setMaxSelectionLimit(3)
                .preSelectIDsList(selectedCatTypeList)
                .multiSelectList(listCatType) // the multi select tem list for this dialog
                .onSubmit(new MultiSelectDialog.SubmitCallbackListener() {
                    @Override
                    public void onSelected(ArrayList<Integer> selectedIds, ArrayList<String> selectedNames, String dataString) {
                        //will return list of selected IDS
                        for (int i = 0; i < selectedIds.size(); i++) {
                            selectReceipeCatTypeId = selectedIds.get(i).toString();
                            selectReceipeCatTypeName = selectedNames.get(i);
                            receipeStep5Cuisine.setText(selectedNames.get(i));
                        }

                    }

                    @Override
                    public void onCancel() {
                        Log.d("TAG", "Dialog cancelled");
                    }
                });

        multiSelectDialog.show(getActivity().getSupportFragmentManager(), "multiSelectDialog");
    }

    /**
     * Recipe occasion dialog, also allowing up to three choices, with the same last-one-wins loop
     * as chooseCuisine.
     */
    public void chooseOccasion() {
        ArrayList<MultiSelectModel> listOccasion = new ArrayList<>();
        for (OccasionResBean res : occasionResBeanArrayList) {
            listOccasion.add(new MultiSelectModel(Integer.valueOf(res.getOccasionId()), res.getOccasionName()));
        }

        ArrayList<Integer> selectedOccasionList = new ArrayList<>();
        if (!selectReceipeOccasionId.trim().equals("")) {
            selectedOccasionList.add(Integer.parseInt(selectReceipeOccasionId.trim()));
        }
        MultiSelectDialog multiSelectDialog = new MultiSelectDialog()
                .title("Choose Occasion") //setting title for dialog
                .titleSize(25)
                .positiveText("Ok")
                .negativeText("Cancel")
                .setMinSelectionLimit(1)
                .setMaxSelectionLimit(3)
                .preSelectIDsList(selectedOccasionList)
                .multiSelectList(listOccasion) // the multi select tem list for this dialog
                .onSubmit(new MultiSelectDialog.SubmitCallbackListener() {
                    @Override
                    public void onSelected(ArrayList<Integer> selectedIds, ArrayList<String> selectedNames, String dataString) {
                        //will return list of selected IDS
                        for (int i = 0; i < selectedIds.size(); i++) {
                            selectReceipeOccasionId = selectedIds.get(i).toString();
                            selectReceipeOccasionName = selectedNames.get(i);
                            receipeStep5Occasion.setText(selectedNames.get(i));
                        }

                    }

                    @Override
                    public void onCancel() {
                        Log.d("TAG", "Dialog cancelled");
                    }
                });

        multiSelectDialog.show(getActivity().getSupportFragmentManager(), "multiSelectDialog");
    }

    /**
     * Sends the cooking request as a multipart call of plain-text parts. Fixed category parts, the
     * user id from preferences, the title, the reformatted delivery date, description, servings,
     * location and food type are passed in the order the API method declares. Shows a progress
     * dialog until either callback runs.
     */
    public void callDemandAPI() {
        RequestBody api_code = RequestBody.create(MediaType.parse("text/plain"),APP_KEY);
        // Category id "3" and name "Demand" are fixed for every cooking request.
        RequestBody postCatId = RequestBody.create(MediaType.parse("text/plain"), "3");
        RequestBody postCatName = RequestBody.create(MediaType.parse("text/plain"), "Demand");
        RequestBody userId = RequestBody.create(MediaType.parse("text/plain"),
                sharedPreferences.getString("userId",""));
        RequestBody receipename = RequestBody.create(MediaType.parse("text/plain"),cookingStep1Title.getText().toString());
        RequestBody deliverydt = null;
        // An empty label sends an empty date part. A non-empty label that does not parse as
        // "dd-MM-yyyy", such as the prompt text, is only logged and leaves deliverydt null.
        if (!cookingStep1Delivery.getText().toString().equals("")) {
            try {
                SimpleDateFormat curFormater = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
                // A parsed date has hour 0, which the 12-hour "hh" pattern prints as 12, so the
                // date part always ends in " 12:00:00", e.g. "yyyy-MM-dd 12:00:00".
                SimpleDateFormat targetFormater = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss",Locale.ENGLISH);
                Date dateObj = curFormater.parse(cookingStep1Delivery.getText().toString());
                String deliverydtstr = targetFormater.format(dateObj);
                deliverydt = RequestBody.create(MediaType.parse("text/plain"), deliverydtstr);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            deliverydt = RequestBody.create(MediaType.parse("text/plain"), "");
        }
        RequestBody message = RequestBody.create(MediaType.parse("text/plain"),cookingStep1Desc.getText().toString());
        // The first word of the servings text is sent as the quantity, e.g. "4" from "4".
        String servingWords[] = cookingStep1Serving.getText().toString().split(" ");
        RequestBody qty = RequestBody.create(MediaType.parse("text/plain"), servingWords[0]);
        RequestBody postcode = RequestBody.create(MediaType.parse("text/plain"), "missing");
        RequestBody lat = null;
        RequestBody longi = null;
        // With the switch on and a pincode, the first geocoder match supplies both coordinates; no
        // match stops before any request is sent. An IOException leaves lat and longi null. With
        // the switch off, the stored "lat" and "longi" strings are sent.
        if (!iscookingStep1Location) {
            String latitude = "";
            String longitude = "";
            if (!cookingStep1Pincode.getText().toString().trim().equals("")) {
                Geocoder coder = new Geocoder(rootContext);
                List<Address> address;
                try {
                    address = coder.getFromLocationName(cookingStep1Pincode.getText().toString(), 1);
                    if (address == null || address.isEmpty()) {
                        SingleTon.craeteToast(rootContext,"Unable to geocode zipcode");
                        return;
                    }
                    Address location = address.get(0);
                    latitude =  location.getLatitude() + "";
                    longitude =  location.getLongitude() + "";
                    lat = RequestBody.create(MediaType.parse("text/plain"), latitude);
                    longi = RequestBody.create(MediaType.parse("text/plain"), longitude);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            lat = RequestBody.create(MediaType.parse("text/plain"), sharedPreferences.getString("lat",""));
            longi = RequestBody.create(MediaType.parse("text/plain"), sharedPreferences.getString("longi",""));
        }

        RequestBody foodType = null;
        if (cookingStep1Spinner.getSelectedItem().toString().trim().equals("Veg")) {
            foodType = RequestBody.create(MediaType.parse("text/plain"), "V");
        } else {
            foodType = RequestBody.create(MediaType.parse("text/plain"), "NV");
        }

        RetrofitClient client = new RetrofitClient();
        API api = client.getClient().create(API.class);
        Call<DemandResBean> call = api.onDemandAddAPI(api_code,postCatId,postCatName,userId,
                receipename,deliverydt,message,qty,postcode,lat,longi,foodType);
        // The dialog is built once and kept in the field, so later requests reuse it and set it
        // indeterminate again before showing.
        if (progressDialog == null) {
            progressDialog = SingleTon.createProgressDialog(rootContext);
        }
        progressDialog.setIndeterminate(true);
        progressDialog.show();
        call.enqueue(new Callback<DemandResBean>() {
            @Override
            public void onResponse(@NonNull Call<DemandResBean> call,
                                   @NonNull Response<DemandResBean> response) {
                progressDialog.dismiss();
                // A 2xx reply with apistatus "success" shows the success dialog with the server
                // message; any other status shows that message as a toast. For a non-2xx reply the
                // dialog is dismissed and nothing is shown.
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        DemandResBean demandResBean = response.body();
                        if (demandResBean.getApistatus().equals("success")) {
                            SingleTon.showSuccessDialog(rootContext,rootActivity,
                                    "Cook Request",demandResBean.getMessage());
                        } else {
                            SingleTon.craeteToast(rootContext,demandResBean.getMessage());
                        }
                    } else {
                        SingleTon.craeteToast(rootContext,"Response Error");
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<DemandResBean> call, @NonNull Throwable t) {
                progressDialog.dismiss();
                t.printStackTrace();
                SingleTon.craeteToast(rootContext,"Oops, Something Went Wrong");
            }
        });
    }

    /**
     * Receives row events from the two adapters built in onCreateView. The ingredient adapter was
     * given 20 and the step adapter 30. Codes 20 and 30 reopen the edit dialog for the row at
     * pos; 21 and 31 remove that row and refresh the list. Any other code is ignored.
     */
    @Override
    public void onTransferPositon(int type, int pos) {
        switch (type) {
            case 20:
                createNewIncredient(pos);
                break;
            case 21:
                // pos is an int, so List.remove(int) deletes by index, and later rows shift up by
                // one before the adapter refreshes.
                incredientDataBeanList.remove(pos);
                incredientAdapter.notifyDataSetChanged();
                break;
            case 30:
                createNewSteps(pos);
                break;
            case 31:
                stepsDataBeanList.remove(pos);
                stepAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Fragment defines no back callback of its own, so this empty method runs only if the host
     * activity calls it.
     */
    public void onBackPressed() {

    }

    /**
     * Refreshes the drawer header and both badges each time the fragment resumes, so changes made
     * on the profile, message or notification screens appear after returning. It re-reads
     * preferences and replaces the editor field.
     */
    @Override
    public void onResume() {
        super.onResume();
        sharedPreferences = rootActivity.getSharedPreferences("shared_pref", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // Logs only whether the FCM token key exists, never its value.
        Log.v("fcm token",sharedPreferences.contains(FireBaseService.FCM_TOKEN) ? "present" : "null");

        if (sharedPreferences.getString("userImage","null").equals("null")) {
            headImage.setBackground(rootActivity.getResources()
                    .getDrawable(R.drawable.default_item_image_small));
            headName.setText("Cloud Chefs");
            headEdit.setEnabled(false);
        } else {
            headName.setText(sharedPreferences.getString("firstName",""));
            headEdit.setEnabled(true);
            OkHttpClient picassoClient = new OkHttpClient.Builder()
                    .protocols(Collections.singletonList(Protocol.HTTP_1_1))
                    .build();
            Picasso.Builder builderHome = new Picasso.Builder(getActivity())
                    .downloader(new OkHttp3Downloader(picassoClient));
            if (picasso == null) picasso = builderHome.build();
            picasso
                    .load(sharedPreferences.getString("userImage","")).error(R.drawable.default_item_image_small)
                    .into(headImage);
        }

        if (sharedPreferences.getString("notification_badges", "").equals("Y")) {
            bar_noti_badge.setVisibility(View.VISIBLE);
            Integer notificationNoCount = SingleTon.getNotificationCount(rootActivity, rootContext);
            bar_noti_badge.setText(notificationNoCount + "");
        } else {
            bar_noti_badge.setVisibility(View.GONE);
        }

        if (sharedPreferences.getString("message_badges", "").equals("Y")) {
            bar_message_badge.setVisibility(View.VISIBLE);
            Integer messageNoCount = SingleTon.getMessageCount(rootActivity, rootContext);
            bar_message_badge.setText(messageNoCount+ "");
        } else {
            bar_message_badge.setVisibility(View.GONE);
        }
    }


}
