package top.niunaijun.pushnews;

import android.content.Context;

/**
 * Stand-in for the third-party push/news SDK's entry class, which no package registry serves.
 * It keeps only the call that PrivacyActivity makes first in onCreate, and does nothing.
 */
public class Newsoogm {

    public static void supoortsystem(Context context) {
    }
}
