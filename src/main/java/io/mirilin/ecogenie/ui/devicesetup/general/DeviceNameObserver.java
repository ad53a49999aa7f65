package io.mirilin.ecogenie.ui.devicesetup.general;

import androidx.lifecycle.Observer;

import io.mirilin.ecogenie.architecture.ui.button.FilledButton;
import io.mirilin.ecogenie.architecture.ui.fragment.NDBaseFragment;
import io.mirilin.ecogenie.architecture.util.Status;
import io.mirilin.ecogenie.feneecohome.R;

import io.mirilin.ecogenie.architecture.util.Event;
import io.mirilin.ecogenie.architecture.util.Resource;

import kotlin.jvm.internal.Intrinsics;

/**
 * Action 0 follows the save request's result. Any other value enables or disables the confirm
 * button from name validity.
 */
public final class DeviceNameObserver implements Observer<Object> {
    public final int action;
    public final DeviceSetupNameFragment fragment;

    @Override
    public final void onChanged(Object obj) {
        switch (this.action) {
            case 0: {
                DeviceSetupNameFragment nameFragment = this.fragment;
                Event<Resource<Object>> event = (Event) obj;
                int placeholder = DeviceSetupNameFragment.PLACEHOLDER;
                Intrinsics.checkNotNullParameter(nameFragment, "this$0");
                Resource<Object> resource = event.getContentIfNotHandled();
                // A result that was already handled yields null, so a re-delivered event neither
                // shows the loader nor dismisses again.
                if (resource != null) {
                    Status status = resource.status;
                    switch (status) {
                        // LOADING shows a full-screen loader. SUCCESS and ERROR first dismiss it
                        // and then run their own follow-up, and only the error follow-up receives
                        // the resource.
                        case LOADING:
                            NDBaseFragment.showFullscreenLoadingDialog$default(nameFragment, 0, false, null, false, null, null, null, 0, null, 510, null);
                            break;
                        case SUCCESS:
                            nameFragment.dismissDialog(new DeviceSetupNameFragment$resultObserver$1$1$1(nameFragment));
                            break;
                        case ERROR:
                            nameFragment.dismissDialog(new DeviceSetupNameFragment$resultObserver$1$1$2(nameFragment, resource));
                            break;
                        // Any other status leaves the current dialog as it is.
                        default:
                            break;
                    }
                }
                return;
            }
            default: {
                DeviceSetupNameFragment nameFragment = this.fragment;
                Boolean valid = (Boolean) obj;
                int placeholder = DeviceSetupNameFragment.PLACEHOLDER;
                Intrinsics.checkNotNullParameter(nameFragment, "this$0");
                FilledButton deviceNameConfirmButton = (FilledButton) nameFragment.findViewCached(R.id.deviceNameConfirmButton);
                Intrinsics.checkNotNullExpressionValue(valid, "valid");
                // The button tracks validity exactly, so a false value disables it again.
                deviceNameConfirmButton.setEnabled(valid.booleanValue());
                return;
            }
        }
    }

    public DeviceNameObserver(DeviceSetupNameFragment deviceSetupNameFragment, int i) {
        this.action = i;
        this.fragment = deviceSetupNameFragment;
    }
}
