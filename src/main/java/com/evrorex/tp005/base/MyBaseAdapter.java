package com.evrorex.tp005.base;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * An adapter over a list that its screen keeps filling: the count is always the list's size.
 */
public abstract class MyBaseAdapter<T, Q> extends BaseAdapter {

    /**
     * Kept by reference, so items the screen adds to this list are counted on the next refresh.
     */
    private final List<T> rootMdatas;

    public MyBaseAdapter(List<T> rootMdatas, Context context) {
        this.rootMdatas = rootMdatas;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return rootMdatas == null ? 0 : rootMdatas.size();
    }

    @Override
    public T getItem(int position) {
        return rootMdatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
