/*
 * Sends WXEntryActivity replies shaped the way the WXAPIFactory stub reads them and checks what
 * reaches the game: the native calls recorded by ShadowAppActivity, the latest toast and whether
 * the activity finished. Each test first starts AppActivity, which sets GameSDK.appActivity, and
 * clears the static call record left by earlier tests.
 */
package com.renlelia.feiji.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.util.Arrays;
import java.util.Collections;

import net.sourceforge.simcpux.Constants;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.ShadowAppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

	@Before
	public void startGame() {
		Robolectric.buildActivity(AppActivity.class).setup();
		ShadowAppActivity.CALLS.clear();
	}

	/** Delivers a reply as the WeChat app does and tells whether the screen closed. */
	private static boolean reply(int type, int errCode, String transaction, String state) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)
				.putExtra("wx_type", type).putExtra("wx_errcode", errCode)
				.putExtra("wx_transaction", transaction).putExtra("wx_code", "CODE").putExtra("wx_state", state);
		// isFinishing is true once the activity has called finish during setup.
		return Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get().isFinishing();
	}

	@Test
	public void loginReply() {
		assertTrue(reply(1, 0, null, AppActivity.sta));
		assertEquals(Collections.singletonList("WeiXinLogin CODE " + Constants.APP_ID), ShadowAppActivity.CALLS);
		ShadowAppActivity.CALLS.clear();
		// A wrong state, an ERR_AUTH_DENIED reply and a -1 reply together give exactly two
		// switchWxToLogin calls and no WeiXinLogin.
		reply(1, 0, null, "another");
		reply(1, -4, null, AppActivity.sta);
		reply(1, -1, null, AppActivity.sta);
		assertEquals(Arrays.asList("switchWxToLogin", "switchWxToLogin"), ShadowAppActivity.CALLS);
		reply(1, -2, null, AppActivity.sta);
		assertEquals("登陆取消", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareReply() {
		assertTrue(reply(2, 0, "7", null));
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		// A transaction that is not a number reaches the game as task 0.
		reply(2, 0, "no number", null);
		assertEquals(Arrays.asList("share2weixinBack 7", "share2weixinBack 0"), ShadowAppActivity.CALLS);
		reply(2, -2, null, null);
		assertEquals("分享取消", ShadowToast.getTextOfLatestToast());
		reply(2, -4, null, null);
		assertEquals("分享拒绝", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void payReplyOnlyCloses() {
		// Types 5 and 3 only close the screen, with no native call and no toast.
		assertTrue(reply(5, 0, null, null));
		assertTrue(reply(3, 0, null, null));
		assertTrue(ShadowAppActivity.CALLS.isEmpty());
		assertNull(ShadowToast.getTextOfLatestToast());
	}
}
