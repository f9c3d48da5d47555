/*
 * Lists a profile's CookingDataBean entries in a RecyclerView. Each row shows the name,
 * description, serving count, a reformatted delivery date and the post's relative age. Tapping a
 * row reports home_id together with the position through TransferPosition, so one callback can
 * tell which profile list the tap came from.
 */
package com.bratavex.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratavex.app.R;
import com.bratavex.app.bean.CookingDataBean;
import com.bratavex.app.interfaces.TransferPosition;
import com.bratavex.app.util.SingleTon;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ProfileCookingAdapter  extends RecyclerView.Adapter<ProfileCookingAdapter.myviewholder>{
    Context context;
    TransferPosition transferPosition;

    List<CookingDataBean> profileDetailBean_list = new ArrayList<>();

    /**
     * Sent as the first argument of onTransferPositon in place of a fixed action code.
     */
    int home_id;

    /**
     * Overwritten on every inflation, so it only ever refers to the most recently created row
     * view.
     */
    View itemView;

    public ProfileCookingAdapter(Context context, List<CookingDataBean> profileDetailBean_list, TransferPosition transferPosition, int home_id) {
        this.context = context;
        this.profileDetailBean_list = profileDetailBean_list;
        this.transferPosition = transferPosition;
        this.home_id = home_id;
    }

    @Override
    public myviewholder onCreateViewHolder(ViewGroup parent, int viewType) {

        itemView= LayoutInflater.from(parent.getContext()).inflate(R.layout.profile_cooking_row_layout,parent,false);
        return new myviewholder(itemView);
    }

    @Override
    public void onBindViewHolder(myviewholder holder, final int position) {

        CookingDataBean profileDetailBean = profileDetailBean_list.get(position);

        holder.itemName.setText(profileDetailBean.getName());
        holder.itemDesc.setText(profileDetailBean.getDesc());
        holder.portion.setText("Serving : "+profileDetailBean.getPortion());


        // Post dates are parsed as "yyyy-MM-dd HH:mm:ss". Delivery dates are parsed as
        // "yyyy-MM-dd" and shown as "dd/MM/yyyy".
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat deliveryShownFormat=new SimpleDateFormat("dd/MM/yyyy");
        SimpleDateFormat deliveryformat=new SimpleDateFormat("yyyy-MM-dd");

        // Both dates share one try block. If the delivery date fails to parse, the post time is
        // not set either, and both views keep their recycled text.
        try {
            holder.deliveryTime.setText("Delivery Date : "+deliveryShownFormat.format(deliveryformat.parse(profileDetailBean.getDeliveryTime())));
           Date postdate = df.parse(profileDetailBean.getPostDate());
           Date currentdate = Calendar.getInstance().getTime();

           // SingleTon.findDifference receives the post date and the current time, and its result
           // is shown unchanged.
           String posttime = SingleTon.findDifference(postdate,currentdate);
              holder.posttime.setText(posttime);

        } catch (ParseException e) {
            e.printStackTrace();
        }


        // The listener captures the bind-time position, so it is replaced on every bind.
        holder.data_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // passing home_id as transfer position
                transferPosition.onTransferPositon(home_id,position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Unlike OrderHistoryAdapter, there is no null check here, so the constructor must receive
        // a non-null list.
        return profileDetailBean_list.size();
    }

    public class myviewholder extends RecyclerView.ViewHolder {

        TextView itemName,itemDesc,portion,posttime,deliveryTime;
        LinearLayout data_ll;
        public myviewholder(View itemView) {
            super(itemView);


            data_ll = itemView.findViewById(R.id.profile_cooking_data_ll);
            itemName=itemView.findViewById(R.id.profile_cooking_title);
            posttime=itemView.findViewById(R.id.profile_cooking_postdate);
            itemDesc=itemView.findViewById(R.id.profile_cooking_desc);
            portion=itemView.findViewById(R.id.profile_cooking_portion);
            deliveryTime=itemView.findViewById(R.id.profile_cooking_deliverydate);
        }
    }
}
