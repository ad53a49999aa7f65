/*
 * Runs an optional no-argument callback when a dialog is dismissed.
 */
package io.mirilin.ecogenie.architecture.ui.dialog;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final Function0 dismissCallback;

    public DialogDismissListener(Function0 dismissCallback) {
        this.dismissCallback = dismissCallback;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        Function0 dismissCallback = this.dismissCallback;
        // A null callback is allowed and turns the dismiss event into a no-op.
        if (dismissCallback != null) {
            dismissCallback.invoke();
        }
    }
}
