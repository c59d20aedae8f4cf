/*
 * Plays levels with touches sent through the scene's hit test, as a player would. Before touching,
 * each test rewrites piece types so the scenario holds whatever the deal gave. The four scenarios:
 * a free matching pair is removed and uncovers the piece below, and a blocked touch is ignored.
 * Clearing a level stores its high score, which then unlocks types in later deals. A board left
 * with no free pair is dealt again on the same stacks.
 */
package com.taltarix.hungrycat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Pair;

import com.taltarix.hungrycat.model.LocalUserData;
import com.taltarix.hungrycat.scene.GameScene;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public class PlayTest extends GameTestBase {

    @Test
    public void twoFreeMatchingPiecesTouchedAreRemovedAndFreeThePieceBelow() {
        GameScene scene = openLevel(30);
        CurrentBoard board = scene.getCurrentBoard();
        List<Piece> free = free(board);
        Piece top = null;
        // Keeps the last free piece above layer 0; level 30 has one on the centre stack.
        for (Piece piece : free) {
            if (piece.m > 0) {
                top = piece;
            }
        }
        // Taking top out of the list ensures its mate is a different piece.
        free.remove(top);
        Piece below = board.getBoard()[top.m - 1][top.i][top.j];
        Piece mate = free.get(0);
        mate.type = top.type = 1;
        // A second free pair must remain after the removal, or the scene would reshuffle and
        // replace every piece.
        free.get(1).type = free.get(2).type = 0; // a free pair stays, so nothing is reshuffled

        touch(scene, top);
        touch(scene, mate);

        assertFalse(top.isAlive || mate.isAlive);
        assertEquals(board.getNbTilesInit() - 2, board.getNbTilesRemaining());
        // Both removed pieces leave the scene, so the child count matches the tiles left.
        assertEquals(board.getNbTilesRemaining(), scene.getChildCount());
        // The piece that top covered is now registered as touchable.
        assertTrue(scene.getTouchAreas().contains(below));
        assertFalse(scene.getTouchAreas().contains(top) || scene.getTouchAreas().contains(mate));
    }

    @Test
    public void aBlockedPieceIsIgnoredAndAFreeOneThatDoesNotMatchBecomesTheSelection() {
        GameScene scene = openLevel(30);
        CurrentBoard board = scene.getCurrentBoard();
        List<Piece> free = free(board);
        List<Piece> blocked = uncovered(board);
        // What remains is uncovered but not free.
        blocked.removeAll(free);
        Piece selected = free.get(0);
        Piece other = free.get(1);
        Piece otherMate = free.get(2);
        selected.type = blocked.get(0).type = 1;
        other.type = otherMate.type = 2;
        free.get(3).type = free.get(4).type = 0;

        touch(scene, selected);
        // The blocked piece matches the selection, but canSelectPiece rejects it, so nothing is
        // removed.
        touch(scene, blocked.get(0));
        assertEquals(board.getNbTilesInit(), board.getNbTilesRemaining());

        // Type 2 does not match type 1, so this touch replaces the selection and the next touch
        // completes the pair.
        touch(scene, other);
        touch(scene, otherMate);
        assertFalse(other.isAlive || otherMate.isAlive);
        assertTrue(selected.isAlive && blocked.get(0).isAlive);
    }

    @Test
    public void aClearedLevelStoresItsHighScoreWhichUnlocksTypes() {
        // Level 8 holds 4 + 2 * (8 / 3) = 8 tiles, so at most 4 pairs clear it.
        GameScene scene = openLevel(8);
        CurrentBoard board = scene.getCurrentBoard();
        for (int k = 0; k < 4 && board.getNbTilesRemaining() > 0; k++) {
            // Each step takes any free pair the board reports, so the loop does not rely on the
            // dealt types.
            Pair<Piece, Piece> pair = board.getPairs().values().iterator().next();
            touch(scene, pair.first);
            touch(scene, pair.second);
        }
        assertEquals(0, board.getNbTilesRemaining());
        // The stored high score is the level's starting tile count, 8.
        assertEquals(8, LocalUserData.getInstance(RuntimeEnvironment.getApplication()).getHighscore(8));

        HashSet<Integer> types = new HashSet<Integer>();
        for (Piece piece : pieces(openLevel(299).getCurrentBoard())) {
            types.add(piece.type);
        }
        assertTrue(types.contains(32) && types.contains(33));
        // With that score, level 299 deals types 32 and 33 but not 34.
        assertFalse(types.contains(34));
    }

    @Test
    public void aBoardLeftWithNoFreePairIsDealtAgainOnTheSameStacks() {
        GameScene scene = openLevel(30);
        CurrentBoard board = scene.getCurrentBoard();
        List<Piece> free = free(board);
        Piece first = free.get(0);
        Piece second = free.get(1);
        int[][] heights = new int[11][11];
        List<Integer> types = new ArrayList<Integer>();
        List<Piece> before = pieces(board);
        for (Piece piece : before) {
            if (piece != first && piece != second) {
                // Every other piece gets a distinct type, so once the type-0 pair goes, no pair is
                // left and the board is dealt again.
                piece.type = types.size() + 1; // all different: no pair is left
                // Types are added in rising order, so the dealt types only need sorting to
                // compare.
                types.add(piece.type);
                heights[piece.i][piece.j]++;
            }
        }
        first.type = second.type = 0;

        touch(scene, first);
        touch(scene, second);

        int[][] dealtHeights = new int[11][11];
        List<Integer> dealtTypes = new ArrayList<Integer>();
        for (Piece piece : pieces(board)) {
            // The new deal is made of new Piece objects, not the old ones moved.
            assertFalse(before.contains(piece));
            dealtTypes.add(piece.type);
            dealtHeights[piece.i][piece.j]++;
        }
        Collections.sort(dealtTypes);
        assertEquals(types, dealtTypes);
        // Each cell keeps its stack height across the new deal.
        assertTrue(Arrays.deepEquals(heights, dealtHeights));
        // The old pieces are gone from the scene and only the new ones are attached.
        assertEquals(types.size(), scene.getChildCount());
        assertEquals(new HashSet<Object>(uncovered(board)), new HashSet<Object>(scene.getTouchAreas()));
    }
}
