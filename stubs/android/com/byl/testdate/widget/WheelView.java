/*
 * Replacement for the testdate wheel picker library, which can't be had: a wheel that shows the
 * chosen number between its neighbours, and moves by a drag, or by scroll(), one item a step. A
 * cyclic wheel goes round from the last item to the first.
 */
package com.byl.testdate.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends View {

    private NumericWheelAdapter adapter;
    private String label = "";
    private boolean cyclic;
    private int currentItem;
    private float lastY;
    private final List<OnWheelScrollListener> listeners = new ArrayList<OnWheelScrollListener>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setAdapter(NumericWheelAdapter adapter) {
        this.adapter = adapter;
        setCurrentItem(currentItem);
    }

    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        listeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        if (count > 0) {
            index = cyclic ? ((index % count) + count) % count : Math.max(0, Math.min(index, count - 1));
        }
        currentItem = index;
        invalidate();
    }

    /** Moves the wheel by the given number of items; the time is how long a real wheel takes. */
    public void scroll(int items, int time) {
        // Unlike the library's scroll, which animates the wheel over time milliseconds and tells
        // its listeners when that animation starts and ends, this stub ignores time: the item
        // changes in one step, and both listener calls happen at once, inside this call.
        for (OnWheelScrollListener listener : listeners) {
            listener.onScrollingStarted(this);
        }
        setCurrentItem(currentItem + items);
        for (OnWheelScrollListener listener : listeners) {
            listener.onScrollingFinished(this);
        }
    }

    private float itemHeight() {
        return paint.getTextSize() * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (itemHeight() * 3), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (adapter == null) {
            return;
        }
        int count = adapter.getItemsCount();
        float middle = getHeight() / 2f;
        for (int offset = -1; offset <= 1; offset++) {
            int index = currentItem + offset;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            paint.setColor(offset == 0 ? Color.BLACK : Color.GRAY);
            String text = adapter.getItem(index) + (offset == 0 ? label : "");
            canvas.drawText(text, getWidth() / 2f, middle + offset * itemHeight() + paint.getTextSize() / 3, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                int items = (int) ((lastY - event.getY()) / itemHeight());
                if (items != 0) {
                    lastY = event.getY();
                    scroll(items, 0);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
