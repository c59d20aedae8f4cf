package com.taltarix.hungrycat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

public class AppStartTest extends GameTestBase {

    @Test
    public void startReadsTheNamesCreatesTheClientAndFitsTheCamera() throws Exception {
        assertEquals("Hungry Cat", HungryCatApplication.GAME_NAME);
        assertEquals("1.0", HungryCatApplication.GAME_VERSION);
        Field client = HungryCatApplication.class.getDeclaredField("scoreloopClient");
        client.setAccessible(true);
        assertNotNull(client.get(null));
        // 320 x 470 less the banner is wider than 480 x 779: the width grows to the same ratio
        assertCamera(631, 779);
    }

    @Test
    public void cameraFitsEachKindOfDisplay() throws Exception {
        restart("w480dp-h1000dp"); // more room in height than the camera
        assertCamera(480, 925);
        restart("w400dp-h760dp"); // longer than the camera: the width shrinks to the same ratio
        assertCamera(455, 779);
        restart("w480dp-h854dp"); // the camera's own ratio
        assertCamera(480, 779);
        restart("w320dp-h470dp-small"); // small screens keep their full height
        assertCamera(530, 779);

        RuntimeEnvironment.getApplication().getSharedPreferences("LocalUserData", Context.MODE_PRIVATE)
                .edit().putBoolean("shouldDisableAds", true).commit();
        restart("w480dp-h854dp"); // no banner: the whole height
        assertEquals(0, Constants.AD_HEIGHT);
        assertCamera(480, 854);
    }

    private void restart(String pQualifiers) throws Exception {
        resetStaticState();
        RuntimeEnvironment.setQualifiers(pQualifiers);
        RuntimeEnvironment.getApplication().onCreate();
    }

    private static void assertCamera(int pWidth, int pHeight) {
        assertEquals(pWidth, Constants.CAMERA_WIDTH);
        assertEquals(pHeight, Constants.CAMERA_HEIGHT);
        assertEquals(pWidth / 2, Constants.CAMERA_CENTER_X);
        assertEquals(pHeight / 2, Constants.CAMERA_CENTER_Y);
    }
}
