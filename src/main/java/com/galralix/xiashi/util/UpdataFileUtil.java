/*
 * Builds image upload requests. Each request wraps one file as a multipart part under the given
 * form name and passes it, with an empty parameter map, to the tool service's upLoadFile. The
 * Observable is returned without subscribing, so the upload happens only once the caller
 * subscribes.
 */
package com.galralix.xiashi.util;

import android.content.Context;

import com.galralix.xiashi.http.CommonResult;
import com.galralix.xiashi.http.HttpHeper;

import io.reactivex.Observable;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 图片上传，返回的 data 是图片地址
 */
public class UpdataFileUtil {

    /**
     * 上传头像。同一界面多次选图时列表会累积，只传最后一张，让最新选的成为头像
     */
    public static Observable<CommonResult<String>> UpImgObservable(Context context, String key, List<String> filePaths) {
        // The list must hold at least one path, or get throws IndexOutOfBoundsException; for paths
        // [a, b, c], only c is uploaded.
        return MoreUpImgObservable(context, key, filePaths.get(filePaths.size() - 1));
    }

    /**
     * 上传一张图片，key 是文件表单名
     */
    public static Observable<CommonResult<String>> MoreUpImgObservable(Context context, String key, String filePath) {
        // The file is not checked for existence here.
        File file = new File(filePath);
        MultipartBody.Part part = MultipartBody.Part.createFormData(key, file.getName(),
                RequestBody.create(MediaType.parse("image/*"), file));
        return HttpHeper.get(context).toolService().upLoadFile(new HashMap<>(), part);
    }
}
