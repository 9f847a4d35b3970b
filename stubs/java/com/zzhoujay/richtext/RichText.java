package com.zzhoujay.richtext;

import android.content.Context;
import android.text.Html;
import android.widget.TextView;

import com.jingewenku.abrahamcaijin.commonutil.HtmlHttpImageGetter;

/**
 * Stand-in for the RichText library, which no registry here serves: renders HTML into a TextView
 * with Android's Html, its images fetched by HtmlHttpImageGetter. It keeps no cache and plays no
 * animated GIFs.
 */
public class RichText {
    private final String mSource;

    private RichText(String source) {
        mSource = source;
    }

    /**
     * This stand-in caches nothing, so there is nothing to set up.
     */
    public static void initCacheDir(Context context) {
    }

    public static RichText from(String source) {
        return new RichText(source);
    }

    /**
     * GIFs show their first frame whatever the flag says.
     */
    public RichText autoPlay(boolean autoPlay) {
        return this;
    }

    public void into(TextView textView) {
        textView.setText(Html.fromHtml(mSource, Html.FROM_HTML_MODE_LEGACY, new HtmlHttpImageGetter(textView), null));
    }
}
