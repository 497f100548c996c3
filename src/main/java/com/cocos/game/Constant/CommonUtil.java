package com.cocos.game.Constant;

import java.util.UUID;

public class CommonUtil {

    /**
     * Returns a new random id on each call; PrivacyActivity stores the first one per install.
     */
    public static String getUid() {
        return UUID.randomUUID().toString();
    }
}
