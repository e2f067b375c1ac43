/*
 * Checks that starting AppActivity leaves it in GameSDK.appActivity and creates the static
 * handler, both of which the payment paths use.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.renlelia.sdk.GameSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

	@Test
	public void startReadiesGameSDKAndHandler() {
		AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		assertSame(activity, GameSDK.appActivity);
		assertNotNull(AppActivity.handler);
	}
}
