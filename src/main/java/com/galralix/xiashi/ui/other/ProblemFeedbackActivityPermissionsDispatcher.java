/*
 * Runs onAgreePermission on the feedback activity once the storage and camera permissions are all
 * held, and asks for all three together when any is missing. A refused answer calls nothing here.
 */
package com.galralix.xiashi.ui.other;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class ProblemFeedbackActivityPermissionsDispatcher {
  /**
   * Request code 4 marks this request's answer in onRequestPermissionsResult; any other code is
   * ignored.
   */
  private static final int REQUEST_ONAGREEPERMISSION = 4;

  private static final String[] PERMISSION_ONAGREEPERMISSION = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private ProblemFeedbackActivityPermissionsDispatcher() {
  }

  static void onAgreePermissionWithPermissionCheck(ProblemFeedbackActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONAGREEPERMISSION)) {
      target.onAgreePermission();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_ONAGREEPERMISSION, REQUEST_ONAGREEPERMISSION);
    }
  }

  static void onRequestPermissionsResult(ProblemFeedbackActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_ONAGREEPERMISSION:
      // Passes only when every result in grantResults is a grant.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.onAgreePermission();
      } 
      break;
      default:
      break;
    }
  }
}
