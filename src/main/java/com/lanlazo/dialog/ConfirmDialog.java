/*
 * Two-button confirm dialog on an SDK layout. init() creates and shows it, and only then can the
 * title, message and buttons be set, because each setter looks its view up inside the dialog. A
 * button given no listener just dismisses the dialog.
 */
package com.lanlazo.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.lanlazo.utils.ResourceUtils;

/**
 * 带标题、内容和两个按钮的确认框. init()显示它, 之后再设置文字和按钮
 */
public class ConfirmDialog {
    private final Activity activity;
    /**
     * Null until init(), so the setters and dismiss need init() called first.
     */
    private Dialog dialog;

    public ConfirmDialog(Activity activity) {
        this.activity = activity;
    }

    public void init() {
        dialog = new Dialog(activity);
        dialog.setContentView(ResourceUtils.getLayoutId(activity, "yh_dialog_confirm"));
        dialog.show();
    }

    private TextView view(String name) {
        return dialog.findViewById(ResourceUtils.getId(activity, name));
    }

    public void setTitle(String title) {
        view("yh_confirm_title").setText(title);
    }

    public void setMessage(String message) {
        view("yh_confirm_message").setText(message);
    }

    public void setNegativeButton(String text, View.OnClickListener listener) {
        setButton("yh_confirm_negative", text, listener);
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
        setButton("yh_confirm_positive", text, listener);
    }

    /**
     * listener为null时按钮只关闭对话框
     */
    private void setButton(String name, String text, View.OnClickListener listener) {
        TextView button = view(name);
        button.setText(text);
        // A supplied listener replaces the dismissal, so it must close the dialog itself if
        // needed, as QuitGameClickListener does.
        button.setOnClickListener(listener != null ? listener : v -> dismiss());
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
