package org.anddev.andengine.util.modifier.ease;

/**
 * Stand-in for the 2D engine's back-in easing. No clock runs, so it shapes nothing.
 */
public class EaseBackIn {
    private static final EaseBackIn INSTANCE = new EaseBackIn();

    public static EaseBackIn getInstance() {
        return INSTANCE;
    }
}
