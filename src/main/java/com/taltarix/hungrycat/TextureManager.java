/*
 * Reads the tile atlas from the app's assets once, in the constructor, and cuts it into 98 equal
 * regions that getTile returns by type. A failed read becomes an IllegalStateException, so
 * construction fails without the art.
 */
package com.taltarix.hungrycat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.anddev.andengine.opengl.texture.region.TextureRegion;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads the tile art once: one atlas of 7 rows of 14 tiles, type t at row t / 14, column t % 14.
 */
public class TextureManager {
    private static final String TILES_ASSET = "gfx/tiles.png";
    private static final int TILE_COLUMNS = 14;
    private static final int TILE_TYPES = 98;

    private final TextureRegion[] tiles = new TextureRegion[TILE_TYPES];

    public TextureManager(Context pContext) {
        Bitmap atlas;
        try (InputStream in = pContext.getAssets().open(TILES_ASSET)) {
            atlas = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + TILES_ASSET, e);
        }
        // Integer division drops leftover pixels: a 700-pixel-wide atlas gives 50-pixel cells, and
        // the height is split into 98 / 14 = 7 rows.
        int width = atlas.getWidth() / TILE_COLUMNS;
        int height = atlas.getHeight() / (TILE_TYPES / TILE_COLUMNS);
        for (int type = 0; type < TILE_TYPES; type++) {
            // Type 20 lands at column 20 % 14 = 6 and row 20 / 14 = 1.
            tiles[type] = new TextureRegion(type % TILE_COLUMNS * width, type / TILE_COLUMNS * height, width, height);
        }
    }

    public TextureRegion getTile(int pType) {
        // A type outside 0 to 97 throws ArrayIndexOutOfBoundsException.
        return tiles[pType];
    }
}
