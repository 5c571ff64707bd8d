/*
 * Stand-in for com.youth.banner.loader.ImageLoader: the app's image loader for Banner pages
 * (Banner creates each page's ImageView here and has the app's subclass fill it).
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
