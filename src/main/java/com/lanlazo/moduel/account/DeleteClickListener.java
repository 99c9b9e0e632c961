/*
 * Opened from a row's delete icon. Builds a ConfirmDialog on the adapter's activity whose negative
 * button has no listener and whose positive button is a ConfirmDeleteListener carrying this
 * adapter and position.
 */
package com.lanlazo.moduel.account;

import android.view.View;

import com.lanlazo.dialog.ConfirmDialog;

class DeleteClickListener implements View.OnClickListener {
    final AccountAdapter adapter;
    final int position;

    DeleteClickListener(AccountAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ConfirmDialog dialog = new ConfirmDialog(adapter.activity);
        dialog.init();
        dialog.setTitle("\u63d0\u793a"); //提示
        dialog.setMessage("\u786e\u5b9a\u5220\u9664\u8be5\u8d26\u53f7\u5417?"); // 确定删除该账号吗?
        dialog.setNegativeButton("\u53d6\u6d88", null);
        dialog.setPositiveButton("\u786e\u5b9a", new ConfirmDeleteListener(this, dialog));
    }
}
