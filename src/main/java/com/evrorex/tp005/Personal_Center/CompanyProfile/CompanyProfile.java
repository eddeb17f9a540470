/*
 * Adds nothing to TitleActivity: a titled bar whose back control closes the screen.
 */
package com.evrorex.tp005.Personal_Center.CompanyProfile;

import com.evrorex.tp005.base.TitleActivity;

public class CompanyProfile extends TitleActivity {
}
