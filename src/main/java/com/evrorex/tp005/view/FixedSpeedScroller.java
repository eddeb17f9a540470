package com.evrorex.tp005.view;

import android.content.Context;
import android.widget.Scroller;

/** A scroller that moves a page in a fixed time, whatever the distance or the requested time. */
public class FixedSpeedScroller extends Scroller {

    private static final int DURATION = 600;

    public FixedSpeedScroller(Context context) {
        super(context);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The duration the caller asks for is ignored: every scroll takes 600 ms, short or long.
        super.startScroll(startX, startY, dx, dy, DURATION);
    }
}
