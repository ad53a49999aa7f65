/*
 * Handles each Taipower meter association event and drives the fragment's dialogs and shared setup
 * state from it. Loading shows a fullscreen loading dialog. Success dismisses it, stores the
 * result's host UUID as the gateway UUID in DeviceSetupViewModel, and shows the meter under the
 * config's meter ID when the result carries a uuid. Error shows a dialog chosen from the
 * fragment's meter-specific error handler map.
 */
package app.devicesetup.atto;

import androidx.lifecycle.Observer;

import io.mirilin.ecogenie.architecture.util.Status;
import io.mirilin.ecogenie.ui.devicesetup.atto.AssociationFragment;
import io.mirilin.ecogenie.ui.devicesetup.general.DeviceSetupViewModel;
import io.mirilin.product.ecogenie.services.device.model.v1.NDDeviceAssociationResult;
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.others.taipower.NDTaipowerMeterAssociationConfig;
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel;

import app.device.model.SimpleDevice;
import io.mirilin.ecogenie.architecture.util.Event;
import io.mirilin.ecogenie.architecture.util.Resource;

import java.util.Map;

public final class TaipowerMeterObserver implements Observer<Object> {
    public final AssociationFragment fragment;
    public final NDTaipowerMeterAssociationConfig config;

    public TaipowerMeterObserver(
            AssociationFragment fragment,
            NDTaipowerMeterAssociationConfig config
    ) {
        super();
        this.fragment = fragment;
        this.config = config;
    }

    @Override
    public final void onChanged(Object value) {
        AssociationFragment fragment = this.fragment;
        NDTaipowerMeterAssociationConfig config = this.config;

        Event event = (Event) value;

        Resource resource = (Resource) event.getContent();
        // A null resource gives a null status, which matches no branch, so the event is ignored.
        Status status = resource == null ? null : resource.getStatus();

        if (status == Status.LOADING) {
            fragment.showFullscreenLoadingDialog(0, false, null, true, null, null, null, android.content.pm.ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT, null);
        } else if (status == Status.SUCCESS) {
            fragment.dismissDialog(null);

            DeviceSetupViewModel viewModel = fragment.getDeviceSetupViewModel();

            // Stores the host UUID of the result as the gateway UUID.
            NDDeviceAssociationResult associationResult = (NDDeviceAssociationResult) resource.getData();
            String gatewayUuid;
            if (associationResult == null) {
                gatewayUuid = null;
            } else {
                // Here the gateway UUID is the host UUID, unlike the Atto path, which stores the
                // result's own uuid.
                gatewayUuid = associationResult.getHostUuid();
            }
            viewModel.setGatewayUuid(gatewayUuid);

            // Shows association successful view.
            associationResult = (NDDeviceAssociationResult) resource.getData();
            // With a null result or uuid, the gateway UUID is still set to null above, but no
            // device is shown.
            if (associationResult != null) {
                String uuid = associationResult.getUuid();
                if (uuid != null) {
                    AssociationFragment.showAssociatedDevice(
                            fragment,
                            new SimpleDevice(NDDeviceModel.TAIPOWER_METER, config.getMeterId(), uuid)
                    );
                }
            }
        } else if (status == Status.ERROR) {
            // The error code and the handler map's current value are read at this moment.
            fragment.showErrorDialog(resource.getCode(), (Map) fragment.getTaipoerMeterErrorHandler().getValue());
        }
    }
}
