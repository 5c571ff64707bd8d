package com.galralix.xiashi.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

public class FileUtils {

    /**
     * Uri 转文件路径：file:// 直接取路径，content:// 查媒体库的 _data 列
     */
    public static String getPathByUri(Context context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            //文档 id 形如 "image:123" 或 "primary:DCIM/a.jpg"
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                // For "primary:DCIM/a.jpg", split[1] is "DCIM/a.jpg", which gives the external
                // storage root plus "/DCIM/a.jpg"; the volume name before the colon is not
                // checked.
                return Environment.getExternalStorageDirectory() + "/" + split[1];
            }
            if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                // For "image:123", id 123 is matched against _ID in the external images table,
                // whatever the prefix before the colon.
                return queryData(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media._ID + "=?", new String[]{split[1]});
            }
        }
        // Document URIs from other authorities also fall through to here and are queried directly,
        // with no selection.
        return queryData(context, uri, null, null);
    }

    private static String queryData(Context context, Uri uri, String selection, String[] args) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, projection, selection, args, null);
        // A null cursor from the resolver is treated the same as no row found.
        if (cursor == null) {
            return null;
        }
        try {
            // Only the first row is read, and an empty cursor gives null; the finally block closes
            // the cursor even when the column lookup throws.
            return cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndexOrThrow(projection[0])) : null;
        } finally {
            cursor.close();
        }
    }
}
