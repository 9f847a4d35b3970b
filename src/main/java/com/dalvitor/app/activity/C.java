package com.dalvitor.app.activity;

import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.Toast;

/**
 * App-wide switches and helpers. No ad or VIP service is set up, so both switches are off.
 */
public class C {
    /** Shows banner and reward ads. */
    public static boolean isStartAD = false;
    /** Shows the VIP entry in the course screen's title bar. */
    public static boolean VIP = false;

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static boolean isPkgInstalled(Context context, String pkgName) {
        try {
            context.getPackageManager().getPackageInfo(pkgName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
