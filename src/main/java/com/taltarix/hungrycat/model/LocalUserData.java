package com.taltarix.hungrycat.model;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * What the player keeps on the device: the high score of each level and the remove-ads purchase,
 * in one SharedPreferences file.
 */
public class LocalUserData {
    private static final String PREFERENCES_NAME = "LocalUserData";
    private static final String KEY_DISABLE_ADS = "shouldDisableAds";
    private static final String KEY_HIGHSCORE = "highscore_";

    private static LocalUserData instance = null;

    private final SharedPreferences mPreferences;

    // the remove-ads purchase: nothing in the game sets it
    public boolean shouldDisableAds;

    private LocalUserData(Context pContext) {
        mPreferences = pContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        shouldDisableAds = mPreferences.getBoolean(KEY_DISABLE_ADS, false);
    }

    public static LocalUserData getInstance(Context pContext) {
        if (instance == null) {
            instance = new LocalUserData(pContext.getApplicationContext());
        }
        return instance;
    }

    // 0 when the level was never cleared
    public int getHighscore(int pLevelId) {
        return mPreferences.getInt(KEY_HIGHSCORE + pLevelId, 0);
    }

    public void setHighscore(int pLevelId, int pHighscore) {
        mPreferences.edit().putInt(KEY_HIGHSCORE + pLevelId, pHighscore).apply();
    }
}
