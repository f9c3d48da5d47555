package com.bratavex.app.util;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Asks for the next page when the last row comes into view, unless a page is loading or the last
 * one is in. The list must hold at least pageSize rows first.
 */
public abstract class PaginationListener extends RecyclerView.OnScrollListener {

    private final LinearLayoutManager layoutManager;
    private final int pageSize;

    public PaginationListener(@NonNull LinearLayoutManager layoutManager, Integer pageSize) {
        this.layoutManager = layoutManager;
        this.pageSize = pageSize == null ? 0 : pageSize;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int total = layoutManager.getItemCount();
        if (!isLoading() && !isLastPage() && total >= pageSize
                && layoutManager.getChildCount() + layoutManager.findFirstVisibleItemPosition() >= total) {
            loadMoreItems();
        }
    }

    protected abstract void loadMoreItems();

    public abstract boolean isLastPage();

    public abstract boolean isLoading();
}
