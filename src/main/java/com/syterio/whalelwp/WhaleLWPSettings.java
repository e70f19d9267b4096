/*
 * Shows the wallpaper_settings preferences. Naming the file first makes them read and write
 * WhaleLWP's preferences file.
 */
package com.syterio.whalelwp;

import android.os.Bundle;
import android.preference.PreferenceActivity;

public class WhaleLWPSettings extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getPreferenceManager().setSharedPreferencesName(WhaleLWP.SHARED_PREFS_NAME);
		addPreferencesFromResource(R.xml.wallpaper_settings);
	}
}
