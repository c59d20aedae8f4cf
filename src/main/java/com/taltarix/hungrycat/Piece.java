package com.taltarix.hungrycat;

import com.taltarix.hungrycat.scene.GameScene;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * One tile of the board: row i, column j and layer m of its stack, and its type.
 */
public class Piece extends Sprite {
    // decalage en pixels d'une couche a l'autre, pour que les piles se voient
    private static final int LAYER_SHIFT = 3;

    public int i;
    public int j;
    public int m;
    public int type;
    public boolean isAlive = true;
    public boolean isHelped = false;

    private GameScene parentScene;

    /**
     * The 11 x 11 grid is centred on the camera; each layer sits a little up and to the left of
     * the one below.
     */
    public Piece(TextureRegion pTextureRegion, int pI, int pJ, int pM, int pType, GameScene pScene) {
        super(Constants.CAMERA_CENTER_X + (pJ - 5.5f) * pTextureRegion.getWidth() - pM * LAYER_SHIFT,
                Constants.CAMERA_CENTER_Y + (pI - 5.5f) * pTextureRegion.getHeight() - pM * LAYER_SHIFT,
                pTextureRegion);
        i = pI;
        j = pJ;
        m = pM;
        type = pType;
        parentScene = pScene;
    }

    public void deletePieceDisplay() {
        parentScene.detachChild(this);
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        parentScene.onPieceTouched(this);
        return true;
    }
}
