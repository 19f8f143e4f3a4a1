// Stand-in for WaveLoadingView (me.itangqi.waveloadingview), written for this project.
package me.itangqi.waveloadingview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Circle half filled with water whose wave surface moves sideways, one wave length per
 * animation duration, while the view is attached.
 */
public class WaveLoadingView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final Path mCircle = new Path();
    private final ValueAnimator mAnimator = ValueAnimator.ofFloat(0f, 1f);
    private float mPhase;

    public WaveLoadingView(Context context) {
        this(context, null);
    }

    /**
     * The attributes go only to View; WaveLoadingView reads its shape, progress value, wave color,
     * border and title attributes from them, while this stub always draws a circle filled to half
     * in fixed colors.
     */
    public WaveLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAnimator.setDuration(2000);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(animation -> {
            mPhase = (float) animation.getAnimatedValue();
            invalidate();
        });
    }

    public void setAnimDuration(long duration) {
        mAnimator.setDuration(duration);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        mAnimator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        if (size <= 0) {
            return;
        }
        float radius = size / 2;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float left = cx - radius;
        float amplitude = size * 0.05f;
        mPath.reset();
        mPath.moveTo(left, cy);
        for (int x = 0; x <= size; x += 4) {
            double angle = 2 * Math.PI * (x / size + mPhase);
            mPath.lineTo(left + x, cy + (float) (amplitude * Math.sin(angle)));
        }
        mPath.lineTo(left + size, cy + radius);
        mPath.lineTo(left, cy + radius);
        mPath.close();

        canvas.save();
        mCircle.reset();
        mCircle.addCircle(cx, cy, radius, Path.Direction.CW);
        canvas.clipPath(mCircle);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(0x330099ff);
        canvas.drawCircle(cx, cy, radius, mPaint);
        mPaint.setColor(0xff0099ff);
        canvas.drawPath(mPath, mPaint);
        canvas.restore();
    }
}
