/*
 * Base view holder that records the adapter position it was last bound to and makes each subclass
 * reset its views on every bind.
 */
package com.bratavex.app.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
    private int mCurrentPosition;

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public void onBind(int position) {
        mCurrentPosition = position;
        // Runs after the position is stored, so clear() in a subclass can already read
        // getCurrentPosition().
        clear();
    }
    public int getCurrentPosition() {
        return mCurrentPosition;
    }

    protected abstract void clear();

}
