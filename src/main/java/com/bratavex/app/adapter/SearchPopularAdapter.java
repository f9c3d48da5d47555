/*
 * Displays popular search terms from a SearchDataBean list as plain text rows in a RecyclerView.
 * Each row is inflated from search_row_layout and gets only the item's name at bind time. The list
 * is the caller's own object, not a copy, so the row count follows it directly.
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

public class SearchPopularAdapter extends RecyclerView.Adapter <SearchPopularAdapter.myviewholder>{
    View itemView;
    List<SearchDataBean> searchDataBeans_list = new ArrayList<>();
    Context context;
    TransferPosition transferPosition;
    /**
     * Stored from the constructor alongside transferPosition; neither is read by the binding code
     * below.
     */
    int home_id;
    public SearchPopularAdapter(Context context, List<SearchDataBean> searchDataBeans_list,TransferPosition transferPosition,int home_id) {
        this.context = context;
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

    /**
     * Binding sets only the label text; the row keeps its layout's default styling and no click
     * listener is attached here.
     */
    @Override
    public void onBindViewHolder(@NonNull myviewholder holder, final int position) {
            SearchDataBean searchDataBean = searchDataBeans_list.get(position);
        holder.searchTv.setText(searchDataBean.getName());
    }

    @Override
    public int getItemCount() {
        // Taken straight from the caller's list, so a null list would throw here and an empty one
        // shows nothing.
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
