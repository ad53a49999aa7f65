package io.mirilin.ecogenie.architecture.ui.dialog;

import android.content.DialogInterface;

import functions.Function0;

import runtime.Intrinsics;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final NDDialog dialog;
    public final Function0 showCallback;

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        NDDialog dialog = this.dialog;
        Function0 showCallback = this.showCallback;
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        // A timeout timer starts only when the dialog is actually shown. With no timeout, no timer
        // is created and dialog.timer is left as it was.
        Number timeout = dialog.config.timeout;
        if (timeout != null) {
            // The new timer is stored on the dialog before it starts, replacing any earlier one.
            long longValue = timeout.longValue();
            (dialog.timer = new NDDialog$show$1$1$1(longValue, dialog)).start();
        }
        if (showCallback != null) {
            showCallback.invoke();
        }
    }

    public DialogShowListener(NDDialog dialog, Function0 showCallback) {
        this.dialog = dialog;
        this.showCallback = showCallback;
    }
}
