/*
 * Adds nothing to TitleActivity: a titled bar whose back control closes the screen.
 */
package com.evrorex.tp005.other;

import com.evrorex.tp005.base.TitleActivity;

public class SerchFylist extends TitleActivity {
}
