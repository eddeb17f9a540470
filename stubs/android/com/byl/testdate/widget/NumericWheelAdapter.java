/*
 * Replacement for the testdate wheel picker library, which can't be had: the numbers from min to
 * max, each written with a format.
 */
package com.byl.testdate.widget;

public class NumericWheelAdapter {

    private final int min;
    private final int max;
    private final String format;

    public NumericWheelAdapter(int min, int max) {
        this(min, max, "%d");
    }

    public NumericWheelAdapter(int min, int max, String format) {
        this.min = min;
        this.max = max;
        this.format = format;
    }

    public int getItemsCount() {
        return max - min + 1;
    }

    public String getItem(int index) {
        return String.format(format, min + index);
    }
}
