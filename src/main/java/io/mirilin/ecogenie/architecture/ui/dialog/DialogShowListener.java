/*
 * When a dialog is shown, starts a DialogTimer for the owning NDDialog if its config has a
 * timeout, then runs the optional show callback.
 */
package io.mirilin.ecogenie.architecture.ui.dialog;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final NDDialog dialog;
    public final Function0 showCallback;

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        NDDialog dialog = this.dialog;
        Function0 showCallback = this.showCallback;
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        Number timeout = dialog.getConfig().getTimeout();
        if (timeout != null) {
            // The timeout is read as a long whatever Number subtype it holds, and setTimer stores
            // the timer on the dialog before start() is called.
            long longValue = timeout.longValue();
            DialogTimer timer = new DialogTimer(longValue, dialog);
            dialog.setTimer(timer);
            timer.start();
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
