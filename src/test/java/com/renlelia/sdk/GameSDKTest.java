/*
 * Runs GameSDK's entry points and checks what each payment path hands on: the string PayTask got,
 * the unified order UnifiedOrderServer took together with the PayReq sent to WeChat, UnionPay's tn
 * and mode, and the logs and toasts. setup points Constants at a fresh server that shares their
 * key, and empties the static queues so each test sees only its own requests.
 */
package com.renlelia.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Base64;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;

import java.net.URLDecoder;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.util.concurrent.TimeUnit;

import net.sourceforge.simcpux.Constants;

import org.cocos2dx.cpp.AppActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import wxpay.UnifiedOrderServer;

@RunWith(RobolectricTestRunner.class)
public class GameSDKTest {

	/**
	 * An order json cut off before the payType value; each test appends its type and a closing
	 * brace, and its price 600 reaches WeChat Pay as 600 fen and Alipay as 6.0 yuan.
	 */
	private static final String ORDER = "{\"goodsName\":\"gems\",\"orderNumber\":\"A1\",\"price\":\"600\","
			+ "\"callbackUrl\":\"http://game/cb\",\"callbackUrl_WXPAY\":\"http://game/wx\","
			+ "\"callbackUrl_ALIPAY\":\"http://game/ali\",\"tn\":\"TN1\",\"payType\":";

	private UnifiedOrderServer server;

	@Before
	public void startGame() throws Exception {
		Robolectric.buildActivity(AppActivity.class).setup();
		Constants.APP_DY_ID = "wxapp";
		Constants.MCH_DY_ID = "mch";
		Constants.API_DY_KEY = "key";
		// The client key and the server key must match, or the server answers sign error, which
		// refusedOrderToastsAndSendsNothing relies on.
		server = new UnifiedOrderServer("key");
		Constants.UNIFIED_ORDER_URL = server.url();
		WXAPIFactory.SENT.clear();
		PayTask.ORDERS.clear();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	private static boolean logged(String tag, String text) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.equals(text)) {
				return true;
			}
		}
		return false;
	}

	/** Checks the WeChat Pay order that the stand-in server took and the request sent to WeChat. */
	private void assertWeChatPay(String appId, String notifyUrl) throws Exception {
		// Running the main looper delivers handler messages (payType 3) and toasts; the order
		// itself is placed on WeixinRecharge's own thread, hence the wait of up to 10 seconds for
		// the PayReq.
		shadowOf(Looper.getMainLooper()).idle();
		PayReq req = (PayReq) WXAPIFactory.SENT.poll(10, TimeUnit.SECONDS);
		assertEquals("600", server.lastOrder.get("total_fee"));
		assertEquals("gems", server.lastOrder.get("body"));
		assertEquals(notifyUrl, server.lastOrder.get("notify_url"));
		assertEquals(appId, req.appId);
		// The prepay_id the server made must be the one handed to WeChat.
		assertEquals(server.lastOrder.get("prepay_id"), req.prepayId);
	}

	@Test
	public void registerLogsItsType() throws Exception {
		GameSDK.register("{\"type\":3}");
		GameSDK.register("{\"type\":1}");
		assertTrue(logged("GameSDK", "注册信息上传 ： weixin"));
		assertTrue(logged("GameSDK", "注册信息上传 ： mobile"));
		GameSDK.register("{}");
		assertEquals("no find key, goodsname or paytype!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void alipayOrderIsInYuanAndSigned() throws Exception {
		GameSDK.recharge(ORDER + "1}");
		String order = PayTask.ORDERS.poll(10, TimeUnit.SECONDS);
		// 600 fen arrives as total_fee 6.0, and notify_url is the general callbackUrl.
		assertTrue(order, order.contains("&out_trade_no=\"A1\"&subject=\"gems\"&body=\"gems\"&total_fee=\"6.0\"&notify_url=\"http://game/cb\""));
		int at = order.indexOf("&sign=\"");
		// The public key is rebuilt from the private key's modulus and public exponent, so the
		// sign can be checked with nothing but RSA_PRIVATE.
		RSAPrivateCrtKey key = (RSAPrivateCrtKey) KeyFactory.getInstance("RSA").generatePrivate(
				new PKCS8EncodedKeySpec(Base64.decode(AlipayRecharge.RSA_PRIVATE, Base64.DEFAULT)));
		Signature verify = Signature.getInstance("SHA1WithRSA");
		verify.initVerify(KeyFactory.getInstance("RSA").generatePublic(
				new RSAPublicKeySpec(key.getModulus(), key.getPublicExponent())));
		verify.update(order.substring(0, at).getBytes("UTF-8"));
		// at + 7 skips the seven characters of &sign=" and the value ends at the next double
		// quote; it is URL-decoded before Base64 decoding.
		String sign = order.substring(at + 7, order.indexOf('"', at + 7));
		assertTrue(verify.verify(Base64.decode(URLDecoder.decode(sign, "UTF-8"), Base64.DEFAULT)));
	}

	@Test
	public void weChatPayOrderIsInFen() throws Exception {
		GameSDK.recharge(ORDER + "2}");
		assertWeChatPay("wxapp", "http://game/cb");
	}

	@Test
	public void weChatPayOrderThroughHandler() throws Exception {
		GameSDK.recharge(ORDER + "3}");
		assertWeChatPay("wxapp", "http://game/cb");
	}

	@Test
	public void unionPayTnThroughHandler() throws Exception {
		GameSDK.recharge(ORDER + "5}");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("TN1", UPPayAssistEx.tn);
		assertEquals(AppActivity.upPayMode, UPPayAssistEx.mode);
	}

	@Test
	public void smsPayLogsCustomIdAndPrice() throws Exception {
		GameSDK.recharge(ORDER + "8}");
		assertTrue(logged("短信支付", "customID : 000127000 price  : 600"));
	}

	@Test
	public void otherPayTypeOrMissingKey() throws Exception {
		// payType 4 has no payment path and only brings a toast.
		GameSDK.recharge(ORDER + "4}");
		assertEquals("程序猿GG很忙，还没做~", ShadowToast.getTextOfLatestToast());
		GameSDK.recharge("{\"goodsName\":\"gems\"}");
		assertEquals("no find key, goodsname or paytype!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void weexnnRechargeReplacesIdsOnlyWhenAllGiven() throws Exception {
		GameSDK.weexnnRecharge(ORDER + "2}", "wxnew", "mchnew", "key");
		assertWeChatPay("wxnew", "http://game/wx");
		assertEquals("mchnew", server.lastOrder.get("mch_id"));
		// With an empty key none of the three ids is replaced, so the ids from the previous call
		// stay in Constants, and notify_url is still callbackUrl_WXPAY.
		GameSDK.weexnnRecharge(ORDER + "2}", "wxother", "mchother", "");
		assertWeChatPay("wxnew", "http://game/wx");
		assertEquals("mchnew", server.lastOrder.get("mch_id"));
	}

	@Test
	public void refusedOrderToastsAndSendsNothing() throws Exception {
		Constants.API_DY_KEY = "another key";
		GameSDK.recharge(ORDER + "2}");
		// The refusal comes from a background thread, so the main looper is run every 50 ms for up
		// to 10 seconds until a toast appears.
		for (int i = 0; i < 200 && ShadowToast.getTextOfLatestToast() == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("sign error", ShadowToast.getTextOfLatestToast());
		assertTrue(WXAPIFactory.SENT.isEmpty());
	}

	@Test
	public void alapadRechargeAlwaysAlipay() throws Exception {
		// payType 2 goes to WeChat Pay through recharge, yet this call goes to Alipay with
		// callbackUrl_ALIPAY as notify_url.
		GameSDK.alapadRecharge(ORDER + "2}", "", "", "");
		assertTrue(PayTask.ORDERS.poll(10, TimeUnit.SECONDS).contains("&total_fee=\"6.0\"&notify_url=\"http://game/ali\""));
	}

	@Test
	public void payRequestGoesToAlipayAsMade() throws Exception {
		GameSDK.alapadRechargePayrequest(ORDER + "1}", "made by the server");
		assertEquals("made by the server", PayTask.ORDERS.poll(10, TimeUnit.SECONDS));
	}
}
