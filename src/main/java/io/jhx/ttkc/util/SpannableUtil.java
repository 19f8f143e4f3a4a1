/*
 * Chains text and styles into one SpannableStringBuilder. append records where the new segment
 * starts, and each style setter spans from that start to the current end. Calls therefore go
 * builder(text), its setters, then append(next) and its setters, and finally create.
 */
package io.jhx.ttkc.util;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import io.jhx.ttkc.theApp;

/**
 * Builds styled text segment by segment: each setter styles the segment appended last.
 */
public class SpannableUtil {

    public static Builder builder(CharSequence text) {
        return new Builder(text);
    }

    public static class Builder {
        private final SpannableStringBuilder mBuilder = new SpannableStringBuilder();
        /**
         * Defaults to the application context; setContext only changes the scaledDensity that
         * later setTextSize calls read.
         */
        private Context mContext = theApp.sContext;
        /**
         * Start of the segment appended last; a style set before the next append covers exactly
         * that segment.
         */
        private int mStart;

        private Builder(CharSequence text) {
            append(text);
        }

        public Builder setContext(Context context) {
            mContext = context;
            return this;
        }

        public Builder append(CharSequence text) {
            mStart = mBuilder.length();
            mBuilder.append(text);
            return this;
        }

        /**
         * @param size in sp
         */
        public Builder setTextSize(double size) {
            // Converts sp to pixels with rounding: 15 sp at a scaledDensity of 1.5 is 22.5, and
            // adding 0.5 before truncating gives 23.
            int px = (int) (size * mContext.getResources().getDisplayMetrics().scaledDensity + 0.5);
            return span(new AbsoluteSizeSpan(px));
        }

        public Builder setTextColor(int color) {
            return span(new ForegroundColorSpan(color));
        }

        private Builder span(Object span) {
            // EXCLUSIVE_EXCLUSIVE keeps text appended later from joining this span, so each new
            // segment starts unstyled.
            mBuilder.setSpan(span, mStart, mBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return this;
        }

        public SpannableStringBuilder create() {
            // Returns the builder itself, so further calls on this Builder also change text
            // already handed out.
            return mBuilder;
        }
    }
}
