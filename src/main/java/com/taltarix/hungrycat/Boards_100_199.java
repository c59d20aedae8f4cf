package com.taltarix.hungrycat;

/**
 * Stack heights of the boards of levels 100 to 199, built as Boards_000_099 builds its own.
 */
public class Boards_100_199 {
    public int[][][] initBoards = Boards_000_099.buildBoards(100);
}
