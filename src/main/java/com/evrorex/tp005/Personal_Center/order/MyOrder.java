/*
 * Shows only TitleActivity's title bar, titled by the "name" extra or its label.
 */
package com.evrorex.tp005.Personal_Center.order;

import com.evrorex.tp005.base.TitleActivity;

public class MyOrder extends TitleActivity {
}
