/*
 * Turns a game order into a signed Alipay mobile.securitypay request and starts PayTask with it.
 * init must run first, as it sets the activity that every PayTask gets. recharge builds the order,
 * signs it and appends the signature on the caller's thread, while rechargePayRequest passes a
 * ready-made string straight to pay, which runs PayTask on a new thread.
 */
package com.renlelia.sdk;

import android.app.Activity;
import android.util.Base64;
import android.util.Log;

import com.alipay.sdk.app.PayTask;

import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * Alipay's mobile pay: signs the order and hands it to PayTask off the calling thread. The game
 * learns of the payment from its server (notify_url), so the result is only logged.
 */
public class AlipayRecharge {

	private static final String TAG = "AlipayRecharge";

	// The merchant's partner id (also its account) and PKCS#8 RSA private key (made for this build).
	public static final String PARTNER = "2088000000000000";
	public static final String RSA_PRIVATE = "MIICeAIBADANBgkqhkiG9w0BAQEFAASCAmIwggJeAgJKKvFPJW4aHwKTXZhN+lf34DwyFPcR1GdMb30+Yn8Fhf9a9XJTU7JsJR6yfifkvYdXy0dTZC7ZYhEr9+S4XOWkey1EfCg5g4+pVVuLGVVtGzEb6b0g+0NVQO51/BEBXfNDr28O2PK05ygPmu2fp1KexWCoLdHtougRVnzXz3/AlecSZzxQSiHGZBRYgCLT4bcfhs52MbyeDeaffJFuZrr/INjwjLLkAyJ8RHLgWUM+kkB7xoSlNAJSuZ158lCmdH79xDbu0WJFOXcGPllnMC1w8VlYqVN4jAaFIZdLtMr52n5U20prTfnSBIZoFOD0mIzw8Ng//w6UBJsIiNamwDI/TC4jS6C09eqIGLlm5UUCMWD5fUmRPzS1YscO4hNwyBi1DhIWjKwq2bsPnlAVmku2Fhka5YtOb6tdWdOz8M1p5Bw/qaKBVSHVSE6Rz6FCP37eKfAI5cSTM87xFqmQiaID5gCs63Ych3+fGeNaILas3qW/Ohv3BC6t2REWkVdzKkY8e8XobHnue1O/bOlJ4z+VAVBoBnOLMPNFUkRJd9GwKDpomE6ifmQzKBrNKIkIrM6PogODtE4Zkn8CU3sApW1y7EtPs25cbiS5ztrOVjOWkNOFZ0j38nhUDTxpQh3CgKubZTaYqmPhPhmMKzoIAMI3nM/B28EvItxytT7h7x0Kkf7yXFF2bPEAPdBzdjGHr8V5jvz1UVdzM18ZLCQiru1w5ceNKQAIwq7dbyA8FutJElfLOs5LR1TX4Powlg7JMQcsY4nlcBrodvntisUTKEbvolAKm99m61OT4rRB";

	static Activity activity;

	public static void init(Activity act) {
		activity = act;
	}

	/**
	 * price is in yuan.
	 */
	public static void recharge(String goodsName, String orderNumber, String price) {
		// Every value is wrapped in double quotes and seller_id repeats the partner id; with
		// orderNumber A1, goodsName gems and price 6.0 this holds
		// out_trade_no="A1"&subject="gems"&body="gems"&total_fee="6.0".
		String orderInfo = "partner=\"" + PARTNER + "\"&seller_id=\"" + PARTNER + "\"&out_trade_no=\"" + orderNumber
				+ "\"&subject=\"" + goodsName + "\"&body=\"" + goodsName + "\"&total_fee=\"" + price
				+ "\"&notify_url=\"" + GameSDK.callbackUrl + "\"&service=\"mobile.securitypay.pay\""
				+ "&payment_type=\"1\"&_input_charset=\"utf-8\"&it_b_pay=\"30m\"";
		try {
			Signature signature = Signature.getInstance("SHA1WithRSA");
			signature.initSign(KeyFactory.getInstance("RSA").generatePrivate(
					new PKCS8EncodedKeySpec(Base64.decode(RSA_PRIVATE, Base64.DEFAULT))));
			// Only orderInfo is signed; sign and sign_type are appended after it, so a checker
			// must verify exactly the text before &sign=.
			signature.update(orderInfo.getBytes("UTF-8"));
			// NO_WRAP keeps the Base64 on one line, and URL-encoding turns its +, / and = into
			// %-escapes so they survive inside the &-joined string.
			String sign = URLEncoder.encode(Base64.encodeToString(signature.sign(), Base64.NO_WRAP), "UTF-8");
			pay(orderInfo + "&sign=\"" + sign + "\"&sign_type=\"RSA\"");
		} catch (Exception e) {
			// Any failure here (key decoding, algorithm or encoding) stops before pay, so no
			// Alipay screen opens and the caller is not told.
			Log.e(TAG, "sign failed", e);
		}
	}

	/**
	 * pay_request is already signed by the game's server.
	 */
	public static void rechargePayRequest(String goodsName, String orderNumber, String price, String payRequest) {
		pay(payRequest);
	}

	private static void pay(final String payInfo) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// PayTask.pay waits for the payer to finish, which is why it has its own thread;
				// true asks Alipay to show its loading indicator.
				String result = new PayTask(activity).pay(payInfo, true);
				Log.d(TAG, "pay result: " + result);
			}
		}).start();
	}
}
