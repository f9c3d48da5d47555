/*
 * Lists editable recipe steps in a RecyclerView, with one receipe_step_row_layout row per
 * StepsDataBean entry. Each bind sets the step text and wires two taps. A tap on the text calls
 * the TransferPosition callback with home_id, and a tap on remove calls it with home_id + 1, each
 * with the row's position.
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

public class ReceipeStepAdapter extends RecyclerView.Adapter<ReceipeStepAdapter.myviewholder> {

    /**
     * The caller's list reference; after changing it the caller must notify the adapter.
     */
    List<StepsDataBean> stepsDataBeanList = new ArrayList<>();
    Context context;
    View itemView;
    /**
     * Base code: with home_id 40, a text tap sends 40 and a remove tap sends 41.
     */
    int home_id;
    TransferPosition transferPosition;

    public ReceipeStepAdapter (Context context_, List<StepsDataBean> stepsDataBeanList_,
                                         TransferPosition transferPosition_,
                                         int home_id_){
        context=context_;
        stepsDataBeanList=stepsDataBeanList_;
        transferPosition=transferPosition_;
        home_id=home_id_;
    }


    @NonNull
    @Override
    public ReceipeStepAdapter.myviewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        itemView  = LayoutInflater.from(parent.getContext()).inflate(R.layout.receipe_step_row_layout,parent,false);
        return new ReceipeStepAdapter.myviewholder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ReceipeStepAdapter.myviewholder holder, int position) {
        // position must be within the list size, or get throws IndexOutOfBoundsException.
        StepsDataBean stepsDataBean = stepsDataBeanList.get(position);
        holder.step.setText(stepsDataBean.getSteps());


        // The listener keeps the position from this bind; each rebind replaces it, so taps report
        // the current entry's position.
        holder.step.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                transferPosition.onTransferPositon(home_id,position);
            }
        });

        // Reports home_id + 1 with the bound position.
        holder.remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                transferPosition.onTransferPositon((home_id+1),position);
            }
        });


    }

    @Override
    public int getItemCount() {
        return stepsDataBeanList.size();
    }

    /**
     * Looks up the step text and remove views once per inflated row.
     */
    public class myviewholder extends RecyclerView.ViewHolder {

        TextView step,remove;

        public myviewholder(@NonNull View itemView) {
            super(itemView);


            step = itemView.findViewById(R.id.steps_name);
            remove = itemView.findViewById(R.id.steps_remove);

        }
    }


}
