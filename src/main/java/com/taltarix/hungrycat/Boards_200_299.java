package com.taltarix.hungrycat;

/**
 * Stack heights of the boards of levels 200 to 299, built as Boards_000_099 builds its own.
 */
public class Boards_200_299 {
    public int[][][] initBoards = Boards_000_099.buildBoards(200);
}
