/*
 * Image view that clips its picture to a rounded rectangle. On each draw it rebuilds the clip path
 * to the view's current size.
 */
package com.dalvitor.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view whose picture is clipped to a rectangle with rounded corners.
 */
public class RoundCornerImageView extends AppCompatImageView {
    private final Path mPath = new Path();
    private final float mRadius;

    public RoundCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 8 dp converted to pixels, for example density 2.0 gives a 16 px corner radius.
        mRadius = 8 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path object is reused across draws and the view's size can change, so the previous
        // shape is cleared first.
        mPath.reset();
        mPath.addRoundRect(0, 0, getWidth(), getHeight(), mRadius, mRadius, Path.Direction.CW);
        // The clip is set before super.onDraw so the image itself is drawn inside the rounded
        // shape.
        canvas.clipPath(mPath);
        super.onDraw(canvas);
    }
}
