// Stand-in for the analytics SDK's revenue report: logs, nothing is sent.
package com.dataeye;

import android.util.Log;

public class DCVirtualCurrency {
	public static void paymentSuccess(String orderId, String iapId, double amount, String currencyType, String paymentType) {
		Log.i("DataEye", "paymentSuccess " + orderId + " " + iapId + " " + amount + " " + currencyType + " " + paymentType);
	}
}
