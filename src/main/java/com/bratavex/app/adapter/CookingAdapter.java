/*
 * Lists cooking posts, each with its author's avatar, name, item details, serving count, delivery
 * date and time since posting. One Picasso instance, held in a static field and built on the first
 * bind, loads the avatars. Taps on the quote button, the item area and the author area all reach
 * the same TransferPosition callback; a code offset from home_id tells them apart and the row
 * position comes with it.
 */
package com.bratavex.app.adapter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.bratavex.app.R;
import com.bratavex.app.bean.CookingDataBean;
import com.bratavex.app.interfaces.TransferPosition;
import com.bratavex.app.util.SingleTon;
import com.jakewharton.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;

public class CookingAdapter extends RecyclerView.Adapter<CookingAdapter.myviewholder> {

    View itemView;
    List<CookingDataBean> cooking_list = new ArrayList<>();
    Context context;
    TransferPosition transferPosition;
    int home_id;
    /**
     * Static, so every CookingAdapter shares it, and it keeps the context passed to whichever
     * adapter first bound a row.
     */
    private static Picasso picasso;

    public CookingAdapter(Context context, List<CookingDataBean> cooking_list,TransferPosition transferPosition, int home_id) {
        this.context=context;
        this.cooking_list=cooking_list;
        this.transferPosition=transferPosition;
        this.home_id=home_id;
    }

    @Override
    public myviewholder onCreateViewHolder( ViewGroup viewGroup, int i) {
        itemView= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cook_row_layout,viewGroup,false);
        return new myviewholder(itemView);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(final myviewholder viewHolder, final int position) {
        final CookingDataBean bean=cooking_list.get(position);

        // A client limited to HTTP/1.1 and a builder are created on every bind, but only the first
        // bind's builder is ever built, because the check below skips the rest.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .protocols(Collections.singletonList(Protocol.HTTP_1_1))
                .build();

        Picasso.Builder builder = new Picasso.Builder(context).downloader(new OkHttp3Downloader(okHttpClient));
        if (picasso == null) picasso = builder.build();

        // A null, empty or all-blank image URL skips loading and shows the default avatar.
        if (bean.getUserImage() != null && !bean.getUserImage().trim().equals("")) {
            picasso
                    .load(bean.getUserImage())
                    .error(R.drawable.acc_avatar)
                    .into(viewHolder.userImage);
        }
        else
        {
            // Cancelling matters for recycled rows: a request still pending from an earlier row
            // would otherwise finish later and put that author's picture here.
            picasso.cancelRequest(viewHolder.userImage);
            viewHolder.userImage.setImageDrawable(null);
            // Uses the background rather than the image drawable, which was just cleared, so the
            // avatar shows through.
            viewHolder.userImage.setBackground(context.getResources().getDrawable(R.drawable.acc_avatar));
        }

        // Hides the quote button on posts by the stored user and shows it on others. The stored
        // id is trimmed, but the bean's id is compared as-is.
        if(context.getSharedPreferences("shared_pref",Context.MODE_PRIVATE).getString("userId","").trim().equals(bean.getUserId()))
        {
            viewHolder.quote.setVisibility(View.GONE);
        }
        else
        {
            viewHolder.quote.setVisibility(View.VISIBLE);
        }

        viewHolder.userName.setText(bean.getUserName());
        viewHolder.itemName.setText(bean.getName());
        viewHolder.itemDesc.setText(bean.getDesc());
        // The portion value is shown as is after the "Serving : " label, with no unit.
        viewHolder.portion.setText("Serving : "+bean.getPortion());

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat shownFormatter = new SimpleDateFormat("dd/MM/yyyy");
        SimpleDateFormat deliveryFormatter = new SimpleDateFormat("dd-MM-yyyy");
        try {
            // Turns a dash-separated day-month-year delivery date into slash-separated
            // day/month/year. Both parses share one try block, so if the delivery date fails to
            // parse the post time is not set either.
            viewHolder.deliveryTime.setText("Delivery Date : "+shownFormatter.format(deliveryFormatter.parse(bean.getDeliveryTime())));
            Date postDate = formatter.parse(bean.getPostDate());
            // The post date is compared with the current device time, and SingleTon.findDifference
            // turns the gap into the text shown.
            String timedifference = SingleTon.findDifference(postDate, Calendar.getInstance().getTime());
            viewHolder.posttime.setText(timedifference);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        viewHolder.quote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The quote button sends home_id itself; with home_id 10 the three listeners in
                // this method send 10, 11 and 12.
                transferPosition.onTransferPositon(home_id,position);
            }
        });

        viewHolder.item_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The item area sends home_id + 1, so the receiver can tell it apart from a quote
                // tap on the same row.
                transferPosition.onTransferPositon(home_id+1,position);
            }
        });

        viewHolder.author_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The author area sends home_id + 2; the position is the one captured when this
                // row was bound.
                transferPosition.onTransferPositon(home_id+2,position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return cooking_list.size();
    }

    /**
     * Finds every row view once, when the row is created, so that binding only sets values.
     */
    public class myviewholder extends RecyclerView.ViewHolder{
        de.hdodenhof.circleimageview.CircleImageView userImage;
        LinearLayout item_ll,author_ll;
        TextView userName,itemName,deliveryTime,itemDesc,portion,posttime;
        Button quote;


        public myviewholder(@NonNull View itemView) {
            super(itemView);
            userImage=itemView.findViewById(R.id.cook_userimage);
            item_ll=itemView.findViewById(R.id.cooking_item_ll);
            author_ll=itemView.findViewById(R.id.cooking_author_ll);
            userName=itemView.findViewById(R.id.cook_username);
            itemName=itemView.findViewById(R.id.cooking_itemname);
            posttime=itemView.findViewById(R.id.cooking_post_time);
            itemDesc=itemView.findViewById(R.id.cooking_itemdesc);
            portion=itemView.findViewById(R.id.cooking_portion);
            deliveryTime=itemView.findViewById(R.id.cooking_delivery_date);
            quote=itemView.findViewById(R.id.cooking_quote);

        }
    }
}
