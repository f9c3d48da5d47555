/*
 * Shows ProfileCuisineResBean entries as recipe rows in a RecyclerView, following the same bind
 * path as ProfileCuisineAdapter. Unlike that adapter, it has no portion or price line and no
 * liked-state background. onCreateViewHolder inflates profile_receipe_row_layout, and the holder
 * looks up the row's views once. onBindViewHolder fills title, description, like count and rating,
 * then loads the image through a static Picasso instance. That instance belongs to this class
 * alone, since static fields are per class. The three click areas report home_id, home_id + 1 or
 * home_id + 2 with the row position to the TransferPosition callback.
 */
package com.bratavex.app.adapter;

import android.content.Context;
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

public class ProfileReceipeAdapter extends RecyclerView.Adapter<ProfileReceipeAdapter.myviewholder> {

    /**
     * The caller's list reference; changes to it appear only after the adapter is notified.
     */
    List<ProfileCuisineResBean> profileDetailBean_list = new ArrayList<>();
    Context context;
    /**
     * Only the most recently inflated row; binds use the holder passed in.
     */
    View itemView;
    /**
     * Base code for clicks: with home_id 30, a row tap sends 30, like 31 and share 32.
     */
    int home_id;
    TransferPosition transferPosition;
    /**
     * Built on the first bind of any instance with that adapter's Context, then shared by all
     * later binds and instances of this class.
     */
    private static Picasso picasso;

    public ProfileReceipeAdapter(Context context_, List<ProfileCuisineResBean> profileDetailBean_list_,
                                         TransferPosition transferPosition_,
                                         int home_id_){
        context=context_;
        profileDetailBean_list=profileDetailBean_list_;
        transferPosition=transferPosition_;
        home_id=home_id_;

    }

    @NonNull
    @Override
    public myviewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        itemView  = LayoutInflater.from(parent.getContext()).inflate(R.layout.profile_receipe_row_layout,parent,false);
        return new myviewholder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull myviewholder holder, int position) {
        // position must be within the list size, or get throws IndexOutOfBoundsException.
        ProfileCuisineResBean profileCuisineBean = profileDetailBean_list.get(position);

        holder.title.setText(profileCuisineBean.getFoodName());
        holder.desc.setText(profileCuisineBean.getDesc());
        holder.likecount.setText(profileCuisineBean.getLikes());
        // Display-only rating; touches do not change it.
        holder.ratingBar.setIndicator(true);

        // null or "" shows 0; "3" shows 3; a non-integer string such as "3.5" makes
        // Integer.parseInt throw NumberFormatException.
        if (profileCuisineBean.getRating_cnt()!=null && !profileCuisineBean.getRating_cnt().equals("")){
            holder.ratingBar.setRating(Integer.parseInt(profileCuisineBean.getRating_cnt()));
        }else{
            holder.ratingBar.setRating(0);
        }

        // Forces HTTP/1.1; the client is used only when the static Picasso is still null.
        OkHttpClient client = new OkHttpClient.Builder()
                .protocols(Collections.singletonList(Protocol.HTTP_1_1))//force http1.1
                .build();

        if (picasso == null) picasso = new Picasso.Builder(context)
                .downloader(new OkHttp3Downloader(client))
                .build();





        // A thumbnail, when present, is loaded and the play icon shown over it; otherwise the
        // media URL itself is loaded and the icon stays hidden. Load errors show
        // default_item_image.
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
            // The cancel stops a load started for the recycled row's earlier entry from
            // overwriting this one; the default image goes in as background.
            holder.playIcon.setVisibility(View.GONE);
            picasso.cancelRequest(holder.itemImage);
            holder.itemImage.setImageDrawable(null);
            holder.itemImage.setBackground(context.getResources().getDrawable(R.drawable.default_item_image));
        }



        holder.item_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The captured position is the one from this bind; rebinding replaces the
                // listener.
                transferPosition.onTransferPositon((home_id),position);
            }
        });

        holder.like_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The like area reports home_id + 1 for the same position.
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
     * Holds views found once per inflated row; the bind method reuses them.
     */
    public class myviewholder extends RecyclerView.ViewHolder {

        TextView title,likecount,desc,heart,share,like;
        ImageView itemImage,playIcon;
        LinearLayout item_ll,like_ll,heart_ll,share_ll;
        SimpleRatingBar ratingBar;

        public myviewholder(@NonNull View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.profile_receipe_title);
            desc = itemView.findViewById(R.id.profile_receipe_desc);
            likecount = itemView.findViewById(R.id.profile_receipe_itemlikecount);
            like = itemView.findViewById(R.id.profile_receipe_itemlike);
            heart = itemView.findViewById(R.id.profile_receipe_itemheart);
            share = itemView.findViewById(R.id.profile_receipe_itemshare);

            item_ll = itemView.findViewById(R.id.profile_receipe_item_ll);
            like_ll = itemView.findViewById(R.id.profile_receipe_itemlike_ll);
            heart_ll = itemView.findViewById(R.id.profile_receipe_itemheart_ll);
            share_ll = itemView.findViewById(R.id.profile_receipe_itemshare_ll);
            ratingBar = itemView.findViewById(R.id.profile_receipe_rating);

            itemImage = itemView.findViewById(R.id.profile_receipe_img);
            playIcon = itemView.findViewById(R.id.profile_receipe_play_icon);
        }
    }

}
