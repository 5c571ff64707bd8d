/*
 * Runs onAgreePermission on the activity only once CALL_PHONE is held. It asks for the permission
 * when it is missing, and on the answer calls onAgreePermission or onDeniedPermission.
 */
package com.galralix.xiashi.ui.other;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class PrivateServiceActivityPermissionsDispatcher {
  /**
   * Tags the request so onRequestPermissionsResult can pick out its own answer; any other code
   * falls to default and is ignored.
   */
  private static final int REQUEST_ONAGREEPERMISSION = 3;

  private static final String[] PERMISSION_ONAGREEPERMISSION = new String[] {"android.permission.CALL_PHONE"};

  private PrivateServiceActivityPermissionsDispatcher() {
  }

  static void onAgreePermissionWithPermissionCheck(PrivateServiceActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONAGREEPERMISSION)) {
      target.onAgreePermission();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_ONAGREEPERMISSION, REQUEST_ONAGREEPERMISSION);
    }
  }

  static void onRequestPermissionsResult(PrivateServiceActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_ONAGREEPERMISSION:
      // True only when every entry in grantResults is a grant.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.onAgreePermission();
      } else {
        target.onDeniedPermission();
      }
      break;
      default:
      break;
    }
  }
}
