/*
 * Stand-in for the InMobi ad SDK. Ads are an outside service that is not rebuilt here: this class
 * only takes the one call that both activities make, and shows no ads.
 */
package com.inmobi.commons;

import android.app.Activity;

public final class InMobi {
	/**
	 * The body is empty here, so no ad setup happens; the real InMobi initialize sets up its SDK.
	 */
	public static void initialize(Activity activity, String appId) {
	}
}
