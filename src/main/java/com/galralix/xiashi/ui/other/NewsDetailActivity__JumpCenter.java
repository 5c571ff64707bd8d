/*
 * Carries a url from the screen that opens NewsDetailActivity to that activity. The caller runs
 * builder, setUrl, create and go, which starts the activity with the url as an intent extra.
 * create also parks the object in a static field. The opened activity's bind reads the extra into
 * its url field, then clears that static field and its context references. Only one launch can be
 * pending: a second create replaces the first.
 */
package com.galralix.xiashi.ui.other;

import android.content.Context;
import android.content.Intent;

import com.example.api.ISetParamValue;

public class NewsDetailActivity__JumpCenter implements ISetParamValue<NewsDetailActivity> {

    private Builder builder;
    private Context mContent;

    public static class Builder {
        private Context context;
        private Builder(Context context) {
            this.context = context;
        }

        private String url;

        public Builder setUrl(String url) {
            this.url = url;

            return this;
        }

        public NewsDetailActivity__JumpCenter create() {
            instance = new NewsDetailActivity__JumpCenter( this);
            return instance;
        }
    }

    private NewsDetailActivity__JumpCenter(Builder builder) {
        this.builder = builder;
        mContent = builder.context;
    }

    private static NewsDetailActivity__JumpCenter instance;

    private void setIntent(Intent intent) {

        intent.putExtra("url", builder.url);
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    @Override
    public void setValueByIntent(NewsDetailActivity target) {

        target.url = target.getIntent().getStringExtra("url");
    }

    public void go() {
        Intent intent = new Intent(mContent, NewsDetailActivity.class);
        setIntent(intent);
        mContent.startActivity(intent);

    }

    public static void bind(NewsDetailActivity toTarget) {
        if(instance == null) {
            // Nothing pending after a recreation: the activity's intent still holds the url.
            toTarget.url = toTarget.getIntent().getStringExtra("url");
            return;
        }
        instance.setValueByIntent(toTarget);
        // Dropping these references means the static field no longer holds the launching Context
        // once the target is bound.
        instance.mContent = null;
        instance.builder.context = null;
        instance.builder = null;
        instance = null;
    }
}
