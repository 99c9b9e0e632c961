/*
 * Click handler for the quit confirmation. It closes the dialog first and then runs the game's
 * logout callback, so the game's exit code runs with the dialog already gone.
 */
package com.lanlazo;

import android.view.View;

import com.lanlazo.dialog.ConfirmDialog;
import com.lanlazo.moduel.callback.LogoutGameCallBack;

/**
 * "立即退出": 关闭对话框并通知游戏退出
 */
class QuitGameClickListener implements View.OnClickListener {
    final ConfirmDialog dialog;
    final LogoutGameCallBack callBack;

    QuitGameClickListener(ConfirmDialog dialog, LogoutGameCallBack callBack) {
        this.dialog = dialog;
        this.callBack = callBack;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        callBack.logoutGame();
    }
}
