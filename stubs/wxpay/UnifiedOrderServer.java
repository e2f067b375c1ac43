/*
 * Stand-in for WeChat Pay's unified-order server, on 127.0.0.1 at a free port. It checks an
 * order's fields and its MD5 sign against the merchant key it is given, and answers SUCCESS with
 * a new prepay_id, else FAIL with a return_msg. The last order it took, with its prepay_id, is kept.
 */
package wxpay;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Node;

public class UnifiedOrderServer {

	private static final String[] REQUIRED = { "appid", "mch_id", "nonce_str", "body", "out_trade_no",
			"total_fee", "spbill_create_ip", "notify_url", "trade_type", "sign" };

	private final HttpServer server;
	private final String key;
	public volatile Map<String, String> lastOrder;

	public UnifiedOrderServer(String key) throws IOException {
		this.key = key;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/pay/unifiedorder", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				byte[] reply = answer(exchange.getRequestBody()).getBytes("UTF-8");
				exchange.sendResponseHeaders(200, reply.length);
				exchange.getResponseBody().write(reply);
				exchange.close();
			}
		});
		server.start();
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/pay/unifiedorder";
	}

	public void stop() {
		server.stop(0);
	}

	/** WeChat Pay's sign: the non-empty fields but sign, sorted, as k=v&...&key=KEY, MD5 in upper-case hex. */
	private String sign(Map<String, String> fields) throws Exception {
		StringBuilder text = new StringBuilder();
		for (Map.Entry<String, String> field : new TreeMap<String, String>(fields).entrySet()) {
			if (!field.getKey().equals("sign") && !field.getValue().isEmpty()) {
				text.append(field.getKey()).append('=').append(field.getValue()).append('&');
			}
		}
		text.append("key=").append(key);
		byte[] md5 = MessageDigest.getInstance("MD5").digest(text.toString().getBytes("UTF-8"));
		return String.format("%032X", new BigInteger(1, md5));
	}

	private String answer(InputStream body) {
		Map<String, String> order = new TreeMap<String, String>();
		try {
			Node root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(body).getDocumentElement();
			for (Node field = root.getFirstChild(); field != null; field = field.getNextSibling()) {
				if (field.getNodeType() == Node.ELEMENT_NODE) {
					order.put(field.getNodeName(), field.getTextContent());
				}
			}
			for (String name : REQUIRED) {
				if (!order.containsKey(name) || order.get(name).isEmpty()) {
					return fail("missing " + name);
				}
			}
			if (!order.get("total_fee").matches("[1-9][0-9]*")) {
				return fail("total_fee is no whole number of fen");
			}
			if (!order.get("sign").equals(sign(order))) {
				return fail("sign error");
			}
		} catch (Exception e) {
			return fail("XML format error");
		}
		// A repeated out_trade_no is accepted again, whereas WeChat Pay refuses a duplicate order.
		order.put("prepay_id", "wx" + UUID.randomUUID().toString().replace("-", ""));
		lastOrder = order;
		// Only three fields; WeChat Pay's success reply also carries appid, mch_id, nonce_str,
		// sign and trade_type.
		return "<xml><return_code><![CDATA[SUCCESS]]></return_code><result_code><![CDATA[SUCCESS]]></result_code>"
				+ "<prepay_id><![CDATA[" + order.get("prepay_id") + "]]></prepay_id></xml>";
	}

	private static String fail(String message) {
		return "<xml><return_code><![CDATA[FAIL]]></return_code><return_msg><![CDATA[" + message
				+ "]]></return_msg></xml>";
	}
}
