/*
 * Starts GoodsDetailActivity with a "good_id" extra and copies that extra back into the activity's
 * field. A caller chains builder(context).setGood_id(id).create().go(); create stores the object
 * in a static field, and the activity's bind later reads and clears it. For example,
 * setGood_id(42) puts 42 under "good_id", and bind then sets the field to 42.
 */
package com.galralix.xiashi.ui.other;

import android.content.Context;
import android.content.Intent;

import com.example.api.ISetParamValue;

public class GoodsDetailActivity__JumpCenter implements ISetParamValue<GoodsDetailActivity> {

    /**
     * Set by create and cleared by bind; only one pending launch is remembered, so a second create
     * replaces the first.
     */
    private static GoodsDetailActivity__JumpCenter instance;
    private Context mContent;
    private Builder builder;

    private GoodsDetailActivity__JumpCenter(Builder builder) {
        this.builder = builder;
        mContent = builder.context;
    }

    @Override
    public void setValueByIntent(GoodsDetailActivity object) {
        // Falls back to the field's current value when the extra is absent, so a fresh activity
        // keeps 0.
        object.good_id =  object.getIntent().getIntExtra("good_id",object.good_id);
    }

    public void go() {
        Intent intent = new Intent(mContent, GoodsDetailActivity.class);
        setIntent(intent);
        mContent.startActivity(intent);
    }

    public static Builder builder(Context mContent) {
        return new Builder(mContent);
    }

    private void setIntent(Intent intent) {
          intent.putExtra("good_id",builder.good_id);
    }

    /**
     * With no create() pending (after a recreation) it reads the activity's own intent. After
     * copying, it drops the static instance and its Context so the launching screen is not held.
     */
    public static void bind(GoodsDetailActivity context) {
        GoodsDetailActivity__JumpCenter center = instance;
        if (center == null) {
            new GoodsDetailActivity__JumpCenter(new Builder(context)).setValueByIntent(context);
            return;
        }
        center.setValueByIntent(context);
        instance.mContent = null;
        instance.builder.context = null;
        instance.builder = null;
        instance = null;
    }



    public static class Builder {
        private Context context;
        private int good_id;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setGood_id(int val) {
            good_id = val;
            return this;
        }

        public GoodsDetailActivity__JumpCenter create() {
            instance = new GoodsDetailActivity__JumpCenter(this);
            return instance;
        }
    }
}
