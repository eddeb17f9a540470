/*
 * Replacement for the sortlistview demo's letter index bar, which can't be had: a plain view;
 * the screens only declare a field of this type.
 */
package com.example.sortlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class SideBar extends View {

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
