/*
 * Lets the user fill in or change a delivery address, then adds, edits or deletes it on the
 * server. In init, the launch parameters arrive through EditAddressActivity__JumpCenter, and the
 * form is prefilled when a name was passed. id stays -1 for a new address and holds the server id
 * otherwise. Region choices come from a CityPicker and are kept in province, city and area; the
 * text fields are read back at commit, and id decides whether the commit adds or edits. Each
 * successful request shows a toast and closes the screen.
 */
package com.galralix.xiashi.ui.other;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.api.InjectParam;
import com.lljjcoder.citypickerview.widget.CityPicker;
import com.galralix.xiashi.R;
import com.galralix.xiashi.base.ActivityInfo;
import com.galralix.xiashi.base.BaseActivity;
import com.galralix.xiashi.http.HttpHeper;
import com.galralix.xiashi.http.callback.CommonCallBack;
import com.galralix.xiashi.util.ToastUtils;

@ActivityInfo(layout = R.layout.activity_edit_address, title = "编辑地址", rightHint = "删除")
public class EditAddressActivity extends BaseActivity {


    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_selectaddress)
    TextView tvSelectaddress;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.btn_commit)
    Button btnCommit;


    /**
     * -1 marks a new address: commit then adds instead of editing, and the title-bar delete does
     * nothing. It keeps -1 only while the intent has no "id" extra.
     */
    @InjectParam
    int id = -1;
    /**
     * 1 means this is the default address; it mirrors the checkbox, read when the screen opens and
     * written back at commit.
     */
    @InjectParam
    int defaults;
    /**
     * Filled from the intent. A null name is taken to mean no address was passed, so the form is
     * left empty.
     */
    @InjectParam
    String name, phone, province, city, area, address;


    @Override
    protected void init() {
        // Must run before the fields below are read. With no pending JumpCenter it reads the
        // activity's own intent, so a plain start keeps every field's initializer.
        EditAddressActivity__JumpCenter.bind(this);
        if (name != null) {
            etName.setText(name);
            etPhone.setText(phone);
            etAddress.setText(address);
            // Joins the three region parts with single spaces, the same format the picker writes
            // below, e.g. 四川省 成都市 武侯区.
            tvSelectaddress.setText(province + " " + city + " " + area);
            // Any value other than 1, including 0, leaves the box unchecked.
            if (defaults == 1) {
                checkbox.setChecked(true);
            } else {
                checkbox.setChecked(false);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated views and the click handler below to this activity's layout.
        ButterKnife.bind(this);
    }


    /**
     * The checkbox is routed here too but has no case, so a tap only toggles its state, which is
     * read at commit.
     */
    @OnClick({R.id.tv_selectaddress, R.id.btn_commit, R.id.checkbox})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_selectaddress:
                // The picker opens on a fixed starting region, not on the address being edited;
                // only the province column wraps around when scrolled.
                CityPicker cityPicker = new CityPicker.Builder(this)
                        .textSize(14)
                        .title("")
                        .titleBackgroundColor("#FFFFFF")
                        .confirTextColor("#0087FC")
                        .cancelTextColor("#696969")
                        .province("四川省")
                        .city("成都市")
                        .district("武侯区")
                        .textColor(Color.parseColor("#333333"))//省市区选项文字颜色
                        .provinceCyclic(true)
                        .cityCyclic(false)
                        .districtCyclic(false)
                        .visibleItemsCount(7)
                        .itemPadding(10)
                        .onlyShowProvinceAndCity(false)
                        .build();
                cityPicker.show();
                //监听方法，获取选择结果
                cityPicker.setOnCityItemClickListener(new CityPicker.OnCityItemClickListener() {
                    @Override

                    public void onSelected(String... citySelected) {
                        String code = citySelected[3];

                        //省份
                        province = citySelected[0].trim();
                        //城市
                        city = citySelected[1].trim();
                        //区县
                        area = citySelected[2].trim();
                        tvSelectaddress.setText(province + " " + city + " " + area);

                    }

                });
                break;
            case R.id.btn_commit:
                // The fields are overwritten from the form before validation, so they hold the
                // edited values even when a check below fails.
                name = etName.getText().toString();
                phone = etPhone.getText().toString();
                address = etAddress.getText().toString();
                // Checks run in form order and stop at the first empty value with a toast, so one
                // tap shows at most one message.
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.getInstanc(this).showToast("请填写姓名");
                    return;
                }
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.getInstanc(this).showToast("请填写手机号");
                    return;
                }
                if (TextUtils.isEmpty(address)) {
                    ToastUtils.getInstanc(this).showToast("请填写详细地址");
                    return;
                }
                // The region is checked through the label text, not through the province, city and
                // area fields.
                if (TextUtils.isEmpty(tvSelectaddress.getText().toString())) {
                    ToastUtils.getInstanc(this).showToast("请选择地区");
                    return;
                }
                if (checkbox.isChecked()){
                     defaults = 1;

                }else{
                    defaults = 0;
                }
                // A known id edits that record; otherwise a new one is added. Both requests are
                // tied to the lifecycle, so the subscription ends with the screen.
                if (id != -1) {
                    // The argument order differs from the form: id first, then name, phone, city,
                    // area, address, province, defaults.
                    HttpHeper.get(this).toolService().editAddress(id, name, phone, city, area, address, province, defaults).
                            compose(getThread()).compose(bindToLifecycle()).subscribe(new CommonCallBack<String>(this) {
                        @Override
                        public void onCallBackSuccess(String entity) {
                            ToastUtils.getInstanc(EditAddressActivity.this).showToast("编辑成功");
                            finish();
                        }
                    });
                } else {
                    HttpHeper.get(this).toolService().addAddress(name,
                            phone, city, area, address, province, defaults)
                            .compose(getThread()).compose(bindToLifecycle()).subscribe(new CommonCallBack<String>(this) {
                        @Override
                        public void onCallBackSuccess(String entity) {
                            ToastUtils.getInstanc(EditAddressActivity.this).showToast("添加成功");
                            finish();
                        }
                    });
                }


                break;
        }
    }

    @Override
    protected void onRightTitleClick() {
        // Deleting needs a server id, so on a new address the 删除 action is ignored.
        if (id != -1) {
            HttpHeper.get(this).toolService().deleteAddress(id).compose(getThread()).compose(bindToLifecycle()).subscribe(new CommonCallBack<String>(this) {
                @Override
                public void onCallBackSuccess(String entity) {
                    ToastUtils.getInstanc(EditAddressActivity.this).showToast("删除成功");
                    finish();

                }
            });
        }
    }


}
