/*
 * Lists the currently applied search filters, one row per SearchFilterBean, each with a name label
 * and a clear icon. The adapter keeps the caller's list by reference, takes each row's label from
 * the bean at that position, and reports a tap on the clear icon as home_id plus the row position
 * through TransferPosition. Only the icon gets a listener; tapping the name does nothing here, and
 * removing the filter is left to whoever handles the callback.
 */
package com.bratavex.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bratavex.app.R;
import com.bratavex.app.bean.SearchFilterBean;
import com.bratavex.app.interfaces.TransferPosition;

import java.util.ArrayList;
import java.util.List;

public class SearchFilterAdapter extends RecyclerView.Adapter <SearchFilterAdapter.myviewholder>{
    View itemView;
    List<SearchFilterBean> searchFilterBeanList = new ArrayList<>();
    Context context;
    TransferPosition transferPosition;
    /**
     * Sent back as the first argument of each clear-icon callback so a shared listener knows which
     * filter list the tap belongs to.
     */
    int home_id;
    public SearchFilterAdapter(Context context, List<SearchFilterBean> searchFilterBeanList,TransferPosition transferPosition,int home_id) {
        this.context = context;
        this.searchFilterBeanList = searchFilterBeanList;
        this.transferPosition = transferPosition;
        this.home_id = home_id;
    }

    @NonNull
    @Override
    public myviewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Uses search_filter_row_layout, which must contain search_filter_name and
        // search_filter_clear for the holder lookups to find views.
        itemView =  LayoutInflater.from(parent.getContext()).inflate(R.layout.search_filter_row_layout, parent, false);
        return new myviewholder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull myviewholder holder, final int position) {

        final SearchFilterBean searchFilterBean = searchFilterBeanList.get(position);

        holder.name.setText(searchFilterBean.getName());

        // A new listener replaces any earlier one on a recycled holder, so the icon reports the
        // position from this bind.
        holder.clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                transferPosition.onTransferPositon(home_id,position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reads the size of the caller's list on each call, so the list must be non-null; an empty
        // list shows no rows.
        return searchFilterBeanList.size();
    }

    public class myviewholder extends RecyclerView.ViewHolder{
        ImageView clear;
        TextView name;

        public myviewholder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.search_filter_name);
            clear = itemView.findViewById(R.id.search_filter_clear);


        }


    }
}
