package com.taltarix.hungrycat;

import android.app.Application;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.util.Log;

import com.scoreloop.client.android.core.model.Client;
import com.taltarix.hungrycat.model.LocalUserData;

/**
 * Point d'entrée de l'application. Permet d'initialiser les variable de context
 */
public class HungryCatApplication extends Application {

    private static final String LOG_TAG = "CatjongApplication";

    private static final String SCORELOOP_GAME_ID =
            "YOUR_SCORELOOP_GAME_ID";
    private static final String SCORELOOP_GAME_SECRET =
            "YOUR_SCORELOOP_GAME_SECRET";
    private static Client scoreloopClient;

    public static String GAME_NAME;
    public static String GAME_VERSION;
    public static Boolean SHOW_ALL_LOGS = true; // flag permettant d'afficher les logs

    @Override
    public void onCreate() {
        super.onCreate();

        GAME_NAME = getApplicationContext().getString(R.string.app_name);
        GAME_VERSION = getApplicationContext().getString(R.string.app_version);

        scoreloopClient = new Client(this, SCORELOOP_GAME_ID, SCORELOOP_GAME_SECRET, null);

        // Application.onCreate runs before any activity, so the camera constants are final before
        // any scene reads them.
        adaptSizeConstants();
    }

    /**
     * Adapte la taille de la fenetre. Evite d'avoir des bandes sur les cotes ou en bas suivant les tailles de pixels
     */
    private void adaptSizeConstants() {
        // Adaptation de la camera par rapport au support
        if (LocalUserData.getInstance(getApplicationContext()).shouldDisableAds) { // ads disabled
            // Must happen before CAMERA_HEIGHT is derived below.
            Constants.AD_HEIGHT = 0;
        }
        Constants.CAMERA_HEIGHT = 854 - Constants.AD_HEIGHT;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        double lDeviceHeight;
        if (((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                != Configuration.SCREENLAYOUT_SIZE_SMALL)
                && !LocalUserData
                .getInstance(getApplicationContext()).shouldDisableAds) { // small screens keep the full height
            lDeviceHeight = dm.heightPixels - Constants.AD_HEIGHT;
        } else {
            lDeviceHeight = dm.heightPixels;
        }
        int lDeviceWidth = dm.widthPixels;
        double lDeviceRatio = lDeviceHeight / lDeviceWidth;
        double lBasisRatio = (double) Constants.CAMERA_HEIGHT / Constants.CAMERA_WIDTH;

        Log.d(LOG_TAG + ".adaptSizeConstants()", "lDeviceHeight : " + lDeviceHeight);
        Log.d(LOG_TAG + ".adaptSizeConstants()", "lDeviceWidth : " + lDeviceWidth);
        Log.d(LOG_TAG + ".adaptSizeConstants()", "lDeviceRatio : " + lDeviceRatio);
        Log.d(LOG_TAG + ".adaptSizeConstants()", "lBasisRatio : " + lBasisRatio);

        if (lDeviceHeight > Constants.CAMERA_HEIGHT) // il y a plus d'espace en hauteur, on augmente la hauteur
        {
            // Keeps the width and gives the camera the device's own aspect ratio.
            Constants.CAMERA_HEIGHT = (int) Math.round(Constants.CAMERA_WIDTH * lDeviceRatio);
        } else if (lDeviceRatio > lBasisRatio) // ecran un peu plus long, on reduit la largeur
        {
            // Both width branches give the camera the device's own aspect ratio and keep the height
            // as set above.
            Constants.CAMERA_WIDTH = (int) Math.round(Constants.CAMERA_WIDTH * lBasisRatio / lDeviceRatio);
        } else if (lDeviceRatio < lBasisRatio) // ecran un peu plus haut, on etire la largeur
        {
            Constants.CAMERA_WIDTH = (int) Math.round(Constants.CAMERA_WIDTH * lBasisRatio / lDeviceRatio);
        } else {
            if (SHOW_ALL_LOGS) {
                Log.d(LOG_TAG + ".adaptSizeConstants()", "No ratio modification required");
            }
        }

        if (SHOW_ALL_LOGS) {
            Log.d(LOG_TAG + ".adaptSizeConstants()", "Constants.CAMERA_HEIGHT : " + Constants.CAMERA_HEIGHT);
            Log.d(LOG_TAG + ".adaptSizeConstants()", "Constants.CAMERA_WIDTH : " + Constants.CAMERA_WIDTH);
        }

        // Computed after the final sizes. Integer division drops the half pixel of an odd size.
        Constants.CAMERA_CENTER_X = Constants.CAMERA_WIDTH / 2;
        Constants.CAMERA_CENTER_Y = Constants.CAMERA_HEIGHT / 2;
    }

}
