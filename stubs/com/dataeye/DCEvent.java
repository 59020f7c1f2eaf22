// Stand-in for the analytics SDK's events: logs, nothing is sent.
package com.dataeye;

import android.util.Log;

public class DCEvent {
	public static void onEvent(String eventId) {
		Log.i("DataEye", "onEvent " + eventId);
	}
}
