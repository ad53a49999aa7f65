/*
 * Handles service events for ServiceBaseFragment; kind chooses the reaction. Kind 0 hands a
 * selected NDServiceV2 to onServiceSelected. Any other kind shows a one-button confirmation dialog
 * that names the service and uses the with-settings message. Both paths do nothing when
 * getContentIfNotHandled yields null.
 */
package app.service;

import android.content.pm.ActivityInfo;

import androidx.lifecycle.Observer;

import io.mirilin.ecogenie.architecture.ui.dialog.DialogConfig;
import io.mirilin.ecogenie.architecture.ui.dialog.NDDialog;
import io.mirilin.ecogenie.architecture.ui.fragment.NDBaseFragment;
import io.mirilin.ecogenie.feneecohome.R;
import io.mirilin.product.ecogenie.services.store.model.v2.NDServiceV2;

import io.mirilin.ecogenie.architecture.util.Event;

public final class ServiceDialogObserver implements Observer {

    public final ServiceBaseFragment owner;

    public final int kind;

    public ServiceDialogObserver(ServiceBaseFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object param) {
        // Only 0 is special; every other kind value gives the dialog path.
        switch (this.kind) {
            case 0:
                ServiceBaseFragment fragment = this.owner;
                Event<NDServiceV2> event = ((Event<NDServiceV2>) param);
                NDServiceV2 service = event.getContentIfNotHandled();
                // A null from getContentIfNotHandled skips onServiceSelected.
                if (service == null)
                    break;
                fragment.onServiceSelected(service);
                break;
            default:
                ServiceBaseFragment fragment2 = this.owner;
                Event<NDServiceV2> event2 = ((Event<NDServiceV2>) param);
                NDServiceV2 service2 = event2.getContentIfNotHandled();
                if (service2 == null)
                    return;
                String title = fragment2.getString(R.string.service_state_to_be_confirmed);
                // Same dialog as ServiceObserver's, differing only in the with-settings message
                // resource.
                String message = fragment2.getString(R.string.alert_service_to_be_confirmed_with_settings, service2.getName());
                String label = fragment2.getString(R.string.alert_action_ok);
                // The dialog has a single action labelled with the OK string and is locked to user
                // portrait orientation.
                fragment2.showActionDialog(-1, NDDialog.Type.VERTICAL_ACTION, title, message, new DialogConfig.ActionConfig(label, null, null), null, null, ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT, null);
        }
    }
}
