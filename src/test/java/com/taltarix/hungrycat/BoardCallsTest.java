/*
 * Level 0 holds 4 tiles on the diamond layout: the centre in round 0, then (4,5), (5,4) and (5,6)
 * in round 1, all on layer 0. Each test rewrites types or calls one board method and reads
 * colours, positions, visibility, touch areas or the log.
 */
package com.taltarix.hungrycat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Pair;

import com.taltarix.hungrycat.scene.GameScene;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/** The board's public calls on level 0: pieces at (4,5), (5,4), (5,5) and (5,6), (5,5) blocked. */
public class BoardCallsTest extends GameTestBase {

    /**
     * JUnit makes a new instance for each test, so every test opens a fresh level 0.
     */
    private final GameScene scene = openLevel(0);
    private final CurrentBoard board = scene.getCurrentBoard();
    /**
     * Layer 0 of the board, indexed [row][column].
     */
    private final Piece[][] bottom = board.getBoard()[0];

    @Test
    public void pairsAreTheFreeMatchingOnes() {
        // This matching pair includes the blocked centre, so it must not be reported.
        bottom[4][5].type = bottom[5][5].type = 0; // (5,5) is blocked
        bottom[5][4].type = bottom[5][6].type = 1;

        List<Pair<Piece, Piece>> pairs = List.copyOf(board.getPairs().values());

        assertEquals(1, pairs.size());
        // The pair is compared as a set, so either order of first and second passes.
        assertEquals(new HashSet<Piece>(Arrays.asList(bottom[5][4], bottom[5][6])),
                new HashSet<Piece>(Arrays.asList(pairs.get(0).first, pairs.get(0).second)));
    }

    @Test
    public void blockedPiecesAreGreyedAndRestoredOnceOrWhenFreed() {
        board.greyUnselectablePiece();
        assertEquals(0.5f, bottom[5][5].getRed(), 0);
        assertEquals(1.0f, bottom[5][4].getGreen(), 0);

        // A second reset after greying leaves the piece at 0.5, so only the first reset restores
        // colour.
        board.resetUnselectablePieceOnce();
        assertEquals(1.0f, bottom[5][5].getBlue(), 0);
        board.greyUnselectablePiece();
        board.resetUnselectablePieceOnce();
        assertEquals(0.5f, bottom[5][5].getBlue(), 0);

        // Removing the left neighbour frees (5,5), so greying passes it by.
        board.removePiece(bottom[5][4]);
        board.greyUnselectablePiece();
        assertEquals(1.0f, bottom[5][5].getRed(), 0);
    }

    @Test
    public void zoomBoundsAreTheBottomLayersArea() {
        board.reAffectCoordonatesForZoom();
        // Columns 4 to 6 and rows 4 to 5 give 3 by 2 cells of a 40 by 50 tile.
        assertEquals(3 * 40, board.getWidth(), 0);
        assertEquals(2 * 50, board.getHeight(), 0);
    }

    @Test
    public void exitingDropsEveryPieceThreeCameraHeightsDown() {
        // The x is kept to show that only y changes.
        float x = bottom[5][6].getX();
        board.deletePieces();
        for (Piece piece : pieces(board)) {
            assertEquals(Constants.CAMERA_HEIGHT * 3, piece.getY(), 0);
        }
        assertEquals(x, bottom[5][6].getX(), 0);
    }

    @Test
    public void pauseHidesEveryPieceAndShowingMakesTheUncoveredTouchableAgain() {
        // Level 30 holds 4 + 2 * 10 = 24 tiles and stacks a second layer on the centre in round 2,
        // so some pieces are covered.
        GameScene stacked = openLevel(30);
        CurrentBoard stackedBoard = stacked.getCurrentBoard();

        stackedBoard.showPieces(false);
        assertTrue(stacked.getTouchAreas().isEmpty());
        for (Piece piece : pieces(stackedBoard)) {
            assertFalse(piece.isVisible());
        }

        stackedBoard.showPieces(true);
        for (Piece piece : pieces(stackedBoard)) {
            assertTrue(piece.isVisible());
        }
        // Showing registers exactly the uncovered pieces as touch areas.
        assertEquals(new HashSet<Object>(uncovered(stackedBoard)), new HashSet<Object>(stacked.getTouchAreas()));
    }

    @Test
    public void printBoardLogsTheLayerMaps() {
        board.printBoard();
        String log = ShadowLog.getLogsForTag("Catjong").get(0).msg;
        // Rows 4 and 5 of layer 0 appear as consecutive lines of the map.
        assertTrue(log.contains("[[0][0][0][0][0][1][0][0][0][0][0]]\n[[0][0][0][0][1][1][1][0][0][0][0]]"));
        assertTrue(log.contains("m = 5"));
    }
}
