/*
 * Feeds a RecyclerView with a mixed list of posts. Each row is inflated from one layout that holds
 * four panels, and only the panel matching the item's type string is shown: cuisine, recipe,
 * demand or ad. The list given to the constructor is kept by reference and changed in place by
 * addItems, addLoading, removeLoading and clear, and each of them then notifies the RecyclerView.
 * Paging appends a typeless placeholder bean, which getItemViewType maps to a progress row while
 * the loader flag is set. Binding loads pictures through one static Picasso instance and can start
 * inline video in the single ExoPlayer this adapter owns. Every click listener reports a code and
 * the row position to the TransferPosition callback.
 */
package com.bratavex.app.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.bratavex.app.R;
import com.bratavex.app.bean.HomeCuisinesBean;
import com.bratavex.app.interfaces.TransferPosition;
import com.bratavex.app.util.SingleTon;
import com.jakewharton.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;

/**
 * Both holder kinds extend BaseViewHolder, so binding is a single forward of the position to
 * holder.onBind, and each holder reads its item from cuisineList itself.
 */
public class HomeCuisinesAdapter extends RecyclerView.Adapter<BaseViewHolder>{

    /**
     * These two values are what getItemViewType returns and what onCreateViewHolder switches on;
     * any other viewType makes onCreateViewHolder return null.
     */
    private static final int VIEW_TYPE_NORMAL = 1;
    private static final int VIEW_TYPE_LOADING = 0;
    /**
     * Set by addLoading and cleared by removeLoading. It only has effect while the last list
     * element is a bean with a null type.
     */
    private boolean isLoaderVisible = false;
    Context rootContext;
    List<HomeCuisinesBean> cuisineList;
    /**
     * Static, so one Picasso instance is built lazily by the first onBind and is then shared by
     * every instance of this adapter. It is built from the rootContext of whichever adapter binds
     * first.
     */
    static Picasso picasso;
    OkHttpClient client;
    /**
     * The one player this adapter holds. playCurrentVideo releases it before creating a
     * replacement, so at most one player made here is live at a time, and releaseCurrentVideo
     * stops and releases it.
     */
    SimpleExoPlayer exoPlayer;
    /**
     * Receives every click as a code plus the adapter position. Whole-panel clicks pass the type
     * field, and the buttons and small areas pass fixed codes.
     */
    TransferPosition transferPosition;
    /**
     * Code reported for taps on a whole panel. It is set once in the constructor and is the same
     * for every row of this adapter.
     */
    Integer type;
    /**
     * Output format for the post time: day, full month name, 12-hour clock and an AM/PM marker.
     * Month names and markers follow the default locale, because no Locale is given.
     */
    SimpleDateFormat postTimeFormat = new SimpleDateFormat("dd MMMM yyyy hh:mm a");
    /**
     * Input format for createdTime, with year-month-day and a 24-hour clock; text in any other
     * shape makes parse throw ParseException.
     */
    SimpleDateFormat createdTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * deliveryDate is parsed with this year-month-day pattern and re-rendered with
     * deliveryShownFormat as day-month-year on demand rows.
     */
    SimpleDateFormat deliveryDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat deliveryShownFormat = new SimpleDateFormat("dd-MM-yyyy");



    /**
     * Stores the caller's list itself, not a copy, so the caller sees every add, remove and clear
     * done here. A null list gives zero rows, but the mutators would throw NullPointerException on
     * it.
     */
    public HomeCuisinesAdapter(Context rootContext, List<HomeCuisinesBean> cuisineList, TransferPosition transferPosition, Integer type) {
        this.rootContext = rootContext;
        this.cuisineList = cuisineList;
        this.transferPosition = transferPosition;
        this.type = type;
    }

    /**
     * Both layouts are inflated with attachToRoot false, because RecyclerView attaches row views
     * itself. A viewType outside the two constants falls out of the switch and returns null.
     */
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        switch (viewType) {
            case VIEW_TYPE_NORMAL:
                return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_cuisine_row_layout, parent, false));

            case VIEW_TYPE_LOADING:
                return new ProgressHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_progress, parent, false));

        }
        return null;
    }

    /**
     * A null list reports zero rows, so RecyclerView makes no bind or view-type call against it.
     */
    @Override
    public int getItemCount() {
        return cuisineList == null ? 0 : cuisineList.size();
    }

    /**
     * Dispatch is polymorphic: ViewHolder fills a post row, while ProgressHolder does not override
     * onBind and so runs BaseViewHolder's version.
     */
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {

        holder.onBind(position);
    }



    /**
     * Example: with five elements and the loader on, position 4 holds the bean from addLoading,
     * whose type is null, so it gets VIEW_TYPE_LOADING. Positions 0 to 3 get VIEW_TYPE_NORMAL, and
     * after removeLoading every position does.
     */
    @Override public int getItemViewType(int position) {
        // The loading row is a real placeholder item at the end of the list, not an extra count.
        // The last position gets the progress layout only while isLoaderVisible is true and it
        // holds the placeholder (no type): a reload can leave the flag set over a real post.
        return (isLoaderVisible && position == cuisineList.size() - 1 && cuisineList.get(position).getType() == null) ? VIEW_TYPE_LOADING : VIEW_TYPE_NORMAL;
    }

    /**
     * New items go after whatever is last. If a placeholder is still at the end, they land behind
     * it, so removeLoading belongs before this call. notifyDataSetChanged rebinds every row, not
     * only the appended range.
     */
    public void addItems(List<HomeCuisinesBean> postItems) {

        cuisineList.addAll(postItems);
        notifyDataSetChanged();

    }

    /**
     * The placeholder is a default HomeCuisinesBean whose type is null, and both getItemViewType
     * and removeLoading rely on that to recognise it. Two calls append two placeholders, and one
     * removeLoading takes off only the last.
     */
    public void addLoading() {
        isLoaderVisible = true;
        cuisineList.add(new HomeCuisinesBean());
        // Only the new last slot is announced, so rows already on screen are not rebound.
        notifyItemInserted(cuisineList.size() - 1);
    }

    /**
     * The flag is cleared first, so the refresh below binds whatever is now last as a normal row.
     * The last element is removed only when it is the placeholder (no type). On an empty list
     * nothing is removed, but observers are still notified.
     */
    public void removeLoading() {
        isLoaderVisible = false;
        if(cuisineList.size() > 0){
            HomeCuisinesBean postItem = getItem(cuisineList.size() - 1);
            if (postItem != null && postItem.getType() == null) {
                // Removal is by object rather than by index, and happens only after the type check
                // above has matched the last element.
                cuisineList.remove(postItem);

            }

        }

        notifyDataSetChanged();
    }

    /**
     * Empties the shared list in place, so the caller's reference becomes empty too.
     * isLoaderVisible is left as it was, so a later addLoading or removeLoading decides it.
     */
    public void clear() {
        cuisineList.clear();
        notifyDataSetChanged();
    }

   /**
    * Throws IndexOutOfBoundsException for an index outside the list; removeLoading checks the size
    * before calling it.
    */
   HomeCuisinesBean getItem(int position) {
        return cuisineList.get(position);
    }


    /**
     * Every row carries all four panels. onBind shows one and hides the other three on each bind
     * with a known type, which is what stops a recycled holder from showing the previous row's
     * panel.
     */
    public class ViewHolder extends BaseViewHolder {
        /**
         * cooking_ll is the panel used for items whose type is demand.
         */
        LinearLayout cuisine_ll,receipe_ll,cooking_ll, ad_ll;
        ImageView cuisine_itemImage, recipe_itemImage,ad_iv;
        ImageView cuisine_fav, cuisine_playicon,recipe_fav,recipe_playicon,cooking_fav;
        Button cuisine_clickBt,recipe_clickBt,cooking_clickBt;
        TextView cuisine_title, cuisine_location, cuisine_distance, cuisine_heading,cuisine_price,cuisine_ordered,cuisine_available
                ,cuisine_userName,cuisine_postTime,cuisine_like_image,cuisine_like_count;
        CircleImageView cuisine_user_iv;
        SimpleRatingBar cuisine_userRating;
        LinearLayout cuisine_image_ll,cuisine_like_ll,cuisine_share_ll,cuisine_loc_ll,cuisine_user_ll;
        RelativeLayout cuisine_video_ll;
        SimpleExoPlayerView cuisine_videoview;

        LinearLayout recipe_image_ll,recipe_like_ll,recipe_share_ll,recipe_user_ll;
        RelativeLayout recipe_video_ll;
        SimpleExoPlayerView recipe_videoview;
        TextView recipe_title,recipe_heading,recipe_dishtype,recipe_cookingtime,recipe_like_image,recipe_like_count
                ,recipe_userName,recipe_postTime;
        CircleImageView recipe_user_iv;
        SimpleRatingBar recipe_userRating;
        LinearLayout cooking_user_ll;
        TextView cooking_title, cooking_location, cooking_distance,cooking_heading,cooking_serving,cooking_delivery_time,cooking_userName
                ,cooking_postTime,cooking_like_image,cooking_like_count;
        CircleImageView cooking_user_iv;
        SimpleRatingBar cooking_userRating;
        LinearLayout cooking_loc_ll,cooking_like_ll,cooking_share_ll;

        /**
         * Looks up every child view once per holder so that binding never searches the view tree.
         * The three rating bars are put into indicator mode here, once, and onBind only sets their
         * value.
         */
        ViewHolder(View itemView) {
            super(itemView);

            cuisine_ll = itemView.findViewById(R.id.home_cuisine_itemdata_ll);
            receipe_ll = itemView.findViewById(R.id.home_recipe_itemdata_ll);
            cooking_ll = itemView.findViewById(R.id.home_cooking_itemdata_ll);
            ad_ll = itemView.findViewById(R.id.home_ad_itemdata_ll);
            ad_iv = itemView.findViewById(R.id.home_ad_itemdata_image);

            cuisine_user_ll = itemView.findViewById(R.id.home_cuisine_user_ll);
            cuisine_user_iv = itemView.findViewById(R.id.home_cuisine_itemdata_userimage);
            cuisine_userRating = itemView.findViewById(R.id.home_cuisine_itemdata_userrating);
            cuisine_userRating.setIndicator(true);
            cuisine_userName = itemView.findViewById(R.id.home_cuisine_itemdata_username);
            cuisine_postTime = itemView.findViewById(R.id.home_cuisine_itemdata_posttime);
            cuisine_videoview = itemView.findViewById(R.id.home_cuisine_itemdata_video);
            cuisine_itemImage = itemView.findViewById(R.id.home_cuisine_itemdata_image);
            cuisine_playicon = itemView.findViewById(R.id.home_cuisine_itemdata_play_icon);
            cuisine_image_ll = itemView.findViewById(R.id.home_cuisine_itemdata_image_ll);
            cuisine_video_ll = itemView.findViewById(R.id.home_cuisine_itemdata_video_ll);
            cuisine_heading = itemView.findViewById(R.id.home_cuisine_itemdata_heading);
            cuisine_title = itemView.findViewById(R.id.home_cuisine_itemdata_title);
            cuisine_price = itemView.findViewById(R.id.home_cuisine_itemdata_price);
            cuisine_ordered = itemView.findViewById(R.id.home_cuisine_itemdata_ordered);
            cuisine_available = itemView.findViewById(R.id.home_cuisine_itemdata_available);
            cuisine_distance = itemView.findViewById(R.id.home_cuisine_itemdata_distance);
            cuisine_location = itemView.findViewById(R.id.home_cuisine_itemdata_location);
            cuisine_fav = itemView.findViewById(R.id.home_cuisine_itemdata_bookmark);
            cuisine_loc_ll = itemView.findViewById(R.id.home_cuisine_itemdata_distance_ll);
            cuisine_like_ll = itemView.findViewById(R.id.home_cuisine_itemdata_like_ll);
            cuisine_like_image = itemView.findViewById(R.id.home_cuisine_itemdata_like_iv);
            cuisine_like_count = itemView.findViewById(R.id.home_cuisine_itemdata_like_tv);
            cuisine_share_ll = itemView.findViewById(R.id.home_cuisine_itemdata_share_ll);
            cuisine_clickBt = itemView.findViewById(R.id.home_cuisine_itemdata_button);

            recipe_user_ll = itemView.findViewById(R.id.home_recipe_user_ll);
            recipe_user_iv = itemView.findViewById(R.id.home_recipe_itemdata_userimage);
            recipe_userRating = itemView.findViewById(R.id.home_recipe_itemdata_userrating);
            recipe_userRating.setIndicator(true);
            recipe_userName = itemView.findViewById(R.id.home_recipe_itemdata_username);
            recipe_postTime = itemView.findViewById(R.id.home_recipe_itemdata_posttime);
            recipe_videoview = itemView.findViewById(R.id.home_recipe_itemdata_video);
            recipe_itemImage = itemView.findViewById(R.id.home_recipe_itemdata_image);
            recipe_playicon = itemView.findViewById(R.id.home_recipe_itemdata_play_icon);
            recipe_image_ll = itemView.findViewById(R.id.home_recipe_itemdata_image_ll);
            recipe_video_ll = itemView.findViewById(R.id.home_recipe_itemdata_video_ll);
            recipe_fav = itemView.findViewById(R.id.home_recipe_itemdata_bookmark);
            recipe_heading = itemView.findViewById(R.id.home_recipe_itemdata_heading);
            recipe_title = itemView.findViewById(R.id.home_recipe_itemdata_title);
            recipe_dishtype = itemView.findViewById(R.id.home_recipe_itemdata_dishtype);
            recipe_cookingtime = itemView.findViewById(R.id.home_recipe_itemdata_cooking_time);
            recipe_like_ll = itemView.findViewById(R.id.home_recipe_itemdata_like_ll);
            recipe_like_image = itemView.findViewById(R.id.home_recipe_itemdata_like_iv);
            recipe_like_count = itemView.findViewById(R.id.home_recipe_itemdata_like_tv);
            recipe_share_ll = itemView.findViewById(R.id.home_recipe_itemdata_share_ll);
            recipe_clickBt = itemView.findViewById(R.id.home_recipe_itemdata_button);

            cooking_user_ll = itemView.findViewById(R.id.home_cooking_user_ll);
            cooking_user_iv = itemView.findViewById(R.id.home_cooking_itemdata_userimage);
            cooking_userRating = itemView.findViewById(R.id.home_cooking_itemdata_userrating);
            cooking_userRating.setIndicator(true);
            cooking_userName = itemView.findViewById(R.id.home_cooking_itemdata_username);
            cooking_postTime = itemView.findViewById(R.id.home_cooking_itemdata_posttime);
            cooking_heading = itemView.findViewById(R.id.home_cooking_itemdata_heading);
            cooking_title = itemView.findViewById(R.id.home_cooking_itemdata_title);
            cooking_distance = itemView.findViewById(R.id.home_cooking_itemdata_distance);
            cooking_location = itemView.findViewById(R.id.home_cooking_itemdata_location);
            cooking_serving = itemView.findViewById(R.id.home_cooking_itemdata_persons);
            cooking_delivery_time = itemView.findViewById(R.id.home_cooking_itemdata_delivery_date);
            cooking_fav = itemView.findViewById(R.id.home_cooking_itemdata_bookmark);
            cooking_loc_ll = itemView.findViewById(R.id.home_cooking_itemdata_distance_ll);
            cooking_like_ll = itemView.findViewById(R.id.home_cooking_itemdata_like_ll);
            cooking_like_image = itemView.findViewById(R.id.home_cooking_itemdata_like_iv);
            cooking_like_count = itemView.findViewById(R.id.home_cooking_itemdata_like_tv);
            cooking_share_ll = itemView.findViewById(R.id.home_cooking_itemdata_share_ll);
            cooking_clickBt = itemView.findViewById(R.id.home_cooking_itemdata_button);



        }

        /**
         * Left empty; the per-row views are set again by onBind.
         */
        @Override
        protected void clear() {

        }

        /**
         * Reads the item at position and fills the panel chosen by its trimmed, lower-cased type.
         * Then it sets click listeners on all panels and buttons, whatever the type. An item with
         * a null type, such as a placeholder bound while the loader flag is off, skips the switch,
         * so the panels keep the visibility from the holder's previous bind.
         */
        @Override
        public void onBind(int position) {
            super.onBind(position);

            final HomeCuisinesBean item = cuisineList.get(position);

            // A new OkHttpClient limited to HTTP/1.1 is built on every bind, but it reaches
            // Picasso only on the first bind, while the static instance is still null.
            OkHttpClient client = new OkHttpClient.Builder().protocols(Collections.singletonList(Protocol.HTTP_1_1)).build();
            if (picasso == null) picasso = new Picasso.Builder(rootContext).downloader(new OkHttp3Downloader(client)).build();

            if (item.getType() != null) {
                // trim and toLowerCase make " Cuisine " match "cuisine". Any other value matches
                // no case and leaves the panel visibility unchanged.
                switch (item.getType().trim().toLowerCase()) {
                    case "cuisine":
                        // The currency text and the stored userId come from the app's private
                        // preferences file, and a missing key reads as the empty string.
                        SharedPreferences preferences = rootContext.getSharedPreferences("shared_pref", Context.MODE_PRIVATE);

                        cuisine_ll.setVisibility(View.VISIBLE);
                        receipe_ll.setVisibility(View.GONE);
                        cooking_ll.setVisibility(View.GONE);
                        ad_ll.setVisibility(View.GONE);

                        cuisine_heading.setText(item.getFoodName());
                        cuisine_title.setText(item.getDesc());
                        // Example: currency "Rs" and price 120 give "Rs 120". With no currency
                        // stored, the text starts with a single space.
                        cuisine_price.setText(preferences.getString("currency","") + " "+item.getPrice());

                        // getDistance must not be null here, and a blank value hides the distance
                        // row. Example: "3.456" parses to 3.456 and DecimalFormat "0.0" rounds it
                        // to "3.5", giving "3.5km away" with no space before km. A non-numeric
                        // value throws NumberFormatException, which nothing here catches.
                        if (!item.getDistance().trim().equals("")) {
                            DecimalFormat decimalFormat = new DecimalFormat("0.0");
                            double kmvalue = Double.parseDouble(item.getDistance());
                            cuisine_distance.setText(decimalFormat.format(kmvalue) + "km away");
                            cuisine_loc_ll.setVisibility(View.VISIBLE);
                        } else {
                            cuisine_loc_ll.setVisibility(View.GONE);
                        }

                        cuisine_ordered.setText(item.getFilledServing());
                        cuisine_available.setText(item.getBalanceServing());
                        // When the stored userId equals the post owner's id, the action button and
                        // the distance row are hidden. This check runs after the distance block,
                        // so it overrides a VISIBLE set there, while for other users the distance
                        // block alone decides.
                        if (preferences.getString("userId", "").trim().equals(item.getUserId())){
                            cuisine_clickBt.setVisibility(View.GONE);
                            cuisine_loc_ll.setVisibility(View.GONE);
                        } else {
                            cuisine_clickBt.setVisibility(View.VISIBLE);
                        }

                        // Only the string "1", after trimming, counts as liked; null or any other
                        // value shows the unliked drawable.
                        if (item.getIsLiked() != null && item.getIsLiked().trim().equals("1")) {
                            cuisine_like_image.setBackground(rootContext.getResources().getDrawable(R.drawable.home_like));
                        } else {
                            cuisine_like_image.setBackground(rootContext.getResources().getDrawable(R.drawable.cuisinelike));
                        }

                        // A null or blank count shows the word Like in place of a number.
                        if (item.getLikeCount() != null && !item.getLikeCount().trim().equals("")) {
                            cuisine_like_count.setText(item.getLikeCount());
                        } else {
                            cuisine_like_count.setText("Like");
                        }

                        cuisine_userName.setText(item.getFirstName());

                        // The rating is parsed as a whole number, so "4" sets four while "4.5"
                        // throws NumberFormatException. A null rating skips setRating, and the bar
                        // keeps the value from the holder's last bind.
                        if (item.getUserRating() != null){
                            cuisine_userRating.setRating(Integer.parseInt(item.getUserRating()));
                        }

                        // The guard tests postDate, but the time shown comes from createdTime
                        // re-formatted with postTimeFormat. SingleTon.findDifference is handed the
                        // creation time and the current time. A createdTime that fails to parse is
                        // logged, and the text keeps its previous value.
                        if (item.getPostDate() != null && ! item.getPostDate().equals("")) {
                            try {
                                Date createdDate = createdTimeFormat.parse(item.getCreatedTime());
                                Date now = Calendar.getInstance().getTime();
                                SingleTon.findDifference(createdDate, now);
                                cuisine_postTime.setText(postTimeFormat.format(createdTimeFormat.parse(item.getCreatedTime())));

                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                        }

                        // With no avatar URL, any pending Picasso load into this recycled view is
                        // cancelled before the view is cleared, so a late response for an earlier
                        // row cannot land here. The fallback avatar is then set as the background.
                        if (item.getUserImage() != null && !item.getUserImage().trim().equals("")){
                            picasso.load(item.getUserImage()).error(R.drawable.acc_avatar).
                                    into(cuisine_user_iv);

                        }else {
                            picasso.cancelRequest(cuisine_user_iv);
                            cuisine_user_iv.setImageDrawable(null);
                            cuisine_user_iv.setBackground(rootContext.getResources().getDrawable(R.drawable.acc_avatar));
                        }

                        // Only the exact string "Y" counts as playing. The picture area and play
                        // icon are hidden, the video area is shown, and the player is attached to
                        // this holder's video view with the item's media file.
                        if (item.getIsplaying() != null && item.getIsplaying().equals("Y")){

                            cuisine_playicon.setVisibility(View.GONE);
                            cuisine_image_ll.setVisibility(View.GONE);
                            cuisine_video_ll.setVisibility(View.VISIBLE);
                            playCurrentVideo(cuisine_videoview, item.getMediaFile(),position);

                        }else {

                            // Not playing: the picture area is shown, and the branches below
                            // decide whether the play icon stays.
                            cuisine_playicon.setVisibility(View.VISIBLE);
                            cuisine_image_ll.setVisibility(View.VISIBLE);
                            cuisine_video_ll.setVisibility(View.GONE);

                            // A thumbnail takes priority over the item image and keeps the play
                            // icon visible. Without one, the icon is hidden and the plain item
                            // image is loaded, or the default picture is set as the background
                            // when that is blank too.
                            if (item.getThumbnail() != null && !item.getThumbnail().trim().equals("")){

                                picasso.load(item.getThumbnail()).error(R.drawable.default_item_image).
                                        into(cuisine_itemImage);

                                cuisine_playicon.setVisibility(View.VISIBLE);
                                cuisine_image_ll.setVisibility(View.VISIBLE);
                                cuisine_video_ll.setVisibility(View.GONE);

                            }else {

                                cuisine_playicon.setVisibility(View.GONE);
                                cuisine_image_ll.setVisibility(View.VISIBLE);
                                cuisine_video_ll.setVisibility(View.GONE);

                                if (item.getItemImage() != null && !item.getItemImage().trim().equals("")) {
                                    picasso.load(item.getItemImage()).error(R.drawable.default_item_image).
                                            into(cuisine_itemImage);
                                } else {
                                    // Cancelling first keeps an older load for this recycled view
                                    // from replacing the default picture.
                                    picasso.cancelRequest(cuisine_itemImage);
                                    cuisine_itemImage.setImageDrawable(null);
                                    cuisine_itemImage.setBackground(rootContext.getResources().getDrawable(R.drawable.default_item_image));
                                }
                            }
                        }

                        break;

                    // Uses the same like, avatar, rating, time and media logic as the cuisine
                    // panel, but with no currency, distance or owner check. recipe_clickBt keeps
                    // whatever visibility the layout or an earlier bind gave it.
                    case "recipe":

                        cuisine_ll.setVisibility(View.GONE);
                        receipe_ll.setVisibility(View.VISIBLE);
                        cooking_ll.setVisibility(View.GONE);
                        ad_ll.setVisibility(View.GONE);

                        recipe_title.setText(item.getDesc());
                        recipe_heading.setText(item.getFoodName());
                        recipe_dishtype.setText(item.getDishName());
                        recipe_cookingtime.setText(item.getPreparationTime());

                        if (item.getIsLiked() != null && item.getIsLiked().trim().equals("1")) {
                            recipe_like_image.setBackground(rootContext.getResources().getDrawable(R.drawable.home_like));
                        } else {

                            recipe_like_image.setBackground(rootContext.getResources().getDrawable(R.drawable.cuisinelike));
                        }

                        if (item.getLikeCount() != null && !item.getLikeCount().trim().equals("")) {
                            recipe_like_count.setText(item.getLikeCount());
                        } else {
                            recipe_like_count.setText("Like");
                        }

                        recipe_userName.setText(item.getFirstName());

                        if (item.getUserRating() != null){
                            recipe_userRating.setRating(Integer.parseInt(item.getUserRating()));
                        }

                        if (item.getPostDate() != null && ! item.getPostDate().equals("")) {
                            try {
                                Date createdDate = createdTimeFormat.parse(item.getCreatedTime());
                                Date now = Calendar.getInstance().getTime();
                                SingleTon.findDifference(createdDate, now);
                                recipe_postTime.setText(postTimeFormat.format(createdTimeFormat.parse(item.getCreatedTime())));

                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                        }

                        if (item.getUserImage() != null && !item.getUserImage().trim().equals("")){
                            picasso.load(item.getUserImage()).error(R.drawable.acc_avatar).
                                    into(recipe_user_iv);

                        }else {
                            picasso.cancelRequest(recipe_user_iv);
                            recipe_user_iv.setImageDrawable(null);
                            recipe_user_iv.setBackground(rootContext.getResources().getDrawable(R.drawable.acc_avatar));
                        }



                        if (item.getIsplaying() != null && item.getIsplaying().equals("Y")){

                            recipe_playicon.setVisibility(View.GONE);
                            recipe_image_ll.setVisibility(View.GONE);
                            recipe_video_ll.setVisibility(View.VISIBLE);
                            playCurrentVideo(recipe_videoview, item.getMediaFile(),position);

                        }else {

                            recipe_playicon.setVisibility(View.VISIBLE);
                            recipe_image_ll.setVisibility(View.VISIBLE);
                            recipe_video_ll.setVisibility(View.GONE);

                            if (item.getThumbnail() != null && !item.getThumbnail().trim().equals("")){

                                picasso.load(item.getThumbnail()).error(R.drawable.default_item_image).
                                        into(recipe_itemImage);

                                recipe_playicon.setVisibility(View.VISIBLE);
                                recipe_image_ll.setVisibility(View.VISIBLE);
                                recipe_video_ll.setVisibility(View.GONE);

                            }else {

                                recipe_playicon.setVisibility(View.GONE);
                                recipe_image_ll.setVisibility(View.VISIBLE);
                                recipe_video_ll.setVisibility(View.GONE);

                                if (item.getItemImage() != null && !item.getItemImage().trim().equals("")) {
                                    picasso.load(item.getItemImage()).error(R.drawable.default_item_image).
                                            into(recipe_itemImage);
                                } else {
                                    picasso.cancelRequest(recipe_itemImage);
                                    recipe_itemImage.setImageDrawable(null);
                                    recipe_itemImage.setBackground(rootContext.getResources().getDrawable(R.drawable.default_item_image));
                                }
                            }
                        }

                        break;

                    // Demand items use the cooking panel. Unlike the cuisine panel, the owner
                    // check runs before the distance block and sets the distance row VISIBLE for
                    // other users, so a blank distance further down can still hide it.
                    case "demand":

                        SharedPreferences demandPreferences = rootContext.getSharedPreferences("shared_pref", Context.MODE_PRIVATE);
                        cuisine_ll.setVisibility(View.GONE);
                        receipe_ll.setVisibility(View.GONE);
                        cooking_ll.setVisibility(View.VISIBLE);
                        ad_ll.setVisibility(View.GONE);

                        if (demandPreferences.getString("userId","").trim().equals(item.getUserId())){
                            cooking_clickBt.setVisibility(View.GONE);
                            cooking_loc_ll.setVisibility(View.GONE);
                        } else {
                            cooking_clickBt.setVisibility(View.VISIBLE);
                            cooking_loc_ll.setVisibility(View.VISIBLE);
                        }

                        cooking_heading.setText(item.getFoodName());
                        cooking_title.setText(item.getDesc());
                        // The serving quantity is shown as text, with no formatting.
                        cooking_serving.setText(item.getServingQty());
                        cooking_userName.setText(item.getFirstName());
                        if (item.getUserRating() != null){
                            cooking_userRating.setRating(Integer.parseInt(item.getUserRating()));
                        }

                        if (item.getUserImage() != null && !item.getUserImage().trim().equals("")){
                            picasso.load(item.getUserImage()).error(R.drawable.acc_avatar).
                                    into(cooking_user_iv);

                        }else {
                            picasso.cancelRequest(cooking_user_iv);
                            cooking_user_iv.setImageDrawable(null);
                            cooking_user_iv.setBackground(rootContext.getResources().getDrawable(R.drawable.acc_avatar));
                        }

                        // Post time and delivery date share one try block, so if createdTime fails
                        // to parse, the delivery date is not updated either. deliveryDate must be
                        // year-month-day and is shown as day-month-year.
                        if (item.getPostDate() != null && ! item.getPostDate().equals("")){
                            try {
                                Date createdDate = createdTimeFormat.parse(item.getCreatedTime());
                                Date now = Calendar.getInstance().getTime();
                                SingleTon.findDifference(createdDate, now);

                                cooking_postTime.setText(postTimeFormat.format(createdTimeFormat.parse(item.getCreatedTime())));
                                cooking_delivery_time.setText(deliveryShownFormat.format(deliveryDateFormat.parse(item.getDeliveryDate())));

                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                        }


                        // Distance is parsed and rounded as in the cuisine panel. A blank value
                        // hides the row even when the owner check above showed it.
                        if (!item.getDistance().trim().equals("")){
                            DecimalFormat decimalFormat = new DecimalFormat("0.0");
                            double kmvalue = Double.parseDouble(item.getDistance());
                            cooking_distance.setText(decimalFormat.format(kmvalue) + "km away");
                        }else {
                            cooking_loc_ll.setVisibility(View.GONE);
                        }


                        if (item.getIsLiked() != null && item.getIsLiked().trim().equals("1")) {
                            cooking_like_image.setBackground(rootContext.getResources().getDrawable(R.drawable.home_like));
                        } else {
                            cooking_like_image.setBackground(rootContext.getResources().getDrawable(R.drawable.cuisinelike));
                        }

                        if (item.getLikeCount() != null && !item.getLikeCount().trim().equals("")) {
                            cooking_like_count.setText(item.getLikeCount());
                        } else {
                            cooking_like_count.setText("Like");
                        }


                        break;

                    // Ads use only the image panel, and the media file URL is loaded as a still
                    // picture, not as video.
                    case "ad":

                        cuisine_ll.setVisibility(View.GONE);
                        receipe_ll.setVisibility(View.GONE);
                        cooking_ll.setVisibility(View.GONE);
                        ad_ll.setVisibility(View.VISIBLE);

                        // A blank or null URL cancels any pending load and shows the default
                        // picture as the background.
                        if (item.getMediaFile() != null && !item.getMediaFile().trim().equals("")){

                            picasso.load(item.getMediaFile()).error(R.drawable.default_item_image).
                                    into(ad_iv);
                        }else {

                            picasso.cancelRequest(ad_iv);
                            ad_iv.setImageDrawable(null);
                            ad_iv.setBackground(rootContext.getResources().getDrawable(R.drawable.default_item_image));
                        }
                        break;

                }
            }

            // Listeners are set on every bind for every panel, hidden ones included. Each one
            // reports the position this bind received, so the index stays correct only while the
            // row is rebound after list changes, as the notifyDataSetChanged calls here ensure.
            cuisine_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Whole-panel taps report the adapter's type field as the code, whichever
                    // panel is visible.
                    transferPosition.onTransferPositon(type, position);
                }
            });
           receipe_ll.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   transferPosition.onTransferPositon(type, position);
               }
           });
           cooking_ll.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   transferPosition.onTransferPositon(type, position);
               }
           });
           ad_ll.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   transferPosition.onTransferPositon(type, position);
               }
           });

           // Action buttons report the fixed code 14, not type, and the callback can tell these
           // events apart only by that code.
           cuisine_clickBt.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   transferPosition.onTransferPositon(14, position);
               }
           });
           recipe_clickBt.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   transferPosition.onTransferPositon(14, position);
               }
           });
           cooking_clickBt.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {

                   transferPosition.onTransferPositon(14, position);
               }
           });
            // Play icons report code 13 and do nothing else. Video starts only when onBind later
            // sees the item's isplaying value as "Y".
            cuisine_playicon.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   transferPosition.onTransferPositon(13, position);
               }
           });
            recipe_playicon.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   transferPosition.onTransferPositon(13, position);
               }
           });
            // The user area of each panel reports code 16.
            cuisine_user_ll.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   transferPosition.onTransferPositon(16, position);
               }
           });
            recipe_user_ll.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   transferPosition.onTransferPositon(16, position);
               }
           });
            cooking_user_ll.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   transferPosition.onTransferPositon(16, position);
               }
           });
            // Like areas report code 12. The heart drawable and count change only when the item is
            // rebound with new values.
            cuisine_like_ll.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   transferPosition.onTransferPositon(12, position);
               }
           });
            recipe_like_ll.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   transferPosition.onTransferPositon(12, position);
               }
           });
            cooking_like_ll.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   transferPosition.onTransferPositon(12, position);
               }
           });
            // Share areas report code 17. The ad panel has no share, like, user or button
            // listeners, only its whole-panel one.
            cuisine_share_ll.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   transferPosition.onTransferPositon(17, position);
               }
           });
            recipe_share_ll.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   transferPosition.onTransferPositon(17, position);
               }
           });
            cooking_share_ll.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   transferPosition.onTransferPositon(17, position);
               }
           });

        }
    }

    /**
     * Row used for the placeholder. It keeps the bar reference but sets nothing on it, so the
     * spinner appears as the layout defines it.
     */
    public class ProgressHolder extends BaseViewHolder {
        ProgressBar progress;

        ProgressHolder(View itemView) {
            super(itemView);
            progress = itemView.findViewById(R.id.progress);

        }

        /**
         * Left empty; nothing is set per row.
         */
        @Override
        protected void clear() {

        }
    }

    /**
     * Each call releases the previous player, then builds a new one and stores it in the single
     * exoPlayer field, which releaseCurrentVideo stops. If any step throws, the
     * error is logged and the item is not marked as playing.
     */
    private void playCurrentVideo(final SimpleExoPlayerView videoView, String mediaFile, int position) {

        try {

             // The bandwidth meter feeds adaptive track selection, which picks among available
             // video tracks by measured throughput.
             DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();

                TrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);

                DefaultTrackSelector trackSelector=new DefaultTrackSelector(videoTrackSelectionFactory);

                 // The previous player is released before the replacement is created, so its
                 // decoders and network connections are freed first.
                 if (exoPlayer != null) exoPlayer.release();
                 exoPlayer = ExoPlayerFactory.newSimpleInstance(rootContext,trackSelector);

                Uri videoURI = Uri.parse(mediaFile);

                 // The argument is the HTTP user agent sent with each media request.
                 DefaultHttpDataSourceFactory dataSourceFactory = new DefaultHttpDataSourceFactory("exoplayer_video");

                ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();

                // A progressive source for a single media file. The two nulls are the event
                // handler and listener, so no source-level listener is attached here.
                MediaSource mediaSource = new ExtractorMediaSource(videoURI, dataSourceFactory, extractorsFactory, null, null);

                videoView.setPlayer(exoPlayer);

                // prepare starts loading, and setPlayWhenReady(true) makes playback begin on its
                // own once enough is buffered.
                exoPlayer.prepare(mediaSource);

                exoPlayer.setPlayWhenReady(true);

                // Video frames are scaled to fit the surface.
                exoPlayer.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT);

            cuisineList.get(position).setIsplaying("Y");
            notifyDataSetChanged();

        } catch (Exception e) {
            e.printStackTrace();
            // Any exception from building, preparing or starting the player lands here and is only
            // logged, so the row keeps showing its video area with no playback.
            Log.e("MainAcvtivity", " exoplayer error " + e.toString());
        }
    }


    /**
     * Stops and releases the player, marks the given position "N" and rebinds all rows, so onBind
     * shows the picture area again there. It does nothing at all when no player has ever been
     * created.
     */
    public void releaseCurrentVideo(int position){
        if (exoPlayer !=null){
            exoPlayer.stop();
            exoPlayer.release();
            // The size check guards only the empty list; a position past the end still throws
            // IndexOutOfBoundsException.
            if (cuisineList.size() > 0){
                cuisineList.get(position).setIsplaying("N");
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Adds nothing to the default behaviour; in this adapter, stop is called only from
     * releaseCurrentVideo.
     */
    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    /**
     * Adds nothing to the default behaviour; the views of a recycled holder are reset only by its
     * next onBind.
     */
    @Override
    public void onViewRecycled(BaseViewHolder holder) {
        super.onViewRecycled(holder);
    }



}
