/*
 * Shows recipe ingredients read-only in a RecyclerView, with one
 * receipe_incredient_preview_row_layout row per IncredientDataBean entry. Each bind copies the
 * name, quantity, unit and special use into the row's text views. Rows get no click listeners and
 * no visibility changes.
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
import com.bratavex.app.bean.IncredientDataBean;
import com.bratavex.app.interfaces.TransferPosition;

import java.util.ArrayList;
import java.util.List;

public class ReceipePreviewIncredientAdapter  extends RecyclerView.Adapter<ReceipePreviewIncredientAdapter.myviewholder> {
    /**
     * The caller's list reference; the caller must notify the adapter when it changes.
     */
    List<IncredientDataBean> incredientDataBeanList = new ArrayList<>();
    Context context;
    View itemView;
    int home_id;
    TransferPosition transferPosition;

    public ReceipePreviewIncredientAdapter(Context context_, List<IncredientDataBean> incredientDataBeanList_,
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
        itemView  = LayoutInflater.from(parent.getContext()).inflate(R.layout.receipe_incredient_preview_row_layout,parent,false);
        return new myviewholder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ReceipePreviewIncredientAdapter.myviewholder holder, int position) {
        // position must be within the list size, or get throws IndexOutOfBoundsException.
        IncredientDataBean incredientDataBean = incredientDataBeanList.get(position);
        holder.name.setText(incredientDataBean.getName());
        holder.qty.setText(incredientDataBean.getQty());
        holder.unitName.setText(incredientDataBean.getUnitName());
        // Set on every bind, even when empty, so a recycled row never keeps an earlier entry's
        // text.
        holder.specialName.setText(incredientDataBean.getSpecialUse());


    }

    @Override
    public int getItemCount() {
        return incredientDataBeanList.size();
    }

    /**
     * Uses the same view ids as the editable ingredient row; they must exist in the preview
     * layout, or these fields are null and binding fails.
     */
    public class myviewholder extends RecyclerView.ViewHolder {

        TextView name,qty,unitName,specialName;

        public myviewholder(@NonNull View itemView) {
            super(itemView);


            name = itemView.findViewById(R.id.incredient_item_Name);
            qty = itemView.findViewById(R.id.incredient_item_qty);
            unitName = itemView.findViewById(R.id.incredient_item_unit);
            specialName = itemView.findViewById(R.id.incredient_item_speical_use);
        }
    }

}
