package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.sprite.Sprite;

/**
 * Stand-in for the 2D engine's colour fade: the sprite takes the end colour at once.
 */
public class ColorModifier implements IEntityModifier {
    private final float mToRed;
    private final float mToGreen;
    private final float mToBlue;

    public ColorModifier(float pDuration, float pFromRed, float pToRed, float pFromGreen, float pToGreen,
                         float pFromBlue, float pToBlue) {
        mToRed = pToRed;
        mToGreen = pToGreen;
        mToBlue = pToBlue;
    }

    @Override
    public void onModifierFinished(Sprite pSprite) {
        pSprite.setColor(mToRed, mToGreen, mToBlue);
    }
}
