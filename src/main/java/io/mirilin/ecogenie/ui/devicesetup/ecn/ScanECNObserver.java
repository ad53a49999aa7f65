/*
 * Routes LiveData values to the ECN scan fragment according to the mode. Mode 0 sends a list to
 * the adapter, and any other mode forwards an Event to the fragment's result observer.
 */
package io.mirilin.ecogenie.ui.devicesetup.ecn;

import androidx.lifecycle.Observer;

import io.mirilin.ecogenie.architecture.util.Event;

import java.util.List;

public final class ScanECNObserver implements Observer<Object> {
    public final int mode;
    public final ScanECNFragment fragment;

    @Override
    public final void onChanged(Object obj) {
        ScanECNFragment fragment = this.fragment;
        if (this.mode == 0) {
            // The cast throws if a non-List arrives, so each instance must observe the source that
            // matches its mode.
            fragment.getAdapter().submitList((List) obj);
        } else {
            fragment.getResultObserver().onChanged((Event) obj);
        }
    }

    public ScanECNObserver(ScanECNFragment scanECNFragment, int mode) {
        this.mode = mode;
        this.fragment = scanECNFragment;
    }
}
