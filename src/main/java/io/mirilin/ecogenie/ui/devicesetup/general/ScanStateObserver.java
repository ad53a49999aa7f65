/*
 * Handles one-shot events for two scan screens, chosen by the action code: 0 handles an action
 * picked on the Cube check sheet, and any other code handles a countdown tick. Each branch casts
 * the stored fragment to its own screen class, so the code and the fragment must match.
 */
package io.mirilin.ecogenie.ui.devicesetup.general;

import androidx.lifecycle.Observer;

import io.mirilin.ecogenie.architecture.ui.dialog.DialogActionType;

import io.mirilin.ecogenie.architecture.util.Event;


public final class ScanStateObserver implements Observer<Object> {
    public final int action;
    public final ScanNearByFragment fragment;

    @Override
    public final void onChanged(Object obj) {
        switch (this.action) {
            case 0: {
                DeviceSetupCheckFragment checkFragment = (DeviceSetupCheckFragment) this.fragment;
                Event<DialogActionType> event = (Event) obj;
                DialogActionType actionType = event.getContentIfNotHandled();
                // Null means the event was already handled or carried nothing, which leaves the
                // sheet open. The main action looks for the Cube; any other opens its FAQ.
                if (actionType != null) {
                    checkFragment.onCheckCubeSheetAction(actionType == DialogActionType.MAIN);
                }
                return;
            }
            default: {
                ScanDeviceFragment scanFragment = (ScanDeviceFragment) this.fragment;
                Event<Long> event = (Event) obj;
                Long remaining = event.getContentIfNotHandled();
                // A null result is skipped, so onCountdown only ever receives a non-null remaining
                // value, passed on unchanged.
                if (remaining != null) {
                    scanFragment.onCountdown(remaining);
                }
                return;
            }
        }
    }

    /**
     * The action code and the fragment are stored as given; nothing here checks that they belong
     * together.
     */
    public ScanStateObserver(ScanNearByFragment fragment, int i) {
        this.action = i;
        this.fragment = fragment;
    }
}
