/*
 * Shows a list of SearchDataBean entries as tappable text chips in a RecyclerView, drawing each
 * chip highlighted or plain from its IsSelectedYN flag. The adapter keeps the caller's list by
 * reference and reads the flags only when a row is bound, so flag changes appear once the caller
 * notifies the adapter. A tap leaves the list untouched and only reports home_id and the row
 * position to the TransferPosition callback, which decides what the tap means.
 */
package com.bratavex.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bratavex.app.R;
import com.bratavex.app.bean.SearchDataBean;
import com.bratavex.app.interfaces.TransferPosition;

import java.util.ArrayList;
import java.util.List;

public class SearchCategoryAdapter extends RecyclerView.Adapter <SearchCategoryAdapter.myviewholder>{
    /**
     * Overwritten by each onCreateViewHolder call, so it only ever holds the most recently
     * inflated row.
     */
    View itemView;
    List<SearchDataBean> searchDataBeans_list = new ArrayList<>();
    Context context;
    TransferPosition transferPosition;
    /**
     * Passed unchanged as the first argument of every tap callback, so one listener shared by
     * several adapters can tell which list a tap came from.
     */
    int home_id;
    public SearchCategoryAdapter(Context context, List<SearchDataBean> searchDataBeans_list,TransferPosition transferPosition,int home_id) {
        this.context = context;
        this.searchDataBeans_list = searchDataBeans_list;
        this.transferPosition = transferPosition;
        this.home_id = home_id;
    }

    @NonNull
    @Override
    public myviewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params
        // while leaving RecyclerView to attach it itself.
        itemView =  LayoutInflater.from(parent.getContext()).inflate(R.layout.search_row_layout, parent, false);
        return new myviewholder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull myviewholder holder, final int position) {
            SearchDataBean searchDataBean = searchDataBeans_list.get(position);
        holder.searchTv.setText(searchDataBean.getName());
        // Only the exact, case-sensitive string "Y" gets the selected background and white text;
        // any other string gets the unselected look. Both branches set background and colour, so a
        // recycled holder never keeps the previous row's style.
        if(searchDataBean.getIsSelectedYN().equals("Y")){
            holder.searchTv.setBackground(context.getDrawable(R.drawable.search_select_bg));
            holder.searchTv.setTextColor(context.getResources().getColor(R.color.white));
        }
        else{
            holder.searchTv.setBackground(context.getDrawable(R.drawable.search_unselect_bg));
            holder.searchTv.setTextColor(context.getResources().getColor(R.color.black));
        }
        holder.searchTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                transferPosition.onTransferPositon(home_id,position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return searchDataBeans_list.size();
    }

    public class myviewholder extends RecyclerView.ViewHolder{
        TextView searchTv;

        public myviewholder(@NonNull View itemView) {
            super(itemView);
              searchTv = itemView.findViewById(R.id.search_text);


        }


    }
}
