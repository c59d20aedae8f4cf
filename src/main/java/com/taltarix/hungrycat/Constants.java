package com.taltarix.hungrycat;

/**
 * Sizes in camera pixels. HungryCatApplication fits the camera to the display at start.
 */
public class Constants {
    public static int CAMERA_WIDTH = 480;
    public static int CAMERA_HEIGHT = 854;
    public static int CAMERA_CENTER_X = CAMERA_WIDTH / 2;
    public static int CAMERA_CENTER_Y = CAMERA_HEIGHT / 2;
    // hauteur de la banniere de pub
    public static int AD_HEIGHT = 75;
}
