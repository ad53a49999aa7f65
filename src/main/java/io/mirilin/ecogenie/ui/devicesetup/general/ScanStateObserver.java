package io.mirilin.ecogenie.ui.devicesetup.general;

import androidx.appcompat.graphics.drawable.DialogActions;
import androidx.lifecycle.Observer;

import io.mirilin.ecogenie.architecture.ui.dialog.DialogActionType;
import io.mirilin.ecogenie.architecture.ui.dialog.DialogConfig;
import io.mirilin.ecogenie.architecture.ui.fragment.NDBaseFragment;
import io.mirilin.ecogenie.architecture.ui.widgets.CircleCountdown;
import io.mirilin.ecogenie.feneecohome.R;

import livedata.Event;

import support.KtSupport;

/**
 * Observer shared by two scan fragments. Action 0 handles the action chosen in the check sheet,
 * and any other value drives the scan countdown.
 */
public final class ScanStateObserver implements Observer {
    public final int action;
    public final ScanNearByFragment fragment;

    @Override
    public final void onChanged(Object obj) {
        switch (this.action) {
            case 0: {
                DeviceSetupCheckFragment checkFragment = (DeviceSetupCheckFragment) this.fragment;
                Event<DialogActionType> event = (Event) obj;
                KtSupport.checkNotNullParameter(checkFragment, "this$0");
                DialogActionType actionType = event.getContentIfNotHandled();
                int actionIndex;
                // Null means the event was already handled or carried nothing. It maps to -1,
                // which leaves the sheet open.
                if (actionType == null) {
                    actionIndex = -1;
                } else {
                    actionIndex = DeviceSetupCheckFragment$showCheckCubeSheet$1.WhenMappings.$SwitchMap$io$mirilin$ecogenie$architecture$ui$dialog$DialogActionType[actionType.ordinal()];
                }
                if (actionIndex != -1) {
                    // Mapped value 1 dismisses with one follow-up. Every other mapped action
                    // dismisses with the other follow-up.
                    if (actionIndex != 1) {
                        checkFragment.dismissBottomSheetDialog(new DeviceSetupCheckFragment$showCheckCubeSheet$1$1$2(checkFragment));
                    } else {
                        checkFragment.dismissBottomSheetDialog(new DeviceSetupCheckFragment$showCheckCubeSheet$1$1$1(checkFragment));
                    }
                }
                return;
            }
            default: {
                ScanDeviceFragment scanFragment = (ScanDeviceFragment) this.fragment;
                Event<Long> event = (Event) obj;
                int defaultArg = ScanDeviceFragment.DEFAULT_ARG;
                KtSupport.checkNotNullParameter(scanFragment, "this$0");
                Long remaining = event.getContentIfNotHandled();
                // A consumed event yields null, and then neither the countdown nor the timeout is
                // touched.
                if (remaining != null) {
                    long millisUntilFinished = remaining.longValue();
                    // Any positive remainder only moves the countdown ring. Zero or a negative
                    // value is treated as the timeout.
                    if (millisUntilFinished > 0L) {
                        ((CircleCountdown) scanFragment.findViewCached(R.id.deviceSetupCountdown)).setMillisUntilFinished(millisUntilFinished);
                    } else {
                        // Scanning stops before the timeout dialog is built, so the dialog is
                        // shown with the scan already ended.
                        scanFragment.stopScan();
                        ScanDeviceFragment$onTimeout$navigateUpCallback$1 navigateUpCallback = new ScanDeviceFragment$onTimeout$navigateUpCallback$1(scanFragment);
                        String title = scanFragment.getString(R.string.str_error_dialog_timeout_title);
                        String message = scanFragment.getString(R.string.str_error_dialog_timeout_msg);
                        String okText;
                        String okLabel = okText = scanFragment.getString(R.string.alert_action_ok);
                        DialogConfig.ActionConfig actionButton = DialogActions.actionConfig(okText,
                                "getString(R.string.alert_action_ok)", okLabel, null, null, 12);
                        // The OK button has its own handler, separate from the navigate-up
                        // callback passed to the dialog below.
                        actionButton.onClick = new ScanDeviceFragment$onTimeout$1$1(scanFragment);
                        KtSupport.checkNotNullExpressionValue(title, "getString(R.string.str_error_dialog_timeout_title)");
                        KtSupport.checkNotNullExpressionValue(message, "getString(R.string.str_error_dialog_timeout_msg)");
                        // Request code 4040 tags this timeout dialog.
                        NDBaseFragment.showActionDialog$default(scanFragment, 4040, null, title, message, actionButton, null, navigateUpCallback, 0, null, 418, null);
                    }
                }
                return;
            }
        }
    }

    public ScanStateObserver(ScanNearByFragment fragment, int i) {
        this.action = i;
        this.fragment = fragment;
    }
}
