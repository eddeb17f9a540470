/*
 * Adapts a fixed list of prebuilt views to a ViewPager. Each page is the view object itself: it is
 * added to the container when the pager builds the page and removed when the pager drops it. The
 * same views are therefore reused as pages scroll away and back.
 */
package com.evrorex.tp005.base;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/** One ready-made view a page. */
public class MyViewPagerAdapter extends PagerAdapter {

    private final List<? extends View> views;

    public MyViewPagerAdapter(Context context, List<? extends View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This identity test works because instantiateItem returns the view itself as the page's
        // key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
