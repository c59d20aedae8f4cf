/*
 * Builds and runs a stacked tile board held in a 6 x 11 x 11 grid of Piece objects, indexed as
 * layer m, row i, column j. buildBoard reads a level map of stack heights per cell, prepares a
 * shuffled list of tile types, and finalBuildBoard fills each cell from layer 0 upward before
 * registerPieces shows every piece and makes the uncovered ones touchable. removePiece,
 * canSelectPiece, getPairs, gameIsOver and newShuffle share the selectablePieces list, which holds
 * the pieces with nothing directly above them. The public min/max fields form a screen bounding
 * box that reAffectCoordonatesForZoom recomputes from layer 0 and that getWidth and getHeight
 * read.
 */
package com.taltarix.hungrycat;

import android.util.Log;
import android.util.Pair;

import com.taltarix.engine.utils.CatjongUtils;
import com.taltarix.hungrycat.model.LocalUserData;
import com.taltarix.hungrycat.scene.GameScene;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.anddev.andengine.entity.modifier.ColorModifier;
import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.util.modifier.ease.EaseBackIn;

public class CurrentBoard {
    // ===========================================================
    // - INSTANCE VARIABLES --------------------------------------
    private Piece[][][] mBoard;
    /**
     * Pieces with no piece directly on top; only these are registered as touch areas, and
     * canSelectPiece further filters them by side neighbours.
     */
    private List<Piece> selectablePieces = null;
    private int boardMaxM = 0;

    private GameScene parentScene = null;

    /**
     * Bounds start inverted (max at 0, min at the camera size), so the first piece measured sets
     * both ends of each axis.
     */
    public float pieceXMax = 0;
    public float pieceXMin = Constants.CAMERA_WIDTH;
    public float pieceYMax = 0;
    public float pieceYMin = Constants.CAMERA_HEIGHT;

    /**
     * Once set, resetUnselectablePieceOnce does nothing more for the life of this board.
     */
    private boolean grayWasDisplayed = false;

    /**
     * Sum of all stack heights in the level map, added up by buildBoard.
     */
    private int nbTilesInit;
    private int nbTilesRemaining;

    // ===========================================================
    // - CONSTRUCTOR ---------------------------------------------
    public CurrentBoard(GameScene pScene) {
        parentScene = pScene;
        initBoard();
    }

    // - METHODS -------------------------------------------------
    public void initBoard() {

        selectablePieces = new ArrayList<Piece>();
        // 6 layers of 11 by 11 cells; these bounds are repeated as literals in every loop and
        // neighbour check below.
        mBoard = new Piece[6][11][11];
        for (int m = 0; m < 6; m++) {
            for (int i = 0; i < 11; i++) {
                for (int j = 0; j < 11; j++) {
                    mBoard[m][i][j] = null;
                }
            }
        }
    }

    // tile types available to the player (extra types are unlocked by highscores), shuffled
    private List<Integer> getListOfTilesForPlayer() {

        List<Integer> listOfTilesForPlayer = new ArrayList<Integer>();

        // Types 0 to 31 are always available.
        for (int i = 0; i < 32; i++) {
            listOfTilesForPlayer.add(i);
        }


        // For each i, a positive highscore on level (i + 1) * 9 - 1 unlocks two types: i = 0
        // checks level 8 and adds 32 and 33, i = 28 checks level 260 and adds 88 and 89, so
        // unlocked ids stay below the bonus ids 90 to 97.
        for (int i = 0; i < 29; i++) {

            if (LocalUserData.getInstance(parentScene.getMainActivity()).getHighscore((i + 1) * 9 - 1) > 0) {
                for (int j = 0; j < 2; j++) {
                    listOfTilesForPlayer.add(32 + i * 2 + j);
                }
            }
        }

        // Shuffled so the regular types used on a level vary from game to game.
        Collections.shuffle(listOfTilesForPlayer);

        return listOfTilesForPlayer;
    }

    public void buildBoard(int pLevelId) {
        int[][] lInitBoard;

        // The level id selects a table of 100 levels and an offset within it, e.g. level 154 reads
        // index 54 of Boards_100_199; each entry holds one stack height per cell.
        if (pLevelId >= 200) {
            Boards_200_299 boards = new Boards_200_299();
            lInitBoard = boards.initBoards[pLevelId - 200];
        } else if (pLevelId >= 100) {
            Boards_100_199 boards = new Boards_100_199();
            lInitBoard = boards.initBoards[pLevelId - 100];
        } else {
            Boards_000_099 boards = new Boards_000_099();
            lInitBoard = boards.initBoards[pLevelId];
        }

        // on calcul la hauteur max d'un empilement de tuiles et le nombre total de tuiles
        for (int i = 0; i < lInitBoard.length; i++) {
            for (int j = lInitBoard[i].length - 1; j >= 0; j--) {
                if (lInitBoard[i][j] > boardMaxM) {
                    boardMaxM = lInitBoard[i][j];
                }
                nbTilesInit += lInitBoard[i][j];
            }

        }

        // With an odd total, nothing is built and the board stays empty apart from the logged
        // warning.
        if (nbTilesInit % 2 == 0) {
            setNbTilesRemaining(nbTilesInit);
            List<Integer> typeTilesTotalList = getListOfTilesForPlayer();

            List<Integer> typeTileList = new ArrayList<Integer>();

            int samePairedTilesNumber;

            // The first five levels use each type on exactly two tiles; later levels use each type
            // on four tiles.
            if (pLevelId < 5) {
                samePairedTilesNumber = 2;
            } else {
                samePairedTilesNumber = 4;
            }

            int nbBonusPairs = 0;

            if (pLevelId >= 162) {
                nbBonusPairs = 5;
            } else if (pLevelId >= 108) {
                nbBonusPairs = 4;
            } else if (pLevelId >= 54) {
                nbBonusPairs = 3;
            } else if (pLevelId >= 26) {
                nbBonusPairs = 2;
            } else if (pLevelId >= 8) {
                nbBonusPairs = 1;
            }

            // Number of regular type groups. Example: 144 tiles on level 60 gives 3 bonus pairs,
            // leaving 138 regular tiles, so 34 groups of 4 and a remainder of 2.
            int pairsMax = (nbTilesInit - nbBonusPairs * 2) / samePairedTilesNumber;

            Log.d("BUILD BOARD / ", "typeTilesTotalList : " + typeTilesTotalList.size());

            int unlockTilesSize = typeTilesTotalList.size();
            for (int i = 0; i < pairsMax; i++) {
                for (int j = 0; j < samePairedTilesNumber; j++) {
                    Log.d("BUILD BOARD / ", "i = : " + i);
                    // When there are more groups than available types, the first shuffled type is
                    // reused, so it appears on more than samePairedTilesNumber tiles.
                    if (i >= unlockTilesSize) {
                        Log.d("BUILD BOARD / ", "Pas de pieces dispo on ajoute une piece de type 0: ");
                        typeTileList.add(typeTilesTotalList.get(0));
                    } else {
                        typeTileList.add(typeTilesTotalList.get(i));
                    }
                }
            }

            // Both the total and the bonus tiles are even, so the remainder is 0 or 2, and the
            // leftover pair gets the type id pairsMax (34 in the example above).
            int mod = (nbTilesInit - nbBonusPairs * 2) % samePairedTilesNumber;

            for (int i = mod; i > 0; i--) {
                typeTileList.add(pairsMax);
            }

            // bonus tile pairs
            if (nbBonusPairs > 0) {
                typeTileList.add(94);
                typeTileList.add(95);
                if (nbBonusPairs > 1) {
                    typeTileList.add(90);
                    typeTileList.add(91);
                }
                if (nbBonusPairs > 2) {
                    typeTileList.add(92);
                    typeTileList.add(93);
                }
                if (nbBonusPairs > 3) {
                    for (int i = 3; i < nbBonusPairs; i++) {
                        typeTileList.add(96);
                        typeTileList.add(97);
                    }
                }

            }

            // Shuffling here decides which cell receives which type.
            Collections.shuffle(typeTileList);

            finalBuildBoard(lInitBoard, typeTileList);
        } else {
            Log.w("Catjong", "ATTENTION ce niveau n'a pas un nombre pair de tiles");
        }
    }

    /**
     * Consumes one type per tile, walking rows, then columns, then layers from the bottom. The
     * list must hold at least as many entries as the heights add up to, or next() throws.
     */
    private void finalBuildBoard(int[][] pInitBoard, List<Integer> typeTileList) {

        Iterator<Integer> itr = typeTileList.iterator();

        for (int i = 0; i < pInitBoard.length; i++) {
            for (int j = 0; j < pInitBoard[i].length; j++) {
                for (int m = 0; m < pInitBoard[i][j]; m++) {
                    int type = itr.next();
                    // tiles above the board's height are skipped
                    if (m < 6) {
                        mBoard[m][i][j] = new Piece(parentScene.getTextureManager().getTile(type), i, j, m, type, parentScene);
                    }
                }
            }
        }

        // Runs only after the whole grid is filled, because registerPieces decides touchability
        // from the layer above.
        registerPieces();
    }

    public void removeBonusPieces(Piece piece1, Piece piece2) {
        removePiece(piece1);
        removePiece(piece2);
    }

    /**
     * Clears the piece from the scene, grid and list, then uncovers the piece beneath it. Null
     * input is ignored.
     */
    public void removePiece(Piece piece) {

        if (piece != null) {
            piece.isAlive = false;
            parentScene.unregisterTouchArea(piece);
            piece.deletePieceDisplay();
            // The slot is cleared before the layer below is checked, so later canSelectPiece calls
            // on neighbours see the gap.
            mBoard[piece.m][piece.i][piece.j] = null;
            selectablePieces.remove(piece);
            // on cherche à la position en dessous si on n'a pas une pièce et on l'ajoute si OK à la selectable list
            if ((piece.m - 1) >= 0) {
                if (mBoard[piece.m - 1][piece.i][piece.j] != null) {
                    Piece pieceNew = mBoard[piece.m - 1][piece.i][piece.j];
                    parentScene.registerTouchArea(pieceNew);
                    selectablePieces.add(pieceNew);
                }
            }
        }

    }

    /**
     * Greedy matching: each free piece still unmatched is paired with the first other free piece
     * of a matching type, and both leave the working copy. Keys are outer indices. Example: [A
     * type 3, B type 5, C type 3] gives {0: (A, C)}; B finds no partner and C is skipped as
     * already used.
     */
    public HashMap<Integer, Pair<Piece, Piece>> getPairs() {
        HashMap<Integer, Pair<Piece, Piece>> mapPairColored = new HashMap<Integer, Pair<Piece, Piece>>();

        Piece piece1 = null;
        Piece piece2 = null;

        ArrayList<Piece> listOfPiece = new ArrayList<Piece>(selectablePieces);

        for (int i = 0; i < selectablePieces.size(); i++) {
            piece1 = selectablePieces.get(i);
            if (listOfPiece.contains(piece1) && canSelectPiece(piece1)) {
                for (int j = 0; j < listOfPiece.size(); j++) {
                    piece2 = listOfPiece.get(j);
                    if (canSelectPiece(piece2)) {
                        if (CatjongUtils.compareTypes(piece2.type, piece1.type)) {
                            if (piece1 != piece2) {
                                mapPairColored.put(i, new Pair<Piece, Piece>(piece1, piece2));
                                listOfPiece.remove(piece2);
                                listOfPiece.remove(piece1);
                                break;
                            }
                        }
                    }
                }
            }
        }
        return mapPairColored;
    }

    /**
     * isHelped marks pieces that are currently dimmed, so each fade starts only once per state
     * change. The ColorModifier values run red, green and blue from 1.0 down to 0.5 over 0.4 s,
     * and the second one runs them back up over 0.2 s.
     */
    public void greyUnselectablePiece() {
        for (Piece piece : selectablePieces) {

            // on recoie en NOIR les pieces non cliquable
            if (!canSelectPiece(piece) && !piece.isHelped) {
                piece.registerEntityModifier(
                        new ColorModifier(
                                0.4f,
                                1.0f, 0.5f, 1.0f, 0.5f, 1.0f, 0.5f)
                );
                piece.isHelped = true;
            }
            // on decolore les pieces cliquable
            else if (canSelectPiece(piece) && piece.isHelped) {
                piece.isHelped = false;
                piece.registerEntityModifier(
                        new ColorModifier(
                                0.2f,
                                0.5f, 1.0f, 0.5f, 1.0f, 0.5f, 1.0f)
                );
            }
        }
    }

    /**
     * Undoes the dimming of greyUnselectablePiece on the first call only.
     */
    public void resetUnselectablePieceOnce() {
        if (!grayWasDisplayed) {
            for (Piece piece : selectablePieces) {
                // on decolore les pieces non cliquable
                if (piece.isHelped) {
                    piece.isHelped = false;
                    piece.registerEntityModifier(
                            new ColorModifier(
                                    0.2f,
                                    0.5f, 1.0f, 0.5f, 1.0f, 0.5f, 1.0f)
                    );
                }
            }
            grayWasDisplayed = true;
        }
    }

    /**
     * A piece is free when it is alive, has nothing at m + 1, and has at least one empty side slot
     * at j - 1 or j + 1 on its own layer. Pieces in column 0 or 10 are free once uncovered.
     * Neighbours in other rows never block.
     */
    public Boolean canSelectPiece(Piece piece) {

        if (!piece.isAlive) {
            return false;
        } else if (piece.m + 1 < 6 && mBoard[piece.m + 1][piece.i][piece.j] != null) {
            return false;
        } else if (piece.j + 1 < 11 && piece.j - 1 >= 0) {
            if (mBoard[piece.m][piece.i][piece.j - 1] != null && mBoard[piece.m][piece.i][piece.j + 1] != null) {
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    /**
     * Keeps each cell's stack height and the multiset of types, but redistributes the types
     * randomly. Always returns true; nbTilesRemaining is not changed.
     */
    public boolean newShuffle() {
        List<Integer> pieceList = new ArrayList<Integer>();
        int[][] shuffleBoard = new int[11][11];
        // A fresh list is created before the removals; registerPieces then refills it with the new
        // top pieces.
        selectablePieces = new ArrayList<Piece>();
        for (int i = 0; i < 11; i++) {
            for (int j = 0; j < 11; j++) {
                shuffleBoard[i][j] = 0;
            }
        }
        // Removal goes layer 0 upward, so when a higher piece is removed, the slot beneath it is
        // already empty and removePiece re-adds nothing.
        for (int m = 0; m < 6; m++) {
            for (int i = 0; i < 11; i++) {
                for (int j = 0; j < 11; j++) {
                    if (mBoard[m][i][j] != null) {
                        pieceList.add(mBoard[m][i][j].type);
                        shuffleBoard[i][j] += 1;
                        removePiece(mBoard[m][i][j]);
                    }
                }
            }
        }

        Collections.shuffle(pieceList);
        finalBuildBoard(shuffleBoard, pieceList);
        return true;
    }

    /**
     * Widens the box to cover the piece's rectangle: x and y for the minimum, x plus width and y
     * plus height for the maximum.
     */
    private void affectMinMaxCoord(Piece pPiece) {
        if (pieceXMax < pPiece.getX() + pPiece.getWidth()) {
            pieceXMax = pPiece.getX() + pPiece.getWidth();
        }

        if (pieceXMin > pPiece.getX()) {
            pieceXMin = pPiece.getX();
        }

        if (pieceYMax < pPiece.getY() + pPiece.getHeight()) {
            pieceYMax = pPiece.getY() + pPiece.getHeight();
        }

        if (pieceYMin > pPiece.getY()) {
            pieceYMin = pPiece.getY();
        }
    }

    /**
     * The game continues as soon as any free piece's type matches a free type seen earlier. Each
     * type is checked before it is added, so a piece never matches itself.
     */
    public boolean gameIsOver() {

        List<Integer> typeList = new ArrayList<Integer>();
        boolean gameover = true;

        for (Piece piece : selectablePieces) {
            if (piece.isAlive) {
                if (canSelectPiece(piece)) {
                    if (isInSelectableList(piece.type, typeList)) {
                        gameover = false;
                    }
                    typeList.add(piece.type);
                }
            }
        }
        return gameover;
    }

    /**
     * With no selectable pieces, the previous box is kept. Otherwise only layer-0 pieces define
     * it.
     */
    public void reAffectCoordonatesForZoom() {
        if (selectablePieces.size() == 0) {
            return;
        }

        pieceXMax = 0;
        pieceXMin = Constants.CAMERA_WIDTH;
        pieceYMax = 0;
        pieceYMin = Constants.CAMERA_HEIGHT;

        for (int i = 0; i < 11; i++) {
            for (int j = 0; j < 11; j++) {
                if (mBoard[0][i][j] != null) {
                    affectMinMaxCoord(mBoard[0][i][j]);
                }
            }
        }
    }

    /**
     * Linear scan using CatjongUtils.compareTypes instead of equality.
     */
    private boolean isInSelectableList(int type, List<Integer> typeList) {
        boolean found = false;
        Iterator<Integer> itr = typeList.iterator();
        while (itr.hasNext()) {
            if (CatjongUtils.compareTypes(type, itr.next())) {
                found = true;
                break;
            }
        }
        return found;
    }

    /**
     * Adds to selectablePieces without clearing it, so it must follow a fresh list, as in
     * initBoard or newShuffle.
     */
    public void registerPieces() {
        for (int m = 0; m < 6; m++) {
            for (int i = 0; i < 11; i++) {
                for (int j = 0; j < 11; j++) {
                    if (mBoard[m][i][j] != null) {
                        Piece pieceTMP = mBoard[m][i][j];
                        parentScene.displayPiece(pieceTMP);
                        if (pieceTMP.m + 1 >= 6 || mBoard[pieceTMP.m + 1][pieceTMP.i][pieceTMP.j] == null) {
                            parentScene.registerTouchArea(pieceTMP);
                            selectablePieces.add(pieceTMP);
                        }
                    }
                }
            }
        }
    }

    /**
     * Slides every piece to three times the camera height, staggered by position: cell (0, 0)
     * takes 0.5 s and cell (10, 10) takes 2.0 s. Pieces stay in the grid and remain registered.
     */
    public void deletePieces() {
        for (int m = 0; m < 6; m++) {
            for (int i = 0; i < 11; i++) {
                for (int j = 0; j < 11; j++) {
                    if (mBoard[m][i][j] != null) {
                        mBoard[m][i][j].registerEntityModifier(
                                new MoveModifier(
                                        0.5f + 0.1f * j + 0.05f * i, mBoard[m][i][j].getX(), mBoard[m][i][j].getX(), mBoard[m][i][j].getY(), Constants.CAMERA_HEIGHT * 3, EaseBackIn.getInstance()
                                )
                        );
                    }
                }
            }
        }
    }

    /**
     * Hiding unregisters every piece; showing re-registers only uncovered pieces. selectablePieces
     * is left as it is.
     */
    public void showPieces(boolean pVisible) {
        for (int m = 0; m < 6; m++) {
            for (int i = 0; i < 11; i++) {
                for (int j = 0; j < 11; j++) {
                    if (mBoard[m][i][j] != null) {
                        Piece pieceTMP = mBoard[m][i][j];
                        pieceTMP.setVisible(pVisible);
                        if (pVisible) {
                            if (pieceTMP.m + 1 >= 6 || mBoard[pieceTMP.m + 1][pieceTMP.i][pieceTMP.j] == null) {
                                parentScene.registerTouchArea(pieceTMP);
                            }
                        } else {
                            parentScene.unregisterTouchArea(pieceTMP);
                        }
                    }
                }
            }
        }
    }

    /**
     * Logs one 11 x 11 occupancy map per layer, writing 1 for a piece and 0 for an empty slot.
     */
    public void printBoard() {
        String print = "";

        for (int m = 0; m < 6; m++) {
            print += "m = " + m + "\n";
            for (int i = 0; i < 11; i++) {
                print += "[";
                for (int j = 0; j < 11; j++) {
                    if (mBoard[m][i][j] != null) {
                        print += "[1]";
                    } else {
                        print += "[0]";
                    }
                }
                print += "]\n";
            }
            print += "\n";
        }
        Log.d("Catjong", print);
    }

    /**
     * Meaningful only after reAffectCoordonatesForZoom has measured at least one piece.
     */
    public float getWidth() {
        return pieceXMax - pieceXMin;
    }

    public float getHeight() {
        return pieceYMax - pieceYMin;
    }

    // -----------------------------------------------------------
    // - GETTERS / SETTERS ---------------------------------------
    public int getNbTilesInit() {
        return nbTilesInit;
    }

    public void setNbTilesInit(int nbTilesInit) {
        this.nbTilesInit = nbTilesInit;
    }

    /**
     * Returns the live grid, so changes made by callers affect this board directly.
     */
    public Piece[][][] getBoard() {
        return mBoard;
    }

    /**
     * Replaces the grid without rebuilding selectablePieces or the touch areas.
     */
    public void setBoard(Piece[][][] mBoard) {
        this.mBoard = mBoard;
    }

    /**
     * buildBoard sets this to the initial count; removePiece does not decrement it.
     */
    public void setNbTilesRemaining(int nbTilesRemaining) {
        this.nbTilesRemaining = nbTilesRemaining;
    }

    public int getNbTilesRemaining() {
        return nbTilesRemaining;
    }

}
