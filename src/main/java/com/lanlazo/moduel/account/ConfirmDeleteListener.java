/*
 * Handles the positive button of the delete dialog: it dismisses the dialog, removes the row's
 * account from the adapter list and through ModuleLoader, refreshes the list, and tells the remove
 * listener whether the list is now empty.
 */
package com.lanlazo.moduel.account;

import android.view.View;

import com.lanlazo.dialog.ConfirmDialog;
import com.lanlazo.data.ModuleLoader;
import com.lanlazo.util.ToastUtils;

class ConfirmDeleteListener implements View.OnClickListener {
    final DeleteClickListener parent;
    final ConfirmDialog dialog;

    ConfirmDeleteListener(DeleteClickListener parent, ConfirmDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // Read before removal, because afterwards the position points at the next account or past
        // the end.
        AccountItem item = parent.adapter.getAccount(parent.position);
        // 已删除账号
        ToastUtils.show(parent.adapter.activity, "\u5df2\u5220\u9664\u8d26\u53f7" + item.username);
        parent.adapter.accounts.remove(parent.position);
        parent.adapter.notifyDataSetChanged();
        ModuleLoader.removeAccount(parent.adapter.activity, item.username);
        if (parent.adapter.listener != null) {
            parent.adapter.listener.onAccountRemoved(item.username, parent.adapter.getCount() == 0);
        }
    }
}
