/*
 * Maps each scan status the observer receives onto the scan fragment. LOADING opens a fullscreen
 * loading dialog with the searching text, and SUCCESS or ERROR passes the resource to
 * onScanFinished.
 */
package io.mirilin.ecogenie.ui.devicesetup.bledevice.general.scandevice.presentation;

import androidx.lifecycle.Observer;

import io.mirilin.ecogenie.architecture.util.Status;
import io.mirilin.ecogenie.feneecohome.R;

import kotlin.jvm.internal.Intrinsics;

import io.mirilin.ecogenie.architecture.util.Event;
import io.mirilin.ecogenie.architecture.util.Resource;

public final class GDPScanBleResultObserver implements Observer<Object> {
    public final GDPScanBleFragment fragment;

    @Override
    public final void onChanged(Object obj) {
        Event event = (Event) obj;
        GDPScanBleFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Resource resource = (Resource) event.getContent();
        // A null resource gives a null status, which matches neither branch, so nothing happens.
        Status status = resource == null ? null : resource.getStatus();
        if (status == Status.LOADING) {
            fragment.showFullscreenLoadingDialog(0, true, 60000L, true, fragment.getString(R.string.str_set_searching), null, null,
                    android.content.pm.ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT, null);
        } else if (status == Status.SUCCESS || status == Status.ERROR) {
            // Both outcomes go to the same handler, which gets the whole resource so it can tell
            // success from error.
            fragment.onScanFinished(resource);
        }
    }

    public GDPScanBleResultObserver(GDPScanBleFragment gDPScanBleFragment) {
        this.fragment = gDPScanBleFragment;
    }
}
