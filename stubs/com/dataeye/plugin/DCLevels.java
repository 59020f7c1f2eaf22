// Stand-in for the analytics SDK's level reports: logs, nothing is sent.
package com.dataeye.plugin;

import android.util.Log;

public class DCLevels {
	public static void begin(String levelId) {
		Log.i("DataEye", "levelBegin " + levelId);
	}

	public static void complete(String levelId) {
		Log.i("DataEye", "levelComplete " + levelId);
	}

	public static void fail(String levelId, String reason) {
		Log.i("DataEye", "levelFail " + levelId + " " + reason);
	}
}
