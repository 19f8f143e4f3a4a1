// Stand-in for BGABadgeView's BGABadge annotation (cn.bingoogolapple.badgeview), written for this project.
package cn.bingoogolapple.badgeview.annotation;

import android.view.View;

/**
 * Names the view classes that get a badge subclass; here BGABadgeImageView and BGABadgeTextView
 * are written by hand.
 */
public @interface BGABadge {
    Class<? extends View>[] value();
}
