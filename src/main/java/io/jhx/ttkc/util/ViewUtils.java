/*
 * Looks up views by id in whichever container is passed and measures a view's layout height
 * against a dimension resource; both log exceptions through LogUtil and fall back to null or 0.
 */
package io.jhx.ttkc.util;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.Window;

public class ViewUtils {
    public static <V extends View> V findView(Object obj, int id) {
        try {
            if (obj instanceof View) {
                return ((View) obj).findViewById(id);
            }
            if (obj instanceof Activity) {
                return ((Activity) obj).findViewById(id);
            }
            if (obj instanceof Fragment) {
                // A support Fragment with no view yet has getView() null; the resulting exception
                // is caught and logged and gives null, as does an unsupported container type.
                return ((Fragment) obj).getView().findViewById(id);
            }
            if (obj instanceof Window) {
                return ((Window) obj).findViewById(id);
            }
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
        return null;
    }

    public static int getDeltaStatusBar(Object obj, int dimenId, int targetId) {


        int dim = 0;
        View view = null;

        try {
            if (obj instanceof Activity) {
                view = ((Activity) obj).findViewById(targetId);
                dim = ((Activity) obj).getResources().getDimensionPixelSize(dimenId);
            } else if (obj instanceof Fragment) {
                view = ((Fragment) obj).getView().findViewById(targetId);
                dim = ((Fragment) obj).getResources().getDimensionPixelSize(dimenId);
            }

            if (dim > 0 && view != null) {
                // Layout height minus the dimension in pixels, so 120 and 72 give 48; a missing
                // view, zero dimension or container other than Activity or Fragment gives 0.
                return (view.getLayoutParams().height - dim);
            } else {
                return 0;
            }
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }

        return 0;
    }
}
