/*
 * Renders occasion entries from a caller-owned SearchDataBean list as text chips, highlighting
 * those whose IsSelectedYN is "Y". Rows are inflated from search_row_layout, filled in
 * onBindViewHolder from the item at the same position, and counted straight from the list size.
 * Clicking a chip only calls TransferPosition with home_id and the row position; updating the
 * selection and refreshing the adapter are left to that callback's owner.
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

public class SearchOccasionAdapter extends RecyclerView.Adapter <SearchOccasionAdapter.myviewholder>{
    /**
     * Holds only the last row view created by onCreateViewHolder; each new inflation replaces it.
     */
    View itemView;
    List<SearchDataBean> searchDataBeans_list = new ArrayList<>();
    Context context;
    TransferPosition transferPosition;
    /**
     * Tag returned with every click so the receiving TransferPosition can distinguish this list
     * from other adapters using the same callback.
     */
    int home_id;
    public SearchOccasionAdapter(Context context, List<SearchDataBean> searchDataBeans_list,TransferPosition transferPosition,int home_id) {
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

    @Override
    public void onBindViewHolder(@NonNull myviewholder holder, final int position) {
        final SearchDataBean searchDataBean = searchDataBeans_list.get(position);
        holder.searchTv.setText(searchDataBean.getName());
        // Matches only "Y" exactly; for example "y" or "N" both fall to the unselected style. Both
        // branches set background and text colour so recycled rows are fully restyled.
        if(searchDataBean.getIsSelectedYN().equals("Y")){
            holder.searchTv.setBackground(context.getDrawable(R.drawable.search_select_bg));
            holder.searchTv.setTextColor(context.getResources().getColor(R.color.white));
        }
        else{
            holder.searchTv.setBackground(context.getDrawable(R.drawable.search_unselect_bg));
            holder.searchTv.setTextColor(context.getResources().getColor(R.color.black));
        }
          // The listener is reattached on each bind and forwards home_id first, then the position
          // this row was bound to.
          holder.searchTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                transferPosition.onTransferPositon(home_id,position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the caller's list directly; an empty list shows no rows.
        return searchDataBeans_list.size();
    }

    public class myviewholder extends RecyclerView.ViewHolder{
        TextView  searchTv;

        public myviewholder(@NonNull View itemView) {
            super(itemView);
            searchTv = itemView.findViewById(R.id.search_text);


        }


    }
}
