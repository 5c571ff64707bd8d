package com.galralix.xiashi.base;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 界面的布局和标题栏，由 BaseActivity 在 onCreate 里读取
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ActivityInfo {
    //标题
    String title() default "";

    //内容布局
    int layout();

    //标题栏右侧文字，非空时点击回调 onRightTitleClick()
    String rightHint() default "";

    //是否显示标题栏
    boolean isShowActionBar() default true;
}
