/*
 * Handles each association event for an Atto device and drives the fragment's dialogs and shared
 * setup state from it. While loading it shows a fullscreen loading dialog. On success it dismisses
 * that dialog, stores the formatted device ID as host UUID and the result's uuid as gateway UUID
 * in the fragment's DeviceSetupViewModel, and shows the associated device when a uuid is present.
 * On error it shows the dialog mapped to the error code, except HTTP 409, which hands off to an
 * AssociationObserver registered once on the view model's gateway list.
 */
package app.devicesetup.atto;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import app.device.model.SimpleDevice;
import app.events.LiveDataExtKt;
import io.mirilin.ecogenie.architecture.util.Event;
import io.mirilin.ecogenie.architecture.util.Resource;
import util.CalendarUtils;

import io.mirilin.ecogenie.ui.devicesetup.atto.AssociationFragment;
import io.mirilin.ecogenie.ui.devicesetup.atto.AssociationObserver;
import io.mirilin.ecogenie.ui.devicesetup.general.DeviceSetupViewModel;
import io.mirilin.product.ecogenie.services.device.model.v1.NDDeviceAssociationResult;
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel;

import java.net.HttpURLConnection;
import java.util.Map;

/**
 * Keeps the fragment and the unformatted device ID given at construction; the ID is formatted with
 * CalendarUtils.formatDeviceId each time it is used.
 */
public final class AssociationStateObserver implements Observer<Object> {

    public final AssociationFragment fragment;
    public final String deviceId;

    public AssociationStateObserver(AssociationFragment fragment, String deviceId) {
        this.fragment = fragment;
        this.deviceId = deviceId;
    }

    @Override
    public final void onChanged(Object value) {
        final AssociationFragment fragment = this.fragment;
        final String deviceId = this.deviceId;

        // A non-null value that is not an Event throws ClassCastException here.
        Event event = (Event) value;

        Resource resource = (Resource) event.getContent();
        // A null resource leaves the dialogs and the view model untouched.
        if (resource == null) {
            return;
        }
        // Statuses other than the three cases do nothing, while a null status throws
        // NullPointerException in the switch.
        switch (resource.getStatus()) {
            case SUCCESS: {
                // Dismiss the previous displaying loading dialog.
                fragment.dismissDialog(null);

                // Puts the device ID in this view model for later use.
                fragment.getDeviceSetupViewModel().setHostUuid(CalendarUtils.formatDeviceId(deviceId));

                DeviceSetupViewModel viewModel = fragment.getDeviceSetupViewModel();

                NDDeviceAssociationResult associationResult = (NDDeviceAssociationResult) resource.getData();
                // The result's own uuid, not a host UUID, becomes the gateway UUID; if the result
                // or its uuid is null, the gateway UUID is set to null and no device is shown.
                String uuid = null;
                if (associationResult != null) {
                    uuid = associationResult.getUuid();
                    if (uuid != null) {
                        // Shows the associated device.
                        AssociationFragment.showAssociatedDevice(
                                fragment,
                                new SimpleDevice(NDDeviceModel.ATTO, CalendarUtils.formatDeviceId(deviceId), uuid)
                        );
                    }
                }
                // Puts the gateway UUID in this view model for later use.
                viewModel.setGatewayUuid(uuid);

                break;
            }
            case ERROR: {
                // A CONFLICT (409) is handled by looking up the gateway list instead of
                // showing an error dialog.
                int errorCode = resource.getCode();
                if (errorCode != HttpURLConnection.HTTP_CONFLICT) {
                    // Shows the error dialog configured for this error code.
                    Map errorDialogs = (Map) fragment.getErrorHandler().getValue();
                    // The handler's map is read once at this moment rather than observed, so later
                    // changes to it do not affect this dialog.
                    fragment.showErrorDialog(errorCode, errorDialogs);
                    break;
                }

                // Otherwise, observes the gateway list once for further use.
                LiveData gatewayList = fragment.getDeviceSetupViewModel().getGatewayList();
                LifecycleOwner viewLifecycleOwner = fragment.getViewLifecycleOwner();
                // AssociationObserver gets the raw deviceId and the fragment, so the 409 path
                // continues with the same device.
                LiveDataExtKt.observeOnce(
                        gatewayList,
                        viewLifecycleOwner,
                        new AssociationObserver(deviceId, fragment)
                );
                break;
            }
            case LOADING:
                // Displays the loading dialog while associating.
                fragment.showFullscreenLoadingDialog(0, false, null, true, null, null, null, android.content.pm.ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT, null);
                break;
        }
    }
}
