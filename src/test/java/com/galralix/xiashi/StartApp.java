package com.galralix.xiashi;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start (README): plays the host's part. ScreenTestBase starts the backend replacement on
 * 127.0.0.1 and points HttpConfig at it; this launches MainActivity and prints what the home
 * screen shows. Not part of the test run.
 */
public class StartApp extends ScreenTestBase {

    @Test
    public void start() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        idle();
        System.out.println("Backend: " + server.baseUrl() + "  chat: " + server.wsUrl());
        System.out.println("Home screen: " + texts(activity.getWindow().getDecorView()));
    }
}
