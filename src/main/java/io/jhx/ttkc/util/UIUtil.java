/*
 * Helpers that change how Android views render: underlining TextView text with a span, switching
 * an EditText between masked and plain text, fake-bold painting, dp-to-pixel conversion, and
 * placing a drawable with explicit bounds on one side of a TextView or into an ImageView.
 */
package io.jhx.ttkc.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.UnderlineSpan;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.bingoogolapple.badgeview.annotation.BGABadge;

@BGABadge(
        {ImageView.class, RadioButton.class, TextView.class}
)
public class UIUtil {
    public static void underLineText(TextView view) {
        // toString() drops spans already on the text, so the whole view is re-underlined from
        // plain text.
        underLineText(view, view.getText().toString());
    }

    public static void underLineText(TextView view, String content) {
        SpannableString spannableString = new SpannableString(content);
        spannableString.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        view.setText(spannableString);
    }

    public static void showPwd(EditText input, boolean bShow) {
        if (bShow) {
            //如果选中，显示密码
            input.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            //否则隐藏密码
            input.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    public static void boldText(TextView view) {
        TextPaint textPaint = view.getPaint();
        // Bolds through the view's paint, so all text the view draws changes without a new
        // typeface.
        textPaint.setFakeBoldText(true);
    }

    public static float dp2px(Context context, float dp) {
        if (context == null) {
            return 0;
        }
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5
        // + 0.5, so 5; the float overload rounds the same way.
        return (int) (dp * density + 0.5f);
    }

    public static int dp2px(Context context, int dp) {
        if (context == null) {
            return 0;
        }
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    public static void setCompoundDrawables(TextView view, Drawable drawable,
                                            int direction, int left, int top, int right, int
                                                    bottom) {
        if (view != null) {
            if (drawable != null) {
                try {
                    // setCompoundDrawables draws a drawable at its own bounds, so they are set
                    // first; 0, 0, 40, 40 makes a 40 by 40 pixel box.
                    drawable.setBounds(left, top, right, bottom);
                } catch (Exception e) {
                    return;
                }
            }
            Drawable[] values = view.getCompoundDrawables();
            // Direction follows getCompoundDrawables order, 0 left, 1 top, 2 right, 3 bottom;
            // other sides are kept, a null drawable clears that side, and any other direction
            // changes nothing.
            switch (direction) {
                case 0:
                    view.setCompoundDrawables(drawable, values[1], values[2], values[3]);
                    break;
                case 1:
                    view.setCompoundDrawables(values[0], drawable, values[2], values[3]);
                    break;
                case 2:
                    view.setCompoundDrawables(values[0], values[1], drawable, values[3]);
                    break;
                case 3:
                    view.setCompoundDrawables(values[0], values[1], values[2], drawable);
                    break;
                default:
                    break;
            }
        }
    }

    public static void setImageSrc(ImageView view, Drawable drawable, int left, int top, int right, int bottom) {
        if (view == null || drawable == null) {
            return;
        }

        try {
            drawable.setBounds(left, top, right, bottom);
        } catch (Exception e) {
            return;
        }
        view.setImageDrawable(drawable);
    }
}
