/*
 * Shows recipe steps read-only in a RecyclerView, one receipe_preview_steps_row_layout row per
 * StepsDataBean entry. Each bind sets the step text and a one-based "Step n" label, and rows get
 * no click listeners.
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
import com.bratavex.app.bean.StepsDataBean;
import com.bratavex.app.interfaces.TransferPosition;

import java.util.ArrayList;
import java.util.List;

public class ReceipePreviewStepAdapter extends RecyclerView.Adapter<ReceipePreviewStepAdapter.myviewholder> {

    /**
     * The caller's list reference; the caller must notify the adapter after changing it.
     */
    List<StepsDataBean> stepsDataBeanList = new ArrayList<>();
    Context context;
    View itemView;
    int home_id;
    TransferPosition transferPosition;

    public ReceipePreviewStepAdapter(Context context_, List<StepsDataBean> stepsDataBeanList_,
                                    TransferPosition transferPosition_,
                                    int home_id_){
        context=context_;
        stepsDataBeanList=stepsDataBeanList_;
        transferPosition=transferPosition_;
        home_id=home_id_;
    }


    @NonNull
    @Override
    public ReceipePreviewStepAdapter.myviewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        itemView  = LayoutInflater.from(parent.getContext()).inflate(R.layout.receipe_preview_steps_row_layout,parent,false);
        return new ReceipePreviewStepAdapter.myviewholder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ReceipePreviewStepAdapter.myviewholder holder, int position) {
        // position must be within the list, or get throws IndexOutOfBoundsException.
        StepsDataBean stepsDataBean = stepsDataBeanList.get(position);
        holder.step.setText(stepsDataBean.getSteps());
        // The label comes from the row position, not the entry: position 0 shows "Step 1".
        // Removing a row renumbers the rest only if the adapter is notified so they rebind.
        holder.count.setText("Step "+(position+1));
    }

    @Override
    public int getItemCount() {
        return stepsDataBeanList.size();
    }

    /**
     * Finds the description and label views once per inflated row.
     */
    public class myviewholder extends RecyclerView.ViewHolder {

        TextView step, count;

        public myviewholder(@NonNull View itemView) {
            super(itemView);


            step = itemView.findViewById(R.id.steps_desc);
            count = itemView.findViewById(R.id.steps_count);

        }
    }


}
