/*
 * Fills a RecyclerView with notification rows, one per NotificationDataBean in the list handed to
 * the constructor. Each bind first clears what a recycled row may still show. It then switches on
 * the bean's type string to choose which part of the action data supplies the name, avatar, price
 * and time label, and whether the order bar with its Accept button appears. Avatars load through
 * one Picasso instance shared by every adapter, created lazily on the first bind. Taps never act
 * here: each clickable view reports a fixed code, or the home_id given at construction, together
 * with the row position, to the TransferPosition callback.
 */
package com.bratavex.app.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratavex.app.R;
import com.bratavex.app.bean.NotificationDataBean;
import com.bratavex.app.interfaces.TransferPosition;
import com.bratavex.app.util.SingleTon;
import com.jakewharton.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;

/**
 * Keeps no per-row state of its own, so what a row shows depends only on its bean, the stored
 * currency and the current time at the moment of binding.
 */
public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.myviewholder>
{
    /**
     * The initial empty list is replaced in the constructor by the caller's own list, not a copy,
     * so changes the caller makes to it show up after a notify call and the next getItemCount.
     */
    List<NotificationDataBean> notificationDataBeanList=new ArrayList<>();
    Context context;
    TransferPosition transferPosition;
    View itemView;
    SharedPreferences sharedPreferences;
    /**
     * Sent as the code for a tap on the whole row, in place of a fixed number, so each adapter
     * instance can report its own value.
     */
    int home_id;
    /**
     * Static, so it outlives this adapter: built once with the Context of whichever adapter binds
     * first, then reused by all instances.
     */
    private static Picasso picasso;
    /**
     * Dates from the server must match this pattern: day-month-year, then a 12-hour time with an
     * English AM/PM marker. Any other shape fails to parse, and the row's time label stays blank.
     */
    SimpleDateFormat dateFormat=new SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale.ENGLISH);

    /**
     * Stores all four arguments as given without checks; the context is later used for
     * SharedPreferences and for building the shared Picasso instance.
     */
    public NotificationAdapter(Context context, List<NotificationDataBean> notificationDataBeanList,TransferPosition transferPosition,int home_id)
    {
        this.context=context;
        this.notificationDataBeanList=notificationDataBeanList;
        this.transferPosition=transferPosition;
        this.home_id=home_id;
    }

    @Override
    public myviewholder onCreateViewHolder( ViewGroup parent, int viewType)
    {
        // The inflated view is also kept in the itemView field, which therefore holds only the
        // most recently created row.
        itemView= LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_row_layout,parent,false);
        return new myviewholder(itemView);
    }

    @Override
    public void onBindViewHolder( myviewholder holder, int position)
    {
        // Read on each bind; the stored "currency" string is prefixed to prices, and an absent key
        // yields an empty string.
        sharedPreferences=context.getSharedPreferences("shared_pref",Context.MODE_PRIVATE);
        // RecyclerView only binds positions below getItemCount, so the list must not shrink
        // without a matching notify call.
        final NotificationDataBean bean=notificationDataBeanList.get(position);
        // Forces HTTP/1.1 for image downloads; a new client is built on each bind, but only the
        // one present while picasso is still null goes to the downloader.
        OkHttpClient okHttpClient=new OkHttpClient.Builder().protocols(Collections.singletonList(Protocol.HTTP_1_1)).build();
        if (picasso == null) picasso = new Picasso.Builder(context).downloader(new OkHttp3Downloader(okHttpClient)).build();

        // Rows are recycled, so the order bar is hidden, and the image and time label cleared,
        // before every bind. The default branch never touches the bar, so unknown types always
        // stay hidden.
        holder.order_ll.setVisibility(View.GONE);
        // Cancelling a pending load for this ImageView before clearing it keeps an earlier item's
        // avatar from arriving late and replacing this row's image.
        picasso.cancelRequest(holder.userImage);
        holder.userImage.setImageDrawable(null);
        holder.posttime.setText("");
        // The second message icon appears only for the two accepted-order types; on tap it reports
        // the same code 15 as the first icon.
        if (bean.getType().equals("Cuisine-Order-Accept") || bean.getType().equals("Demand-Order-Accept"))
        {
            holder.order_message1.setVisibility(View.VISIBLE);
        }
        else {
            holder.order_message1.setVisibility(View.GONE);
        }

        // Type strings are compared exactly and case-sensitively, so near spellings such as
        // "Cusine_Post" and "Cuisine Post" are separate cases with different data sources;
        // anything unlisted falls to default.
        switch (bean.getType())
        {
            case "Follow":

                holder.userName.setText(bean.getAction_data().getUserName());

                // An image is requested only for a non-null URL that is not blank after trimming;
                // otherwise the view keeps the null drawable set above. A failed download shows
                // default_icon.
                if (bean.getAction_data().getUserImage()!=null &&  !(bean.getAction_data().getUserImage().trim()).equals(""))
                {
                    picasso.load(bean.getAction_data().getUserImage()).error(R.drawable.default_icon).into(holder.userImage);
                }
                holder.desc.setText(bean.getBody());
                holder.order_ll.setVisibility(View.GONE);
                // The date field differs by type: dateTime, orderDate, quoteDate or postedDate.
                // The parsed date and the current time go to SingleTon.findDifference, and its
                // string becomes the label. A null or misshaped value throws, the catch prints the
                // trace, and the label keeps the empty text from the reset.
                try
                {
                    Date date=dateFormat.parse(bean.getAction_data().getDateTime());
                    String diff=SingleTon.findDifference(date,Calendar.getInstance().getTime());
                    holder.posttime.setText(diff);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                break;

            case "Chat":

                // Chat rows take name and avatar from the sender fields and set no time, so the
                // label stays empty.
                holder.userName.setText(bean.getAction_data().getSenderName());

                if (bean.getAction_data().getSenderImage()!=null &&  !(bean.getAction_data().getSenderImage().trim()).equals(""))
                {
                    picasso.load(bean.getAction_data().getSenderImage()).error(R.drawable.default_icon).into(holder.userImage);
                }
                holder.desc.setText(bean.getBody());
                holder.order_ll.setVisibility(View.GONE);
                break;

            case "Cuisine-Order-Accept":

                // Accepted cuisine orders take the buyer from getOrderBy; the price is still
                // written below even though the order bar stays hidden.
                holder.userName.setText(bean.getAction_data().getOrderBy().getUserName());

                if (bean.getAction_data().getOrderBy().getUserImage()!=null &&  !(bean.getAction_data().getOrderBy().getUserImage().trim()).equals(""))
                {
                    picasso.load(bean.getAction_data().getOrderBy().getUserImage()).error(R.drawable.default_icon).into(holder.userImage);
                }
                holder.desc.setText(bean.getBody());
                holder.order_ll.setVisibility(View.GONE);

                // Price text is space, currency, space, value: with currency "USD" and price 12 it
                // reads " USD 12"; with no stored currency it reads "  12".
                holder.price.setText(" " + sharedPreferences.getString("currency","") + " " + bean.getAction_data().getPrice());

                try
                {
                    Date date=dateFormat.parse(bean.getAction_data().getOrderDate());
                    String diff=SingleTon.findDifference(date,Calendar.getInstance().getTime());
                    holder.posttime.setText(diff);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                break;

            case "Demand-Order-Accept":

                // Quote-based types (accept, cancel and cooking quote) read the person from
                // getQuoteBy and the time from getQuoteDate.
                holder.userName.setText(bean.getAction_data().getQuoteBy().getUserName());

                if (bean.getAction_data().getQuoteBy().getUserImage()!=null &&  !(bean.getAction_data().getQuoteBy().getUserImage().trim()).equals(""))
                {
                    picasso.load(bean.getAction_data().getQuoteBy().getUserImage()).error(R.drawable.default_icon).into(holder.userImage);
                }
                holder.desc.setText(bean.getBody());
                holder.order_ll.setVisibility(View.GONE);
                try
                {
                    Date date=dateFormat.parse(bean.getAction_data().getQuoteDate());
                    String diff=SingleTon.findDifference(date,Calendar.getInstance().getTime());
                    holder.posttime.setText(diff);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                break;

            case "Demand-Order-Cancel":

                holder.userName.setText(bean.getAction_data().getQuoteBy().getUserName());

                if (bean.getAction_data().getQuoteBy().getUserImage()!=null &&  !(bean.getAction_data().getQuoteBy().getUserImage().trim()).equals(""))
                {
                    picasso.load(bean.getAction_data().getQuoteBy().getUserImage()).error(R.drawable.default_icon).into(holder.userImage);
                }
                holder.desc.setText(bean.getBody());
                holder.order_ll.setVisibility(View.GONE);

                // Only this case and the default's order branch test the date for null first;
                // elsewhere a null date reaches the catch and gives the same blank label.
                if (bean.getAction_data().getQuoteDate()!=null)
                {
                    try {
                        Date date=dateFormat.parse(bean.getAction_data().getQuoteDate());
                        String diff=SingleTon.findDifference(date,Calendar.getInstance().getTime());
                        holder.posttime.setText(diff);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }

                break;

            case "Cooking-quote":

                holder.userName.setText(bean.getAction_data().getQuoteBy().getUserName());

                if (bean.getAction_data().getQuoteBy().getUserImage()!=null &&  !(bean.getAction_data().getQuoteBy().getUserImage().trim()).equals(""))
                {
                    picasso.load(bean.getAction_data().getQuoteBy().getUserImage()).error(R.drawable.default_icon).into(holder.userImage);
                }
                holder.desc.setText(bean.getBody());
                // Quote rows price from getQuotePrice rather than getPrice.
                holder.price.setText(" " + sharedPreferences.getString("currency","") + " " + bean.getAction_data().getQuotePrice());
                // Only this case and "Cuisine-Order" make the order bar visible and label its
                // button "Accept"; every other path leaves it hidden from the reset.
                holder.order_ll.setVisibility(View.VISIBLE);
                holder.place_order.setText("Accept");
                try
                {
                    Date date=dateFormat.parse(bean.getAction_data().getQuoteDate());
                    String diff=SingleTon.findDifference(date,Calendar.getInstance().getTime());
                    holder.posttime.setText(diff);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                break;

            // New cuisine orders read the same fields as "Cuisine-Order-Accept" but show the order
            // bar with an Accept button and no second message icon.
            case "Cuisine-Order":

                holder.userName.setText(bean.getAction_data().getOrderBy().getUserName());

                if (bean.getAction_data().getOrderBy().getUserImage()!=null &&  !(bean.getAction_data().getOrderBy().getUserImage().trim()).equals(""))
                {
                    picasso.load(bean.getAction_data().getOrderBy().getUserImage()).error(R.drawable.default_icon).into(holder.userImage);
                }
                holder.desc.setText(bean.getBody());
                holder.order_ll.setVisibility(View.VISIBLE);

                holder.price.setText(" " + sharedPreferences.getString("currency","") + " " + bean.getAction_data().getPrice());
                holder.place_order.setText("Accept");

                try
                {
                    Date date=dateFormat.parse(bean.getAction_data().getOrderDate());
                    String diff=SingleTon.findDifference(date,Calendar.getInstance().getTime());
                    holder.posttime.setText(diff);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                break;

            case "Cuisine-Order-Cancel":

                holder.userName.setText(bean.getAction_data().getOrderBy().getUserName());

                if (bean.getAction_data().getOrderBy().getUserImage()!=null &&  !(bean.getAction_data().getOrderBy().getUserImage().trim()).equals(""))
                {
                    picasso.load(bean.getAction_data().getOrderBy().getUserImage()).error(R.drawable.default_icon).into(holder.userImage);
                }
                holder.desc.setText(bean.getBody());
                holder.order_ll.setVisibility(View.GONE);
                // Cancelled cuisine orders set no time label.
                break;

            case "Cusine_Post":

                // The name comes from getPostBy here, while "Cuisine Post" and "Demand Post" read
                // getPostedBy; both sit under the action data.
                holder.userName.setText(bean.getAction_data().getPostBy().getUserName());

                if (bean.getAction_data().getPostBy().getUserImage()!=null &&  !(bean.getAction_data().getPostBy().getUserImage().trim()).equals(""))
                {
                    picasso.load(bean.getAction_data().getUserImage()).error(R.drawable.default_icon).into(holder.userImage);
                }
                holder.desc.setText(bean.getBody());
                holder.order_ll.setVisibility(View.GONE);
                try
                {
                    Date date=dateFormat.parse(bean.getAction_data().getPostedDate());
                    String diff=SingleTon.findDifference(date,Calendar.getInstance().getTime());
                    holder.posttime.setText(diff);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                break;

            case "Cuisine Post":

                // "Cuisine Post" and "Demand Post" read the poster from getPostedBy and load the
                // avatar from that same object.
                holder.userName.setText(bean.getAction_data().getPostedBy().getUserName());

                if (bean.getAction_data().getPostedBy().getUserImage()!=null &&  !(bean.getAction_data().getPostedBy().getUserImage().trim()).equals(""))
                {
                    picasso.load(bean.getAction_data().getPostedBy().getUserImage()).error(R.drawable.default_icon).into(holder.userImage);
                }
                holder.desc.setText(bean.getBody());
                holder.order_ll.setVisibility(View.GONE);

                try
                {
                    Date date=dateFormat.parse(bean.getAction_data().getPostedDate());
                    String diff=SingleTon.findDifference(date,Calendar.getInstance().getTime());
                    holder.posttime.setText(diff);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                break;

            case "Recipe_Post":

                holder.userName.setText(bean.getAction_data().getPostBy().getUserName());

                if (bean.getAction_data().getPostBy().getUserImage()!=null && !(bean.getAction_data().getPostBy().getUserImage().trim()).equals(""))
                {
                    picasso.load(bean.getAction_data().getUserImage()).error(R.drawable.default_icon).into(holder.userImage);
                }

                holder.desc.setText(bean.getBody());
                holder.order_ll.setVisibility(View.GONE);

                try
                {
                    Date date=dateFormat.parse(bean.getAction_data().getPostedDate());
                    String diff=SingleTon.findDifference(date,Calendar.getInstance().getTime());
                    holder.posttime.setText(diff);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                break;

            case "Receipe Post":

                holder.userName.setText(bean.getAction_data().getPostBy().getUserName());

                if (bean.getAction_data().getPostBy().getUserImage()!=null &&  !(bean.getAction_data().getPostBy().getUserImage().trim()).equals(""))
                {
                    picasso.load(bean.getAction_data().getUserImage()).error(R.drawable.default_icon).into(holder.userImage);
                }
                holder.desc.setText(bean.getBody());
                holder.order_ll.setVisibility(View.GONE);

                try
                {
                    Date date=dateFormat.parse(bean.getAction_data().getPostedDate());
                    String diff=SingleTon.findDifference(date,Calendar.getInstance().getTime());
                    holder.posttime.setText(diff);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                break;

            case "Demand Post":

                holder.userName.setText(bean.getAction_data().getPostedBy().getUserName());

                if (bean.getAction_data().getPostedBy().getUserImage()!=null &&  !(bean.getAction_data().getPostedBy().getUserImage().trim()).equals(""))
                {
                    picasso.load(bean.getAction_data().getPostedBy().getUserImage()).error(R.drawable.default_icon).into(holder.userImage);
                }
                holder.desc.setText(bean.getBody());
                holder.order_ll.setVisibility(View.GONE);

                try
                {
                    Date date=dateFormat.parse(bean.getAction_data().getPostedDate());
                    String diff=SingleTon.findDifference(date,Calendar.getInstance().getTime());
                    holder.posttime.setText(diff);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                break;

            case "Recipe-Like":

                // Like rows take name and avatar straight from the action data and set no time
                // label.
                holder.userName.setText(bean.getAction_data().getUserName());

                if (bean.getAction_data().getUserImage()!=null &&  !(bean.getAction_data().getUserImage().trim()).equals(""))
                {
                    picasso.load(bean.getAction_data().getUserImage()).error(R.drawable.default_icon).into(holder.userImage);
                }
                holder.desc.setText(bean.getBody());
                holder.order_ll.setVisibility(View.GONE);
                break;

            case "Cuisine-Like":

                holder.userName.setText(bean.getAction_data().getUserName());

                if (bean.getAction_data().getUserImage()!=null &&  !(bean.getAction_data().getUserImage().trim()).equals(""))
                {
                    picasso.load(bean.getAction_data().getUserImage()).error(R.drawable.default_icon).into(holder.userImage);
                }
                holder.desc.setText(bean.getBody());
                holder.order_ll.setVisibility(View.GONE);
                break;

            default:

                // Logs the unlisted type at verbose level under the tag "default" before falling
                // back.
                Log.v("default",bean.getType());

                holder.desc.setText(bean.getBody());

                // Falls back by probing who acted: quoteBy first, then orderBy, then postBy, and
                // uses the first non-null one for name, avatar and date. When all three are null,
                // only the description is set.
                if (bean.getAction_data().getQuoteBy()!=null)
                {
                    holder.userName.setText(bean.getAction_data().getQuoteBy().getUserName());

                    if (bean.getAction_data().getQuoteBy().getUserImage()!=null &&  !(bean.getAction_data().getQuoteBy().getUserImage().trim()).equals(""))
                    {
                        picasso.load(bean.getAction_data().getQuoteBy().getUserImage()).error(R.drawable.default_icon).into(holder.userImage);
                    }
                    try
                    {
                        Date date=dateFormat.parse(bean.getAction_data().getQuoteDate());
                        String diff=SingleTon.findDifference(date,Calendar.getInstance().getTime());
                        holder.posttime.setText(diff);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                else if (bean.getAction_data().getOrderBy()!=null)
                {
                    // Order branch: buyer from getOrderBy and time from getOrderDate, parsed only
                    // when that date is non-null.
                    holder.userName.setText(bean.getAction_data().getOrderBy().getUserName());

                    if (bean.getAction_data().getOrderBy().getUserImage()!=null &&  !(bean.getAction_data().getOrderBy().getUserImage().trim()).equals(""))
                    {
                        picasso.load(bean.getAction_data().getOrderBy().getUserImage()).error(R.drawable.default_icon).into(holder.userImage);
                    }

                    if (bean.getAction_data().getOrderDate()!=null)
                    {
                        try {
                            Date date=dateFormat.parse(bean.getAction_data().getOrderDate());
                            String diff=SingleTon.findDifference(date,Calendar.getInstance().getTime());
                            holder.posttime.setText(diff);
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
                else if (bean.getAction_data().getPostBy()!=null)
                {
                    // Post branch: poster from getPostBy and time from getPostedDate.
                    holder.userName.setText(bean.getAction_data().getPostBy().getUserName());
                    if (bean.getAction_data().getPostBy().getUserImage()!=null &&  !(bean.getAction_data().getPostBy().getUserImage().trim()).equals(""))
                    {
                        picasso.load(bean.getAction_data().getPostBy().getUserImage()).error(R.drawable.default_icon).into(holder.userImage);
                    }
                    try
                    {
                        Date date=dateFormat.parse(bean.getAction_data().getPostedDate());
                        String diff=SingleTon.findDifference(date,Calendar.getInstance().getTime());
                        holder.posttime.setText(diff);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                break;
        }

        // Listeners are reassigned on each bind, replacing those left from the row's previous
        // item, and each one captures the position passed to this bind. The clear label reports
        // code 99.
        holder.clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                transferPosition.onTransferPositon(99,position);
            }
        });

        // A tap anywhere on the row reports home_id rather than a fixed code.
        holder.item_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                transferPosition.onTransferPositon(home_id,position);
            }
        });

        // Both message icons report code 15, so the receiver cannot tell them apart.
        holder.order_messge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                transferPosition.onTransferPositon(15,position);
            }
        });

        holder.order_message1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                transferPosition.onTransferPositon(15,position);
            }
        });

        // The order button reports code 16 whatever its label says.
        holder.place_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                transferPosition.onTransferPositon(16,position);
            }
        });

    }

    /**
     * Row count always equals the size of the list passed in; nothing is filtered or sorted here,
     * so row N shows element N.
     */
    @Override
    public int getItemCount() {
        return notificationDataBeanList.size();
    }

    /**
     * Looks up every child view once when a row is inflated, so binds reuse these references
     * instead of searching the view tree again.
     */
    public class myviewholder extends RecyclerView.ViewHolder
    {
        CircleImageView userImage;
        TextView userName,posttime,desc,price,clear;
        LinearLayout order_ll,item_ll;
        ImageView order_messge,order_message1;
        Button place_order;
        public myviewholder(View itemView)
        {
            super(itemView);
            userImage=itemView.findViewById(R.id.notification_userimage);
            userName=itemView.findViewById(R.id.notification_username);
            posttime=itemView.findViewById(R.id.notification_posttime);
            desc=itemView.findViewById(R.id.notification_desc);
            price=itemView.findViewById(R.id.notification_order_price);
            order_ll=itemView.findViewById(R.id.notification_order_ll);
            item_ll=itemView.findViewById(R.id.notification_item_ll);
            order_messge=itemView.findViewById(R.id.notification_order_message);
            order_message1=itemView.findViewById(R.id.notification_order_message1);
            place_order=itemView.findViewById(R.id.notification_order_place);
            clear=itemView.findViewById(R.id.notification_clear);
        }
    }
}
