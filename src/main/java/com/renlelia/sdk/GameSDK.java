/*
 * Static bridge that turns JSON payment requests into Alipay calls, WeChat pay calls or messages
 * to AppActivity's handler. init has to run first, because it stores the activity used for toasts
 * and initialises AlipayRecharge. Each recharge entry point parses the JSON, requires goodsName
 * and payType, copies the order fields into shared static fields that the next call overwrites,
 * and then picks a payment path. recharge chooses the path by payType, while the other three
 * always use one provider, and weexnnRecharge can also replace the WeChat credentials held in
 * Constants. Two methods are declared native.
 */
package com.renlelia.sdk;

import android.app.Activity;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import net.sourceforge.simcpux.Constants;
import net.sourceforge.simcpux.WeixinRecharge;

import org.cocos2dx.cpp.AppActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class GameSDK {

	/**
	 * Replaced by a new WeixinRecharge on each WeChat recharge, so it always refers to the most
	 * recent one.
	 */
	static WeixinRecharge wxPay = null;
	public static Activity appActivity = null;
	public static String TAG = "GameSDK";
	/**
	 * Filled by the latest recharge call; a key missing from the JSON keeps the previous value,
	 * except callbackUrl, which is reset to an empty string.
	 */
	public static String goodsName;
	public static String price;
	public static String RId;
	public static String callbackUrl;
	public static int payType;

	/**
	 * Must be called before any method that can show a toast, since appActivity is the context
	 * passed to Toast.makeText.
	 */
	public static void init(Activity activity){
		appActivity = activity;
		AlipayRecharge.init(appActivity);
	}
	
	public static void register(String paramJson) throws JSONException{
		JSONObject paramjo = null;
		try {
			paramjo = new JSONObject(paramJson);
			// A missing or non-array "map" throws here, but the exception is caught and paramjo
			// already holds the parsed object, so only a stack trace results.
			paramjo.getJSONArray("map");
			
		} catch (JSONException e) {
			e.printStackTrace();
		}	
		Log.d(TAG, "解析paramjson Register : " +paramJson);
		// Only "type" is checked; type 3 is logged as "weixin" and any other value as "mobile",
		// and nothing else is done with it.
		if (!paramjo.has("type")) {
			Toast.makeText(appActivity,"no find key, goodsname or paytype!", Toast.LENGTH_SHORT).show();
		} else {
			int type = paramjo.getInt("type");
			String strType = "mobile";
			if (3 == type){
				strType = "weixin";
			}
			Log.d(TAG, "注册信息上传 ： " + strType);
			
		}
		
	}
	
	public static void updatePayInfo(String paramJson) throws JSONException{

	}
	public static void logout() {

	}
	public static void updateRole(String paramJson) throws JSONException{
	
		
	}
	public static void recharge(String paramJson) throws JSONException{
		JSONObject paramjo = null;
		try {
			paramjo = new JSONObject(paramJson);
			paramjo.getJSONArray("map");
			
		} catch (JSONException e) {
			e.printStackTrace();
		}	
		Log.d(TAG, "解析paramjson recharge : " +paramJson);
		// Both keys are required; orderNumber is read with getString, so if it is absent a
		// JSONException leaves the method.
		if (paramjo.has("goodsName") && paramjo.has("payType")) {
			String orderNumber = paramjo.getString("orderNumber");

			if(paramjo.has("goodsName"))
				goodsName = paramjo.getString("goodsName");
			if(paramjo.has("price"))
				price = paramjo.getString("price");
			if(paramjo.has("RId"))
				RId = paramjo.getString("RId");
			if(paramjo.has("callbackUrl"))
				callbackUrl = paramjo.getString("callbackUrl");			
			else
				callbackUrl = "";
			// getInt throws if payType is present but not numeric.
			payType = paramjo.getInt("payType");
			Log.d(TAG, "payType: " + payType);
			switch (payType) {
			case 1:
				// Price is divided by 100 before going to Alipay, so "1990" becomes "19.9"; price
				// may still hold a previous call's value if this JSON had none.
				String alipayPrice=String.valueOf(Float.parseFloat(price)/100);
				AlipayRecharge.recharge(goodsName,orderNumber,alipayPrice);
				break;
			case 2:
			     // WeChat receives the unscaled price string, unlike Alipay.
			     wxPay = new WeixinRecharge();
				 wxPay.recharge(goodsName,orderNumber,price);
				break;
			case 3:{
			    	// The whole JSON string is handed to the main handler as message 9, leaving
			    	// the rest to its handling.
			    	Message msgWXpay =new Message();
			    	msgWXpay.what = 9;
			    	msgWXpay.obj = paramJson;
			    	AppActivity.handler.sendMessage(msgWXpay);
			}
				break;
			case 5:
			{
		    	// "tn" is required for this path; without it getString throws before any message
		    	// is sent.
		    	String tn = paramjo.getString("tn");
		    	Message msgUPpay =new Message();
		    	msgUPpay.what = 12;
		    	msgUPpay.obj = tn;
		    	AppActivity.handler.sendMessage(msgUPpay);
			}
				
				break;			
			case 8:
			{
				Log.d("短信支付", "AppActivity.getBillingPay()");
				// This path only settles customID and price for the log: the default id is used
				// when the key is absent or equals "-1", and an absent customID also sets price to
				// "600".
				String customID = "000127000";
				if (paramjo.has("customID")){
					customID = paramjo.getString("customID");
				}else{
					price = "600";							
				}
				if(customID.equals("-1")){
					customID = "000127000";
				}
				Log.d("短信支付", "customID : "+customID + " price  : "+price);				
				break;
			}			
			default:
				// Any other payType only shows a toast.
				AppActivity.ToShowToast("程序猿GG很忙，还没做~");
				break;
			}
		}
		else{
			Toast.makeText(appActivity,"no find key, goodsname or paytype!", Toast.LENGTH_SHORT).show();
		}
	}
	
	public static void  weexnnRecharge(String paramJson, String appid, String mhid, String apikey) throws JSONException{
		JSONObject paramjo = null;
		try {
			paramjo = new JSONObject(paramJson);
			paramjo.getJSONArray("map");
			
		} catch (JSONException e) {
			e.printStackTrace();
		}	
		Log.d(TAG, "解析paramjson recharge : " +paramJson);
		Log.d("xu recharge java","weexnnRecharge" + paramJson+","+appid+","+mhid);
		if (paramjo.has("goodsName") && paramjo.has("payType")) {
			String orderNumber = paramjo.getString("orderNumber");
			
			if(paramjo.has("goodsName"))
				goodsName = paramjo.getString("goodsName");
			if(paramjo.has("price"))
				price = paramjo.getString("price");
			if(paramjo.has("RId"))
				RId = paramjo.getString("RId");		
			if(paramjo.has("callbackUrl"))
				callbackUrl = paramjo.getString("callbackUrl_WXPAY");
			else
				callbackUrl = "";
			
			payType = paramjo.getInt("payType");
			
			// Credentials are replaced only when all three arguments are non-empty; otherwise
			// Constants keeps its current values.
			if(!"".equals(appid) && !"".equals(mhid) && !"".equals(apikey)){
				Constants.APP_DY_ID = appid;
				Constants.MCH_DY_ID = mhid;
				Constants.API_DY_KEY = apikey;
			}
		     // Always pays through WeChat, whatever payType says.
		     wxPay = new WeixinRecharge();
			 wxPay.recharge(goodsName,orderNumber,price);
			
			
		}
		else{
			Toast.makeText(appActivity,"no find key, goodsname or paytype!", Toast.LENGTH_SHORT).show();
		}
	}
	
	
	public static void  alapadRecharge(String paramJson, String appid, String mhid, String apikey) throws JSONException{
		JSONObject paramjo = null;
		
		try {
			paramjo = new JSONObject(paramJson);
			paramjo.getJSONArray("map");
			
		} catch (JSONException e) {
			e.printStackTrace();
		}	
		Log.d(TAG, "解析paramjson recharge : " +paramJson);
		if (paramjo.has("goodsName") && paramjo.has("payType")) {
			String orderNumber = paramjo.getString("orderNumber");
			if(paramjo.has("goodsName"))
				goodsName = paramjo.getString("goodsName");
			if(paramjo.has("price"))
				price = paramjo.getString("price");
			if(paramjo.has("RId"))
				RId = paramjo.getString("RId");		
			if(paramjo.has("callbackUrl"))
				callbackUrl = paramjo.getString("callbackUrl_ALIPAY");
			else
				callbackUrl = "";
			
			payType = paramjo.getInt("payType");
			// Always pays through Alipay, with the same divide-by-100 scaling as recharge, so
			// "600" becomes "6.0".
			String alipayPrice=String.valueOf(Float.parseFloat(price)/100);
			AlipayRecharge.recharge(goodsName,orderNumber,alipayPrice);
			
			
		}
		else{
			Toast.makeText(appActivity,"no find key, goodsname or paytype!", Toast.LENGTH_SHORT).show();
		}
	}

	
	public static void  alapadRechargePayrequest(String paramJson,String pay_request) throws JSONException{
		JSONObject paramjo = null;
		try {
			// Unlike the other entry points, no "map" lookup is made here.
			paramjo = new JSONObject(paramJson);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		Log.d(TAG, "解析paramjson recharge : " +paramJson);
		if (paramjo.has("goodsName") && paramjo.has("payType")) {
			String orderNumber = paramjo.getString("orderNumber");
			if(paramjo.has("goodsName"))
				goodsName = paramjo.getString("goodsName");
			if(paramjo.has("price"))
				price = paramjo.getString("price");
			if(paramjo.has("RId"))
				RId = paramjo.getString("RId");		
			if(paramjo.has("callbackUrl"))
				callbackUrl = paramjo.getString("callbackUrl_ALIPAY");
			else
				callbackUrl = "";
			payType = paramjo.getInt("payType");
			
			String alipayPrice=String.valueOf(Float.parseFloat(price)/100);
			// The caller's pay_request string is passed to AlipayRecharge unchanged, next to the
			// scaled price.
			AlipayRecharge.rechargePayRequest(goodsName,orderNumber,alipayPrice,pay_request);
			
		}
		else{
			Toast.makeText(appActivity,"no find key, goodsname or paytype!", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Native entry points; calls go to a native library rather than to Java code.
	 */
	public static native void SMSPayBack(String strDir, int nResult);
	public static native void rechargeCallBack(String strDir);
	

}
