/*
 * Gets one picture, either from the camera or from a content picker, and hands it to the listener
 * as a File. Each flow starts an activity for result, and the forwarded handlers match the results
 * by the private request codes. The camera flow asks for the camera permission first and restarts
 * itself once it is granted. The camera writes into a file prepared in advance and remembered in
 * cameraFile. A picked image is copied into a new file.
 */
package com.galralix.xiashi.util;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 拍照 / 相册选图，结果以文件交给 TakePictureListener。
 * 界面要把 onActivityResult 和 onRequestPermissionsResult 转给 attachToActivityForResult / onRequestPermissionsResult。
 * 不压缩也不裁剪：调用处都传 false，交回的是原图。
 */
public class TakePictureUtils {
    //自己的请求码，不和 Matisse(123)、权限分发(2、3、4) 冲突
    private static final int REQUEST_CAMERA = 1101;
    private static final int REQUEST_ALBUM = 1102;
    /**
     * Both forwarded handlers ignore other request codes, so the host can pass every result
     * through.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 1103;
    //failed() 的错误码
    private static final int ERROR_PERMISSION = 1;
    /**
     * ERROR_PICTURE is always reported with an empty list; ERROR_PERMISSION comes with the
     * permissions that were not granted.
     */
    private static final int ERROR_PICTURE = 2;

    /**
     * This must match the authority of a declared FileProvider, and the picture directory must lie
     * under one of its shared paths, or getUriForFile throws IllegalArgumentException.
     */
    private static final String AUTHORITY = "com.galralix.xiashi.fileprovider";

    private Activity activity;
    private TakePictureListener listener;
    //拍照输出文件
    private File cameraFile;

    private TakePictureUtils(Activity activity) {
        this.activity = activity;
    }

    /**
     * successful gets either the camera's target file or the copy of a picked image, in both cases
     * the full-size original.
     */
    public interface TakePictureListener {
        void successful(File outFile);

        void failed(int errorCode, List<String> deniedPermissions);
    }

    public void setTakeCallBacklistener(TakePictureListener listener) {
        this.listener = listener;
    }

    /**
     * 拍照，没有相机权限时先申请
     */
    public void getByCarema() {
        // Without the permission, the method only sends the request and returns;
        // onRequestPermissionsResult calls it again once the permission is granted.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
            return;
        }
        // Each shot gets a fresh file in the app's external pictures directory, or in the cache
        // directory when that is unavailable.
        cameraFile = newPictureFile();
        //相机通过 FileProvider 写入应用自己的目录
        Uri uri = FileProvider.getUriForFile(activity, AUTHORITY, cameraFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, uri)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The write grant lets the camera app write into the file through the content URI.
        start(intent, REQUEST_CAMERA);
    }

    /**
     * 从相册选一张图片，系统选择器会授权读取，不用存储权限
     */
    public void getByAlbum() {
        // The result is a content URI from whichever provider the user picks, not a path, which is
        // why it is copied rather than resolved.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        start(intent, REQUEST_ALBUM);
    }

    private void start(Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            fail(ERROR_PICTURE, Collections.<String>emptyList());
        }
    }

    public void attachToActivityForResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed result reaches the listener neither as success nor as failure.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CAMERA) {
            // If the camera wrote nothing, the file is missing or empty, so length() returns 0 and
            // the shot counts as failed.
            if (cameraFile != null && cameraFile.length() > 0) {
                success(cameraFile);
            } else {
                fail(ERROR_PICTURE, Collections.<String>emptyList());
            }
        } else if (requestCode == REQUEST_ALBUM) {
            //把选中的图片复制成文件，调用处拿到的是真实文件
            Uri uri = data == null ? null : data.getData();
            try {
                if (uri == null) {
                    throw new IOException("no picture");
                }
                File file = newPictureFile();
                copy(uri, file);
                success(file);
            } catch (IOException | SecurityException e) {
                fail(ERROR_PICTURE, Collections.<String>emptyList());
            }
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CAMERA_PERMISSION) {
            return;
        }
        List<String> denied = new ArrayList<>();
        // A permission with no matching grant result, as when grantResults comes back empty after
        // an interrupted request, counts as denied.
        for (int i = 0; i < permissions.length; i++) {
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        // An empty permissions array is reported as ERROR_PERMISSION with an empty list rather
        // than retrying the camera.
        if (denied.isEmpty() && permissions.length > 0) {
            getByCarema();
        } else {
            fail(ERROR_PERMISSION, denied);
        }
    }

    private File newPictureFile() {
        // getExternalFilesDir returns null when shared storage is not available.
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = activity.getCacheDir();
        }
        dir.mkdirs();
        return new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
    }

    private void copy(Uri uri, File file) throws IOException {
        InputStream in = activity.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("cannot open " + uri);
        }
        // Both streams are closed however the copy ends, including when a read or write throws.
        try (InputStream input = in; OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = input.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        }
    }

    private void success(File file) {
        // With no listener set, results are dropped without notice.
        if (listener != null) {
            listener.successful(file);
        }
    }

    private void fail(int errorCode, List<String> deniedPermissions) {
        if (listener != null) {
            listener.failed(errorCode, deniedPermissions);
        }
    }

    /**
     * Keeps only the activity; isCompressor and isTailor ignore their arguments and return the
     * builder, so chained calls still work.
     */
    public static class Builder {
        private Activity activity;

        private Builder(Activity activity) {
            this.activity = activity;
        }

        public static Builder from(Activity activity) {
            return new Builder(activity);
        }

        //不支持压缩，调用处都传 false
        public Builder isCompressor(boolean compressor) {
            return this;
        }

        //不支持裁剪，调用处都传 false
        public Builder isTailor(boolean tailor) {
            return this;
        }

        /**
         * Each call returns a new instance with no listener, so setTakeCallBacklistener must be
         * called before starting a flow.
         */
        public TakePictureUtils creat() {
            return new TakePictureUtils(activity);
        }
    }
}
