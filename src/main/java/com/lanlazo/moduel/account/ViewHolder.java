/*
 * Caches a row's delete icon, username text and dot, so recycled rows skip findViewById.
 */
package com.lanlazo.moduel.account;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
    final AccountAdapter adapter;
    ImageView deleteView;
    TextView usernameView;
    ImageView dotView;

    ViewHolder(AccountAdapter adapter) {
        this.adapter = adapter;
    }
}
