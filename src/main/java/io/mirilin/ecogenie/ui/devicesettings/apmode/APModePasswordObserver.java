/*
 * Observes LiveData for the AP mode password screen, and the mode fixed at construction decides
 * what each value is. In mode 0 the value is a Boolean that enables or disables the next button.
 * In any other mode it is an Event wrapping a Resource, and its status drives the fragment's
 * dialogs: LOADING shows a full-screen loading dialog, then SUCCESS or ERROR hands a follow-up
 * action to dismissDialog. The observer keeps no state of its own between calls and only calls
 * back into the fragment.
 */
package io.mirilin.ecogenie.ui.devicesettings.apmode;

import android.content.pm.ActivityInfo;
import android.view.View;

import androidx.lifecycle.Observer;

import io.mirilin.ecogenie.architecture.ui.button.FilledButton;
import io.mirilin.ecogenie.architecture.ui.fragment.NDBaseFragment;
import io.mirilin.ecogenie.architecture.util.Status;
import io.mirilin.ecogenie.feneecohome.R;

import io.mirilin.ecogenie.architecture.util.Event;
import io.mirilin.ecogenie.architecture.util.Resource;

public final class APModePasswordObserver implements Observer {
    /**
     * Chosen by the creator. The value type must match the mode, or the cast in onChanged throws
     * ClassCastException.
     */
    public final int mode;

    public final APModePasswordFragment fragment;

    public APModePasswordObserver(APModePasswordFragment aPModePasswordFragment, int mode) {
        this.mode = mode;
        this.fragment = aPModePasswordFragment;
    }

    @Override
    public final void onChanged(Object object) {
        switch (this.mode) {
            case 0: {
                // Mode 0: enable the next button according to the password's validity.
                Boolean isValid = (Boolean) object;
                View view = (FilledButton) this.fragment.findCachedView(R.id.deviceSetupNextButton);
                // setEnabled takes a primitive boolean, so a null Boolean here throws
                // NullPointerException on unboxing.
                view.setEnabled(isValid);
                return;
            }
            default: {
                // Other modes: react to the result of enabling AP mode.
                Event event = (Event) object;
                // If no content comes back, status stays null and statusCase stays -1, which matches no
                // branch, so nothing runs.
                Resource resource = (Resource) event.getContentIfNotHandled();
                Status status;
                if (resource == null) {
                    status = null;
                } else {
                    status = resource.getStatus();
                }
                int statusCase;
                if (status == null) {
                    statusCase = -1;
                } else {
                    // 2 is LOADING, 3 SUCCESS and 4 ERROR; any other value is ignored.
                    statusCase = status == Status.LOADING ? 2 : status == Status.SUCCESS ? 3 : status == Status.ERROR ? 4 : 1;
                }
                if (statusCase != 2) {
                    if (statusCase != 3) {
                        if (statusCase == 4) {
                            // The failure action receives the Resource itself, so the error that
                            // came back travels with it.
                            this.fragment.dismissDialog(new EnableApModeFailureAction(this.fragment, resource));
                        }
                    } else {
                        this.fragment.dismissDialog(new EnableApModeNavigateAction(this.fragment));
                    }
                } else {
                    // Locks the loading dialog to user portrait and passes an error action in one
                    // of its slots. The other arguments are passed exactly as written.
                    this.fragment.showFullscreenLoadingDialog(0, false, 60000L, false, null,
                            new EnableApModeErrorAction(this.fragment), null, ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT, null);
                }
                return;
            }
        }
    }
}
