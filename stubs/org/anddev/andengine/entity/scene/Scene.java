package org.anddev.andengine.entity.scene;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;

/**
 * Stand-in for the 2D engine's scene: it holds its children, drawn in the order attached, and the
 * registered touch areas. Nothing is drawn.
 */
public class Scene {
    private final List<Sprite> mChildren = new ArrayList<Sprite>();
    private final List<Sprite> mTouchAreas = new ArrayList<Sprite>();

    public void attachChild(Sprite pSprite) {
        mChildren.add(pSprite);
    }

    public boolean detachChild(Sprite pSprite) {
        return mChildren.remove(pSprite);
    }

    public int getChildCount() {
        return mChildren.size();
    }

    public void registerTouchArea(Sprite pTouchArea) {
        mTouchAreas.add(pTouchArea);
    }

    public boolean unregisterTouchArea(Sprite pTouchArea) {
        return mTouchAreas.remove(pTouchArea);
    }

    public List<Sprite> getTouchAreas() {
        return mTouchAreas;
    }

    /** Hands the touch to the topmost (last attached) registered touch area that holds its point. */
    public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
        float x = pSceneTouchEvent.getX();
        float y = pSceneTouchEvent.getY();
        for (int k = mChildren.size() - 1; k >= 0; k--) {
            Sprite child = mChildren.get(k);
            if (mTouchAreas.contains(child) && child.contains(x, y)) {
                return child.onAreaTouched(pSceneTouchEvent, x - child.getX(), y - child.getY());
            }
        }
        return false;
    }
}
