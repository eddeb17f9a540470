/*
 * Adds nothing to TitleActivity: a titled bar whose back control closes the screen.
 */
package com.evrorex.tp005.job;

import com.evrorex.tp005.base.TitleActivity;

public class JobShow extends TitleActivity {
}
