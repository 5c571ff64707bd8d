/*
 * Cycles a list of views as a rotating notice, showing each for 5000 ms. The constructor sets the
 * flip interval and loads the enter and exit animations. setViews then replaces the children and
 * starts flipping, and a click on any item reaches the single listener with that item's index.
 */
package com.galralix.xiashi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import com.galralix.xiashi.R;

import java.util.List;

/**
 * 滚动公告
 */

public class UPMarqueeView extends ViewFlipper {
	private Context mContext;
	private boolean isSetAnimDuration = false;
	private int interval = 5000;
	private int animDuration = 500;


	public UPMarqueeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs, 0);
	}


	private void init(Context context, AttributeSet attrs, int def) {

		this.mContext = context;
		setFlipInterval(interval);
		Animation animIn = AnimationUtils.loadAnimation(mContext, R.anim.anim_marquee_in);
		// isSetAnimDuration is false at this point, so both animations keep the durations from
		// their resources and animDuration is not applied.
		if (isSetAnimDuration) animIn.setDuration(animDuration);
		setInAnimation(animIn);
		Animation animOut = AnimationUtils.loadAnimation(mContext, R.anim.anim_marquee_out);
		if (isSetAnimDuration) animOut.setDuration(animDuration);
		setOutAnimation(animOut);
	}


	public void setViews(List<View> views) {
		// A null or empty list leaves the current children and flipping unchanged.
		if (views == null || views.size() == 0) return;

		removeAllViews();
		for (int i = 0; i < views.size(); i++) {
			final int position = i;
			views.get(i).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The listener is read when the click happens, so it may be set before or
					// after setViews.
					if (onItemClickListener != null) {
						onItemClickListener.onItemClick(position, views.get(position));
					}
				}
			});
			// Detaches the item from a previous parent before addView; this clears every child of
			// that parent, not only this item.
			ViewGroup parent = (ViewGroup) views.get(i).getParent();
			if (parent != null) {
			    parent.removeAllViews();
			}

			addView(views.get(i));
		}
		startFlipping();
	}

	private OnItemClickListener onItemClickListener;

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.onItemClickListener = listener;
	}

	public interface OnItemClickListener {
		void onItemClick(int position, View view);
	}


}
