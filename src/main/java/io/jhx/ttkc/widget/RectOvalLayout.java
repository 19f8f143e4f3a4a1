/*
 * Paints a filled band across the bottom of a RelativeLayout, with straight sides and a top edge
 * that curves down toward the middle. The band's color and its height, as a fraction of the view
 * height, come from the RectOval XML attributes. Paint and Path are built lazily in onDraw, and
 * onSizeChanged drops them so they are rebuilt.
 */
package io.jhx.ttkc.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import io.jhx.ttkc.R;

public class RectOvalLayout extends RelativeLayout {
    Paint mPaint = null;
    Path mPath = null;
    /**
     * Fully transparent by default, so the band is invisible unless rectOvalColor sets a color.
     */
    int mColorBg = Color.parseColor("#00000000");
    /**
     * Fraction of the view height that the band reaches at its left and right edges.
     */
    float mArcHeightScale = 0.2089f;

    public RectOvalLayout(Context context) {
        super(context);
    }

    public RectOvalLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initArrt(context, attrs);
    }

    public RectOvalLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initArrt(context, attrs);
    }

    private void initArrt(Context context, AttributeSet attrs) {
        // setup properties
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RectOval);
        if (a != null) {
            // Attributes that are absent keep the current field values as defaults.
            mColorBg = a.getColor(R.styleable.RectOval_rectOvalColor, mColorBg);
            mArcHeightScale = a.getFloat(R.styleable.RectOval_rectOvalArcHeightScale, mArcHeightScale);
            a.recycle();
        }
        // A layout skips onDraw unless told otherwise, and the band is drawn there.
        setWillNotDraw(false);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (w > 0 && h > 0) {
            // force to re-init paint
            mPaint = null;
            mPath = null;
        }
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        // For example, h=500 gives arcH≈104.45, so the band is that tall at the sides and about
        // 52.2 at the centre, where the curve sits at h - arcH/2.
        float arcH = h * mArcHeightScale;
        if (w <= 0 || h <= 0) {
            return;
        }
        // instantial painter
        if (mPaint == null) {
            mPaint = new Paint();
            mPaint.setAntiAlias(true);
            mPaint.setColor(mColorBg);
            mPath = new Path();
        }
        // create path
        mPath.reset();
        mPath.moveTo(0, h);
        mPath.lineTo(0, h - arcH);
        // create antiarc with control point equal to height
        mPath.quadTo(w / 2, h, w, h - arcH);
        mPath.lineTo(w, h);
        mPath.close();
        // draw it
        canvas.drawPath(mPath, mPaint);
    }
}
