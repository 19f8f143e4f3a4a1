// Stand-in for SuperTextView (com.allen.library), written for this project.
package com.allen.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Row with a left icon, a left text column (top / middle / bottom), a centred column (top /
 * bottom), a right text column (top / middle / bottom) followed by a right icon and a checkbox,
 * and top / bottom divider lines. Empty texts take no space.
 */
public class SuperTextView extends RelativeLayout {

    public interface OnSuperTextViewClickListener {
        void onClickListener(SuperTextView superTextView);
    }

    private static final int COLOR_MAIN = 0xff333333;
    private static final int COLOR_MINOR = 0xff999999;

    private final TextView mLeftTopView;
    private final TextView mLeftView;
    private final TextView mLeftBottomView;
    private final TextView mCenterTopView;
    private final TextView mCenterBottomView;
    private final TextView mRightTopView;
    private final TextView mRightView;
    private final TextView mRightBottomView;
    private final CheckBox mCheckBox;
    private final View mTopLine;

    public SuperTextView(Context context) {
        this(context, null);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int margin = dp(15);

        ImageView leftIcon = new ImageView(context);
        leftIcon.setId(View.generateViewId());
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_LEFT);
        lp.addRule(CENTER_VERTICAL);
        lp.leftMargin = margin;
        addView(leftIcon, lp);

        LinearLayout left = column(Gravity.START);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RIGHT_OF, leftIcon.getId());
        lp.addRule(CENTER_VERTICAL);
        lp.leftMargin = margin;
        addView(left, lp);
        mLeftTopView = text(left, 15, COLOR_MAIN);
        mLeftView = text(left, 15, COLOR_MAIN);
        mLeftBottomView = text(left, 13, COLOR_MINOR);

        LinearLayout center = column(Gravity.CENTER_HORIZONTAL);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(center, lp);
        mCenterTopView = text(center, 15, COLOR_MAIN);
        mCenterBottomView = text(center, 15, COLOR_MAIN);

        LinearLayout end = new LinearLayout(context);
        end.setGravity(Gravity.CENTER_VERTICAL);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_RIGHT);
        lp.addRule(CENTER_VERTICAL);
        lp.rightMargin = margin;
        addView(end, lp);
        LinearLayout right = column(Gravity.END);
        end.addView(right);
        mRightTopView = text(right, 14, COLOR_MINOR);
        mRightView = text(right, 14, COLOR_MINOR);
        mRightBottomView = text(right, 13, COLOR_MINOR);
        ImageView rightIcon = new ImageView(context);
        rightIcon.setPadding(dp(5), 0, 0, 0);
        end.addView(rightIcon);
        mCheckBox = new CheckBox(context);
        end.addView(mCheckBox);

        mTopLine = line(ALIGN_PARENT_TOP);
        View bottomLine = line(ALIGN_PARENT_BOTTOM);

        // Only the texts, the two icons, the checkbox and the two divider lines are read from XML
        // here; SuperTextView itself also reads attributes such as text colors and sizes, which
        // are ignored, so every text keeps the fixed size and color given to it above.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SuperTextView);
        setLeftTopString(a.getString(R.styleable.SuperTextView_sLeftTopTextString));
        setLeftString(a.getString(R.styleable.SuperTextView_sLeftTextString));
        setLeftBottomString(a.getString(R.styleable.SuperTextView_sLeftBottomTextString));
        setCenterTopString(a.getString(R.styleable.SuperTextView_sCenterTopTextString));
        setCenterBottomString(a.getString(R.styleable.SuperTextView_sCenterBottomTextString));
        setRightTopString(a.getString(R.styleable.SuperTextView_sRightTopTextString));
        setRightString(a.getString(R.styleable.SuperTextView_sRightTextString));
        setRightBottomString(a.getString(R.styleable.SuperTextView_sRightBottomTextString));
        icon(leftIcon, a.getResourceId(R.styleable.SuperTextView_sLeftIconRes, 0));
        icon(rightIcon, a.getResourceId(R.styleable.SuperTextView_sRightIconRes, 0));
        mCheckBox.setVisibility(a.getBoolean(R.styleable.SuperTextView_sRightCheckBoxShow, false) ? VISIBLE : GONE);
        mTopLine.setVisibility(a.getBoolean(R.styleable.SuperTextView_sTopDividerLineShow, false) ? VISIBLE : GONE);
        bottomLine.setVisibility(a.getBoolean(R.styleable.SuperTextView_sBottomDividerLineShow, false) ? VISIBLE : GONE);
        a.recycle();
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private LinearLayout column(int gravity) {
        LinearLayout column = new LinearLayout(getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(gravity);
        column.setPadding(0, dp(10), 0, dp(10));
        return column;
    }

    private TextView text(LinearLayout column, float sizeSp, int color) {
        TextView tv = new TextView(getContext());
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        tv.setTextColor(color);
        column.addView(tv);
        return tv;
    }

    private void icon(ImageView view, int resId) {
        if (resId != 0) {
            view.setImageResource(resId);
        } else {
            view.setVisibility(GONE);
        }
    }

    private View line(int rule) {
        View line = new View(getContext());
        line.setBackgroundColor(0xffe5e5e5);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, Math.max(1, dp(0.5f)));
        lp.addRule(rule);
        addView(line, lp);
        return line;
    }

    private static void setText(TextView view, CharSequence text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void setLeftString(CharSequence text) {
        setText(mLeftView, text);
    }

    public void setLeftTopString(CharSequence text) {
        setText(mLeftTopView, text);
    }

    public void setLeftBottomString(CharSequence text) {
        setText(mLeftBottomView, text);
    }

    public void setCenterTopString(CharSequence text) {
        setText(mCenterTopView, text);
    }

    public void setCenterBottomString(CharSequence text) {
        setText(mCenterBottomView, text);
    }

    public void setRightString(CharSequence text) {
        setText(mRightView, text);
    }

    public void setRightTopString(CharSequence text) {
        setText(mRightTopView, text);
    }

    public void setRightBottomString(CharSequence text) {
        setText(mRightBottomView, text);
    }

    public void setRightTextColor(int color) {
        mRightView.setTextColor(color);
    }

    public String getRightString() {
        return mRightView.getText().toString();
    }

    public TextView getRightTextView() {
        return mRightView;
    }

    public TextView getRightTopTextView() {
        return mRightTopView;
    }

    public void setTopDividerLineVisibility(int visibility) {
        mTopLine.setVisibility(visibility);
    }

    public SuperTextView setOnSuperTextViewClickListener(OnSuperTextViewClickListener listener) {
        setOnClickListener(v -> listener.onClickListener(this));
        return this;
    }

    public void setCheckBoxCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        mCheckBox.setOnCheckedChangeListener(listener);
    }

    public void setCbChecked(boolean checked) {
        mCheckBox.setChecked(checked);
    }

    public boolean getCbisChecked() {
        return mCheckBox.isChecked();
    }
}
