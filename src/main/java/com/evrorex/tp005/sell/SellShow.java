/*
 * Shows only the TitleActivity title bar: its "name" extra or label, and a back control.
 */
package com.evrorex.tp005.sell;

import com.evrorex.tp005.base.TitleActivity;

public class SellShow extends TitleActivity {
}
