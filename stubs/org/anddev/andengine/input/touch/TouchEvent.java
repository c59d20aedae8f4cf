package org.anddev.andengine.input.touch;

/**
 * Stand-in for the 2D engine's touch event: a touch at a point of the scene.
 */
public class TouchEvent {
    private final float mX;
    private final float mY;

    public TouchEvent(float pX, float pY) {
        mX = pX;
        mY = pY;
    }

    public float getX() {
        return mX;
    }

    public float getY() {
        return mY;
    }
}
