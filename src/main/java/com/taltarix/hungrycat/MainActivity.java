/*
 * Builds the one GameScene of this activity for the level the Intent names. The texture manager is
 * created first because the scene's getTextureManager reads it from this activity. Both getters
 * hand these objects to the scene and to tests.
 */
package com.taltarix.hungrycat;

import android.app.Activity;
import android.os.Bundle;

import com.taltarix.hungrycat.scene.GameScene;

/**
 * The launcher: opens the level named by the Intent's EXTRA_LEVEL_ID, level 0 by default.
 */
public class MainActivity extends Activity {
    public static final String EXTRA_LEVEL_ID = "levelId";

    private TextureManager mTextureManager;
    private GameScene mGameScene;

    @Override
    protected void onCreate(Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);
        mTextureManager = new TextureManager(this);
        // Without the extra, getIntExtra returns 0 and level 0 opens.
        mGameScene = new GameScene(this, getIntent().getIntExtra(EXTRA_LEVEL_ID, 0));
    }

    public TextureManager getTextureManager() {
        return mTextureManager;
    }

    public GameScene getGameScene() {
        return mGameScene;
    }
}
