/*
 * Binds quote entries to rows that show the requester's name, picture, description, budget and an
 * order-status button. Taps go to a TransferPosition callback as codes offset from the home_id
 * given to the constructor, so several screens can share the adapter and still tell their events
 * apart. Images load through one static Picasso instance built on the first bind. The currency
 * symbol is read from shared preferences on every bind.
 */
package com.bratavex.app.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bratavex.app.R;
import com.bratavex.app.bean.MyQuoteDataBean;
import com.bratavex.app.interfaces.TransferPosition;
import com.jakewharton.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;

public class MyQuoteAdapter extends RecyclerView.Adapter<MyQuoteAdapter.myviewholder>{

    /**
     * Holds only the most recently inflated row; each holder keeps its own view.
     */
    View itemView;
    List<MyQuoteDataBean> myQuoteDataBeanList = new ArrayList<>();
    Context context;
    TransferPosition transferPosition;
    SharedPreferences sharedPreferences;
    int home_id;
    private static Picasso picasso;

    /**
     * home_id is the base action code; the list reference is kept as given, not copied.
     */
    public MyQuoteAdapter(Context rootContext, List<MyQuoteDataBean> myQuoteDataBeans,
                          TransferPosition transferPosition, int home_id){

        this.context = rootContext;
        this.myQuoteDataBeanList = myQuoteDataBeans;
        this.transferPosition = transferPosition;
        this.home_id = home_id;
    }

    @NonNull
    @Override
    public myviewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_quote_row_layout, parent, false);
        return new MyQuoteAdapter.myviewholder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull myviewholder holder, final int position) {

        MyQuoteDataBean myQuoteDataBean = myQuoteDataBeanList.get(position);
        // The "currency" preference is read on each bind, so a change shows up on the next redraw;
        // a missing key yields an empty prefix.
        sharedPreferences = context.getSharedPreferences("shared_pref",Context.MODE_PRIVATE);

        holder.userName.setText(myQuoteDataBean.getFirstName());
        holder.desc.setText(myQuoteDataBean.getDesc());

        OkHttpClient client = new OkHttpClient.Builder()
                .protocols(Collections.singletonList(Protocol.HTTP_1_1))
                .build();

        // Static to this class and separate from the Picasso in MyOrdersAdapter; it is built once
        // with an HTTP/1.1-only client and reused afterwards.
        if (picasso == null) picasso = new Picasso.Builder(context)
                .downloader(new OkHttp3Downloader(client))
                .build();

        // A failed load shows default_item_image_small in place of the user image.
        picasso.load(myQuoteDataBean.getUserImage()).error(R.drawable.default_item_image_small).into(holder.userImage);

        // A null status throws NullPointerException. A status other than N, Y or C leaves the
        // button as a recycled row last styled it.
        switch (myQuoteDataBean.getOrderStatus())
        {
            // Only "N" gets the filled, actionable button style; Y and C show plain text with no
            // background.
            case "N":
                holder.place_order.setText("Place Order");
                holder.place_order.setTextColor(context.getResources().getColor(R.color.white));
                holder.place_order.setBackground(context.getResources().getDrawable(R.drawable.signin_bg));
                break;
            case "Y":
                holder.place_order.setText("Accepted");
                holder.place_order.setTextColor(context.getResources().getColor(R.color.textColor2));
                holder.place_order.setBackground(null);
                break;
            case "C":
                holder.place_order.setText("Cancelled");
                holder.place_order.setTextColor(context.getResources().getColor(R.color.textColor2));
                holder.place_order.setBackground(null);
                break;
        }

        // Example: currency "$" and budget 200 give "Budget : $200".
        holder.budget.setText("Budget : "+ sharedPreferences.getString("currency","")+myQuoteDataBean.getBudget());

        // Codes are home_id, home_id + 1 and home_id + 2 for a row tap, the place-order button and
        // the message icon; with home_id 30 they are 30, 31 and 32.
        holder.data_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                transferPosition.onTransferPositon(home_id, position);
            }
        });

        holder.place_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                transferPosition.onTransferPositon(home_id + 1, position);
            }
        });

        holder.message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                transferPosition.onTransferPositon(home_id + 2, position);
            }
        });


    }

    @Override
    public int getItemCount() {
        // The list must be non-null; unlike MyOrdersAdapter, there is no null check here.
        return myQuoteDataBeanList.size();
    }

    public class myviewholder extends RecyclerView.ViewHolder{

        CircleImageView userImage;
        TextView userName;
        TextView postTime;
        TextView desc;
        LinearLayout message;
        TextView budget;
        Button place_order;
        LinearLayout data_ll;

        public myviewholder(View itemView){
            super(itemView);

            data_ll = itemView.findViewById(R.id.my_quote_item_ll);
            message = itemView.findViewById(R.id.my_quote_item_message);
            place_order = itemView.findViewById(R.id.my_quote_item_place_order);
            userImage = itemView.findViewById(R.id.my_quote_item_userimage);
            userName = itemView.findViewById(R.id.my_quote_item_username);
            postTime = itemView.findViewById(R.id.my_quote_item_posttime);
            desc = itemView.findViewById(R.id.my_quote_itemdesc);
            budget = itemView.findViewById(R.id.my_quote_itembudget);
        }
    }
}
