/*
 * Lets a user fill in a goods listing and send it to the server, either as a new listing or, when
 * good_id is non-zero, as an edit of an existing one. init loads the bargaining price threshold,
 * the category names and, in edit mode, the listing itself into the form. Pictures come from the
 * camera or album through TakePictureUtils, or from Matisse in onActivityResult. Each accepted
 * picture is shown in the grid through picPaths and uploaded at once, and its URL is appended to
 * the comma-separated images string. The confirm click checks the fields and posts them with
 * images and type to release, closing the screen on success.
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.api.InjectParam;
import com.galralix.xiashi.R;
import com.galralix.xiashi.base.ActivityInfo;
import com.galralix.xiashi.base.BaseActivity;
import com.galralix.xiashi.data.LeaveTypeData;
import com.galralix.xiashi.entity.BasePickerTypeEntity;
import com.galralix.xiashi.entity.ChangePublishedEntity;
import com.galralix.xiashi.entity.ClassificationImgEntity;
import com.galralix.xiashi.http.CommonResult;
import com.galralix.xiashi.http.HttpHeper;
import com.galralix.xiashi.http.callback.BaseFunctionCallBack;
import com.galralix.xiashi.http.callback.CommonCallBack;
import com.galralix.xiashi.util.FileUtils;
import com.galralix.xiashi.util.TakePictureUtils;
import com.galralix.xiashi.util.ToastUtils;
import com.galralix.xiashi.util.UpdataFileUtil;
import com.galralix.xiashi.view.CustomRoundAngleImageView;
import com.galralix.xiashi.view.PickerViewProvider;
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

@ActivityInfo(layout = R.layout.activity_personal_publish, title = "个人发布")
@RuntimePermissions
public class PersonalPublishActivity extends BaseActivity {
    /**
     * Request code for the Matisse picker started in onAgreePermission; onActivityResult only
     * handles results that carry it together with RESULT_OK.
     */
    private static final int REQUEST_CODE_CHOOSE = 123;
    /**
     * Id of the listing to edit. The default 0 means a new listing: init then skips loadFirstData
     * and leaves type alone, and release is sent with 0.
     */
    @InjectParam
    int good_id = 0;
    @BindView(R.id.et_goodsname)
    EditText etGoodsname;
    @BindView(R.id.rl_selectclassification)
    RelativeLayout rlSelectclassification;
    @BindView(R.id.tv_classificationname)
    TextView tvClassificationname;
    @BindView(R.id.et_goodsnum)
    EditText etGoodsnum;
    @BindView(R.id.et_weight)
    EditText etWeight;
    @BindView(R.id.et_hight)
    EditText etHight;
    @BindView(R.id.et_width)
    EditText etWidth;
    @BindView(R.id.et_thickness)
    EditText etThickness;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.tv_imagesize)
    TextView tvImagesize;
    @BindView(R.id.ll_uploadimg)
    LinearLayout iiUploadimg;
    @BindView(R.id.tv_notice)
    TextView tvNotice;
    @BindView(R.id.et_goodsprice)
    EditText etGoodsprice;
    @BindView(R.id.rl_publishgoods)
    RelativeLayout rlPublishgoods;
    @BindView(R.id.box_publishgoods)
    CheckBox boxPublishgoods;
    @BindView(R.id.rl_commitauthenticate)
    RelativeLayout rlCommitauthenticate;
    @BindView(R.id.box_commitauthenticate)
    CheckBox boxCommitauthenticate;
    @BindView(R.id.et_describtion)
    EditText etDescribtion;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    private Dialog dialog;
    private BaseQuickAdapter adapter;
    private String goodsname;
    private String category;
    private String goodsnum;
    private String height;
    /**
     * URLs of uploaded pictures, each followed by a comma. loadFirstData resets it and fills it
     * with the listing's URLs, and each finished upload appends under a lock on the activity.
     * Example: two uploads give "a,b,", which confirm sends as "a,b".
     */
    private String images = "";
    /**
     * Category entries for the picker. init replaces this initial list with the LeaveTypeData one,
     * and getClassificationImg appends the server's names to that same list object.
     */
    private List<BasePickerTypeEntity> typeEntityList = new ArrayList<>();
    private String desc;
    private String goodsprice;
    private String weight;
    private String width;
    private String thick;
    /**
     * Backing list of the grid adapter: local paths of new pictures and, in edit mode, the
     * listing's image URLs. Its size drives both the six-picture cap and the counter text.
     */
    private List<String> picPaths = new ArrayList<>();
    private TakePictureUtils takePictureUtils;
    /**
     * Sent as the last argument of release. It is 1 by default and after the publish row is
     * tapped, 3 after the authenticate row is tapped, and 2 in edit mode; once it is 2, the row
     * taps no longer change it.
     */
    private int type = 1;
    private List<String> img = new ArrayList<>();

    @Override
    protected void init() {
        PersonalPublishActivity__JumpCenter.bind(this);
        getBarngains();
        if (good_id != 0) {
            loadFirstData();
            type = 2;
        }
        // Assigned before getClassificationImg runs, so the server's names are appended to this
        // list and not to the empty initial one. That reply comes later, so a picker opened early
        // shows only the LeaveTypeData entries.
        typeEntityList = LeaveTypeData.getInstance().getTypeEntityList();
        getClassificationImg();
        recycler.setLayoutManager(new GridLayoutManager(this, 3));
        // The adapter is backed by picPaths, so adding a path and notifying the adapter is enough
        // to show it. In edit mode loadFirstData puts the listing's image URLs first.
        adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_uoloadimg, picPaths) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                Glide.with(PersonalPublishActivity.this).load(item).asBitmap()
                        .centerCrop().error(R.mipmap.ic_logo).into((CustomRoundAngleImageView) helper.getView(R.id.civ_img));
            }
        };
        recycler.setAdapter(adapter);
        // This single instance serves the camera and album actions of the bottom dialog and also
        // receives the forwarded activity and permission results.
        takePictureUtils = TakePictureUtils.Builder.from(this).isCompressor(false).isTailor(false).creat();
        takePictureUtils.setTakeCallBacklistener(new TakePictureUtils.TakePictureListener() {
            @Override
            public void successful(File file) {
                // A seventh picture is refused with a toast: it is taken off again and nothing is
                // uploaded.
                picPaths.add(file.getPath());
                // The counter is set before the cap check, so when the check passes it already
                // shows the new count.
                tvImagesize.setText("最多上传6张图片/" + picPaths.size() + "张");
                if (picPaths.size() > 6) {
                    ToastUtils.getInstanc(PersonalPublishActivity.this).showToast("最多上传6张图片");
                    // Removing the last entry takes back exactly the path added above, before the
                    // adapter was told about it, so the grid needs no update.
                    picPaths.remove(picPaths.size() - 1);
                    tvImagesize.setText("最多上传6张图片/" + picPaths.size() + "张");
                } else {
                    // The position is the size minus one because the path was appended at the end.
                    adapter.notifyItemInserted(picPaths.size() - 1);
                    // Only the new picture is uploaded; its URL joins those already in images
                    // (in edit mode, the listing's own).
                    UpdataFileUtil.MoreUpImgObservable(PersonalPublishActivity.this, "file", file.getPath())
                            .flatMap(new BaseFunctionCallBack<String, String>() {
                                @Override
                                public ObservableSource<CommonResult<String>> back(String url) {
                                    // Appending a trailing comma relies on the confirm handler
                                    // trimming the last character. The URL is recorded here,
                                    // one upload at a time as they answer on their own threads,
                                    // and the chained request's result is not used by the
                                    // empty subscriber.
                                    synchronized (PersonalPublishActivity.this) {
                                        images += url + ",";
                                    }
                                    return HttpHeper.get(PersonalPublishActivity.this).toolService().costumPhone();
                                }
                            })
                            .compose(getThread())
                            .compose(bindToLifecycle())
                            .subscribe(new CommonCallBack<String>(true, PersonalPublishActivity.this) {
                                @Override
                                public void onCallBackSuccess(String data) {

                                }
                            });
                }
            }

            @Override
            public void failed(int errorCode, List<String> deniedPermissions) {
                Log.e("==============", "error" + deniedPermissions);
            }
        });

    }


    /**
     * Asks the server for the price above which a listing becomes bargaining and writes it into
     * the notice. In edit mode loadFirstData also writes tvNotice from the listing's own value,
     * and whichever reply arrives last decides the text.
     */
    private void getBarngains() {
        HttpHeper.get(this).toolService()
                .getBargains()
                .compose(getThread())
                .compose(bindToLifecycle())
                .subscribe(new CommonCallBack<String>(this) {
                    @Override
                    public void onCallBackSuccess(String data) {
                        tvNotice.setText("*价格超过" + data + "元自动设为议价");
                    }
                });
    }


    /**
     * Appends the server's category names to typeEntityList for the picker. The loop starts at
     * index 1, so the first entry of the reply is left out, and an empty or one-item reply adds
     * nothing.
     */
    private void getClassificationImg() {
        HttpHeper.get(this).toolService()
                .getClassificationImg()
                .compose(getThread())
                .compose(bindToLifecycle())
                .subscribe(new CommonCallBack<List<ClassificationImgEntity>>(this) {
                    @Override
                    public void onCallBackSuccess(List<ClassificationImgEntity> data) {
                        for (int i = 1; i < data.size(); i++) {
                            typeEntityList.add(new BasePickerTypeEntity(data.get(i).getName()));
                        }
                    }
                });
    }

    /**
     * Fetches listing good_id and fills the form with it. images is cleared first and rebuilt from
     * the listing's URLs, so a later release sends them along with any new uploads. The same URLs
     * go into picPaths, which shows them and counts them toward the six-picture cap. A null reply
     * leaves the form unfilled and images empty.
     */
    private void loadFirstData() {
        HttpHeper.get(this).toolService().changePublished(good_id)
                .compose(getThread())
                .compose(bindToLifecycle())
                .subscribe(new CommonCallBack<ChangePublishedEntity>(this) {
                    @Override
                    public void onCallBackSuccess(ChangePublishedEntity data) {
                        images = "";
                        if (data != null) {
                            etGoodsname.setText(data.getGood_name());
                            // Filling the category label means confirm's placeholder check passes
                            // without a new pick.
                            tvClassificationname.setText(data.getCategory());
                            // Concatenating with an empty string turns the numeric values into
                            // text for setText.
                            etGoodsnum.setText("" + data.getNum());
                            etWeight.setText("" + data.getHeavy());
                            etHight.setText("" + data.getHeight());
                            etWidth.setText("" + data.getWidth());
                            etThickness.setText("" + data.getThick());
                            picPaths.addAll(data.getImage());
                            for (int i = 0; i < data.getImage().size(); i++) {
                                images += data.getImage().get(i) + ",";
                            }
                            adapter.notifyDataSetChanged();
                            tvImagesize.setText("最多上传6张图片/" + picPaths.size() + "张");
                            etGoodsprice.setText("" + data.getPrice());
                            etDescribtion.setText(data.getDesc());
                            tvNotice.setText("*价格超过" + data.getBargaining() + "元自动设为议价");
                        }
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to this activity's views.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.rl_selectclassification, R.id.ll_uploadimg, R.id.rl_publishgoods
            , R.id.rl_commitauthenticate, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_selectclassification:
                // The picker lists typeEntityList as it stands at the click, including any names
                // getClassificationImg has already appended.
                PickerViewProvider.getCommonPicker(this, typeEntityList, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int option1, int option2, int option3, View v) {
                        // Guards against an empty list, where option1 would have no entry to read.
                        if (typeEntityList.size() != 0) {
                            tvClassificationname.setText(typeEntityList.get(option1).getName());
                        }
                    }
                }).show();
                break;
            case R.id.ll_uploadimg:
                showDialog();
                break;
            case R.id.rl_publishgoods:
                // The two rows act as a radio pair: each checks its own box and clears the other.
                // boxPublishgoods then decides at confirm whether a price is required.
                boxPublishgoods.setChecked(true);
                boxCommitauthenticate.setChecked(false);
                if (type != 2)
                    type = 1;
                break;
            case R.id.rl_commitauthenticate:
                boxPublishgoods.setChecked(false);
                boxCommitauthenticate.setChecked(true);
                if (type != 2)
                    type = 3;
                break;
            case R.id.btn_confirm:
                // All fields are read into members at confirm time. Only the checks below are
                // applied, so weight, size, thickness and description may go out empty.
                goodsname = etGoodsname.getText().toString();
                category = tvClassificationname.getText().toString();
                goodsnum = etGoodsnum.getText().toString();
                weight = etWeight.getText().toString();
                height = etHight.getText().toString();
                width = etWidth.getText().toString();
                thick = etThickness.getText().toString();
                goodsprice = etGoodsprice.getText().toString();
                desc = etDescribtion.getText().toString();
                if (TextUtils.isEmpty(goodsname)) {
                    ToastUtils.getInstanc(this).showToast("请填写商品名称");
                    return;
                }
                if (TextUtils.isEmpty(goodsnum)) {
                    ToastUtils.getInstanc(this).showToast("请填写商品数量");
                    return;
                }
                // Price is required only while the publish box is checked; when it is unchecked,
                // an empty price is sent as is.
                if (boxPublishgoods.isChecked()) {
                    if (TextUtils.isEmpty(goodsprice)) {
                        ToastUtils.getInstanc(this).showToast("请填写商品价格");
                        return;
                    }
                }
                // An unpicked category is detected by the label text still being equal to this
                // placeholder.
                if (category.equals("请选择分类")) {
                    ToastUtils.getInstanc(this).showToast("请选择分类");
                    return;
                }

                // Both branches send the same fields. The non-empty branch drops the trailing
                // comma of images, so "a,b," becomes "a,b", while with no uploads an empty string
                // is sent.
                if (images.length() == 0) {
                    HttpHeper.get(this).toolService()
                            .release(good_id, category, goodsname, goodsprice
                                    , images, desc, goodsnum, weight, height, width, thick, type)
                            .compose(getThread())
                            .compose(bindToLifecycle())
                            .subscribe(new CommonCallBack<String>(this) {
                                @Override
                                public void onCallBackSuccess(String data) {
                                    // Only a successful reply closes the screen; otherwise the
                                    // form stays as filled.
                                    ToastUtils.getInstanc(PersonalPublishActivity.this).showToast("发布成功");
                                    finish();
                                }
                            });
                } else {
                    HttpHeper.get(this).toolService()
                            .release(good_id, category, goodsname, goodsprice
                                    , images.substring(0, images.length() - 1), desc, goodsnum, weight, height, width, thick, type)
                            .compose(getThread())
                            .compose(bindToLifecycle())
                            .subscribe(new CommonCallBack<String>(this) {
                                @Override
                                public void onCallBackSuccess(String data) {
                                    ToastUtils.getInstanc(PersonalPublishActivity.this).showToast("发布成功");
                                    finish();
                                }
                            });
                }

                break;
        }
    }


    /**
     * Builds the bottom picture dialog on first use and reuses it on later taps.
     */
    private void showDialog() {
        if (dialog == null) {
            initShareDialog();
        }
        dialog.show();
    }

    /**
     * Creates a full-width bottom dialog with cancel, camera and album actions. Camera and album
     * hand off to takePictureUtils and close the dialog, and the picture arrives later through its
     * successful callback in init.
     */
    private void initShareDialog() {
        dialog = new Dialog(this, R.style.dialog_bottom_full);
        dialog.setCanceledOnTouchOutside(true); // Sets whether this dialog is
        // canceled when touched outside
        // the window's bounds. If setting
        // to true, the dialog is set to be
        // cancelable if not already set.
        dialog.setCancelable(true); // Sets whether this dialog is cancelable or
        // not. default is true.
        Window window = dialog.getWindow();
        // 设置显示动画
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.share_animation);

        View view = View.inflate(this, R.layout.pop_uphead, null);
        view.findViewById(R.id.item_popupwindows_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null and showing check makes a cancel tap harmless if the dialog has already
                // closed.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        view.findViewById(R.id.item_popupwindows_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePictureUtils.getByCarema();
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.item_popupwindows_Photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePictureUtils.getByAlbum();
                dialog.dismiss();
            }
        });

        // The content view is set first; setLayout then stretches the window to full width while
        // the height follows the content.
        window.setContentView(view);
        // 设置宽高
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        takePictureUtils.attachToActivityForResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            List<Uri> mSelected = Matisse.obtainResult(data);
            for (int i = 0; i < mSelected.size(); i++) {
                // Each chosen Uri is turned into a file path before it is counted and uploaded.
                String path = FileUtils.getPathByUri(this, mSelected.get(i));
                picPaths.add(path);

            }
            // As with the camera callback, a selection that would go past six is refused and
            // taken off again; otherwise only the new pictures are uploaded and join images.
            tvImagesize.setText("最多上传6张图片/" + picPaths.size() + "张");
            // Example: with four pictures and three selected the size is seven, which is over six,
            // so subList(4, 7) is cleared and the counter goes back to four. The whole selection
            // is refused, not just the excess.
            if (picPaths.size() > 6) {
                ToastUtils.getInstanc(PersonalPublishActivity.this).showToast("最多上传6张图片");
                picPaths.subList(picPaths.size() - mSelected.size(), picPaths.size()).clear();
                tvImagesize.setText("最多上传6张图片/" + picPaths.size() + "张");
            } else {
                // Example: with two pictures and three selected the size is five, so i runs from 2
                // to 4 and starts one upload per new path. Each upload appends its URL to images
                // when it answers, in whatever order they finish.
                for (int i = picPaths.size() - mSelected.size(); i < picPaths.size(); i++) {
                    img.clear();
                    img.add(picPaths.get(i));
                    UpdataFileUtil.MoreUpImgObservable(PersonalPublishActivity.this, "file", picPaths.get(i))
                            .flatMap(new BaseFunctionCallBack<String, String>() {
                                @Override
                                public ObservableSource<CommonResult<String>> back(String url) {
                                    synchronized (PersonalPublishActivity.this) {
                                        images += url + ",";
                                    }
                                    return HttpHeper.get(PersonalPublishActivity.this).toolService().costumPhone();
                                }
                            })
                            .compose(getThread())
                            .compose(bindToLifecycle())
                            .subscribe(new CommonCallBack<String>(true, PersonalPublishActivity.this) {
                                @Override
                                public void onCallBackSuccess(String data) {

                                }
                            });
                }
                // Called after picPaths already holds the new items, so they start at the new size
                // less their count.
                adapter.notifyItemRangeInserted(picPaths.size() - mSelected.size(), mSelected.size());
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        takePictureUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PersonalPublishActivityPermissionsDispatcher.onRequestPermissionsResult(PersonalPublishActivity.this, requestCode, grantResults);
    }

    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onAgreePermission() {
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .countable(true)//true:选中后显示数字;false:选中后显示对号
                .maxSelectable(9 - picPaths.size())//最大选择数量
                .captureStrategy(
                        new CaptureStrategy(true, "com.zhihu.matisse.fileprovider"))
                .imageEngine(new GlideEngine())
                .forResult(REQUEST_CODE_CHOOSE);

    }

    @OnPermissionDenied({Manifest.permission.CAMERA})
    void onDeniedPermission() {
        ToastUtils.getInstanc(this).showToast("权限获取失败");
    }
}
