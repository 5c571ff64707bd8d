/*
 * Gives every screen one start-up path: onCreate reads the class's @ActivityInfo, builds either
 * the shared title bar with the content inside it or the bare content layout, binds ButterKnife,
 * then calls the subclass's init(). It also supplies a transformer that runs Rx work on the io
 * scheduler and delivers on the main thread, and holds the chat helper that chat screens hand in.
 */
package com.galralix.xiashi.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galralix.xiashi.R;
import com.galralix.xiashi.util.AutoDensityUtils;
import com.galralix.xiashi.util.ease.EaseCustomChatRowProvider;
import com.hyphenate.chat.EMMessage;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 所有界面的基类：按 @ActivityInfo 设置布局和标题栏，绑定 ButterKnife 后调用 init()
 */
public abstract class BaseActivity extends RxAppCompatActivity {

    protected EaseChatFragmentHelper chatFragmentHelper;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        //按设计图宽度适配屏幕密度，要在加载布局之前
        AutoDensityUtils.setCustomDensity(this);
        super.onCreate(savedInstanceState);
        // Every subclass must carry @ActivityInfo: info is used right away with no null check.
        ActivityInfo info = getClass().getAnnotation(ActivityInfo.class);
        if (info.isShowActionBar()) {
            //标题栏在上，内容布局放进 base_content
            setContentView(R.layout.activity_base);
            // With attachToRoot true the screen's layout goes inside base_content, so the title
            // bar, back button and right text stay above it.
            getLayoutInflater().inflate(info.layout(), findViewById(R.id.base_content), true);
            findViewById(R.id.base_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            ((TextView) findViewById(R.id.base_title)).setText(info.title());
            TextView right = findViewById(R.id.base_right);
            // The default empty rightHint leaves base_right as the layout has it and adds no click
            // handler.
            if (!info.rightHint().isEmpty()) {
                right.setText(info.rightHint());
                right.setVisibility(View.VISIBLE);
                right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onRightTitleClick();
                    }
                });
            }
        } else {
            //不要标题栏时界面自己画头部
            setContentView(info.layout());
        }
        // Binding happens after the content view is complete and init runs last, so @BindView
        // fields are set when init reads them.
        ButterKnife.bind(this);
        init();
    }

    protected abstract void init();

    //标题栏右侧文字点击
    protected void onRightTitleClick() {
    }

    //用于线程切换，返回原始类型：调用处的类型参数写法不一
    public <T> ObservableTransformer getThread() {
        // subscribeOn(io) moves the upstream work off the UI thread; observeOn(mainThread)
        // delivers results where views can be touched.
        ObservableTransformer<T, T> transformer = upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return transformer;
    }

    public void setChatFragmentHelper(EaseChatFragmentHelper chatFragmentHelper) {
        this.chatFragmentHelper = chatFragmentHelper;
    }

    //发送消息前设置扩展属性，默认不加
    public void onSetMessageAttributes(EMMessage message) {
    }

    /**
     * Callbacks a chat screen implements; CommunityAdapter casts its Context to this type on
     * avatar taps, so a screen showing that adapter must implement it.
     */
    public interface EaseChatFragmentHelper {
        /**
         * 设置消息扩展属性
         */
        void onSetMessageAttributes(EMMessage message);

        /**
         * 进入会话详情
         */
        void onEnterToChatDetails();

        /**
         * 用户头像点击事件
         *
         * @param username
         */
        void onAvatarClick(String username);

        /**
         * 用户头像长按事件
         *
         * @param username
         */
        void onAvatarLongClick(String username);

        /**
         * 消息气泡框点击事件
         */
        boolean onMessageBubbleClick(EMMessage message);

        /**
         * 消息气泡框长按事件
         */
        void onMessageBubbleLongClick(EMMessage message);

        /**
         * 扩展输入栏item点击事件,如果要覆盖EaseChatFragment已有的点击事件，return true
         *
         * @param view
         * @param itemId
         * @return
         */
        boolean onExtendMenuItemClick(int itemId, View view);

        /**
         * 设置自定义chatrow提供者
         *
         * @return
         */
        EaseCustomChatRowProvider onSetCustomChatRowProvider();
    }
}
