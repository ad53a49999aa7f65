/*
 * Click handler shared by two buttons of SetLocationFragment, with the type passed to the
 * constructor choosing the action. Type 0 either leaves the location flow or moves on to naming
 * the device. Any other type switches the view model to the JP location type and clears the
 * selected item.
 */
package app.devicelocation;

import android.app.Activity;
import android.view.View;

import androidx.navigation.fragment.FragmentKt;

import kotlin.jvm.internal.Intrinsics;

import io.mirilin.ecogenie.feneecohome.R;
import io.mirilin.ecogenie.ui.devicesettings.location.view.LocationType;
import io.mirilin.ecogenie.ui.devicesettings.location.view.SetLocationFragment;
import io.mirilin.ecogenie.ui.devicesettings.location.view.SetLocationViewModel;

public final class LocationJpListener implements View.OnClickListener {

    public final SetLocationFragment fragment;

    public final int type;

    @Override
    public final void onClick(View view) {
        // Only 0 is matched, so any other value, such as 1 or 5, takes the JP branch.
        switch (this.type) {
            case 0:
                SetLocationFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Inside the standalone location graph, leave it instead of moving on.
                if (FragmentKt.findNavController(fragment).getGraph().getId() == R.id.nav_device_location) {
                    // popBackStack returns false when there is nothing to pop, and then the
                    // hosting activity is finished instead; a null activity means the fragment is
                    // not attached, and nothing happens.
                    if (!FragmentKt.findNavController(fragment).popBackStack()) {
                        Activity activity = fragment.getActivity();
                        if (activity != null) {
                            activity.finish();
                        }
                    }
                    return;
                }
                fragment.navigateToDeviceSetupName();
                break;
            default:
                SetLocationFragment fragment2 = this.fragment;
                Intrinsics.checkNotNullParameter(fragment2, "this$0");
                SetLocationViewModel model = fragment2.getViewModel();
                // The type is set before the selection is cleared.
                model.getLocationType().setValue(LocationType.JP);
                model.selectItem(null);
                break;
        }
    }

    public LocationJpListener(SetLocationFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }
}
