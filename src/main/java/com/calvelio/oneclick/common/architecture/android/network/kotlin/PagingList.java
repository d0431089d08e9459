package com.calvelio.oneclick.common.architecture.android.network.kotlin;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of items as received from the server, with the total count and the next page
 * (null when this is the last page).
 */
public class PagingList<T> {

    private final List<T> mItems = new ArrayList<>();
    private int mAllCount;
    private Integer mNextPage;

    public PagingList() {
    }

    public void addItem(T item) {
        mItems.add(item);
    }

    public List<T> getItems() {
        return mItems;
    }

    /**
     * The ids of the items in their order; the items must be {@link PagingListItem}s.
     */
    public List<String> getItemIds() {
        List<String> ids = new ArrayList<>(mItems.size());
        for (T item : mItems) {
            ids.add(((PagingListItem) item).getItemId());
        }
        return ids;
    }

    public int getAllCount() {
        return mAllCount;
    }

    public void setAllCount(int allCount) {
        mAllCount = allCount;
    }

    public Integer getNextPage() {
        return mNextPage;
    }

    public void setNextPage(Integer nextPage) {
        mNextPage = nextPage;
    }
}
