/*
 * Starts the game's activity, readies GameSDK with it and then builds the static handler through
 * which payment requests reach the UI thread: message 9 carries a WeChat Pay order json and
 * message 12 a UnionPay tn. ToShowToast posts its toast to GameSDK.appActivity's UI thread.
 */
package org.cocos2dx.cpp;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.renlelia.sdk.GameSDK;
import com.unionpay.UPPayAssistEx;

import net.sourceforge.simcpux.WeixinRecharge;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The game's activity. The natives below are the game's C++ side.
 */
public class AppActivity extends Cocos2dxActivity {

	// The state that the WeChat login request carries; WXEntryActivity checks each login reply against it.
	public static String sta = "renlelia_feiji_wx_login";
	// UnionPay's mode: "00" pays for real, "01" on UnionPay's test system.
	public static String upPayMode = "00";

	/**
	 * Null until the first onCreate and replaced by each later one, so messages go to the newest
	 * activity's handler.
	 */
	public static Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// GameSDK.init runs before the handler exists; AppActivityTest shows that it leaves this
		// activity in GameSDK.appActivity, which ToShowToast needs.
		GameSDK.init(this);
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 9:
					// GameSDK.recharge, payType 3: the whole request json.
					try {
						JSONObject order = new JSONObject((String) msg.obj);
						// A missing goodsName, orderNumber or price throws JSONException, which is
						// logged below, and no order is placed; price goes to WeChat unchanged, in
						// fen.
						new WeixinRecharge().recharge(order.getString("goodsName"), order.getString("orderNumber"),
								order.getString("price"));
					} catch (JSONException e) {
						Log.e("AppActivity", "WeChat pay order", e);
					}
					break;
				case 12:
					// GameSDK.recharge, payType 5: UnionPay's tn.
					UPPayAssistEx.startPay(AppActivity.this, null, null, (String) msg.obj, upPayMode);
					break;
				}
			}
		};
	}

	/**
	 * May be called from the game's GL thread.
	 */
	public static void ToShowToast(final String msg) {
		GameSDK.appActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(GameSDK.appActivity, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	public static native void WeiXinLogin(String code, String appid);

	public static native void switchWxToLogin();

	public static native void share2weixinBack(int nTaskListID);
}
