// Stand-in for the Facebook SDK's AppEventsLogger (an ad events service, not rebuilt here).
package com.facebook;

import android.content.Context;
import android.util.Log;

public class AppEventsLogger {
	public static void activateApp(Context context, String applicationId) {
		Log.i("AppEventsLogger", "activateApp " + applicationId);
	}
}
