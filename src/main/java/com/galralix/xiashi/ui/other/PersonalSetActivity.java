/*
 * Shows the signed-in user's avatar, nickname and phone, and lets the user change nickname,
 * password or avatar, or log out. Tapping the avatar row opens a bottom dialog that hands off to
 * TakePictureUtils for the camera or the album. Its success callback passes the file path to
 * upHead, which uploads the image, sends the returned address in the change-head request and, on
 * success, shows it and stores it on the cached user. Activity results and permission results are
 * forwarded to TakePictureUtils so that callback can fire.
 */
package com.galralix.xiashi.ui.other;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMClient;
import com.galralix.xiashi.R;
import com.galralix.xiashi.base.ActivityInfo;
import com.galralix.xiashi.base.BaseActivity;
import com.galralix.xiashi.data.UserRequest;
import com.galralix.xiashi.entity.UserEntity;
import com.galralix.xiashi.http.CommonResult;
import com.galralix.xiashi.http.HttpHeper;
import com.galralix.xiashi.http.callback.BaseFunctionCallBack;
import com.galralix.xiashi.http.callback.CommonCallBack;
import com.galralix.xiashi.util.SpUtils;
import com.galralix.xiashi.util.TakePictureUtils;
import com.galralix.xiashi.util.ToastUtils;
import com.galralix.xiashi.util.UpdataFileUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.ObservableSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@ActivityInfo(layout = R.layout.activity_personal_set, title = "个人设置")
public class PersonalSetActivity extends BaseActivity {


    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.iv_next)
    ImageView ivNext;
    @BindView(R.id.rl_nickname)
    RelativeLayout rlNickname;
    @BindView(R.id.civ_head)
    CircleImageView civHead;
    @BindView(R.id.iv_next1)
    ImageView ivNext1;
    @BindView(R.id.rl_head)
    RelativeLayout rlHead;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.rl_phone)
    RelativeLayout rlPhone;
    @BindView(R.id.rl_changepass)
    RelativeLayout rlChangepass;
    @BindView(R.id.rl_loginout)
    RelativeLayout rlLoginout;
    /**
     * Created in init and used by the dialog buttons and the result forwarders, so those must not
     * run before init.
     */
    private TakePictureUtils takePictureUtils;
    private Dialog dialog;
    /**
     * upHead appends each picked file here and hands the whole list to the uploader.
     */
    List<String> picPath = new ArrayList<>();
    /**
     * Avatar address returned by the upload, kept from the flatMap step until the success callback
     * that displays and saves it.
     */
    private String headimg;

    @Override
    protected void init() {
        // With no cached user, the avatar, nickname and phone views keep their layout defaults.
        if (UserRequest.getInstance().getUser() != null) {
            Glide.with(this).load(UserRequest.getInstance().getUser().getAvatar()).asBitmap().centerCrop().into(civHead);
            tvNickname.setText(UserRequest.getInstance().getUser().getUsername());
            tvPhone.setText(UserRequest.getInstance().getUser().getPhone());
        }
        // Compression and cropping are both turned off, so the picked file is uploaded as
        // TakePictureUtils returns it.
        takePictureUtils = TakePictureUtils.Builder.from(this).isCompressor(false).isTailor(false).creat();
        takePictureUtils.setTakeCallBacklistener(new TakePictureUtils.TakePictureListener() {
            @Override
            public void successful(File file) {
                // The picked file goes straight to upload, with no preview or confirmation.
                upHead(file.getPath());

            }

            @Override
            public void failed(int mode, List<String> error) {
                // A failed pick is only logged; nothing is shown to the user.
                Log.e("==============", "error" + error);
            }
        });
    }

    private void upHead(String path) {
        picPath.add(path);
        // The upload runs first and flatMap chains the change-head request on its result, so the
        // profile changes only after the image is stored.
        UpdataFileUtil.UpImgObservable(this, "head", picPath)
                .flatMap(new BaseFunctionCallBack<String, String>() {
                    @Override
                    public ObservableSource<CommonResult<String>> back(String head) {
                        headimg = head;
                        // The request carries the address returned by the upload, not the local
                        // file path.
                        return HttpHeper.get(PersonalSetActivity.this).toolService().changeHead(head);
                    }
                })
                .compose(getThread())
                .compose(bindToLifecycle())
                .subscribe(new CommonCallBack<String>(true,PersonalSetActivity.this) {
                    @Override
                    public void onCallBackSuccess(String result) {
                        // headimg was set earlier in back() of this same chain, so it holds the
                        // uploaded address here.
                        ToastUtils.getInstanc(PersonalSetActivity.this).showToast("上传头像成功");
                        Glide.with(PersonalSetActivity.this).load(headimg).asBitmap().centerCrop().error(R.mipmap.ic_logo).into(civHead);
                        // Copies the new address into the cached user and stores it again, so
                        // later reads from UserRequest see the new avatar.
                        UserEntity user = UserRequest.getInstance().getUser();
                        user.setAvatar(headimg);
                        UserRequest.getInstance().setUser(user);
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and connects the @OnClick handler; those fields are null
        // until this line.
        ButterKnife.bind(this);

    }

    @OnClick({R.id.rl_nickname, R.id.rl_head, R.id.rl_changepass, R.id.rl_loginout})
    public void onViewClicked(View view) {
        // Only the four ids listed in @OnClick reach this switch; rl_phone is bound but has no
        // click handling.
        switch (view.getId()) {
            case R.id.rl_nickname:
                Intent intent = new Intent(this, ChangeNickNameActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_head:
                showDialog();
                break;
            case R.id.rl_changepass:
                Intent intent1 = new Intent(this, ChangePassActivity.class);
                startActivity(intent1);
                break;
            case R.id.rl_loginout:
                // Logout asks for confirmation first; only the positive button ends the session.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("提示");          //设置标题
                builder.setMessage("是否退出当前程序？");   //设置消息
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Clears the stored login, signs out of the chat client and wipes shared
                        // preferences, in that order.
                        UserRequest.getInstance().exitLogon();
                        //退出环信
                        EMClient.getInstance().logout(true);
                        //清空信息
                        SpUtils.clear(PersonalSetActivity.this);
                    }
                });
                // The cancel button has an empty handler; the dialog closes on its own.
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.show();
                break;
        }
    }

    private void showDialog() {
        // The dialog is built on first use and reused on later taps.
        if (dialog == null) {
            initShareDialog();
        }
        dialog.show();
    }

    /**
     * 初始化底部图标弹框
     */
    private void initShareDialog() {

        // Built with a bottom style and pinned to the bottom edge; its width is stretched to the
        // screen once the content view is set.
        dialog = new Dialog(this, R.style.dialog_bottom_full);
        dialog.setCanceledOnTouchOutside(true);//点击dialog以外的地方dialog消失
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.share_animation);
        View view = View.inflate(this, R.layout.pop_uphead, null);
        // 取消
        view.findViewById(R.id.item_popupwindows_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks that the dialog exists and is showing before dismissing it.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        // 拍照
        view.findViewById(R.id.item_popupwindows_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                takePictureUtils.getByCarema();
                // The dialog is dismissed as soon as the picker starts; the result comes back
                // later through onActivityResult.
                dialog.dismiss();
            }
        });
        // 从相册中获取
        view.findViewById(R.id.item_popupwindows_Photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                takePictureUtils.getByAlbum();
                dialog.dismiss();
            }
        });
        window.setContentView(view);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // TakePictureUtils needs the raw result to finish the pick and call successful or failed.
        takePictureUtils.attachToActivityForResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes permission replies on so TakePictureUtils can continue a pick that was waiting
        // for them.
        takePictureUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads only the nickname on each resume, so a name changed on another screen appears
        // when this one returns; avatar and phone are not refreshed here.
        if (UserRequest.getInstance().getUser() != null) {
            tvNickname.setText(UserRequest.getInstance().getUser().getUsername());
        }

    }
}
