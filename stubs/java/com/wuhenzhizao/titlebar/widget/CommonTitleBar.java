/*
 * Builds a bar at least 48dp tall from three layout attributes. leftImage becomes the left
 * ImageButton, which is hidden when the attribute is absent, centerText becomes an 18sp centred
 * title that keeps no reference, and rightText becomes the 14sp label that getRightTextView
 * returns.
 */
package com.wuhenzhizao.titlebar.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wuhenzhizao.titlebar.R;

/**
 * Stand-in for the title bar library's CommonTitleBar, which no registry here serves: a bar with
 * a left image button (shown when the layout gives leftImage), a centred title (centerText) and a
 * right text (rightText).
 */
public class CommonTitleBar extends RelativeLayout {
    private final ImageButton mLeftImageButton;
    private final TextView mRightTextView;

    public CommonTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFF1E88E5);
        setMinimumHeight((int) (48 * getResources().getDisplayMetrics().density));
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommonTitleBar);
        Drawable leftImage = a.getDrawable(R.styleable.CommonTitleBar_leftImage);
        mLeftImageButton = new ImageButton(context);
        mLeftImageButton.setImageDrawable(leftImage);
        mLeftImageButton.setBackgroundColor(Color.TRANSPARENT);
        mLeftImageButton.setVisibility(leftImage == null ? GONE : VISIBLE);
        addView(mLeftImageButton, params(ALIGN_PARENT_LEFT));
        addView(text(context, a.getString(R.styleable.CommonTitleBar_centerText), 18), params(CENTER_HORIZONTAL));
        mRightTextView = text(context, a.getString(R.styleable.CommonTitleBar_rightText), 14);
        addView(mRightTextView, params(ALIGN_PARENT_RIGHT));
        a.recycle();
    }

    private static TextView text(Context context, String text, int size) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(size);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setPadding(24, 0, 24, 0);
        return view;
    }

    private static LayoutParams params(int rule) {
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        params.addRule(rule);
        return params;
    }

    public ImageButton getLeftImageButton() {
        return mLeftImageButton;
    }

    public TextView getRightTextView() {
        return mRightTextView;
    }
}
