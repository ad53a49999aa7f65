/*
 * Reacts to events raised for ServiceBaseFragment; kind selects the branch. Kind 0 opens the URL
 * carried by the event, and any other kind shows a confirmation dialog with the without-settings
 * message for the carried service. Each branch returns early when the event yields no content, and
 * the URL branch also returns early when the fragment has no context.
 */
package app.service;

import android.content.Context;

import android.content.pm.ActivityInfo;

import androidx.lifecycle.Observer;

import io.mirilin.ecogenie.architecture.ui.dialog.DialogConfig;
import io.mirilin.ecogenie.architecture.ui.dialog.NDDialog;
import io.mirilin.ecogenie.architecture.ui.fragment.NDBaseFragment;
import io.mirilin.ecogenie.feneecohome.R;
import io.mirilin.product.ecogenie.services.store.model.v2.NDServiceV2;

import io.mirilin.ecogenie.architecture.util.Event;

import links.ExternalLinks;

public final class ServiceObserver implements Observer {

    public final ServiceBaseFragment owner;

    public final int kind;

    public ServiceObserver(ServiceBaseFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object param) {
        switch (this.kind) {
            case 0:
                ServiceBaseFragment fragment = this.owner;
                Event<String> event = ((Event<String>) param);
                String uri = event.getContentIfNotHandled();
                // No content means no link is opened.
                if (uri == null)
                    break;
                Context context = fragment.getContext();
                // A fragment without a context (not attached) cannot open the link, so the event
                // is dropped after having been read.
                if (context == null)
                    break;
                ExternalLinks.openUrl(context, uri);
                break;
            default:
                ServiceBaseFragment fragment2 = this.owner;
                Event<NDServiceV2> event2 = ((Event<NDServiceV2>) param);
                NDServiceV2 service = event2.getContentIfNotHandled();
                if (service == null)
                    return;
                String title = fragment2.getString(R.string.service_state_to_be_confirmed);
                // This message resource is the only difference from the dialog in
                // ServiceDialogObserver.
                String message = fragment2.getString(R.string.alert_service_to_be_confirmed_without_settings, service.getName());
                String label = fragment2.getString(R.string.alert_action_ok);
                // Single OK action with no callbacks, shown in user portrait orientation.
                fragment2.showActionDialog(-1, NDDialog.Type.VERTICAL_ACTION, title, message, new DialogConfig.ActionConfig(label, null, null), null, null, ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT, null);
        }
    }
}
