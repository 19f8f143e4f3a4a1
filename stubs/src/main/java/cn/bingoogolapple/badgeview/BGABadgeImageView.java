// Stand-in for BGABadgeView's BGABadgeImageView (cn.bingoogolapple.badgeview), written for this project.
package cn.bingoogolapple.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that can draw a badge over its top-right corner.
 */
public class BGABadgeImageView extends ImageView {

    private final BadgeDrawer mBadge = new BadgeDrawer(this);

    public BGABadgeImageView(Context context) {
        super(context);
    }

    public BGABadgeImageView(Context context, AttributeSet attrs) {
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
