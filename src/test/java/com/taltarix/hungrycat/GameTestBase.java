/*
 * Shared base: levels open by launching MainActivity with the level id in its Intent, as the game
 * does. Helpers walk getBoard()[m][i][j] to list every piece, the uncovered ones and the free
 * ones. After each test the statics the app changes go back: camera width, ad height and the
 * LocalUserData singleton. This keeps one test's camera fit or stored preferences from reaching
 * the next.
 */
package com.taltarix.hungrycat;

import android.content.Intent;

import com.taltarix.hungrycat.model.LocalUserData;
import com.taltarix.hungrycat.scene.GameScene;

import org.anddev.andengine.input.touch.TouchEvent;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Opens levels through the launcher, as the game starts, and resets the app's static state after
 * each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {

    @After
    public void resetStaticState() throws Exception {
        Constants.CAMERA_WIDTH = 480;
        Constants.AD_HEIGHT = 75;
        // The singleton keeps the preferences and ad flag it read first; clearing it makes the
        // next getInstance read them again.
        Field instance = LocalUserData.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    static GameScene openLevel(int pLevelId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.EXTRA_LEVEL_ID, pLevelId);
        // setup() runs the activity through onCreate, so the scene and its board are already
        // built.
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get().getGameScene();
    }

    /** A touch at the middle of the piece, as the player gives it. */
    static void touch(GameScene pScene, Piece pPiece) {
        // The touch goes through the scene's hit test, so the topmost registered piece under this
        // point receives it. Touching a covered piece reaches the one above it instead.
        pScene.onSceneTouchEvent(new TouchEvent(pPiece.getX() + pPiece.getWidth() / 2,
                pPiece.getY() + pPiece.getHeight() / 2));
    }

    static List<Piece> pieces(CurrentBoard pBoard) {
        List<Piece> pieces = new ArrayList<Piece>();
        for (Piece[][] layer : pBoard.getBoard()) {
            for (Piece[] row : layer) {
                for (Piece piece : row) {
                    if (piece != null) {
                        pieces.add(piece);
                    }
                }
            }
        }
        return pieces;
    }

    static List<Piece> uncovered(CurrentBoard pBoard) {
        List<Piece> uncovered = new ArrayList<Piece>();
        for (Piece piece : pieces(pBoard)) {
            // Layer 5 is the highest a stack reaches, since heights stop at 6. Checking it first
            // keeps m + 1 from indexing past the layers.
            if (piece.m == 5 || pBoard.getBoard()[piece.m + 1][piece.i][piece.j] == null) {
                uncovered.add(piece);
            }
        }
        return uncovered;
    }

    static List<Piece> free(CurrentBoard pBoard) {
        List<Piece> free = new ArrayList<Piece>();
        for (Piece piece : pieces(pBoard)) {
            // Free is what canSelectPiece says, so uncovered but blocked pieces are left out.
            if (pBoard.canSelectPiece(piece)) {
                free.add(piece);
            }
        }
        return free;
    }
}
