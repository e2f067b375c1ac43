/*
 * Places a WeChat Pay unified order and then hands its prepay_id to the WeChat app. recharge only
 * starts a thread that runs pay. pay builds the sorted order fields, signs them with sign, posts
 * the XML through post and reads the reply into a map. With a prepay_id it builds and signs a
 * PayReq and sends it through the WeChat API; otherwise it toasts the reply's return_msg and
 * stops.
 */
package net.sourceforge.simcpux;

import android.util.Log;
import android.util.Xml;

import com.renlelia.sdk.GameSDK;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.cocos2dx.cpp.AppActivity;
import org.xmlpull.v1.XmlPullParser;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

/**
 * WeChat Pay: places the unified order (price in fen) with the ids in Constants off the calling
 * thread, then opens WeChat Pay with its prepay_id. The game learns of the payment from its server.
 */
public class WeixinRecharge {

	private static final String TAG = "WeixinRecharge";

	/**
	 * Exceptions from pay, such as a failed connection or an unreadable reply, end up here in the
	 * log only; the game gets no callback.
	 */
	public void recharge(final String goodsName, final String orderNumber, final String price) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					pay(goodsName, orderNumber, price);
				} catch (Exception e) {
					Log.e(TAG, "unified order failed", e);
				}
			}
		}).start();
	}

	private void pay(String goodsName, String orderNumber, String price) throws Exception {
		// A TreeMap iterates its keys in sorted order, which sign relies on and which also fixes
		// the order of the XML elements.
		TreeMap<String, String> order = new TreeMap<String, String>();
		order.put("appid", Constants.APP_DY_ID);
		order.put("mch_id", Constants.MCH_DY_ID);
		order.put("nonce_str", nonce());
		order.put("body", goodsName);
		order.put("out_trade_no", orderNumber);
		order.put("total_fee", price);
		order.put("spbill_create_ip", "127.0.0.1");
		order.put("notify_url", GameSDK.callbackUrl);
		order.put("trade_type", "APP");
		StringBuilder xml = new StringBuilder("<xml>");
		for (Map.Entry<String, String> field : order.entrySet()) {
			xml.append('<').append(field.getKey()).append("><![CDATA[").append(field.getValue())
					.append("]]></").append(field.getKey()).append('>');
		}
		// The sign is taken over the map while it has no sign entry, so it never covers itself,
		// and it is written as the last element.
		xml.append("<sign>").append(sign(order)).append("</sign></xml>");

		Map<String, String> reply = post(xml.toString());
		String prepayId = reply.get("prepay_id");
		// Any reply without a prepay_id, such as a FAIL whose return_msg is sign error, shows that
		// message as a toast and sends nothing to WeChat.
		if (prepayId == null) {
			AppActivity.ToShowToast(reply.get("return_msg"));
			return;
		}
		PayReq req = new PayReq();
		req.appId = Constants.APP_DY_ID;
		req.partnerId = Constants.MCH_DY_ID;
		req.prepayId = prepayId;
		req.packageValue = "Sign=WXPay";
		req.nonceStr = nonce();
		req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
		// The client-side sign uses the lower-case names appid, partnerid, prepayid, package,
		// noncestr and timestamp rather than PayReq's field names, and it carries a fresh nonce.
		TreeMap<String, String> signed = new TreeMap<String, String>();
		signed.put("appid", req.appId);
		signed.put("partnerid", req.partnerId);
		signed.put("prepayid", req.prepayId);
		signed.put("package", req.packageValue);
		signed.put("noncestr", req.nonceStr);
		signed.put("timestamp", req.timeStamp);
		req.sign = sign(signed);

		IWXAPI api = WXAPIFactory.createWXAPI(GameSDK.appActivity, req.appId, false);
		api.registerApp(req.appId);
		api.sendReq(req);
	}

	private static String nonce() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	// The fields with a value, sorted, as k=v joined by &, then &key=API_DY_KEY; MD5 in upper-case hex.
	private static String sign(TreeMap<String, String> fields) throws Exception {
		StringBuilder text = new StringBuilder();
		for (Map.Entry<String, String> field : fields.entrySet()) {
			// Null and empty values are left out; for {a=1, b=} with key k the signed text is
			// a=1&key=k.
			if (field.getValue() != null && field.getValue().length() > 0) {
				text.append(field.getKey()).append('=').append(field.getValue()).append('&');
			}
		}
		text.append("key=").append(Constants.API_DY_KEY);
		StringBuilder hex = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(text.toString().getBytes("UTF-8"))) {
			// Each of the 16 digest bytes becomes two upper-case hex digits, 32 characters in all.
			hex.append(String.format("%02X", b));
		}
		return hex.toString();
	}

	private static Map<String, String> post(String xml) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(Constants.UNIFIED_ORDER_URL).openConnection();
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
		OutputStream out = conn.getOutputStream();
		out.write(xml.getBytes("UTF-8"));
		out.close();
		Map<String, String> reply = new HashMap<String, String>();
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(conn.getInputStream(), "UTF-8");
		for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
			// Depth 2 means the direct children of the root xml element, and nextText returns an
			// element's text with CDATA included, so a SUCCESS reply becomes {return_code=SUCCESS,
			// result_code=SUCCESS, prepay_id=...}.
			if (event == XmlPullParser.START_TAG && parser.getDepth() == 2) {
				reply.put(parser.getName(), parser.nextText());
			}
		}
		conn.disconnect();
		return reply;
	}
}
