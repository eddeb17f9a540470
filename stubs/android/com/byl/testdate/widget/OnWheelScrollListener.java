/*
 * Replacement for the testdate wheel picker library, which can't be had: told when a wheel
 * starts and stops moving.
 */
package com.byl.testdate.widget;

public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
