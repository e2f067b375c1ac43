/*
 * Holds the WeChat settings as static fields; the three DY fields and UNIFIED_ORDER_URL are
 * non-final and WeixinRecharge reads them on each order, so the last assignment wins.
 */
package net.sourceforge.simcpux;

/**
 * WeChat settings. The three DY ids are those WeChat Pay uses; GameSDK.weexnnRecharge may replace them.
 */
public class Constants {

	// The game's WeChat app id (a placeholder: put the one that WeChat gave the game here).
	public static final String APP_ID = "wx0123456789abcdef";

	public static String APP_DY_ID = APP_ID;
	// The merchant id and API key of WeChat Pay (placeholders).
	public static String MCH_DY_ID = "1000000001";
	public static String API_DY_KEY = "0123456789abcdef0123456789abcdef";

	// WeChat Pay's unified-order address.
	public static String UNIFIED_ORDER_URL = "https://api.mch.weixin.qq.com/pay/unifiedorder";
}
