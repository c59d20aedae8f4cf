package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.util.modifier.ease.EaseBackIn;

/**
 * Stand-in for the 2D engine's move: the sprite takes the end position at once.
 */
public class MoveModifier implements IEntityModifier {
    private final float mToX;
    private final float mToY;

    public MoveModifier(float pDuration, float pFromX, float pToX, float pFromY, float pToY, EaseBackIn pEase) {
        mToX = pToX;
        mToY = pToY;
    }

    @Override
    public void onModifierFinished(Sprite pSprite) {
        pSprite.setPosition(mToX, mToY);
    }
}
