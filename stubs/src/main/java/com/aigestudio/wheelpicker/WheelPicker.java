// Stand-in for WheelPicker (com.aigestudio.wheelpicker), written for this project.
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel of items with the current one in the middle between two lines. Dragging moves
 * the wheel one item per row height; on release it rests on the nearest item.
 */
public class WheelPicker extends View {

    private static final int VISIBLE_HALF = 2;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mItemHeight;
    private List<?> mData = new ArrayList<>();
    private boolean mCyclic;
    private int mCurrent;
    private float mOffset;
    private float mLastY;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        mItemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36, getResources().getDisplayMetrics());
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
    }

    public void setData(List<?> data) {
        mData = data;
        mCurrent = 0;
        mOffset = 0;
        requestLayout();
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
        invalidate();
    }

    public void setSelectedItemPosition(int position) {
        mCurrent = Math.max(0, Math.min(position, mData.size() - 1));
        mOffset = 0;
        invalidate();
    }

    public int getCurrentItemPosition() {
        return mCurrent;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float textWidth = 0;
        for (Object item : mData) {
            textWidth = Math.max(textWidth, mPaint.measureText(String.valueOf(item)));
        }
        int width = (int) textWidth + getPaddingLeft() + getPaddingRight();
        int height = mItemHeight * (2 * VISIBLE_HALF + 1) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = mData.size();
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        mPaint.setColor(0xffe5e5e5);
        canvas.drawLine(0, centerY - mItemHeight / 2f, getWidth(), centerY - mItemHeight / 2f, mPaint);
        canvas.drawLine(0, centerY + mItemHeight / 2f, getWidth(), centerY + mItemHeight / 2f, mPaint);
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        for (int i = -VISIBLE_HALF - 1; i <= VISIBLE_HALF + 1 && size > 0; i++) {
            int index = mCurrent + i;
            if (mCyclic) {
                index = ((index % size) + size) % size;
            } else if (index < 0 || index >= size) {
                continue;
            }
            float y = centerY + i * mItemHeight + mOffset;
            mPaint.setColor(Math.abs(y - centerY) < mItemHeight / 2f ? 0xff333333 : 0xffaaaaaa);
            canvas.drawText(String.valueOf(mData.get(index)), centerX, y - (fm.ascent + fm.descent) / 2, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                moveBy(event.getY() - mLastY);
                mLastY = event.getY();
                return true;
            // Release drops the part-row offset at once, with no fling or settling animation,
            // whereas WheelPicker itself keeps scrolling with the drag's speed before it rests on
            // an item.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mOffset = 0;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    /** Moves the wheel by dy pixels; a downward drag brings earlier items to the middle. */
    private void moveBy(float dy) {
        int size = mData.size();
        mOffset += dy;
        while (mOffset > mItemHeight / 2f && (mCyclic || mCurrent > 0) && size > 0) {
            mCurrent = mCyclic ? (mCurrent - 1 + size) % size : mCurrent - 1;
            mOffset -= mItemHeight;
        }
        while (mOffset < -mItemHeight / 2f && (mCyclic || mCurrent < size - 1) && size > 0) {
            mCurrent = mCyclic ? (mCurrent + 1) % size : mCurrent + 1;
            mOffset += mItemHeight;
        }
        if (!mCyclic) {
            if (mCurrent == 0) {
                mOffset = Math.min(mOffset, 0);
            }
            if (mCurrent == size - 1) {
                mOffset = Math.max(mOffset, 0);
            }
        }
        invalidate();
    }
}
