/*
 * Observer for the device entry screen that reacts to one of two LiveData streams, chosen by
 * `kind`. Kind 0 receives the coach view state and switches the add-device hint and the menu items
 * between coaching mode and normal mode. Any other kind receives a `Resource` and shows or
 * dismisses the fullscreen loading dialog according to its status.
 */
package io.mirilin.ecogenie.ui.main.device.entry;

import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import android.content.pm.ActivityInfo;

import kotlin.jvm.internal.Intrinsics;

import io.mirilin.ecogenie.architecture.ui.fragment.NDBaseFragment;
import io.mirilin.ecogenie.architecture.util.Status;
import io.mirilin.ecogenie.feneecohome.R;
import io.mirilin.ecogenie.ui.main.MainActivityViewModel;

import io.mirilin.ecogenie.architecture.util.Resource;

public final class DeviceEntryObserver implements Observer {
    public final int kind;
    public final DeviceEntryFragment fragment;

    public DeviceEntryObserver(DeviceEntryFragment deviceEntryFragment, int kind) {
        this.kind = kind;
        this.fragment = deviceEntryFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                DeviceEntryFragment deviceEntryFragment = this.fragment;
                MainActivityViewModel.CoachViewState it = (MainActivityViewModel.CoachViewState) obj;
                Intrinsics.checkNotNullParameter(deviceEntryFragment, "this$0");
                // The state maps to 1 for VISIBLE, 2 for GONE and -1 otherwise. A value of -1,
                // which includes a null state, changes nothing.
                int stateIndex = it == MainActivityViewModel.CoachViewState.VISIBLE ? 1 : it == MainActivityViewModel.CoachViewState.GONE ? 2 : -1;
                // Coaching mode shows the hint, hides the add-device item and shows the coach
                // item.
                if (stateIndex == 1) {
                    deviceEntryFragment.getAddDeviceHint().setVisibility(View.VISIBLE);
                    // Each menu item is null-checked on its own; a null item is skipped while the
                    // hint is still updated.
                    MenuItem menuItem = deviceEntryFragment.getAddDeviceMenuItem();
                    if (menuItem != null) {
                        menuItem.setVisible(false);
                    }
                    MenuItem menuItem2 = deviceEntryFragment.getCoachMenuItem();
                    if (menuItem2 == null) {
                        return;
                    }
                    menuItem2.setVisible(true);
                    return;
                } else if (stateIndex != 2) {
                    return;
                } else {
                    // Normal mode reverses the three changes. The hint becomes INVISIBLE rather
                    // than GONE, so it keeps its layout space.
                    MenuItem menuItem3 = deviceEntryFragment.getCoachMenuItem();
                    if (menuItem3 != null) {
                        menuItem3.setVisible(false);
                    }
                    MenuItem menuItem4 = deviceEntryFragment.getAddDeviceMenuItem();
                    if (menuItem4 != null) {
                        menuItem4.setVisible(true);
                    }
                    deviceEntryFragment.getAddDeviceHint().setVisibility(View.INVISIBLE);
                    return;
                }
            default:
                DeviceEntryFragment deviceEntryFragment2 = this.fragment;
                Resource resource = (Resource) obj;
                Intrinsics.checkNotNullParameter(deviceEntryFragment2, "this$0");
                Status status = resource.getStatus();
                switch (status) {
                    case SUCCESS:
                    case ERROR:
                        // SUCCESS and ERROR both dismiss the dialog, passing a callback built from
                        // the resource and the fragment.
                        deviceEntryFragment2.dismissDialog(new OpenLocationSettingCallback(resource, deviceEntryFragment2));
                        return;
                    case LOADING:
                        // LOADING opens the fullscreen loading dialog locked to user-portrait
                        // orientation; all other statuses are ignored.
                        deviceEntryFragment2.showFullscreenLoadingDialog(0, false, null, true, null, null, null, ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT, null);
                        return;
                    default:
                        return;
                }
        }
    }
}
