/*
 * Carries a url from a caller to ShowBigImageActivity as the intent extra "url". A caller builds
 * it with builder(context).setUrl(...).create(), which stores the object in the static instance
 * field. The caller then calls go to start the activity. The activity then calls bind, which
 * copies the extra into its url field and drops the stored object with its reference to the
 * caller's context.
 */
package com.galralix.xiashi.ui.other;

import android.content.Context;
import android.content.Intent;

import com.example.api.ISetParamValue;

public class ShowBigImageActivity__JumpCenter implements ISetParamValue<ShowBigImageActivity> {
	private Builder builder;
	private Context mContent;
	 private static ShowBigImageActivity__JumpCenter instance;

	private ShowBigImageActivity__JumpCenter(Builder builder) {
	    this.builder = builder;
	    this.mContent = builder.context;
	}

	/**
	 * Reads the activity's own intent, not the builder, so both paths through bind yield the same
	 * url.
	 */
	public void setValueByIntent(ShowBigImageActivity pInstance) {
		pInstance.url = pInstance.getIntent().getStringExtra("url");
	}

    public void go() {
        Intent intent = new Intent(mContent, ShowBigImageActivity.class);
        setIntent(intent);
        mContent.startActivity(intent);
    }

	public static Builder builder(Context context) {
		return new Builder(context);
	}

    private void setIntent(Intent mIntent) {
        mIntent.putExtra("url", builder.url);
    }

    /**
     * With no instance pending, for example after a recreation, it reads the activity's own
     * intent.
     */
    public static void bind(ShowBigImageActivity mInstance) {
        if (null == instance) {
            new ShowBigImageActivity__JumpCenter(new Builder(mInstance)).setValueByIntent(mInstance);
            return;
        }
        instance.setValueByIntent(mInstance);
    	instance.mContent = null;
    	instance.builder.context = null;
    	instance.builder = null;
        instance = null;
    }

	public static class Builder {
		private String url;
		private Context context;

		private Builder(Context pContext) {
			context = pContext;
		}

		public Builder setUrl(String pUrl) {
			url = pUrl;
			return this;
		}

		public ShowBigImageActivity__JumpCenter create() {
            // Only the latest object is kept; a second create before bind replaces the first.
            instance = new ShowBigImageActivity__JumpCenter(this);
            return instance;
		}
	}
}
