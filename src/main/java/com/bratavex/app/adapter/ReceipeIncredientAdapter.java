/*
 * Lists recipe ingredients from IncredientDataBean entries in a RecyclerView, using one
 * receipe_incredient_row_layout row each. Each bind shows name, quantity, unit and special use.
 * The two markers around the special-use text show only when that text is non-blank. Taps are
 * passed to the TransferPosition callback: the data area reports home_id and the remove view
 * reports home_id + 1, each with the row position.
 */
package com.bratavex.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bratavex.app.R;
import com.bratavex.app.bean.IncredientDataBean;
import com.bratavex.app.interfaces.TransferPosition;

import java.util.ArrayList;
import java.util.List;

public class ReceipeIncredientAdapter extends RecyclerView.Adapter<ReceipeIncredientAdapter.myviewholder> {
    /**
     * The caller's list reference; it must be notified of changes before the adapter reads them.
     */
    List<IncredientDataBean> incredientDataBeanList = new ArrayList<>();
    Context context;
    View itemView;
    /**
     * Base code: with home_id 20, a data tap sends 20 and a remove tap sends 21.
     */
    int home_id;
    TransferPosition transferPosition;

    public ReceipeIncredientAdapter(Context context_, List<IncredientDataBean> incredientDataBeanList_,
                                    TransferPosition transferPosition_,
                                    int home_id_){
        context=context_;
        incredientDataBeanList=incredientDataBeanList_;
        transferPosition=transferPosition_;
        home_id=home_id_;
    }


    @NonNull
    @Override
    public myviewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        itemView  = LayoutInflater.from(parent.getContext()).inflate(R.layout.receipe_incredient_row_layout,parent,false);
        return new myviewholder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ReceipeIncredientAdapter.myviewholder holder, int position) {
        // position must lie within the list, or get throws IndexOutOfBoundsException.
        IncredientDataBean incredientDataBean = incredientDataBeanList.get(position);
        holder.name.setText(incredientDataBean.getName());
        holder.qty.setText(incredientDataBean.getQty());
        holder.unitName.setText(incredientDataBean.getUnitName());
        // The text is set even when empty, so a recycled row never shows the previous entry's
        // special use.
        holder.specialName.setText(incredientDataBean.getSpecialUse());

        // Blank after trimming, or null, hides both markers; any other text shows them. Both
        // branches set visibility, so recycled rows stay correct.
        if (incredientDataBean.getSpecialUse()!=null && !incredientDataBean.getSpecialUse().trim().equals("")){
            holder.specialNameLeft.setVisibility(View.VISIBLE);
            holder.specialNameRight.setVisibility(View.VISIBLE);
        }else{
            holder.specialNameLeft.setVisibility(View.GONE);
            holder.specialNameRight.setVisibility(View.GONE);
        }

        // Reports home_id + 1 with the position from this bind.
        holder.remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                transferPosition.onTransferPositon((home_id+1),position);
            }
        });

        // Reports home_id with the position from this bind; rebinding replaces the listener.
        holder.data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                transferPosition.onTransferPositon(home_id,position);
            }
        });


    }

    @Override
    public int getItemCount() {
        return incredientDataBeanList.size();
    }

    /**
     * Looks up the row's views once; the ids are shared with the preview row layout.
     */
    public class myviewholder extends RecyclerView.ViewHolder {

        TextView name,qty,unitName,specialName,specialNameLeft,specialNameRight,remove;
        LinearLayout data;

        public myviewholder(@NonNull View itemView) {
            super(itemView);


            name = itemView.findViewById(R.id.incredient_item_Name);
            qty = itemView.findViewById(R.id.incredient_item_qty);
            unitName = itemView.findViewById(R.id.incredient_item_unit);
            specialName = itemView.findViewById(R.id.incredient_item_speical_use);
            specialNameLeft = itemView.findViewById(R.id.incredient_item_speical_left);
            specialNameRight = itemView.findViewById(R.id.incredient_item_speical_right);
            remove = itemView.findViewById(R.id.incredient_item_remove);

            data = itemView.findViewById(R.id.incredient_item_data);
        }
    }

}
