/*
 * Covers the settings screen reached from tab 4's setting icon. One test changes the avatar twice,
 * first from the album and then from the camera after granting the camera permission. It checks
 * that the stored image matches the source bytes, that the mine tab shows the new URL, and that a
 * fresh login returns it. The other test changes the nickname and password, including their
 * refusals, then logs out through the confirm dialog. Logging in with the new password shows that
 * the backend kept both changes.
 */
package com.galralix.xiashi.profile;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.galralix.xiashi.MainActivity;
import com.galralix.xiashi.R;
import com.galralix.xiashi.data.UserRequest;
import com.galralix.xiashi.ui.main.LoginActivity;
import com.galralix.xiashi.ui.other.ChangeNickNameActivity;
import com.galralix.xiashi.ui.other.ChangePassActivity;
import com.galralix.xiashi.ui.other.PersonalSetActivity;
import com.galralix.xiashi.util.SpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PersonalSetTest extends ProfileTestBase {

    @Test
    public void newAvatarFromAlbumThenCameraIsUploadedAndShownInTheMineTab() throws Exception {
        login("13800000001");
        ActivityController<MainActivity> main = openTab(4);
        main.get().findViewById(R.id.iv_setting).performClick();
        PersonalSetActivity set = follow(PersonalSetActivity.class);

        // album: the picker hands back a file Uri
        String img = server.chatUrl() + "/img/";
        // The album result is the backend's album.png. The upload passes only if fetching the new
        // avatar URL gives identical bytes.
        pickFromAlbum(set, R.id.rl_head, img + "album.png");
        assertEquals("上传头像成功", toast());
        // Saved so the camera upload can be shown to produce a different URL.
        String first = UserRequest.getInstance().getUser().getAvatar();
        assertArrayEquals(bytes(img + "album.png"), bytes(first));

        // camera: asks for the permission first, then the camera writes the file it was given
        set.findViewById(R.id.rl_head).performClick();
        // The head row opens a dialog. Its camera item first requests the CAMERA permission
        // instead of starting the camera.
        ShadowDialog.getLatestDialog().findViewById(R.id.item_popupwindows_camera).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(set).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The request is only recorded. Granting the permission and calling
        // onRequestPermissionsResult by hand plays the system's answer, after which the screen
        // starts the camera for a result.
        set.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult request = shadowOf(set).getNextStartedActivityForResult();
        Uri output = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera is handed a FileProvider Uri. The test writes camera.png into the external
        // Pictures directory under the Uri's last segment. Bytes matching after the upload show
        // this is the file the screen reads back.
        assertEquals("com.galralix.xiashi.fileprovider", output.getAuthority());
        Files.write(new File(set.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment()).toPath(), bytes(img + "camera.png"));
        // Returns RESULT_OK to the same request. idle() lets the upload and its response finish
        // before the user is read.
        shadowOf(set).receiveResult(request.intent, Activity.RESULT_OK, null);
        idle();
        String second = UserRequest.getInstance().getUser().getAvatar();
        assertTrue(second, !second.equals(first));
        assertArrayEquals(bytes(img + "camera.png"), bytes(second));
        assertEquals(second, model(set.findViewById(R.id.civ_head)));

        // Returning to the main screen, the mine tab's head image must now carry the camera
        // avatar's URL.
        back(main);
        assertEquals(second, model(main.get().findViewById(R.id.civ_head)));
        // kept by the backend: a new login answers the new avatar
        login("13800000001");
        assertEquals(second, UserRequest.getInstance().getUser().getAvatar());
    }

    /**
     * The confirmation is typed with enter(), which also taps confirm, so each call is one
     * submission.
     */
    private static void changePass(ChangePassActivity pass, String old, String neu, String confirm) {
        type(pass, R.id.et_oldpass, old);
        type(pass, R.id.et_newpass, neu);
        enter(pass, R.id.et_confirmnewpass, confirm, R.id.btn_confirm);
    }

    @Test
    public void nicknameAndPasswordChangeOnTheBackendAndLogOutClearsTheLogin() {
        login("13800000001");
        ActivityController<MainActivity> main = openTab(4);
        main.get().findViewById(R.id.iv_setting).performClick();
        ActivityController<PersonalSetActivity> set = open(PersonalSetActivity.class);

        set.get().findViewById(R.id.rl_nickname).performClick();
        ChangeNickNameActivity nick = follow(ChangeNickNameActivity.class);
        // the filter lets only letters and Chinese through
        enter(nick, R.id.et_nickname, "123", R.id.btn_commit);
        assertEquals("请输入新昵称", toast());
        enter(nick, R.id.et_nickname, "老王", R.id.btn_commit);
        assertEquals("修改成功", toast());
        assertTrue(nick.isFinishing());
        assertTrue(texts(back(set).findViewById(R.id.tv_nickname)).contains("老王"));
        assertTrue(texts(back(main).findViewById(R.id.fl_container)).contains("老王"));

        set.get().findViewById(R.id.rl_changepass).performClick();
        ChangePassActivity pass = follow(ChangePassActivity.class);
        // The first attempt uses the right old password with a mismatched pair, the second a wrong
        // old password with a matching pair. The screen stays open until the third succeeds.
        changePass(pass, "123456", "abc789", "abc788");
        assertEquals("两次输入密码不一致", toast());
        changePass(pass, "111111", "abc789", "abc789");
        assertEquals("原密码错误", toast());
        changePass(pass, "123456", "abc789", "abc789");
        assertEquals("修改密码成功", toast());
        assertTrue(pass.isFinishing());

        set.get().findViewById(R.id.rl_loginout).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertNull(UserRequest.getInstance().getUser());
        assertEquals("", SpUtils.get(set.get(), "token", ""));
        List<String> mine = texts(back(main).findViewById(R.id.fl_container));
        // After returning, the mine tab falls back to 未登录 and lv.0 and no longer shows the changed
        // nickname.
        assertTrue(mine.toString(), mine.containsAll(Arrays.asList("未登录", "lv.0")) && !mine.contains("老王"));

        // the backend kept both changes
        login(Robolectric.setupActivity(LoginActivity.class), "13800000001", "abc789");
        assertEquals("老王", UserRequest.getInstance().getUser().getUsername());
    }
}
