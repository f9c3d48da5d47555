// Stand-in for the Skeleton library (com.ethanhua.skeleton): shows placeholder rows in a RecyclerView until hide().
package com.ethanhua.skeleton;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class Skeleton {

    public static Builder bind(RecyclerView recyclerView) {
        return new Builder(recyclerView);
    }

    /** Shimmer, angle, frozen and duration are accepted; the placeholder rows are shown plain. */
    public static class Builder {
        private final RecyclerView recyclerView;
        private RecyclerView.Adapter adapter;
        private int layoutId;
        private int count = 10;

        Builder(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
            this.adapter = recyclerView.getAdapter();
        }

        public Builder adapter(RecyclerView.Adapter adapter) {
            this.adapter = adapter;
            return this;
        }

        public Builder load(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public Builder count(int count) {
            this.count = count;
            return this;
        }

        public Builder shimmer(boolean shimmer) {
            return this;
        }

        public Builder angle(int angle) {
            return this;
        }

        /**
         * The library's builder freezes the list's layout while the placeholders show, and does so
         * by default; this stub ignores the flag and never freezes the list.
         */
        public Builder frozen(boolean frozen) {
            return this;
        }

        public Builder duration(int duration) {
            return this;
        }

        public SkeletonScreen show() {
            SkeletonScreen screen = new Screen(recyclerView, adapter, layoutId, count);
            screen.show();
            return screen;
        }
    }

    private static class Screen extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SkeletonScreen {
        private final RecyclerView recyclerView;
        private final RecyclerView.Adapter actual;
        private final int layoutId, count;

        Screen(RecyclerView recyclerView, RecyclerView.Adapter actual, int layoutId, int count) {
            this.recyclerView = recyclerView;
            this.actual = actual;
            this.layoutId = layoutId;
            this.count = count;
        }

        @Override
        public void show() {
            if (recyclerView.getAdapter() != this) recyclerView.setAdapter(this);
        }

        @Override
        public void hide() {
            // The library's hide() sets the actual adapter back whatever the list holds; here it
            // does so only while the placeholders are still attached, so an adapter set on the
            // list in between is kept.
            if (recyclerView.getAdapter() == this) recyclerView.setAdapter(actual);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
            return new RecyclerView.ViewHolder(v) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return count;
        }
    }
}
