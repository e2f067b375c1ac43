/*
 * Receives WeChat SDK callbacks after login, share or pay requests, routes each response by its
 * type and error code to static AppActivity methods, and then closes itself. onCreate and
 * onNewIntent both pass the launching intent to the IWXAPI, which calls back into onReq or onResp
 * on this same object.
 */
package com.renlelia.feiji.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.renlelia.feiji.R;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import net.sourceforge.simcpux.Constants;

import org.cocos2dx.cpp.AppActivity;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler{
	
	private static final String TAG = "MicroMsg.SDKSample.WXEntryActivity";
	
    /**
     * Created in onCreate; onNewIntent depends on it already being set.
     */
    private IWXAPI api;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.pay_result);
        api = WXAPIFactory.createWXAPI(this, Constants.APP_ID, false);
        api.handleIntent(getIntent(), this);
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the newest launch, not the one
        // that first created the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

	/**
	 * Incoming requests from WeChat are ignored; only responses are acted on.
	 */
	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.d("PHDH", "type = " + resp.getType() + ", errCode = " + resp.errCode);
				
		// 5: pay response, nothing to do here
		if(resp.getType() == 5){
		}
		// 1: login (auth) response
		else if (resp.getType() == 1) {
			// Login result: a denied auth and error code -1 both lead to switchWxToLogin, a cancel
			// shows a toast, and any other code is only logged.
			switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
				AppActivity.switchWxToLogin();
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				AppActivity.ToShowToast("登陆取消");
				break;
			case BaseResp.ErrCode.ERR_OK:
				// The returned state must equal AppActivity.sta; only then is the auth code
				// forwarded with the app id, and a mismatch is only logged.
				if (AppActivity.sta.equals(((SendAuth.Resp) resp).state)) {
					String code = ((SendAuth.Resp) resp).code;				
					AppActivity.WeiXinLogin(code, Constants.APP_ID);
					Log.d("sdk", "状态码相同");
				} else {
					Log.d("sdk", "状态码不同rstate:"
							+ ((SendAuth.Resp) resp).state + ";sta:"
							+ AppActivity.sta);
				}
				break;
			case -1:
				AppActivity.switchWxToLogin();
				break;
			default:
				Log.d("sdk", "状态码不同rstate:" + resp.errCode);
				break;
			}
		}
		// 2: share response
		else if (resp.getType() == 2) {
			// Share result: only success calls back into AppActivity; cancel and denial just show
			// a toast, and other codes do nothing.
			switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_OK:
				int nTaskListID = 0; 
				try { 
					// A non-numeric or missing transaction leaves the id at 0, so "12" gives 12
					// while "abc" gives 0.
					nTaskListID = Integer.parseInt(resp.transaction); 
				} catch(Exception xe) { }
				AppActivity.ToShowToast("分享成功");
				AppActivity.share2weixinBack(nTaskListID);
				break;
				
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				AppActivity.ToShowToast("分享取消");
				break;
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
				AppActivity.ToShowToast("分享拒绝");
				break;
			}
		}
		// Runs for every response, including ignored pay responses and unmatched codes, so this
		// activity never stays open.
		finish();		
	}
}
