/*
 * Both public calls build a centred TDialog from dialog_notify through the one private method.
 * They differ only in whether the cancel button stays visible.
 */
package io.jhx.ttkc.ui.dialog;

import android.view.Gravity;
import android.view.View;

import io.jhx.ttkc.R;
import io.jhx.ttkc.ui.base.BaseActivity;

/**
 * A notice with a title and a message: OK and cancel, or OK only. Any button closes it and is
 * handed to the listener.
 */
public class NotifyDialog {

    public static TDialog show(BaseActivity activity, String title, String msg, View.OnClickListener listener) {
        return show(activity, title, msg, listener, true);
    }

    public static TDialog showWithOKOnly(BaseActivity activity, String title, String msg, View.OnClickListener listener) {
        return show(activity, title, msg, listener, false);
    }

    private static TDialog show(BaseActivity activity, String title, String msg, View.OnClickListener listener, boolean withCancel) {
        return TDialog.builder(activity, R.layout.dialog_notify)
                .setGravity(Gravity.CENTER)
                .onDialogInitListener((helper, dialog) -> {
                    helper.setText(R.id.tv_title, title);
                    helper.setText(R.id.tv_content, msg);
                    // With withCancel false the cancel button is hidden but keeps its click
                    // handler.
                    helper.setVisible(R.id.btn_cancel, withCancel);
                    // One handler serves both buttons. It dismisses first and then passes the
                    // tapped view on, so the listener tells OK from cancel by the view's id.
                    helper.setOnClickListener(view -> {
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onClick(view);
                        }
                    }, R.id.btn_ok, R.id.btn_cancel);
                }).show();
    }
}
