/*
 * Starts PersonalPublishActivity with a good_id extra and lets the started activity read that
 * value back into its own good_id field. The caller calls builder(context), optionally setGood_id,
 * then create, which stores the instance in a static field, and then go. The activity later calls
 * bind, which reads its intent and clears that static instance.
 */
package com.galralix.xiashi.ui.other;

import android.content.Context;
import android.content.Intent;

import com.example.api.ISetParamValue;

public class PersonalPublishActivity__JumpCenter implements ISetParamValue<PersonalPublishActivity>{

    private Builder builder;
    private Context mContent;
    /**
     * Set only by Builder.create and cleared by bind; it is shared by all launches, so a second
     * create before bind replaces the first.
     */
    private static PersonalPublishActivity__JumpCenter instance;

    private PersonalPublishActivity__JumpCenter(Builder builder) {
        this.builder = builder;
        this.mContent = builder.context;
    }

    @Override
    public void setValueByIntent(PersonalPublishActivity instance) {
        // When the extra is absent the field's current value is kept, so the activity's own
        // default survives a launch without good_id.
        instance.good_id = instance.getIntent().getIntExtra("good_id", instance.good_id);
    }

    public  void go() {       //开始跳转
        Intent intent = new Intent(mContent,PersonalPublishActivity.class);
        setIntent(intent);
        mContent.startActivity(intent);
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    private void setIntent(Intent intent) {
        // Builder.good_id is 0 unless setGood_id was called, so go() then sends 0.
        intent.putExtra("good_id", builder.good_id);
    }

    /**
     * Reads the activity's own intent when no create() ran since the last bind (a recreation).
     * Afterwards it clears the static instance and every context it held, so the launching
     * context is not retained.
     */
    public static void bind(PersonalPublishActivity instance) {
        if (null == PersonalPublishActivity__JumpCenter.instance) {
            // This temporary instance only reads the activity's intent and is not stored.
            new PersonalPublishActivity__JumpCenter(new Builder(instance)).setValueByIntent(instance);
            return;
        }
        PersonalPublishActivity__JumpCenter.instance.setValueByIntent(instance);
        PersonalPublishActivity__JumpCenter.instance.mContent = null;
        PersonalPublishActivity__JumpCenter.instance.builder.context = null;
        PersonalPublishActivity__JumpCenter.instance.builder = null;
        PersonalPublishActivity__JumpCenter.instance = null;
    }

    public static class Builder {
        private Context context;
        private int good_id;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setGood_id(int good_id) {
            this.good_id = good_id;
            return this;
        }

        public PersonalPublishActivity__JumpCenter create() {
            PersonalPublishActivity__JumpCenter.instance = new PersonalPublishActivity__JumpCenter(this);
            return PersonalPublishActivity__JumpCenter.instance;
        }
    }
}
