/*
 * Lets the user change their name, email, phone and picture, and separately their password,
 * through two server calls. onCreate fills the fields from shared preferences and loads the stored
 * picture. The edit icon opens an image picker whose result sets filePath and shows a preview. The
 * first update button sends a multipart request with the non-blank fields plus any picked image,
 * and on success writes the returned values back to the same preferences. The second button sends
 * the old and new password. Both calls share one lazily created progress dialog that each callback
 * dismisses.
 */
package com.bratavex.app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonElement;
import com.bratavex.app.bean.ChangePasswordReqBean;
import com.bratavex.app.interfaces.API;
import com.bratavex.app.service.RetrofitClient;
import com.bratavex.app.util.FileUtils;
import com.bratavex.app.util.SingleTon;
import com.jakewharton.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.InputStream;
import java.net.URLConnection;
import java.util.Collections;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles clicks for the back button, the edit icon and both update buttons.
 */
public class ProfileEditActivity extends AppCompatActivity implements View.OnClickListener {  // Update user profile

    /**
     * rootContext and rootActivity both refer to this activity, for use inside the anonymous
     * callbacks.
     */
    Context rootContext;
    Activity rootActivity;
    SharedPreferences sharedPreferences;
    /**
     * Assigned only when a profile update succeeds.
     */
    SharedPreferences.Editor editor;

    /**
     * file_uri and file are set from the picked path alongside filePath; the upload itself reads
     * only filePath.
     */
    Uri file_uri;
    /**
     * Empty until a picture is picked in this session; a non-blank value makes updateUserData
     * attach the image.
     */
    String filePath = "";
    File file;
    /**
     * Created on first use and reused by both update requests; every callback dismisses it,
     * whatever the outcome.
     */
    ProgressDialog progressDialog;
    LinearLayout back;  /* profile ui start here */

    CircleImageView userImg;
    EditText userName, oldpassword, newPassword, email, phoneNo;
    TextInputLayout userName_ll, oldpassword_ll, newPassword_ll, email_ll, phoneNo_ll;
    ImageView editIcon;
    Button profileUpdate, passwordUpdate;
    /**
     * Static, so one Picasso instance is shared by every instance of this activity; it is built
     * only while still null.
     */
    private static Picasso picasso;

    /**
     * Field values come from the same preference keys that a successful profile update writes, so
     * reopening the screen shows the saved values.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_edit);
        rootContext = this;
        rootActivity = this;
        SingleTon.setNotificationBar(this, this);
        sharedPreferences = getSharedPreferences("shared_pref", Context.MODE_PRIVATE);

        back = findViewById(R.id.edit_profile_back);
        back.setOnClickListener(this);

        userImg = findViewById(R.id.edit_profile_userImage);
        editIcon = findViewById(R.id.edit_profile_edit);


        //user edit data start here
        editIcon.setOnClickListener(this);

        email = findViewById(R.id.edit_profile_email);
        email_ll = findViewById(R.id.edit_profile_email_til);

        phoneNo = findViewById(R.id.edit_profile_phone_no);
        phoneNo_ll = findViewById(R.id.edit_profile_phone_no_til);

        userName = findViewById(R.id.edit_profile_uname);
        userName_ll = findViewById(R.id.edit_profile_uname_til);

        //change password start here

        oldpassword = findViewById(R.id.edit_profile_old_password);
        oldpassword_ll = findViewById(R.id.edit_profile_old_password_til);

        newPassword = findViewById(R.id.edit_profile_new_password);
        newPassword_ll = findViewById(R.id.edit_profile_new_password_til);

        //button start here

        profileUpdate = findViewById(R.id.edit_profile_update1);
        passwordUpdate = findViewById(R.id.edit_profile_update2);

        profileUpdate.setOnClickListener(this);  //profile update
        passwordUpdate.setOnClickListener(this);  //password update

        // A key that was never stored gives empty text.
        userName.setText(sharedPreferences.getString("firstName", ""));
        email.setText(sharedPreferences.getString("email", ""));
        phoneNo.setText(sharedPreferences.getString("mobile", ""));

        // A new HTTP/1.1-only client is built on every opening, but it is used only when Picasso
        // is first created.
        OkHttpClient client = new OkHttpClient.Builder().protocols(Collections.singletonList(Protocol.HTTP_1_1)).build();
        if (picasso == null) picasso = new Picasso.Builder(rootContext).downloader(new OkHttp3Downloader(client)).build();

        // A blank stored URL skips the network load and sets the default icon as the background,
        // not the image; a failed load shows the same icon as the image.
        if (!sharedPreferences.getString("userImage", "").trim().equals("")) {
            picasso.load(sharedPreferences.getString("userImage", ""))
                    .error(R.drawable.default_icon)
                    .into(userImg);
        } else {
            userImg.setBackground(rootContext.getResources().getDrawable(R.drawable.default_icon));
        }
    }

    /**
     * Any OK result is handled without checking requestCode; 7 is the only request started here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {  /* get the image picked from the file manager */
        if (resultCode == Activity.RESULT_OK) {
            try {
                FileUtils fileUtils = new FileUtils(rootContext);
                Log.v("filePath", "entry");
                final Uri selectedImage = data.getData();
                // FileUtils turns the content Uri into a file path, because the multipart upload
                // later builds a File from it.
                filePath = fileUtils.getPath(selectedImage);
                Log.v("filePath", filePath);
                file_uri = Uri.parse(filePath);

                // filePath is already stored at this point, so if a later step throws, the path is
                // kept and the next profile update still uploads that file.
                file = new File(filePath);
                // The preview is decoded from the content stream, not from the path, then passed
                // with the path through SingleTon.modifyOrientation.
                final InputStream imageStream = getContentResolver().openInputStream(selectedImage);
                Bitmap bitmap = BitmapFactory.decodeStream(imageStream);
                imageStream.close();
                bitmap = SingleTon.modifyOrientation(bitmap, filePath);
                userImg.setImageBitmap(bitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // super is called for every result, after the local handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {  /*Go back to previous page using device back key */
        // RESULT_OK with an empty Intent is set before finishing, and the slide-right transition
        // plays.
        setResult(Activity.RESULT_OK, new Intent());
        finish();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edit_profile_back: {   /*Go back to previous page using back button */
                setResult(Activity.RESULT_OK, new Intent());
                finish();
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                break;
            }
            case R.id.edit_profile_edit: {  // for edit user profile
                // Asks any content provider for an image; the choice comes back through
                // onActivityResult with request code 7.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, 7);
                break;
            }
            case R.id.edit_profile_update1: {  /*User profile update*/
                updateUserData();
                break;
            }
            case R.id.edit_profile_update2: {   /*Update password*/
                updatePassword();
                break;
            }
        }
    }

    /**
     * Both fields must be non-blank after trimming. The new password is sent as both new and
     * confirm, so no separate confirmation is asked of the user.
     */
    private void updatePassword() {
        if (oldpassword.getText().toString().trim().equals("")) {
            SingleTon.craeteToast(rootContext, "Please fill Old password");
        } else if (newPassword.getText().toString().trim().equals("")) {
            SingleTon.craeteToast(rootContext, "Please fill New password");
        } else {
            // Request envelope with app details and the operation code; the user's values go in
            // post_data.
            ChangePasswordReqBean changePasswordReqBean = new ChangePasswordReqBean();
            changePasswordReqBean.setAppKey("YOUR_APP_KEY");
            changePasswordReqBean.setAppVersion("1.0");
            changePasswordReqBean.setApiCode("change_password_1_0");

            ChangePasswordReqBean postData = new ChangePasswordReqBean();
            postData.setCurrentPassword(oldpassword.getText().toString().trim());
            postData.setNewPassword(newPassword.getText().toString().trim());
            postData.setConfirmPassword(newPassword.getText().toString().trim());
            postData.setUserId(sharedPreferences.getString("userId", ""));

            changePasswordReqBean.setPost_data(postData);

            Call<JsonElement> call = new RetrofitClient().getClient().create(API.class).ChangePasswordAPI(changePasswordReqBean);
            if (progressDialog == null)
                progressDialog = SingleTon.createProgressDialog(rootContext);
            progressDialog.setIndeterminate(true);
            progressDialog.show();
            call.enqueue(new Callback<JsonElement>() {
                // apistatus is read inside result and compared case-insensitively. On success
                // resp_data is an object holding message; otherwise it is an array whose first
                // element holds it. A missing key or a null body lands in the catch.
                @Override
                public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                    progressDialog.dismiss();
                    try {
                        Log.v("res", String.valueOf(response.body()));
                        if (response.isSuccessful()) {
                            JSONObject jsonObject = new JSONObject(response.body().toString());
                            if (jsonObject.getJSONObject("result").getString("apistatus").trim().toLowerCase().equals("success")) {
                                SingleTon.craeteToast(rootContext, jsonObject.getJSONObject("result").getJSONObject("resp_data").getString("message"));
                            } else {
                                JSONArray jsonArray = jsonObject.getJSONObject("result").getJSONArray("resp_data");
                                SingleTon.craeteToast(rootContext, jsonArray.getJSONObject(0).getString("message"));
                            }
                        } else {
                            SingleTon.craeteToast(rootContext, "Response Error..!");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        SingleTon.craeteToast(rootContext, "Oops, Something Went Wrong");
                    }
                }

                @Override
                public void onFailure(Call<JsonElement> call, Throwable t) {
                    // The dialog is dismissed on failure too, so it never stays up after the call
                    // ends.
                    progressDialog.dismiss();
                    t.printStackTrace();
                    SingleTon.craeteToast(rootContext, "Oops, Something Went Wrong");
                }
            });
        }
    }

    /**
     * Builds one plain-text part per field, and a field that is blank after trimming is left null
     * instead. Example: an empty phone box with a filled email gives an email part and a null
     * phone.
     */
    private void updateUserData() {
        RequestBody apikey = RequestBody.create(MediaType.parse("text/plain"), "YOUR_APP_KEY");
        RequestBody userId = RequestBody.create(MediaType.parse("text/plain"), sharedPreferences.getString("userId", ""));
        RequestBody fName = null, lName = null, phone = null, Email = null;

        MultipartBody.Part image = null;

        // The whole name text goes into both the first-name and the last-name part.
        if (!userName.getText().toString().trim().equals("")) {
            fName = RequestBody.create(MediaType.parse("text/plain"), userName.getText().toString().trim());
            lName = RequestBody.create(MediaType.parse("text/plain"), userName.getText().toString().trim());
        }
        // Blankness is checked on the trimmed text, but the phone and email parts carry the
        // untrimmed text.
        if (!phoneNo.getText().toString().trim().equals("")) {
            phone = RequestBody.create(MediaType.parse("text/plain"), phoneNo.getText().toString());
        }
        if (!email.getText().toString().trim().equals("")) {
            Email = RequestBody.create(MediaType.parse("text/plain"), email.getText().toString());
        }

        // Only a picture picked in this session is uploaded, under the form field userImage with
        // the file's own name.
        if (!filePath.trim().equals("")) {
            File file = new File(filePath);
            // The MIME type is guessed from the file extension, for example "photo.jpg" gives
            // image/jpeg. An unknown extension gives null, and the part is sent without a type.
            String imgType = URLConnection.guessContentTypeFromName(filePath);
            Log.v("file mime", "---" + imgType);
            RequestBody requestBody = RequestBody.create(imgType == null ? null : MediaType.parse(imgType), file);
            image = MultipartBody.Part.createFormData("userImage", file.getName(), requestBody);
        }

        Call<JsonElement> call = new RetrofitClient().getClient().create(API.class).profileUpdate(apikey, userId, fName, lName, phone, Email, image);
        if (progressDialog == null)
            progressDialog = SingleTon.createProgressDialog(ProfileEditActivity.this);
        // The keyboard is closed before the progress dialog appears over the form.
        hideSoftKeyboard();
        progressDialog.setIndeterminate(true);
        progressDialog.show();
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                // Unlike the password response, apistatus is read at the top level and compared
                // case-sensitively. A null body on a non-2xx reply throws here and gets a generic
                // message.
                progressDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response.body().toString());
                    if (jsonObject.getString("apistatus").trim().equals("success")) {
                        SingleTon.craeteToast(rootContext, "Profile Update Successfully..!");
                        // On success the stored profile is replaced by the server's values, so the
                        // next onCreate shows them. A missing key throws before apply, and then
                        // nothing is saved.
                        editor = sharedPreferences.edit();
                        editor.putString("mobile", jsonObject.getJSONObject("result").getString("mobileNo"));
                        editor.putString("email", jsonObject.getJSONObject("result").getString("email"));
                        editor.putString("firstName", jsonObject.getJSONObject("result").getString("firstName"));
                        editor.putString("lastName", jsonObject.getJSONObject("result").getString("lastName"));
                        editor.putString("userImage", jsonObject.getJSONObject("result").getString("userImage"));
                        editor.apply();
                    } else {
                        // Failure replies carry their messages in result.resp_data as an array,
                        // and only the first one is shown.
                        JSONArray jsonArray = jsonObject.getJSONObject("result").getJSONArray("resp_data");
                        SingleTon.craeteToast(rootContext, jsonArray.getJSONObject(0).getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    SingleTon.craeteToast(rootContext, "Oops, Something Went Wrong");
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // Dismissed before the toast, matching the success path.
                progressDialog.dismiss();
                t.printStackTrace();
                SingleTon.craeteToast(rootContext, "Oops, Something Went Wrong");
            }
        });
    }

    /**
     * getCurrentFocus is null when no view holds focus, and then there is nothing to hide; the
     * focused view's window token is what the input method needs.
     */
    public void hideSoftKeyboard() {
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }
}
