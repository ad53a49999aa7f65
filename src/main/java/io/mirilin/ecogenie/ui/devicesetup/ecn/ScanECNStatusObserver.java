/*
 * Routes values to the ECN scan fragment by mode. Mode 0 enables or disables the next button from
 * a Boolean, and any other mode forwards an Event to the fragment's scan observer.
 */
package io.mirilin.ecogenie.ui.devicesetup.ecn;

import androidx.lifecycle.Observer;

import io.mirilin.ecogenie.architecture.util.Event;

public final class ScanECNStatusObserver implements Observer<Object> {
    public final int mode;
    public final ScanECNFragment fragment;

    @Override
    public final void onChanged(Object obj) {
        ScanECNFragment fragment = this.fragment;
        if (this.mode == 0) {
            // Unboxing throws a NullPointerException if the observed value is null.
            fragment.getBinding().nextButton.setEnabled((Boolean) obj);
        } else {
            fragment.getScanObserver().onChanged((Event) obj);
        }
    }

    public ScanECNStatusObserver(ScanECNFragment scanECNFragment, int mode) {
        this.mode = mode;
        this.fragment = scanECNFragment;
    }
}
