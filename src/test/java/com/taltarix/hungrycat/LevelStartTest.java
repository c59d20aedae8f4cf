/*
 * Checks levels as they open: tile counts against the generated height tables, which pieces are
 * shown and touchable, and how types are dealt before and from level 200. It also checks the shape
 * and growth of all 300 tables and the type matching rule. Counts come from summing table heights
 * and from grouping dealt pieces by type in a TreeMap.
 */
package com.taltarix.hungrycat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.taltarix.engine.utils.CatjongUtils;
import com.taltarix.hungrycat.scene.GameScene;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.HashSet;
import java.util.Map;
import java.util.TreeMap;

public class LevelStartTest extends GameTestBase {

    @Test
    public void launcherOpensLevelZeroWithEveryTileShownAndTheUncoveredTouchable() {
        // No extra is given, so the launcher's default level 0 opens.
        GameScene scene = Robolectric.buildActivity(MainActivity.class).setup().get().getGameScene();
        CurrentBoard board = scene.getCurrentBoard();

        assertEquals(tileCount(new Boards_000_099().initBoards[0]), board.getNbTilesInit());
        assertEquals(board.getNbTilesInit(), pieces(board).size());
        // Every tile is attached to the scene as a child.
        assertEquals(board.getNbTilesInit(), scene.getChildCount());
        assertEquals(new HashSet<Object>(uncovered(board)), new HashSet<Object>(scene.getTouchAreas()));
        for (Map.Entry<Integer, Integer> entry : typeCounts(board).entrySet()) {
            // With no high score stored, dealt types stay below 32.
            assertTrue(entry.getKey() < 32); // no high score yet
            assertEquals(2, (int) entry.getValue()); // groups of 2, each of its own type
        }
    }

    @Test
    public void levelFromTwoHundredDealsGroupsOfFourAndFiveBonusPairs() {
        CurrentBoard board = openLevel(200).getCurrentBoard();
        // Level 200 holds 4 + 2 * (200 / 3) = 136 tiles.
        int tiles = tileCount(new Boards_200_299().initBoards[0]);
        assertEquals(tiles, board.getNbTilesInit());

        TreeMap<Integer, Integer> counts = typeCounts(board);
        Map<Integer, Integer> bonus = new TreeMap<Integer, Integer>(counts.subMap(90, 98));
        // The ten bonus tiles are 90 to 95 once each and 96 and 97 twice; a TreeMap prints in key
        // order.
        assertEquals("{90=1, 91=1, 92=1, 93=1, 94=1, 95=1, 96=2, 97=2}", bonus.toString());
        // (tiles - 10) / 4 groups of four, then one pair of the type numbered like the group count
        int groups = (tiles - 10) / 4;
        counts.keySet().removeAll(bonus.keySet());
        counts.merge(groups, -2, Integer::sum);
        for (int count : counts.values()) {
            assertEquals(0, count % 4);
        }
    }

    @Test
    public void boardsHoldThreeHundredEvenLevelsThatGrow() {
        int[][][][] tables = {new Boards_000_099().initBoards, new Boards_100_199().initBoards,
                new Boards_200_299().initBoards};
        // previous carries across the three tables, so growth is checked from level 0 through
        // level 299.
        int previous = 0;
        for (int[][][] table : tables) {
            assertEquals(100, table.length);
            for (int[][] levelBoard : table) {
                assertEquals(11, levelBoard.length);
                for (int[] row : levelBoard) {
                    assertEquals(11, row.length);
                    for (int height : row) {
                        // Heights stay within 0 to 6 because a stack holds at most 6 layers.
                        assertTrue(height >= 0 && height <= 6);
                    }
                }
                int tiles = tileCount(levelBoard);
                // Every level holds an even count; level 299, for example, holds 4 + 2 * 99 = 202
                // tiles.
                assertEquals(0, tiles % 2);
                assertTrue(tiles > 0 && tiles >= previous);
                previous = tiles;
            }
        }
    }

    @Test
    public void typesMatchWhenEqualOrInTheSameBonusPair() {
        assertTrue(CatjongUtils.compareTypes(7, 7));
        assertFalse(CatjongUtils.compareTypes(7, 6));
        assertTrue(CatjongUtils.compareTypes(90, 91));
        assertTrue(CatjongUtils.compareTypes(97, 96));
        // 91 / 2 = 45 and 92 / 2 = 46, so neighbouring bonus pairs do not match.
        assertFalse(CatjongUtils.compareTypes(91, 92));
        // 89 is below 90, so plain equality decides and 90 does not match it.
        assertFalse(CatjongUtils.compareTypes(89, 90));
    }

    /**
     * The sum of stack heights is the tile count of the level.
     */
    private static int tileCount(int[][] pBoard) {
        int tiles = 0;
        for (int[] row : pBoard) {
            for (int height : row) {
                tiles += height;
            }
        }
        return tiles;
    }

    /**
     * A TreeMap is needed so the bonus types can be taken with subMap by key range.
     */
    private static TreeMap<Integer, Integer> typeCounts(CurrentBoard pBoard) {
        TreeMap<Integer, Integer> counts = new TreeMap<Integer, Integer>();
        for (Piece piece : pieces(pBoard)) {
            counts.merge(piece.type, 1, Integer::sum);
        }
        return counts;
    }
}
