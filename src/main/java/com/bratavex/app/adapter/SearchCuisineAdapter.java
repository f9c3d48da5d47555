/*
 * Binds a list of cuisine SearchDataBean items to RecyclerView rows, each a single text view
 * styled as selected or unselected from the item's IsSelectedYN value. The list reference comes
 * from the caller and is not copied, so the caller mutates it and notifies the adapter to redraw.
 * Taps are not handled here beyond forwarding: each row reports the fixed home_id and its bound
 * position to TransferPosition.onTransferPositon.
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

public class SearchCuisineAdapter extends RecyclerView.Adapter <SearchCuisineAdapter.myviewholder>{
    View itemView;
    List<SearchDataBean> searchDataBeans_list = new ArrayList<>();
    Context context;
    TransferPosition transferPosition;
    /**
     * Identifies this adapter to the shared TransferPosition listener; it is sent as-is with each
     * tap.
     */
    int home_id;
    public SearchCuisineAdapter(Context context, List<SearchDataBean> searchDataBeans_list,TransferPosition transferPosition,int home_id) {
        this.context = context;
        // Replaces the empty default list with the caller's own list object, so a null argument
        // would make getItemCount throw.
        this.searchDataBeans_list = searchDataBeans_list;
        this.transferPosition = transferPosition;
        this.home_id = home_id;
    }

    @NonNull
    @Override
    public myviewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        itemView =  LayoutInflater.from(parent.getContext()).inflate(R.layout.search_row_layout, parent, false);
        return new myviewholder(itemView);

    }

    @Override
    public void onBindViewHolder(@NonNull myviewholder holder, final int position) {
            SearchDataBean searchDataBean = searchDataBeans_list.get(position);
        holder.searchTv.setText(searchDataBean.getName());
        // A value of "Y" chooses the selected drawable with white text; every other string chooses
        // the unselected drawable with black text. Setting both in each branch resets rows that
        // RecyclerView reuses.
        if(searchDataBean.getIsSelectedYN().equals("Y")){
            holder.searchTv.setBackground(context.getDrawable(R.drawable.search_select_bg));
            holder.searchTv.setTextColor(context.getResources().getColor(R.color.white));
        }
        else{
            holder.searchTv.setBackground(context.getDrawable(R.drawable.search_unselect_bg));
            holder.searchTv.setTextColor(context.getResources().getColor(R.color.black));
        }
        // Assigned on every bind, replacing the listener a reused holder had, so each click
        // reports the position this row was last bound to.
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
