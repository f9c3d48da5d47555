/*
 * Shows one conversation as chat bubbles, choosing for each message either the right-hand row
 * (sent by the stored user) or the left-hand row (sent by anyone else). Each bind reads the stored
 * user id from the "shared_pref" preferences, fills the text of the chosen side, hides the other
 * side, and shows the created time after formatting it through SingleTon.
 */
package com.bratavex.app.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bratavex.app.R;
import com.bratavex.app.bean.ChatDataBean;
import com.bratavex.app.interfaces.TransferPosition;
import com.bratavex.app.util.SingleTon;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.myviewholder> {

    View itemView;
    List<ChatDataBean> chatDataBeanList = new ArrayList<>();
    Context context;
    TransferPosition transferPosition;
    /**
     * Kept from the constructor along with transferPosition; neither is read by the code below.
     */
    int home_id;
    SharedPreferences sharedPreferences;

    public ChatAdapter(Context context, List<ChatDataBean> chatDataBeanList,TransferPosition transferPosition, int home_id) {
        this.context=context;
        this.chatDataBeanList=chatDataBeanList;
        this.transferPosition=transferPosition;
        this.home_id=home_id;
    }

    @Override
    public myviewholder onCreateViewHolder( ViewGroup viewGroup, int i) {
        // Inflates without attaching to the parent because RecyclerView adds the row itself.
        itemView= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.chat_row_layout,viewGroup,false);
        return new myviewholder(itemView);

    }

    @Override
    public void onBindViewHolder(final myviewholder viewHolder, int position) {
        final ChatDataBean bean=chatDataBeanList.get(position);
        // Looked up again on each bind, so a changed stored user id is picked up the next time a
        // row is bound.
        sharedPreferences=context.getSharedPreferences("shared_pref", Context.MODE_PRIVATE);
        // Created times are expected as "yyyy-MM-dd HH:mm:ss" in the device's default time zone;
        // any other layout throws ParseException.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long milliSeconds = 0;
        try {
            milliSeconds = formatter.parse(bean.getCreatedTime()).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // If no user id is stored the default is an empty string, so only a message whose sender
        // id is also empty is drawn on the right.
        if(bean.getSenderId().equals(sharedPreferences.getString("userId","")))
        {
            viewHolder.right_ll.setVisibility(View.VISIBLE);
            // Both sides are set on every bind because rows are recycled, and a row last used for
            // the other sender would otherwise show both bubbles.
            viewHolder.left_ll.setVisibility(View.GONE);
            viewHolder.right_text.setText(bean.getMsg());
            try {
                // Parses the time again and passes epoch milliseconds to
                // SingleTon.getFormattedDate; on a ParseException the stack trace is printed and
                // the time view keeps whatever text it already had.
                viewHolder.right_time.setText(SingleTon.getFormattedDate(context,formatter.parse(bean.getCreatedTime()).getTime()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        else
        {
            viewHolder.left_ll.setVisibility(View.VISIBLE);
            viewHolder.right_ll.setVisibility(View.GONE);
            viewHolder.left_text.setText(bean.getMsg());
            try {
                viewHolder.left_time.setText(SingleTon.getFormattedDate(context,formatter.parse(bean.getCreatedTime()).getTime()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getItemCount() {
        return chatDataBeanList.size();
    }

    /**
     * Holds both the left and right bubble views of one row so that onBindViewHolder can switch
     * between them without inflating again.
     */
    public class myviewholder extends RecyclerView.ViewHolder{

        LinearLayout left_ll,right_ll;
        TextView left_text,right_text,left_time,right_time;
        public myviewholder(@NonNull View itemView) {
            super(itemView);
            left_ll=itemView.findViewById(R.id.chat_row_left_ll);
            right_ll=itemView.findViewById(R.id.chat_row_right_ll);
            left_text=itemView.findViewById(R.id.chat_row_left_msg);
            right_text=itemView.findViewById(R.id.chat_row_right_msg);
            right_time=itemView.findViewById(R.id.chat_row_right_time);
            left_time=itemView.findViewById(R.id.chat_row_left_time);

        }
    }
}
