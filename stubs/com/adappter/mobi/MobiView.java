/*
 * Stand-in for the MobiView ad banner. The ad service is not rebuilt here: this plain view
 * holds the banner's place in the layouts, takes the two calls the app makes and shows no ad.
 */
package com.adappter.mobi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MobiView extends View {

	public MobiView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Asks for an ad; the stand-in has none to show. */
	public void requestAd() {
	}

	/** Releases the banner together with its screen. */
	public void destroy() {
	}
}
