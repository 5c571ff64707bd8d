/*
 * Gives a Uri for a file that other apps can open.
 */
package com.galralix.xiashi.util.ease;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

public class EaseCompat {

    //7.0 起不能把 file:// 交给别的应用，改用 FileProvider
    public static Uri getUriForFile(Context context, File file) {
        if (Build.VERSION.SDK_INT >= 24) {
            return FileProvider.getUriForFile(context, "com.galralix.xiashi.fileprovider", file);
        }
        return Uri.fromFile(file);
    }
}
