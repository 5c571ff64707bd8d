/*
 * Stand-in for the Hyphenate chat SDK's com.hyphenate.util.PathUtil: where chat images are kept,
 * here an "image" folder in the temporary directory (the app's cache folder on Android).
 */
package com.hyphenate.util;

import java.io.File;

public class PathUtil {
    private static PathUtil instance;

    private PathUtil() {
    }

    public static synchronized PathUtil getInstance() {
        if (instance == null) instance = new PathUtil();
        return instance;
    }

    public File getImagePath() {
        File dir = new File(System.getProperty("java.io.tmpdir"), "image");
        dir.mkdirs();
        return dir;
    }
}
