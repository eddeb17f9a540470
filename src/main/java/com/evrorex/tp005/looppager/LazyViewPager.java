package com.evrorex.tp005.looppager;

/** Holds the page-change callbacks that the banner screens implement. */
public final class LazyViewPager {

    /**
     * Never instantiated; only the nested interface is used.
     */
    private LazyViewPager() {
    }

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }
}
