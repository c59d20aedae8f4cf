package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.sprite.Sprite;

/**
 * Stand-in for the 2D engine's entity modifier. No clock runs: a registered modifier sets its end
 * state on the sprite at once.
 */
public interface IEntityModifier {

    void onModifierFinished(Sprite pSprite);
}
