/*
 * Click listener that finishes the given FloatMenuActivity; the menu attaches it to its right-hand
 * layout.
 */
package com.lanlazo.moduel.floatview;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final FloatMenuActivity activity;

    FinishClickListener(FloatMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
