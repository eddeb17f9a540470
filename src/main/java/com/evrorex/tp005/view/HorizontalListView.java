/*
 * Builds a view for every adapter item at once, with no recycling, and places the views side by
 * side in one row that scrolls horizontally. setAdapter and the data observer set mDataChanged.
 * onMeasure consumes that flag by rebuilding all children, then measures them. onLayout places
 * them left to right and then applies the scroll. The gesture detector turns drags into clamped
 * scrolls and turns taps into item clicks. A pending setSelection is applied and cleared by the
 * next layout.
 */
package com.evrorex.tp005.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A list laid out left to right. It holds a view for every item, scrolls sideways by drag and
 * reports a tap on an item to its item-click listener.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter mAdapter;
    /**
     * Set whenever the children no longer match the adapter; only onMeasure rebuilds them and
     * clears it.
     */
    private boolean mDataChanged;
    /**
     * Holds the position to scroll to at the next layout; -1 means none pending.
     */
    private int mSelection = -1;
    private final GestureDetector mGesture;
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            mDataChanged = true;
            requestLayout();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event is what lets the detector go on to report scrolls and
                // taps for this gesture.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // dx is how far the finger moved since the last event, positive when dragging
                // left, so the content scrolls right by the same amount.
                scrollToClamped(getScrollX() + (int) dx);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Children are placed in content coordinates, so the scroll offset is added to the
                // touch x before hitting them: a tap at x 50 with scrollX 300 hits the child
                // spanning 300 to 400.
                int x = (int) e.getX() + getScrollX();
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (x >= child.getLeft() && x < child.getRight()) {
                        // The child index is also the adapter position, because onMeasure adds the
                        // children in adapter order.
                        performItemClick(child, i, mAdapter.getItemId(i));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            // Stops the old adapter's changes from marking this view dirty.
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        mDataChanged = true;
        // A new adapter always starts from the left edge.
        scrollTo(0, 0);
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return mSelection >= 0 && mSelection < getChildCount() ? getChildAt(mSelection) : null;
    }

    @Override
    public void setSelection(int position) {
        mSelection = position;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mDataChanged) {
            removeAllViewsInLayout();
            // When there is no adapter, the loop does not run, so the list is simply emptied.
            for (int i = 0; mAdapter != null && i < mAdapter.getCount(); i++) {
                View child = mAdapter.getView(i, null, this);
                LayoutParams lp = child.getLayoutParams();
                addViewInLayout(child, -1, lp != null ? lp
                        : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT), true);
            }
            mDataChanged = false;
        }
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();
            // A fixed child width is measured exactly. MATCH_PARENT (-1) and WRAP_CONTENT (-2)
            // both fall to UNSPECIFIED, so such children take their natural width.
            child.measure(lp.width >= 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                            : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), lp.height));
            height = Math.max(height, child.getMeasuredHeight());
        }
        // An exact height from the parent wins. Otherwise the view is as tall as its tallest child
        // plus the vertical padding.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        } else {
            height += getPaddingTop() + getPaddingBottom();
        }
        // Width ignores the children: the view takes the parent's offered width, and the content
        // beyond it is reached by scrolling.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int x = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
        // A pending selection is only honoured if that child exists. Its left edge is brought to
        // the view's left, and it is cleared so later layouts keep the user's scroll.
        if (mSelection >= 0 && mSelection < getChildCount()) {
            scrollToClamped(getChildAt(mSelection).getLeft());
            mSelection = -1;
        } else {
            // Re-clamps the current scroll, since the content may have shrunk under it.
            scrollToClamped(getScrollX());
        }
    }

    private void scrollToClamped(int x) {
        // The end of the content is the last child's right edge plus the right padding, or 0 with
        // no children.
        int end = getChildCount() == 0 ? 0 : getChildAt(getChildCount() - 1).getRight() + getPaddingRight();
        // Example: content end 920 and width 400 give a maximum of 520, so a request for 600
        // becomes 520 and a request for -30 becomes 0. When the content is narrower than the view,
        // the scroll is always 0.
        scrollTo(Math.max(0, Math.min(x, end - getWidth())), 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Every event reaches the detector, including the down event a child goes on to handle, so
        // a later drag has its starting point.
        mGesture.onTouchEvent(ev);
        // Only move events are taken from the children, so taps still reach them and drags scroll
        // the list.
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mGesture.onTouchEvent(event);
    }
}
