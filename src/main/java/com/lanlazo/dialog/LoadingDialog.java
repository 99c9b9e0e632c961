/*
 * Single shared progress dialog. show() dismisses any earlier one before showing a new one, so at
 * most one stays open at a time.
 */
package com.lanlazo.dialog;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * 全局唯一的加载框
 */
public class LoadingDialog {
    private static ProgressDialog dialog;

    public static void show(Activity activity) {
        dismiss();
        dialog = ProgressDialog.show(activity, null, "加载中...");
    }

    public static void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
