package com.galralix.xiashi.ui.other;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * Asks for the four chat permissions when the chat screen opens. The activity does not forward
 * onRequestPermissionsResult, so there is no result handler here.
 */
final class GoodsConsultingActivityPermissionsDispatcher {
  /**
   * Must stay distinct from the request codes the other dispatchers use.
   */
  private static final int REQUEST_ONAGREEPERMISSION = 1;

  private static final String[] PERMISSION_ONAGREEPERMISSION = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO"};

  private GoodsConsultingActivityPermissionsDispatcher() {
  }

  static void onAgreePermissionWithPermissionCheck(GoodsConsultingActivity target) {
    // All four granted: the action runs without prompting.
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONAGREEPERMISSION)) {
      target.onAgreePermission();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_ONAGREEPERMISSION, REQUEST_ONAGREEPERMISSION);
    }
  }
}
