/*
 * Collects a feedback form: a category from the radio group, required text, and pictures taken
 * with the camera or picked from the album. Each time pictures arrive, every path in picPaths is
 * uploaded again, and the returned strings of the current round are joined into images with
 * trailing commas. batch tells rounds apart and pending counts uploads still open. Commit refuses
 * while pending is above zero, then sends type, content and images with the last comma cut off,
 * and closes the screen on success. Tapping the upload row clears the pictures and opens a bottom
 * dialog offering camera, album or cancel.
 */
package com.galralix.xiashi.ui.other;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galralix.xiashi.R;
import com.galralix.xiashi.base.ActivityInfo;
import com.galralix.xiashi.base.BaseActivity;
import com.galralix.xiashi.http.CommonResult;
import com.galralix.xiashi.http.HttpHeper;
import com.galralix.xiashi.http.callback.BaseFunctionCallBack;
import com.galralix.xiashi.http.callback.CommonCallBack;
import com.galralix.xiashi.util.FileUtils;
import com.galralix.xiashi.util.TakePictureUtils;
import com.galralix.xiashi.util.ToastUtils;
import com.galralix.xiashi.util.UpdataFileUtil;
import com.galralix.xiashi.view.CustomRoundAngleImageView;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import io.reactivex.ObservableSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

@ActivityInfo(title = "问题反馈", layout = R.layout.activity_problem_feedback)
@RuntimePermissions
public class ProblemFeedbackActivity extends BaseActivity {

    @BindView(R.id.radio)
    RadioGroup radio;
    @BindView(R.id.radio_tradeissues)
    RadioButton radioTradeissues;
    @BindView(R.id.radio_functionofridicule)
    RadioButton radioFunctionofridicule;
    @BindView(R.id.radio_systemfailure)
    RadioButton radioSystemfailure;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.ll_uploadimg)
    LinearLayout llUploadimg;
    @BindView(R.id.btn_commit)
    Button btnCommit;
    /**
     * Set to 1, 2 or 3 by which radio is checked when commit is tapped; if none is checked it is
     * 3.
     */
    private int type;
    private String content;
    private Dialog dialog;
    /**
     * Upload results of the current round, each followed by a comma, such as "a,b,". Empty means
     * no picture result has come back yet.
     */
    private String images = "";
    /**
     * Counts the rounds of uploads: an upload that answers after a newer round started, or after
     * the pictures were discarded, is not added to images.
     */
    private int batch;
    /**
     * Uploads not yet answered; the feedback waits for them.
     */
    private int pending;

    @Override
    protected void init() {
        // Shows three pictures per row.
        recycler.setLayoutManager(new GridLayoutManager(this, 3));
        // The adapter reads picPaths directly, so each change to the list is followed by a notify
        // call.
        adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_uoloadimgtwo,
                picPaths) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                CustomRoundAngleImageView civ_img = helper.getView(R.id.civ_img);
                // A path that fails to load shows the app logo instead.
                Glide.with(ProblemFeedbackActivity.this).load(item).asBitmap().centerCrop().error(R.mipmap.ic_logo).into(civ_img);

            }
        };
        recycler.setAdapter(adapter);
        takePictureUtils = TakePictureUtils.Builder.from(this)
                .isCompressor(false)
                .isTailor(false)
                .creat();
        // Each successful call adds one picture and restarts the uploads for the whole list.
        takePictureUtils.setTakeCallBacklistener(new TakePictureUtils.TakePictureListener() {
            @Override
            public void successful(File file) {
                String path = file.getPath();
                picPaths.add(path);
                // Only the new last position is announced: with two pictures held, adding one
                // inserts at position 2.
                adapter.notifyItemInserted(picPaths.size() - 1);
                final int round;
                // images is cleared and batch is raised together under the lock. A late answer
                // from an older round checks batch under the same lock, so it cannot add to the
                // new images.
                synchronized (ProblemFeedbackActivity.this) {
                    images = "";
                    round = ++batch;
                }
                // Every path is sent again, not just the new one: with pictures A and B held and C
                // added, this round starts three uploads, and images ends up with three results
                // once all answer.
                for (int i = 0; i < picPaths.size(); i++) {
                    // Raised on the calling thread before the upload starts; the commit check
                    // reads it to wait for this round.
                    pending++;
                    // The chain lowers pending in doFinally, which runs once whether the chain
                    // completes, fails or is disposed, so a failed upload does not keep commit
                    // blocked.
                    UpdataFileUtil
                            .MoreUpImgObservable(ProblemFeedbackActivity.this, "file", picPaths.get(i))
                            .flatMap(new BaseFunctionCallBack<String, String>() {
                                @Override
                                public ObservableSource<CommonResult<String>> back(String s) {
                                    // Each upload result of this round is appended with a
                                    // trailing comma, one at a time as they answer on their own
                                    // threads; the follow-up costumPhone response goes to an
                                    // empty success handler.
                                    synchronized (ProblemFeedbackActivity.this) {
                                        // Example: round 2 began, then the upload row was tapped,
                                        // making batch 3; a round-2 answer then finds 2 != 3 and
                                        // is discarded.
                                        if (round == batch) {
                                            images += s + ",";
                                        }
                                    }
                                    return HttpHeper.get(ProblemFeedbackActivity.this).toolService().costumPhone();
                                }
                            }).compose(ProblemFeedbackActivity.this.<CommonResult<String>>getThread())
                            .doFinally(() -> pending--)
                            .compose(ProblemFeedbackActivity.this.<CommonResult<String>>bindToLifecycle())
                            .subscribe(new CommonCallBack<String>(true, ProblemFeedbackActivity.this) {
                                @Override
                                public void onCallBackSuccess(String s) {
                                }
                            });
                }
            }

            @Override
            public void failed(int errorno, List<String> strList) {
                // A failed pick only logs; picPaths, images and pending are left as they were.
                Log.e("==============", "error" + strList);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the views and the two @OnClick targets through ButterKnife.
        ButterKnife.bind(this);
    }

    private BaseQuickAdapter adapter;
    /**
     * The paths shown in the grid and uploaded each round; the adapter holds this same list.
     */
    private List<String> picPaths = new ArrayList<>();
    private TakePictureUtils takePictureUtils;

    @OnClick({R.id.ll_uploadimg, R.id.btn_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_uploadimg:
                // Clearing the list and raising batch drops the old pictures, and any of their
                // uploads still on the way, before the user picks new ones.
                picPaths.clear();
                synchronized (this) {
                    images = "";
                    batch++;
                }
                adapter.notifyDataSetChanged();
                showDialog();
                break;
            case R.id.btn_commit:
                if (radioTradeissues.isChecked()) {
                    type = 1;
                } else if (radioFunctionofridicule.isChecked()) {
                    type = 2;
                } else {
                    type = 3;
                }
                content = etContent.getText().toString();
                // Empty text stops commit before anything is sent; pictures alone are not enough.
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.getInstanc(this).showToast("请填写您遇到的问题");
                    return;
                }
                // The pictures' uploads must all have answered first.
                if (pending > 0) {
                    ToastUtils.getInstanc(this).showToast("图片上传中，请稍后提交");
                    return;
                }
                // With no results the empty string is sent as is; otherwise the trailing comma is
                // cut, so "a,b," goes out as "a,b".
                if (images.length() == 0) {
                    HttpHeper.get(this)
                            .toolService()
                            .feedBack(type, content, images)
                            .compose(this.<CommonResult<String>>getThread())
                            .compose(this.<CommonResult<String>>bindToLifecycle())
                            .subscribe(new CommonCallBack<String>(this) {
                                @Override
                                public void onCallBackSuccess(String s) {
                                    ToastUtils.getInstanc(ProblemFeedbackActivity.this).showToast("反馈成功");
                                    // finish is reached only on a successful reply.
                                    finish();
                                }
                            });
                } else {
                    HttpHeper.get(this)
                            .toolService()
                            .feedBack(type, content, images.substring(0, images.length() - 1))
                            .compose(this.<CommonResult<String>>getThread())
                            .compose(this.<CommonResult<String>>bindToLifecycle())
                            .subscribe(new CommonCallBack<String>(this) {
                                @Override
                                public void onCallBackSuccess(String s) {
                                    ToastUtils.getInstanc(ProblemFeedbackActivity.this).showToast("反馈成功");
                                    finish();
                                }
                            });
                }

                break;
        }
    }

    private void showDialog() {
        // The dialog is built on first use and reused afterwards.
        if (dialog == null) {
            initShareDialog();
        }
        dialog.show();
    }

    private void initShareDialog() {
        dialog = new Dialog(this, R.style.dialog_bottom_full);
        // Tapping outside the dialog or pressing back closes it.
        dialog.setCanceledOnTouchOutside(true); // 外部点击取消
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM); // dialog显示在底部

        window.setWindowAnimations(R.style.share_animation);  // 添加动画

        View view = View.inflate(this, R.layout.pop_uphead, null);//这里的this是context

        //  取消按钮方法
        view.findViewById(R.id.item_popupwindows_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ProblemFeedbackActivity.this.dialog != null && ProblemFeedbackActivity.this.dialog.isShowing()) {
                    ProblemFeedbackActivity.this.dialog.dismiss();
                }

            }
        });
        // 打开照相
        view.findViewById(R.id.item_popupwindows_camera).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 拍照方法
                takePictureUtils.getByCarema();
                // The sheet closes once the choice has been handed to TakePictureUtils.
                dialog.dismiss();
            }
        });
        // 打开照片集
        view.findViewById(R.id.item_popupwindows_Photo).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 选择照片方法
                takePictureUtils.getByAlbum();
                dialog.dismiss();
            }
        });
        window.setContentView(view);
        // Full width and content height, pinned to the bottom by the gravity set above.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to TakePictureUtils first; only code 123 is also handled here.
        takePictureUtils.attachToActivityForResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 通过照片集选择照片，回调
            case 123:
                // Any other result code, such as a cancelled picker, changes nothing.
                if (resultCode == RESULT_OK) {
                    List<Uri> uris = Matisse.obtainResult(data);
                    String realFilePath;
                    for (int i = 0; i < uris.size(); i++) {
                        // Each Uri is turned into a file path before it joins picPaths.
                        realFilePath = FileUtils.getPathByUri(this, uris.get(i));
                        picPaths.add(realFilePath);
                    }
                    final int round;
                    // Same round reset as for a single picture: images is emptied and batch is
                    // raised under the lock.
                    synchronized (this) {
                        images = "";
                        round = ++batch;
                    }
                    // Again every held path is uploaded, including ones sent in earlier rounds.
                    for (int i = 0; i < picPaths.size(); i++) {
                        pending++;
                        UpdataFileUtil
                                .MoreUpImgObservable(ProblemFeedbackActivity.this, "file", picPaths.get(i))
                                .flatMap(new BaseFunctionCallBack<String, String>() {
                                    @Override
                                    public ObservableSource<CommonResult<String>> back(String s) {
                                        synchronized (ProblemFeedbackActivity.this) {
                                            if (round == batch) {
                                                images += s + ",";
                                            }
                                        }
                                        return HttpHeper.get(ProblemFeedbackActivity.this).toolService().costumPhone();
                                    }
                                }).compose(ProblemFeedbackActivity.this.<CommonResult<String>>getThread())
                                .doFinally(() -> pending--)
                                .compose(ProblemFeedbackActivity.this.<CommonResult<String>>bindToLifecycle())
                                .subscribe(new CommonCallBack<String>(true, ProblemFeedbackActivity.this) {
                                    @Override
                                    public void onCallBackSuccess(String s) {
                                    }
                                });
                    }

                    // Announced after adding: with 2 pictures held and 3 picked, picPaths has 5
                    // and items 2 to 4 are inserted.
                    adapter.notifyItemRangeInserted(picPaths.size() - uris.size(), uris.size());
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Both TakePictureUtils and the dispatcher receive each answer; the dispatcher acts only
        // on its request code 4.
        takePictureUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // NOTE: delegate the permission handling to generated method
        ProblemFeedbackActivityPermissionsDispatcher.onRequestPermissionsResult(ProblemFeedbackActivity.this, requestCode, grantResults);
    }

    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onAgreePermission() {
        // Opens the image picker with numbered selection and camera capture through the given file
        // provider authority; results come back to onActivityResult under 123. The limit is 9
        // minus the pictures held, so with 2 held up to 7 can be chosen.
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .countable(true)
                .maxSelectable(9 - picPaths.size())
                .captureStrategy(
                        new CaptureStrategy(true, "com.zhihu.matisse.fileprovider"))
                .imageEngine(new GlideEngine())
                .forResult(123);
    }

    // 权限回调
    @OnPermissionDenied(Manifest.permission.CAMERA)
    void onDeniedPermission() {
        // Tied only to a CAMERA denial.
        ToastUtils.getInstanc(this).showToast("权限获取失败");
    }
}
