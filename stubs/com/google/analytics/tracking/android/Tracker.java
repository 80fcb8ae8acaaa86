// Stand-in for Google Analytics v2's Tracker (an analytics service, not rebuilt here): screen views
// are only logged.
package com.google.analytics.tracking.android;

import android.util.Log;

public class Tracker {
	public void sendView(String screenName) {
		Log.i("Tracker", "view: " + screenName);
	}
}
