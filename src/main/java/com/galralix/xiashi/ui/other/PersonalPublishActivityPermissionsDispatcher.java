/*
 * Runs onAgreePermission only once the storage and camera permissions are held.
 * onAgreePermissionWithPermissionCheck calls it at once if they are, or else requests them under
 * code 2. onRequestPermissionsResult calls it when that request comes back with every permission
 * granted.
 */
package com.galralix.xiashi.ui.other;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class PersonalPublishActivityPermissionsDispatcher {
  private static final int REQUEST_ONAGREEPERMISSION = 2;

  private static final String[] PERMISSION_ONAGREEPERMISSION = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private PersonalPublishActivityPermissionsDispatcher() {
  }

  static void onAgreePermissionWithPermissionCheck(PersonalPublishActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONAGREEPERMISSION)) {
      target.onAgreePermission();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_ONAGREEPERMISSION, REQUEST_ONAGREEPERMISSION);
    }
  }

  static void onRequestPermissionsResult(PersonalPublishActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_ONAGREEPERMISSION:
      // If any permission is refused, the request ends here with no callback.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.onAgreePermission();
      }
      break;
      default:
      break;
    }
  }
}
