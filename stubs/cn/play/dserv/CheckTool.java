// Stand-in for the check tool: it only logs.
package cn.play.dserv;

import android.app.Activity;
import android.util.Log;

public class CheckTool {
	public static void init(Activity activity) {
		Log.i("CheckTool", "init " + activity);
	}
}
