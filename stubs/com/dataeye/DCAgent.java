// Stand-in for the analytics SDK: each call logs what it was given, nothing is sent.
package com.dataeye;

import android.content.Context;
import android.util.Log;

public class DCAgent {
	public static void setDebugMode(boolean debug) {
		Log.i("DataEye", "setDebugMode " + debug);
	}

	public static void setReportMode(int mode) {
		Log.i("DataEye", "setReportMode " + mode);
	}

	public static void initConfig(Context context, String appId, String channel) {
		Log.i("DataEye", "initConfig " + appId + " " + channel);
	}

	public static void onKillProcessOrExit() {
		Log.i("DataEye", "onKillProcessOrExit");
	}
}
