/*
 * Stand-in for the cocos2d-x engine's activity. In the game it loads the game's native library
 * and shows the GL view; this one does neither.
 */
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
}
