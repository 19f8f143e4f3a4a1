// Stand-in for the noober background library (com.noober.background), written for this project.
package com.noober.background.drawable;

import android.graphics.drawable.GradientDrawable;

public class DrawableCreator {
    public enum Shape {
        Rectangle(GradientDrawable.RECTANGLE), Oval(GradientDrawable.OVAL);

        final int value;

        Shape(int value) {
            this.value = value;
        }
    }

    public static class Builder {
        private Shape mShape = Shape.Rectangle;
        private float mCornersRadius;
        private Integer mSolidColor;
        private float mStrokeWidth;
        private int mStrokeColor;

        public Builder setShape(Shape shape) {
            mShape = shape;
            return this;
        }

        public Builder setCornersRadius(float radius) {
            mCornersRadius = radius;
            return this;
        }

        public Builder setSolidColor(int color) {
            mSolidColor = color;
            return this;
        }

        public Builder setStrokeWidth(float width) {
            mStrokeWidth = width;
            return this;
        }

        public Builder setStrokeColor(int color) {
            mStrokeColor = color;
            return this;
        }

        /**
         * This stub always returns a plain GradientDrawable, whereas the real builder can also
         * build state-dependent drawables.
         */
        public GradientDrawable build() {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(mShape.value);
            drawable.setCornerRadius(mCornersRadius);
            if (mSolidColor != null) {
                drawable.setColor(mSolidColor);
            }
            if (mStrokeWidth > 0) {
                drawable.setStroke((int) mStrokeWidth, mStrokeColor);
            }
            return drawable;
        }
    }
}
