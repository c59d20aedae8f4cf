package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * Stand-in for the 2D engine's sprite: position, size from its texture region, visibility and
 * colour. Nothing is drawn.
 */
public class Sprite {
    private float mX;
    private float mY;
    private final float mWidth;
    private final float mHeight;
    private boolean mVisible = true;
    private float mRed = 1.0f;
    private float mGreen = 1.0f;
    private float mBlue = 1.0f;

    public Sprite(float pX, float pY, TextureRegion pTextureRegion) {
        mX = pX;
        mY = pY;
        mWidth = pTextureRegion.getWidth();
        mHeight = pTextureRegion.getHeight();
    }

    public float getX() {
        return mX;
    }

    public float getY() {
        return mY;
    }

    public float getWidth() {
        return mWidth;
    }

    public float getHeight() {
        return mHeight;
    }

    public void setPosition(float pX, float pY) {
        mX = pX;
        mY = pY;
    }

    public boolean isVisible() {
        return mVisible;
    }

    public void setVisible(boolean pVisible) {
        mVisible = pVisible;
    }

    public float getRed() {
        return mRed;
    }

    public float getGreen() {
        return mGreen;
    }

    public float getBlue() {
        return mBlue;
    }

    public void setColor(float pRed, float pGreen, float pBlue) {
        mRed = pRed;
        mGreen = pGreen;
        mBlue = pBlue;
    }

    /** No clock runs: the modifier's end state is set at once. */
    public void registerEntityModifier(IEntityModifier pEntityModifier) {
        pEntityModifier.onModifierFinished(this);
    }

    public boolean contains(float pX, float pY) {
        return pX >= mX && pX < mX + mWidth && pY >= mY && pY < mY + mHeight;
    }

    /** Called by the scene for a touch inside this sprite once it is a registered touch area. */
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        return false;
    }
}
