// Stand-in for BGABadgeView's badge drawing (cn.bingoogolapple.badgeview), written for this project.
package cn.bingoogolapple.badgeview;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.View;

/**
 * Draws a red dot, or a red rounded badge holding a text, at the top-right corner of a view.
 */
class BadgeDrawer {

    private final View mView;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private boolean mShow;
    private String mText;

    BadgeDrawer(View view) {
        mView = view;
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10,
                view.getResources().getDisplayMetrics()));
    }

    void show(String text) {
        mShow = true;
        mText = text;
        mView.invalidate();
    }

    void hide() {
        mShow = false;
        mView.invalidate();
    }

    void draw(Canvas canvas) {
        if (!mShow) {
            return;
        }
        float density = mView.getResources().getDisplayMetrics().density;
        float right = mView.getScrollX() + mView.getWidth();
        float top = mView.getScrollY();
        // Colors are fixed in this stub (a red badge with white text); the library lets them be
        // set through its badge attributes and its helper.
        mPaint.setColor(Color.RED);
        if (mText == null) {
            float radius = 4 * density;
            canvas.drawCircle(right - radius, top + radius, radius, mPaint);
            return;
        }
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        float height = fm.descent - fm.ascent + 2 * density;
        float badgeWidth = Math.max(height, mPaint.measureText(mText) + 6 * density);
        mRect.set(right - badgeWidth, top, right, top + height);
        canvas.drawRoundRect(mRect, height / 2, height / 2, mPaint);
        mPaint.setColor(Color.WHITE);
        canvas.drawText(mText, mRect.centerX(), mRect.centerY() - (fm.ascent + fm.descent) / 2, mPaint);
    }
}
