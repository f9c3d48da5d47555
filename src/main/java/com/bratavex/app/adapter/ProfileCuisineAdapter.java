/*
 * Shows a list of ProfileCuisineResBean dishes in a RecyclerView, with one
 * profile_cuisine_row_layout row per list entry. onCreateViewHolder inflates a row, and the
 * myviewholder constructor looks up that row's views once. onBindViewHolder then fills those views
 * from the entry at the given position, loads the entry's image through a Picasso instance that
 * every instance of this class shares, and wires three click areas. No click is handled here: each
 * calls the TransferPosition callback with an action code derived from home_id plus the row
 * position, so the receiver tells the actions apart by the code alone.
 */
package com.bratavex.app.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.bratavex.app.R;
import com.bratavex.app.bean.ProfileCuisineResBean;
import com.bratavex.app.interfaces.TransferPosition;
import com.jakewharton.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;

public class ProfileCuisineAdapter extends RecyclerView.Adapter<ProfileCuisineAdapter.myviewholder>{

    /**
     * Backing list, replaced by the constructor argument; the adapter keeps the caller's
     * reference, so the caller's changes appear only once it notifies the adapter.
     */
    List<ProfileCuisineResBean> profileDetailBean_list = new ArrayList<>();
    Context context;
    SharedPreferences sharedPreferences;
    /**
     * Holds only the row most recently inflated by onCreateViewHolder; binding always works on the
     * holder passed in, never on this field.
     */
    View itemView;
    /**
     * Base action code: a row tap reports home_id, the like area home_id + 1 and the share area
     * home_id + 2, e.g. 10, 11 and 12 for a home_id of 10.
     */
    int home_id;
    TransferPosition transferPosition;
    /**
     * Static, so the first bind of any instance builds it with that adapter's Context, and every
     * later bind of every instance reuses it.
     */
    private static Picasso picasso;

    public ProfileCuisineAdapter(Context context_, List<ProfileCuisineResBean> profileDetailBean_list_,
                                TransferPosition transferPosition_,
                                int home_id_){
        context=context_;
        profileDetailBean_list=profileDetailBean_list_;
        transferPosition=transferPosition_;
        home_id=home_id_;
    }


    @NonNull
    @Override
    public ProfileCuisineAdapter.myviewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        itemView  = LayoutInflater.from(parent.getContext()).inflate(R.layout.profile_cuisine_row_layout,parent,false);
        return new ProfileCuisineAdapter.myviewholder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ProfileCuisineAdapter.myviewholder holder, int position) {
        // position indexes straight into the list, so the list must not shrink without notifying
        // the adapter, or get throws IndexOutOfBoundsException.
        ProfileCuisineResBean profileCuisineBean = profileDetailBean_list.get(position);
        // Re-read on every bind; the currency text for the price line comes from key "currency" in
        // the private "shared_pref" file.
        sharedPreferences =context.getSharedPreferences("shared_pref", Context.MODE_PRIVATE);

        holder.title.setText(profileCuisineBean.getFoodName());
        // For example, filled 3 and total 5 give "Portion 3/5".
        holder.portion.setText("Portion "+profileCuisineBean.getFilledServing()+"/"+profileCuisineBean.getTotalServing());
        // With no stored currency the default "" leaves two spaces: a rate of 12 shows "Price :
        // 12".
        holder.price.setText("Price : "+sharedPreferences.getString("currency","")+" "+profileCuisineBean.getRate());
        holder.desc.setText(profileCuisineBean.getDesc());
        holder.likecount.setText(profileCuisineBean.getLikes());
        // Indicator mode makes the bar display-only, so touching it does not change the rating.
        holder.ratingBar.setIndicator(true);

        // The count must be a whole-number string: "4" shows a rating of 4, null or "" shows 0,
        // and text such as "4.5" makes Integer.parseInt throw NumberFormatException.
        if (profileCuisineBean.getRating_cnt()!=null && !profileCuisineBean.getRating_cnt().equals("")){
            holder.ratingBar.setRating(Integer.parseInt(profileCuisineBean.getRating_cnt()));
        }else{
            holder.ratingBar.setRating(0);
        }





        // Only "1", after trimming, counts as liked; null, "0" or any other text gets the
        // cuisinelike background. Both branches set a background, so a recycled row never keeps
        // the previous entry's state.
        if (profileCuisineBean.getIsLiked()!=null && profileCuisineBean.getIsLiked().trim().equals("1")) {
            holder.like.setBackground(context.getResources().getDrawable(R.drawable.home_like));
        }else {
            holder.like.setBackground(context.getResources().getDrawable(R.drawable.cuisinelike));
        }

        // HTTP/1.1-only client; it reaches Picasso only on the bind where the static instance is
        // still null.
        OkHttpClient client = new OkHttpClient.Builder()
                .protocols(Collections.singletonList(Protocol.HTTP_1_1))//force http1.1
                .build();

        if (picasso == null) picasso = new Picasso.Builder(context)
                .downloader(new OkHttp3Downloader(client))
                .build();






        // With media, the play icon starts hidden and is shown only when a thumbnail is loaded;
        // without a thumbnail the media URL itself is loaded into the image. Either load shows
        // default_item_image on error.
        if (profileCuisineBean.getMediaFile()!=null && !profileCuisineBean.getMediaFile().trim().equals("")){
            holder.playIcon.setVisibility(View.GONE);

            if (profileCuisineBean.getThumbnail()!=null && !profileCuisineBean.getThumbnail().trim().equals("")) {
                picasso
                        .load(profileCuisineBean.getThumbnail())
                        .error(R.drawable.default_item_image)
                        .into(holder.itemImage);
                holder.playIcon.setVisibility(View.VISIBLE);
            }else{
                picasso.load(profileCuisineBean.getMediaFile()).error(R.drawable.default_item_image).into(holder.itemImage);
            }
        }else{
            // Without media, cancelling the request stops an image started for the recycled row's
            // previous entry from landing here; the image is then cleared and the default drawable
            // is set as background.
            holder.playIcon.setVisibility(View.GONE);
            picasso.cancelRequest(holder.itemImage);
            holder.itemImage.setImageDrawable(null);
            holder.itemImage.setBackground(context.getResources().getDrawable(R.drawable.default_item_image));
        }


        holder.item_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener captures position as of this bind; each rebind replaces it, so the
                // reported position follows the current entry.
                transferPosition.onTransferPositon((home_id),position);
            }
        });

        holder.like_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Log.v("ClickLike","likee key");

                // Logs each like tap under tag ClickLike, then reports home_id + 1.
                transferPosition.onTransferPositon(home_id+1,position);
            }
        });
        holder.share_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                transferPosition.onTransferPositon((home_id+2),position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return profileDetailBean_list.size();
    }

    /**
     * Caches the row's views, found once per inflated row, so binds skip findViewById.
     */
    public class myviewholder extends RecyclerView.ViewHolder {

        TextView title,portion,price,likecount,desc,heart,share,like,cart;
        ImageView itemImage,playIcon;
        LinearLayout item_ll,like_ll,cart_ll,heart_ll,share_ll;
        SimpleRatingBar ratingBar;

        public myviewholder(@NonNull View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.profile_cuisine_title);
            portion = itemView.findViewById(R.id.profile_cuisine_portion);
            price = itemView.findViewById(R.id.profile_cuisine_price);
            desc = itemView.findViewById(R.id.profile_cuisine_desc);
            likecount = itemView.findViewById(R.id.profile_cuisine_itemlikecount);
            like = itemView.findViewById(R.id.profile_cuisine_itemlike);
            heart = itemView.findViewById(R.id.profile_cuisine_itemheart);
            share = itemView.findViewById(R.id.profile_cuisine_itemshare);
            cart = itemView.findViewById(R.id.profile_cuisine_itemcart);

            item_ll = itemView.findViewById(R.id.profile_cuisine_item_ll);
            like_ll = itemView.findViewById(R.id.profile_cuisine_itemlike_ll);
            heart_ll = itemView.findViewById(R.id.profile_cuisine_itemheart_ll);
            share_ll = itemView.findViewById(R.id.profile_cuisine_itemshare_ll);
            cart_ll = itemView.findViewById(R.id.profile_cuisine_itemcart_ll);
            ratingBar = itemView.findViewById(R.id.profile_cuisine_rating);

            itemImage = itemView.findViewById(R.id.profile_cuisine_image);
            playIcon = itemView.findViewById(R.id.profile_cuisine_play_icon);
        }
    }

}
