/*
 * Stand-in for Alipay's SDK. There is no Alipay here: pay keeps each order in ORDERS, for a
 * look, and answers unpaid (6001, the payer left).
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class PayTask {

	public static final BlockingQueue<String> ORDERS = new LinkedBlockingQueue<String>();

	public PayTask(Activity activity) {
	}

	public String pay(String orderInfo, boolean isShowPayLoading) {
		ORDERS.add(orderInfo);
		// Fixed unpaid reply; Alipay's PayTask runs checkout first.
		return "resultStatus={6001};memo={};result={}";
	}
}
