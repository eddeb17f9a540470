/*
 * Backs a list of SortModel entries that the caller has already put in order; the adapter never
 * reorders them. It reads only each entry's letters and name. Whether a row shows a header depends
 * solely on how its letters compare with those of the row before it.
 */
package com.evrorex.tp005.info;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evrorex.tp005.utils.MCResource;
import com.example.sortlistview.SortModel;

import java.util.List;

/**
 * The area names in their sorted order; the first name under each letter shows that letter
 * above it. A row with no letter, such as 全部, shows none.
 */
public class SortAdapter extends BaseAdapter {

    private final Context context;
    private final List<SortModel> list;
    private final MCResource gRes;

    public SortAdapter(Context context, List<SortModel> list) {
        this.context = context;
        this.list = list;
        gRes = MCResource.getInstance(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is ignored, so nothing from an
        // earlier row carries over.
        View view = View.inflate(context, gRes.getLayoutId("item_sort"), null);
        TextView letter = (TextView) view.findViewById(gRes.getViewId("catalog"));
        TextView name = (TextView) view.findViewById(gRes.getViewId("title"));
        String sortLetters = list.get(position).getSortLetters();
        // Example: letters A, A, B give headers on rows 0 and 2 only; row 0 always starts a group.
        // getSortLetters must not be null, or equals throws.
        boolean first = position == 0 || !sortLetters.equals(list.get(position - 1).getSortLetters());
        // An empty letter string hides the header even when it starts a group.
        letter.setVisibility(first && !sortLetters.isEmpty() ? View.VISIBLE : View.GONE);
        letter.setText(sortLetters);
        name.setText(list.get(position).getName());
        return view;
    }
}
