/*
 * Lists conversations, one row per contact, showing the first name, the last message, a time
 * string and an avatar. Avatars load through a Picasso instance shared across all instances of
 * this adapter, and tapping a row sends home_id and the row position to the TransferPosition
 * callback.
 */
package com.bratavex.app.adapter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.bratavex.app.R;
import com.bratavex.app.bean.MessageDataBean;
import com.bratavex.app.interfaces.TransferPosition;
import com.jakewharton.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.myviewholder> {

    View itemView;
    List<MessageDataBean> messageDataBeanList = new ArrayList<>();
    Context context;
    TransferPosition transferPosition;
    int home_id;
    /**
     * Built on the first bind and shared by every MessageAdapter afterwards, together with the
     * context it was built from.
     */
    private static Picasso picasso;

    public MessageAdapter(Context context, List<MessageDataBean> messageDataBeanList,TransferPosition transferPosition, int home_id) {
        this.context=context;
        this.messageDataBeanList=messageDataBeanList;
        this.transferPosition=transferPosition;
        this.home_id=home_id;
    }

    @Override
    public myviewholder onCreateViewHolder( ViewGroup viewGroup, int i) {
        itemView= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.message_row_layout,viewGroup,false);
        return new myviewholder(itemView);

    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(final myviewholder viewHolder, final int position) {
        final MessageDataBean bean=messageDataBeanList.get(position);
        viewHolder.userName.setText(bean.getFirstName());
        viewHolder.lastmsg.setText(bean.getLastmsg());

        // A client and builder are created on each bind, but only the first one built is ever
        // used.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .protocols(Collections.singletonList(Protocol.HTTP_1_1))
                .build();

        Picasso.Builder builder = new Picasso.Builder(context).downloader(new OkHttp3Downloader(okHttpClient));
        if (picasso == null) picasso = builder.build();
        // Unlike the other adapters, there is no blank-URL check and no cancel before loading, so
        // every row's avatar request goes straight to Picasso.
        picasso
                .load(bean.getUserImage())
                .error(R.drawable.default_item_image_small)
                .into(viewHolder.userImage);

        // The time is shown exactly as the bean holds it, with no parsing or formatting.
        viewHolder.time.setText(bean.getDateTime());

        viewHolder.item_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The whole row area sends home_id itself, with no offset, together with the
                // position captured at bind time.
                transferPosition.onTransferPositon(home_id,position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return messageDataBeanList.size();
    }

    /**
     * Looks up the row's views once, when it is created, so that each bind only sets text, the
     * image and the listener.
     */
    public class myviewholder extends RecyclerView.ViewHolder{

        CircleImageView userImage;
        LinearLayout item_ll;
        TextView userName,time,lastmsg;
        public myviewholder(@NonNull View itemView) {
            super(itemView);
            item_ll=itemView.findViewById(R.id.message_row_data_ll);
            userImage=itemView.findViewById(R.id.message_row_userimage);
            userName=itemView.findViewById(R.id.message_row_username);
            time=itemView.findViewById(R.id.message_row_posttime);
            lastmsg=itemView.findViewById(R.id.message_row_last_msg);
        }
    }
}
