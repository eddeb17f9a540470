package com.evrorex.tp005.looppager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The banner pager. Its pages are reported by their real positions; once stopImageTimerTask()
 * has been called, isStop tells the screen that nothing advances the pages on its own.
 */
public class LoopViewPager extends ViewPager {

    /**
     * Set by stopImageTimerTask and never cleared in this class.
     */
    public boolean isStop;
    private boolean boundaryCaching;

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBoundaryCaching(boolean boundaryCaching) {
        this.boundaryCaching = boundaryCaching;
    }

    /**
     * Only sets the flag; any timer must check isStop itself.
     */
    public void stopImageTimerTask() {
        isStop = true;
    }
}
