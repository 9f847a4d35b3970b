package com.jingewenku.abrahamcaijin.commonutil;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for commonutil's AppToastMgr, which no registry here serves.
 */
public class AppToastMgr {

    public static void shortToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
