// Stand-in for the billing SDK: nothing is charged, pay always answers unpaid.
package cn.egame.terminal.paysdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;
import java.util.Map;

public class EgamePay {
	public static void init(Activity activity) {
		Log.i("EgamePay", "init " + activity);
	}

	public static void pay(Activity activity, Map<String, String> params, EgamePayListener listener) {
		Log.i("EgamePay", "pay " + params);
		// Answers failed with -1 at once, where the real SDK first asks the player to pay.
		listener.payFailed(params, -1); // -1: not paid
	}

	public static void exit(Activity activity, final EgameExitListener listener) {
		new AlertDialog.Builder(activity).setMessage("退出游戏?")
				.setPositiveButton("退出", (dialog, which) -> listener.exit())
				.setNegativeButton("取消", (dialog, which) -> listener.cancel()).show();
	}

	public static void moreGame(Activity activity) {
		Log.i("EgamePay", "moreGame " + activity);
	}
}
