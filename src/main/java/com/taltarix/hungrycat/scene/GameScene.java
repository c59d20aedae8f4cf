package com.taltarix.hungrycat.scene;

import com.taltarix.engine.utils.CatjongUtils;
import com.taltarix.hungrycat.CurrentBoard;
import com.taltarix.hungrycat.MainActivity;
import com.taltarix.hungrycat.Piece;
import com.taltarix.hungrycat.TextureManager;
import com.taltarix.hungrycat.model.LocalUserData;

import org.anddev.andengine.entity.scene.Scene;

/**
 * The scene of one level: it builds the level's board and plays the pairs that the player touches.
 */
public class GameScene extends Scene {
    private MainActivity mainActivity;
    private int levelId;
    private CurrentBoard currentBoard;
    private Piece selectedPiece = null;

    public GameScene(MainActivity pMainActivity, int pLevelId) {
        mainActivity = pMainActivity;
        levelId = pLevelId;
        currentBoard = new CurrentBoard(this);
        currentBoard.buildBoard(pLevelId);
    }

    public void displayPiece(Piece pPiece) {
        attachChild(pPiece);
    }

    /**
     * The first free piece touched is kept. A second free piece that matches it removes both; one
     * that does not match becomes the selection. A piece that is not free is ignored.
     */
    public void onPieceTouched(Piece pPiece) {
        if (!currentBoard.canSelectPiece(pPiece)) {
            return;
        }
        if (selectedPiece != null && selectedPiece != pPiece
                && CatjongUtils.compareTypes(selectedPiece.type, pPiece.type)) {
            currentBoard.removePiece(selectedPiece);
            currentBoard.removePiece(pPiece);
            selectedPiece = null;
            currentBoard.setNbTilesRemaining(currentBoard.getNbTilesRemaining() - 2);
            if (currentBoard.getNbTilesRemaining() == 0) {
                // niveau termine : le highscore debloque de nouveaux types de tuiles
                LocalUserData.getInstance(mainActivity).setHighscore(levelId, currentBoard.getNbTilesInit());
            } else if (currentBoard.gameIsOver()) {
                currentBoard.newShuffle();
            }
        } else {
            selectedPiece = pPiece;
        }
    }

    public MainActivity getMainActivity() {
        return mainActivity;
    }

    public TextureManager getTextureManager() {
        return mainActivity.getTextureManager();
    }

    public CurrentBoard getCurrentBoard() {
        return currentBoard;
    }
}
