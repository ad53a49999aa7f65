/*
 * Forwards a dialog cancel event to the cancel callback in the owning NDDialog's config. The
 * callback gets the config's status, DialogActionType.CANCEL and a null third argument. Nothing
 * happens when no callback is set.
 */
package io.mirilin.ecogenie.architecture.ui.dialog;

import android.content.DialogInterface;

import kotlin.Unit;

import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.Intrinsics;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final NDDialog dialog;

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        NDDialog dialog = this.dialog;
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        DialogConfig2 config = dialog.getConfig();
        Function3<Integer, DialogActionType, String, Unit> cancelCallback = config.getCancelCallback();
        if (cancelCallback != null) {
            cancelCallback.invoke(config.getStatus(), DialogActionType.CANCEL, null);
        }
    }

    public DialogCancelListener(NDDialog dialog) {
        this.dialog = dialog;
    }
}
