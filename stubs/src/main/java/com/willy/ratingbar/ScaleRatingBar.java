// Stand-in for ScaleRatingBar (com.willy.ratingbar), written for this project.
package com.willy.ratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Row of numStars stars of which the first `rating` are filled (a fraction fills part of a star).
 */
public class ScaleRatingBar extends View {

    /**
     * Stars are drawn here as fixed grey and amber paths and the view takes no touches, whereas
     * ScaleRatingBar draws its empty and filled star drawables and by default lets the user change
     * the rating by tapping or dragging.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mStar = new Path();
    private final int mStarSize;
    private int mNumStars = 5;
    private float mRating;

    public ScaleRatingBar(Context context) {
        this(context, null);
    }

    public ScaleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mStarSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics());
    }

    public void setNumStars(int numStars) {
        mNumStars = numStars;
        requestLayout();
        invalidate();
    }

    public void setRating(float rating) {
        mRating = Math.max(0, Math.min(rating, mNumStars));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = mStarSize * mNumStars + getPaddingLeft() + getPaddingRight();
        int height = mStarSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mNumStars <= 0) {
            return;
        }
        float cell = Math.min((getWidth() - getPaddingLeft() - getPaddingRight()) / (float) mNumStars,
                getHeight() - getPaddingTop() - getPaddingBottom());
        float radius = cell * 0.45f;
        float cy = getPaddingTop() + cell / 2;
        for (int i = 0; i < mNumStars; i++) {
            float cx = getPaddingLeft() + cell * i + cell / 2;
            star(cx, cy, radius);
            mPaint.setColor(0xffe0e0e0);
            canvas.drawPath(mStar, mPaint);
            float fill = Math.min(1, mRating - i);
            if (fill > 0) {
                canvas.save();
                canvas.clipRect(cx - radius, cy - radius, cx - radius + 2 * radius * fill, cy + radius);
                mPaint.setColor(0xffffb400);
                canvas.drawPath(mStar, mPaint);
                canvas.restore();
            }
        }
    }

    private void star(float cx, float cy, float radius) {
        mStar.reset();
        for (int k = 0; k < 10; k++) {
            double angle = Math.PI / 5 * k - Math.PI / 2;
            float r = k % 2 == 0 ? radius : radius * 0.4f;
            float x = cx + (float) (r * Math.cos(angle));
            float y = cy + (float) (r * Math.sin(angle));
            if (k == 0) {
                mStar.moveTo(x, y);
            } else {
                mStar.lineTo(x, y);
            }
        }
        mStar.close();
    }
}
