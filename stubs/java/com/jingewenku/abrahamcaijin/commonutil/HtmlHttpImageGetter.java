/*
 * Returns an empty LevelListDrawable at once for each image source, fills it with Glide's bitmap
 * at its own size, then re-sets the TextView's text so it is laid out again.
 */
package com.jingewenku.abrahamcaijin.commonutil;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.Html;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Stand-in for commonutil's HtmlHttpImageGetter, which no registry here serves: each image of the
 * HTML starts empty, Glide fetches it, and the TextView is laid out again once it has arrived.
 */
public class HtmlHttpImageGetter implements Html.ImageGetter {
    private final TextView mTextView;

    public HtmlHttpImageGetter(TextView textView) {
        mTextView = textView;
    }

    @Override
    public Drawable getDrawable(String source) {
        final LevelListDrawable drawable = new LevelListDrawable();
        Glide.with(mTextView).asBitmap().load(source).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                drawable.addLevel(1, 1, new BitmapDrawable(mTextView.getResources(), bitmap));
                drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                drawable.setLevel(1);
                mTextView.setText(mTextView.getText());
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
        return drawable;
    }
}
