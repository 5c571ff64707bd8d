/*
 * Lets the user change the nickname: the input field only accepts letter characters, and
 * submitting sends the new name to the tool service. On success the cached user record in
 * UserRequest gets the same name before the screen closes. Later reads of that record therefore
 * see the new name without a refetch.
 */
package com.galralix.xiashi.ui.other;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galralix.xiashi.R;
import com.galralix.xiashi.base.ActivityInfo;
import com.galralix.xiashi.base.BaseActivity;
import com.galralix.xiashi.data.UserRequest;
import com.galralix.xiashi.entity.UserEntity;
import com.galralix.xiashi.http.HttpHeper;
import com.galralix.xiashi.http.callback.CommonCallBack;
import com.galralix.xiashi.util.ToastUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@ActivityInfo(layout = R.layout.activity_change_nick_name,title = "修改昵称")
public class ChangeNickNameActivity extends BaseActivity {

    @BindView(R.id.et_nickname)
    EditText etNickname;
    @BindView(R.id.btn_commit)
    Button btnCommit;
    private String nickname;
    @Override
    protected void init() {
        // setFilters replaces the field's whole filter array, so a filter declared on this
        // EditText in the layout no longer applies after this call.
        etNickname.setFilters(new InputFilter[]{typeFilter});
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
    /**
     * Rejects an entire inserted chunk unless every character is A–Z, a–z, '|' (inside brackets it
     * is a literal, not alternation) or within the escaped Unicode range. Returning "" drops the
     * chunk and null keeps it as typed. Example: pasting "ab1" inserts nothing, since matches()
     * tests the whole chunk. A deletion passes an empty source, which fails the + pattern and
     * returns "", the same empty text a deletion inserts anyway, so deleting still works.
     */
    InputFilter typeFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            Pattern pattern = Pattern.compile("[A-Za-z|\u4e00-\u9fa5]+");
            Matcher matcher = pattern.matcher(source.toString());
            if (!matcher.matches()) {
                return "";
            }
            return null;
        }
    };

    @OnClick(R.id.btn_commit)
    public void onViewClicked() {
        // Kept in a field so the success callback stores exactly the text that was sent.
        nickname = etNickname.getText().toString();
        // Only an empty name is refused here; this method does no length check.
        if (TextUtils.isEmpty(nickname)){
            ToastUtils.getInstanc(this).showToast("请输入新昵称");
            return;
        }
        HttpHeper.get(this)
                .toolService()
                .changeNickName(nickname)
                .compose(getThread())
                .compose(bindToLifecycle())
                .subscribe(new CommonCallBack<String>(this) {
                    @Override
                    public void onCallBackSuccess(String data) {
                        // Writes the new name into the shared user record so other screens reading
                        // UserRequest show it.
                        UserEntity userEntity = UserRequest.getInstance().getUser();
                        userEntity.setUsername(nickname);
                        UserRequest.getInstance().setUser(userEntity);
                        ToastUtils.getInstanc(ChangeNickNameActivity.this).showToast("修改成功");
                        finish();
                    }
                });
    }
}
