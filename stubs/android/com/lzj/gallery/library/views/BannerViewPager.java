/*
 * Stand-in for com.lzj.gallery.library.views.BannerViewPager: a looping image carousel (a
 * ViewPager with the side pages peeking in, rounded corners, a timer) that loads the URLs with
 * Glide and reports a tap with the image's index in the list.
 * Only the flat form is offered (the app passes isGallery false).
 */
package com.lzj.gallery.library.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class BannerViewPager extends RelativeLayout {
    private static final int LOOPS = 1000;

    private ViewPager viewPager;
    private List<String> urls = new ArrayList<>();
    private int seconds;
    private float radius;
    private OnClickBannerListener listener;

    public interface OnClickBannerListener {
        void onBannerClick(int position);
    }

    private final Runnable task = new Runnable() {
        @Override
        public void run() {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            postDelayed(this, seconds * 1000);
        }
    };

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 两侧露出相邻的页面
        setClipChildren(false);
    }

    public BannerViewPager initBanner(List<String> urls, boolean isGallery) {
        removeCallbacks(task);
        removeAllViews();
        this.urls = new ArrayList<>(urls);
        viewPager = new ViewPager(getContext());
        viewPager.setClipChildren(false);
        viewPager.setOffscreenPageLimit(2);
        return this;
    }

    public BannerViewPager addPageMargin(int pageMarginDp, int sideMarginDp) {
        viewPager.setPageMargin(dp(pageMarginDp));
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.leftMargin = params.rightMargin = dp(sideMarginDp);
        viewPager.setLayoutParams(params);
        return this;
    }

    public BannerViewPager addStartTimer(int seconds) {
        this.seconds = seconds;
        return this;
    }

    public BannerViewPager addRoundCorners(int radius) {
        this.radius = dp(radius);
        return this;
    }

    public BannerViewPager finishConfig() {
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size() > 1 ? urls.size() * LOOPS : urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                final int index = position % urls.size();
                RoundImageView imageView = new RoundImageView(getContext(), radius);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) listener.onBannerClick(index);
                    }
                });
                container.addView(imageView);
                Glide.with(getContext()).load(urls.get(index)).into(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        if (urls.size() > 1) viewPager.setCurrentItem(urls.size() * LOOPS / 2, false);
        if (viewPager.getLayoutParams() == null) {
            viewPager.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        addView(viewPager);
        startTimer();
        return this;
    }

    public BannerViewPager addBannerListener(OnClickBannerListener listener) {
        this.listener = listener;
        return this;
    }

    private void startTimer() {
        removeCallbacks(task);
        if (viewPager != null && seconds > 0 && urls.size() > 1) postDelayed(task, seconds * 1000);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startTimer();
    }

    // 离开窗口时停止轮播
    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(task);
        super.onDetachedFromWindow();
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    /**
     * An image clipped to rounded corners.
     */
    private static class RoundImageView extends ImageView {
        private final float radius;
        private final Path path = new Path();
        private final RectF rect = new RectF();

        RoundImageView(Context context, float radius) {
            super(context);
            this.radius = radius;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            path.reset();
            rect.set(0, 0, getWidth(), getHeight());
            path.addRoundRect(rect, radius, radius, Path.Direction.CW);
            canvas.clipPath(path);
            super.onDraw(canvas);
        }
    }
}
