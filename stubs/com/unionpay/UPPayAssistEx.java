/*
 * Stand-in for UnionPay's SDK. There is no UnionPay here: startPay keeps the tn and mode that
 * it got, for a look.
 */
package com.unionpay;

import android.content.Context;

public class UPPayAssistEx {

	public static String tn;
	public static String mode;

	public static void startPay(Context context, String spId, String sysProvider, String orderInfo, String mode) {
		// No payment screen, unlike UnionPay's startPay.
		UPPayAssistEx.tn = orderInfo;
		UPPayAssistEx.mode = mode;
	}
}
