// Stand-in for BGABadgeView's BGABadgeTextView (cn.bingoogolapple.badgeview), written for this project.
package cn.bingoogolapple.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView that can draw a badge over its top-right corner.
 */
public class BGABadgeTextView extends TextView {

    private final BadgeDrawer mBadge = new BadgeDrawer(this);

    public BGABadgeTextView(Context context) {
        super(context);
    }

    public BGABadgeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showCirclePointBadge() {
        mBadge.show(null);
    }

    public void showTextBadge(String text) {
        mBadge.show(text);
    }

    public void hiddenBadge() {
        mBadge.hide();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mBadge.draw(canvas);
    }
}
