package com.galralix.xiashi.util;

import java.io.IOException;
import java.io.InputStream;

/**
 * Provides the input stream and the path to an image item.
 */
public interface InputStreamProvider {

    /**
     * @return input stream of an image
     */
    InputStream open() throws IOException;


    /**
     * @return null or path of an original image
     */
    String getPath();
}
