package org.anddev.andengine.opengl.texture.region;

/**
 * Stand-in for the 2D engine's texture region: a rectangle of a texture atlas. Nothing is drawn, so
 * only its size is kept.
 */
public class TextureRegion {
    private final int mWidth;
    private final int mHeight;

    public TextureRegion(int pX, int pY, int pWidth, int pHeight) {
        mWidth = pWidth;
        mHeight = pHeight;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }
}
