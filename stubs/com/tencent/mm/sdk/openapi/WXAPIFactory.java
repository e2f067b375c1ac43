/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk), with no WeChat app: sendReq keeps each
 * request in SENT; handleIntent reads the reply from the intent's extras wx_type, wx_errcode,
 * wx_transaction and, for a login (type 1), wx_code and wx_state.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class WXAPIFactory {

	public static final BlockingQueue<BaseReq> SENT = new LinkedBlockingQueue<BaseReq>();

	/**
	 * All three arguments go unused.
	 */
	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String appId) {
				// Always true; WeChat's SDK registers with the WeChat app.
				return true;
			}

			@Override
			public boolean sendReq(BaseReq req) {
				// Only queued; WeChat's sendReq opens the WeChat app.
				return SENT.add(req);
			}

			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (!intent.hasExtra("wx_type")) {
					return false;
				}
				final int type = intent.getIntExtra("wx_type", 0);
				BaseResp resp;
				if (type == 1) {
					SendAuth.Resp auth = new SendAuth.Resp();
					auth.code = intent.getStringExtra("wx_code");
					auth.state = intent.getStringExtra("wx_state");
					resp = auth;
				} else {
					resp = new BaseResp() {
						@Override
						public int getType() {
							return type;
						}
					};
				}
				resp.errCode = intent.getIntExtra("wx_errcode", 0);
				resp.transaction = intent.getStringExtra("wx_transaction");
				handler.onResp(resp);
				return true;
			}
		};
	}
}
