/*
 * Observes one of two values for the device-setup screens, picked by the kind given at
 * construction. Kind 0 treats the fragment as the Atto check screen and forwards each non-null
 * sheet action as a yes-or-no flag; any other kind treats it as the PID input screen and turns its
 * next button on or off from a Boolean.
 */
package io.mirilin.ecogenie.ui.devicesetup.atto;

import android.view.View;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

import io.mirilin.ecogenie.architecture.ui.dialog.DialogActionType;
import io.mirilin.ecogenie.architecture.ui.fragment.BottomSheetDialogFragment;
import io.mirilin.ecogenie.feneecohome.R;

import io.mirilin.ecogenie.architecture.util.Event;

public final class AttoSheetObserver implements Observer<Object> {
    public final int kind;
    public final BottomSheetDialogFragment fragment;

    /**
     * The kind must match the fragment type, because onChanged casts the fragment by kind and a
     * mismatch throws ClassCastException.
     */
    public AttoSheetObserver(BottomSheetDialogFragment bottomSheetDialogFragment, int i) {
        this.kind = i;
        this.fragment = bottomSheetDialogFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0: {
                SetupAttoCheckFragment setupAttoCheckFragment = (SetupAttoCheckFragment) this.fragment;
                Event event = (Event) obj;
                Intrinsics.checkNotNullParameter(setupAttoCheckFragment, "this$0");
                DialogActionType actionType = (DialogActionType) event.getContentIfNotHandled();
                if (actionType != null) {
                    // MAIN gives true and any other action gives false, so a secondary button
                    // press reaches the fragment as false.
                    setupAttoCheckFragment.onCheckAttoSheetAction(actionType == DialogActionType.MAIN);
                }
                return;
            }
            default: {
                InputPIDFragment inputPIDFragment = (InputPIDFragment) this.fragment;
                Boolean enabled = (Boolean) obj;
                Intrinsics.checkNotNullParameter(inputPIDFragment, "this$0");
                View view = inputPIDFragment.findCachedView(R.id.deviceSetupNextButton);
                // A null Boolean fails this check before setEnabled is reached.
                Intrinsics.checkNotNullExpressionValue(enabled, "it");
                view.setEnabled(enabled);
                return;
            }
        }
    }
}
