/*
 * Shows only TitleActivity's title bar, titled by the "name" extra or its label.
 */
package com.evrorex.tp005.shoppingcart;

import com.evrorex.tp005.base.TitleActivity;

public class ShoppingCart extends TitleActivity {
}
