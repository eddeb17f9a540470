package com.evrorex.tp005.buy;

import com.evrorex.tp005.base.TitleActivity;

/**
 * Shows only the title bar: its "name" extra, else its label.
 */
public class BuyShow extends TitleActivity {
}
