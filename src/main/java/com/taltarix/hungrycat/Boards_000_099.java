package com.taltarix.hungrycat;

/**
 * Stack heights of the boards of levels 0 to 99: 11 rows of 11 cells each.
 */
public class Boards_000_099 {
    public int[][][] initBoards = buildBoards(0);

    /**
     * Level L holds 4 + 2 * (L / 3) tiles, so the boards grow with the level and every count is
     * even. Tiles are stacked from the centre out: round r lays layer m on the cells at distance
     * r - 2m from the centre, so a layer always rests on a full stack. Even levels measure the
     * distance as a diamond, odd levels as a square.
     */
    static int[][][] buildBoards(int pFirstLevelId) {
        int[][][] boards = new int[100][11][11];
        for (int k = 0; k < 100; k++) {
            int level = pFirstLevelId + k;
            int tiles = 4 + 2 * (level / 3);
            for (int round = 0; tiles > 0; round++) {
                for (int i = 0; i < 11; i++) {
                    for (int j = 0; j < 11; j++) {
                        int di = Math.abs(i - 5);
                        int dj = Math.abs(j - 5);
                        int distance = level % 2 == 0 ? di + dj : Math.max(di, dj);
                        if (tiles > 0 && round >= distance && (round - distance) % 2 == 0
                                && (round - distance) / 2 < 6) {
                            boards[k][i][j]++;
                            tiles--;
                        }
                    }
                }
            }
        }
        return boards;
    }
}
