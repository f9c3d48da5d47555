/*
 * Shows trending items as a row of image tiles with names, loading each picture through a Picasso
 * instance shared across all instances of this adapter. Tapping an image sends home_id and the row
 * position to the TransferPosition callback.
 */
package com.bratavex.app.adapter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.bratavex.app.R;
import com.bratavex.app.bean.HomeViewpagerBean;
import com.bratavex.app.interfaces.TransferPosition;
import com.jakewharton.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;

public class HomeViewPageAdapter extends RecyclerView.Adapter<HomeViewPageAdapter.myviewholder> {

    View itemView;
    List<HomeViewpagerBean> trending_list = new ArrayList<>();
    Context context;
    TransferPosition transferPosition;
    int home_id;
    /**
     * Built on the first bind and then reused by every HomeViewPageAdapter; it keeps the first
     * context it was given.
     */
    private static Picasso picasso;

    public HomeViewPageAdapter(Context context, List<HomeViewpagerBean> trending_list,TransferPosition transferPosition, int home_id) {
        this.context = context;
        this.trending_list = trending_list;
        this.transferPosition=transferPosition;
        this.home_id=home_id;
    }

    @Override
    public myviewholder onCreateViewHolder( ViewGroup viewGroup, int i) {
        itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.home_trending_row_layout, viewGroup, false);
        return new myviewholder(itemView);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(final myviewholder viewHolder, final int position) {
        final HomeViewpagerBean Bean = trending_list.get(position);
        viewHolder.name.setText(Bean.getName());

        // The HTTP/1.1 client and builder are made on each bind, but only the first bind's builder
        // is built.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .protocols(Collections.singletonList(Protocol.HTTP_1_1))
                .build();

        Picasso.Builder builder = new Picasso.Builder(context).downloader(new OkHttp3Downloader(okHttpClient));
        if (picasso == null) picasso = builder.build();

        // The thumbnail is tried first and the full image only when the thumbnail is null or
        // blank; for example, a blank thumbnail and a set image URL loads the image.
        if (Bean.getThumbnail() != null && !Bean.getThumbnail().trim().equals("")) {
            picasso
                    .load(Bean.getThumbnail())
                    .error(R.drawable.default_item_image_small)
                    .into(viewHolder.image);
        }
        else if (Bean.getImage() != null && !Bean.getImage().trim().equals(""))
        {
            picasso
                    .load(Bean.getImage())
                    .error(R.drawable.default_item_image_small)
                    .into(viewHolder.image);
        }
        else {
            // Reached only when both URLs are null or blank; cancelling stops a recycled tile from
            // later receiving a previous item's picture.
            picasso.cancelRequest(viewHolder.image);
            viewHolder.image.setImageDrawable(null);
            // The placeholder goes on the background, since the image drawable was just cleared.
            viewHolder.image.setBackground(context.getResources().getDrawable(R.drawable.default_item_image_small));
        }
        // Only the image takes taps; the name text has no listener, and the position sent is the
        // one given at bind time.
        viewHolder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                transferPosition.onTransferPositon(home_id,position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.trending_list.size();
    }

    public class myviewholder extends RecyclerView.ViewHolder {

        ImageView image;
        TextView name;
        public myviewholder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.trending_item_image);
            name = itemView.findViewById(R.id.trending_item_name);
        }
    }
}
