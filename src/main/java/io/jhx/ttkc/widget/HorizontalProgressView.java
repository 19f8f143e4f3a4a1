/*
 * Draws a grey track and a blue fill whose length follows the progress, with every size taken from
 * the view's height. The setters clamp or store a value and call invalidate. onDraw recomputes all
 * geometry from the width, the height and mProgress on each pass.
 */
package io.jhx.ttkc.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A horizontal progress bar from 0 to 100, with the percentage drawn at its end when the text is
 * visible.
 */
public class HorizontalProgressView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mProgress;
    private boolean mTextVisible = true;

    public HorizontalProgressView(Context context) {
        super(context);
    }

    public HorizontalProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(float progress) {
        // Clamped so the fill never runs past the track: -5 becomes 0 and 130 becomes 100.
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void setProgressTextVisibility(boolean visible) {
        mTextVisible = visible;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        mPaint.setTextSize(h * 0.8f);
        String text = (int) mProgress + "%";
        // Keeps the text width plus half the height free at the right: with width 300, height 20
        // and "50%" measuring 24 px, the track is 300 - 24 - 10 = 266 px long.
        float barWidth = getWidth() - (mTextVisible ? mPaint.measureText(text) + h / 2 : 0);
        // The bar fills the middle 30% of the height.
        float top = h * 0.35f, bottom = h * 0.65f;
        mPaint.setColor(Color.parseColor("#E5E5E5"));
        canvas.drawRect(0, top, barWidth, bottom, mPaint);
        mPaint.setColor(Color.parseColor("#0099FF"));
        canvas.drawRect(0, top, barWidth * mProgress / 100, bottom, mPaint);
        if (mTextVisible) {
            // The baseline sits at 80% of the height, matching the text size; the text takes the
            // fill colour left by the previous setColor.
            canvas.drawText(text, barWidth + h / 2, h * 0.8f, mPaint);
        }
    }
}
