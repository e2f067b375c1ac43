/*
 * Replaces AppActivity's three natives under Robolectric so no game library is needed. Each call
 * adds one line to a static list, the name followed by the arguments and separated by spaces;
 * tests compare that list and must clear it between runs.
 */
package org.cocos2dx.cpp;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/**
 * The game's C++ side: records each native call.
 */
@Implements(AppActivity.class)
public class ShadowAppActivity extends ShadowActivity {

	public static final List<String> CALLS = new ArrayList<String>();

	@Implementation
	protected static void WeiXinLogin(String code, String appid) {
		CALLS.add("WeiXinLogin " + code + " " + appid);
	}

	@Implementation
	protected static void switchWxToLogin() {
		CALLS.add("switchWxToLogin");
	}

	@Implementation
	protected static void share2weixinBack(int nTaskListID) {
		CALLS.add("share2weixinBack " + nTaskListID);
	}
}
