package io.mirilin.ecogenie.ui.devicesetup.bledevice.general.scandevice.presentation;

import androidx.lifecycle.Observer;

import io.mirilin.ecogenie.architecture.ui.fragment.NDBaseFragment;
import io.mirilin.ecogenie.architecture.util.Status;
import io.mirilin.ecogenie.feneecohome.R;

import kotlin.jvm.internal.Intrinsics;

import io.mirilin.ecogenie.architecture.util.Event;
import io.mirilin.ecogenie.architecture.util.Resource;

/**
 * Drives the full-screen loading dialog from BLE scan result events. A null event throws before
 * anything is checked.
 */
public final class GDPScanBleResultObserver implements Observer<Object> {
    public final GDPScanBleFragment fragment;

    @Override
    public final void onChanged(Object obj) {
        Event event = (Event) obj;
        GDPScanBleFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Resource resource = (Resource) event.getContent();
        Status status = null;
        if (resource != null) {
            status = resource.status;
        }
        // A null content or null status gives -1. Only indices 2, 3 and 4 act, and every other
        // index is ignored.
        int statusIndex = status == null ? -1 : _scanBleDevice$1.WhenMappings.$SwitchMap$io$mirilin$ecogenie$architecture$util$Status[status.ordinal()];
        if (statusIndex != 2) {
            if (statusIndex != 3) {
                if (statusIndex == 4) {
                    // The loading dialog is dismissed first, and the callback then gets the same
                    // resource.
                    fragment.dismissLoading(new GDPScanBleFragment$scanBleDevice$1$1$4(resource, fragment));
                    return;
                }
                return;
            }
            fragment.dismissLoading(new GDPScanBleFragment$scanBleDevice$1$1$3(resource, fragment));
            return;
        }
        // Both callbacks are passed here, unlike the loading call in ScanECNObserver, which passes
        // only one.
        String string = fragment.getString(R.string.str_set_searching);
        NDBaseFragment.showFullscreenLoadingDialog$default(fragment, 0, true, 60000L, false, string, new GDPScanBleFragment$scanBleDevice$1$1$1(fragment), new GDPScanBleFragment$scanBleDevice$1$1$2(fragment), 0, null, 392, null);
    }

    public GDPScanBleResultObserver(GDPScanBleFragment gDPScanBleFragment) {
        this.fragment = gDPScanBleFragment;
    }
}
