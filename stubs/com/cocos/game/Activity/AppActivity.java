package com.cocos.game.Activity;

import android.app.Activity;

/**
 * Stand-in for the game's own screen, which the Cocos engine runs. The engine is not part of this
 * project; this plain Activity is where PrivacyActivity hands off once the user agrees.
 */
public class AppActivity extends Activity {
}
