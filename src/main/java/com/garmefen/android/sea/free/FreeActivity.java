/*
 * Specializes the main activity for the free edition by supplying its own layout and reporting ads
 * as disabled.
 */
package com.garmefen.android.sea.free;

import com.garmefen.android.sea.Constants;
import com.garmefen.android.sea.MainActivity;

public final class FreeActivity extends MainActivity implements Constants
{
	// Overides ---------------------------------------------------------------------------
		
	protected int getLayoutID()
	{
		return R.layout.free;
	}
	
	// Ads
	public void showAds()
	{
	}
	public void hideAds()
	{
	}
	public boolean adsDisabled()
	{
		// Always true, matching the empty show and hide ad methods above.
		return true;
	}
}
