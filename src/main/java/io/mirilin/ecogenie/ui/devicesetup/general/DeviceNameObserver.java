package io.mirilin.ecogenie.ui.devicesetup.general;

import android.view.View;

import androidx.lifecycle.Observer;

import io.mirilin.ecogenie.feneecohome.R;

/**
 * Observers of the naming step: 0 the result of saving the name (handled by the fragment's
 * resultObserver), anything else the name's validity (enables the confirm button).
 */
public final class DeviceNameObserver implements Observer<Object> {
    public final int mode;
    public final DeviceSetupNameFragment fragment;

    public DeviceNameObserver(DeviceSetupNameFragment deviceSetupNameFragment, int i) {
        this.mode = i;
        this.fragment = deviceSetupNameFragment;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public final void onChanged(Object obj) {
        if (mode == 0) {
            ((Observer) fragment.getResultObserver()).onChanged(obj);
            return;
        }
        View root = fragment.getView();
        if (root == null) {
            return;
        }
        View button = root.findViewById(R.id.deviceNameConfirmButton);
        if (button != null) {
            button.setEnabled(Boolean.TRUE.equals(obj));
        }
    }
}
