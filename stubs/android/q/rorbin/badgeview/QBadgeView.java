/*
 * Stand-in for q.rorbin.badgeview.QBadgeView: a transparent overlay that draws the badge (a red
 * circle with the white number) at the top-right of its own bounds. No dragging here, so
 * screenFromWindow is only the hook subclasses override.
 */
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class QBadgeView extends View implements Badge {
    protected View mTargetView;
    protected ViewGroup mActivityRoot;

    private int badgeNumber;
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public QBadgeView(Context context) {
        super(context);
        backgroundPaint.setColor(0xFFE84E40);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
    }

    @Override
    public Badge setBadgeNumber(int badgeNum) {
        badgeNumber = badgeNum;
        invalidate();
        return this;
    }

    @Override
    public int getBadgeNumber() {
        return badgeNumber;
    }

    @Override
    public void hide(boolean animate) {
        setBadgeNumber(0);
    }

    /**
     * Puts the target and this badge together in a new FrameLayout, in the target's place.
     */
    @Override
    public Badge bindTarget(View targetView) {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        mTargetView = targetView;
        ViewGroup targetParent = (ViewGroup) targetView.getParent();
        if (targetParent != null) {
            int index = targetParent.indexOfChild(targetView);
            ViewGroup.LayoutParams params = targetView.getLayoutParams();
            targetParent.removeView(targetView);
            FrameLayout container = new FrameLayout(getContext());
            container.addView(targetView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            container.addView(this, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            targetParent.addView(container, index, params);
        }
        return this;
    }

    // Moving the badge to the activity root and back; nothing calls it here
    protected void screenFromWindow(boolean inScreen) {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // 从自己找 activity 根布局（此时 mTargetView 可能还没设置）
        mActivityRoot = (ViewGroup) getRootView().findViewById(android.R.id.content);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (badgeNumber <= 0) return;
        String text = badgeNumber > 99 ? "99+" : String.valueOf(badgeNumber);
        float density = getResources().getDisplayMetrics().density;
        float height = textPaint.getTextSize() + 4 * density;
        float width = Math.max(height, textPaint.measureText(text) + 8 * density);
        float offset = 2 * density;
        rect.set(getWidth() - offset - width, offset, getWidth() - offset, offset + height);
        canvas.drawRoundRect(rect, height / 2, height / 2, backgroundPaint);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        canvas.drawText(text, rect.centerX(), rect.centerY() - (metrics.ascent + metrics.descent) / 2, textPaint);
    }
}
