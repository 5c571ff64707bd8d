/*
 * Follows the 客服 row of 我的 to PrivateServiceActivity, where 联系客服 fetches a phone from the backend
 * and shows it in a confirm dialog. On confirm, the screen asks for CALL_PHONE before it starts a
 * dial intent. The phone belongs to the service number bound through PrivateSerivceNumActivity, or
 * is the backend's general one when none is bound. The tests deliver the permission result by hand
 * through onRequestPermissionsResult and read the dial intent off the started-activity queue with
 * dialed.
 */
package com.galralix.xiashi;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.galralix.xiashi.ui.other.PrivateSerivceNumActivity;
import com.galralix.xiashi.ui.other.PrivateServiceActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ServiceTest extends ScreenTestBase {

    /** Taps the 客服 row of 我的. */
    private static PrivateServiceActivity service(MainActivity main) {
        // Takes an already set-up MainActivity on tab 4, so the same main can be reused after
        // another screen finishes.
        main.findViewById(R.id.rl_customerservice).performClick();
        return follow(PrivateServiceActivity.class);
    }

    /** Taps 联系客服, checks the dialog shows the phone and confirms it. */
    private static void call(PrivateServiceActivity service, String phone) {
        click(service, R.id.rl_contactserivce);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(phone, ((TextView) dialog.findViewById(R.id.tv_popup_message)).getText().toString());
        // Confirming is what leads to the permission check and, once it is granted, to the dial.
        dialog.findViewById(R.id.tv_popup_ok).performClick();
    }

    /** The dialer started since the last look, or null; the permission prompt's intent is passed over. */
    private static Intent dialed() {
        // Drains the queue of started intents until a dial turns up, so an earlier permission
        // intent or screen start cannot hide it; a null return means the queue was emptied.
        for (Intent i; (i = started()) != null; ) {
            if (Intent.ACTION_DIAL.equals(i.getAction())) {
                return i;
            }
        }
        return null;
    }

    @Test
    public void callRowDialsThePhoneOfTheBoundServiceNumber() {
        login("13800000001");
        MainActivity main = openTab(4).get();
        service(main).findViewById(R.id.rl_privateserivcenum).performClick();
        PrivateSerivceNumActivity num = follow(PrivateSerivceNumActivity.class);
        // KF001 is a code the backend knows, and its phone is checked in the next call.
        enter(num, R.id.et_num, "KF001", R.id.btn_commit);
        assertEquals("绑定成功", toast());
        assertTrue(num.isFinishing());

        // back on 我的, the 客服 row now fetches the rep's phone (the seed's KF001)
        PrivateServiceActivity service = service(main);
        call(service, "13900000001");
        ShadowActivity.PermissionsRequest ask = shadowOf(service).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE}, ask.requestedPermissions);
        // Before the permission is granted nothing is dialed.
        assertNull(dialed());
        // Both the application's grant and the result callback are given, as the system gives both
        // after the user allows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        service.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent dial = dialed();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000001", dial.getDataString());
    }

    @Test
    public void serviceNumberRefusesAnEmptyOrUnknownCode() {
        login("13800000001");
        service(openTab(4).get()).findViewById(R.id.rl_privateserivcenum).performClick();
        PrivateSerivceNumActivity num = follow(PrivateSerivceNumActivity.class);
        enter(num, R.id.et_num, "", R.id.btn_commit);
        assertEquals("请输入客服编号", toast());
        enter(num, R.id.et_num, "KF999", R.id.btn_commit);
        assertEquals("客服编号不存在", toast());
        // Both refusals keep the screen open.
        assertFalse(num.isFinishing());
    }

    @Test
    public void deniedCallPermissionDoesNotDialAndAGrantedOneDialsAtOnce() {
        login("13800000001");
        PrivateServiceActivity service = service(openTab(4).get());
        // no number bound: the backend's general service phone
        call(service, "12345678900");
        ShadowActivity.PermissionsRequest ask = shadowOf(service).getLastRequestedPermission();
        // A denial gives the toast and no dial.
        service.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("权限获取失败", toast());
        assertNull(dialed());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        call(service, "12345678900");
        // With the permission already held, no new request is made, the last one stays the same
        // object, and the dial starts at once.
        assertSame(ask, shadowOf(service).getLastRequestedPermission());
        assertEquals("tel:12345678900", dialed().getDataString());
    }
}
