/*
 * Reacts to the user's answer in the bottom sheet shown for a device found during a BLE scan. It
 * takes the dialog action from an Event and asks the fragment to dismiss that sheet, handing over
 * one of two action objects. The fragment, view model and found device are captured at
 * construction and passed on to those actions.
 */
package io.mirilin.ecogenie.ui.devicesetup.bledevice;

import androidx.lifecycle.Observer;

import app.device.model.NamedDevice;

import io.mirilin.ecogenie.architecture.ui.dialog.DialogActionType;
import io.mirilin.ecogenie.ui.devicesetup.choosedevice.ChooseDeviceViewModel;

import kotlin.jvm.internal.Intrinsics;

import io.mirilin.ecogenie.architecture.util.Event;

public final class DeviceFoundObserver implements Observer<Object> {
    public final ScanBleDeviceFragment fragment;
    public final ChooseDeviceViewModel viewModel;
    public final NamedDevice result;

    @Override
    public final void onChanged(Object obj) {
        Event event = (Event) obj;
        ScanBleDeviceFragment fragment = this.fragment;
        ChooseDeviceViewModel viewModel = this.viewModel;
        NamedDevice result = this.result;
        // These checks throw as soon as the first event arrives if any captured reference is null,
        // before anything reaches the fragment.
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(viewModel, "$viewModel");
        Intrinsics.checkNotNullParameter(result, "$result");
        // The content is read in its not-yet-handled form, so a null type falls through both
        // branches and leaves the sheet as it is.
        DialogActionType dialogActionType = (DialogActionType) event.getContentIfNotHandled();
        // The main action pairs the device; any other skips it and scanning goes on.
        if (dialogActionType == DialogActionType.MAIN) {
            fragment.dismissBottomSheetDialog(new DeviceAssociateAction(viewModel, fragment));
        } else if (dialogActionType != null) {
            fragment.dismissBottomSheetDialog(new DeviceAddAction(fragment, result));
        }
    }

    public DeviceFoundObserver(ScanBleDeviceFragment scanBleDeviceFragment, ChooseDeviceViewModel chooseDeviceViewModel, NamedDevice namedDevice) {
        this.fragment = scanBleDeviceFragment;
        this.viewModel = chooseDeviceViewModel;
        this.result = namedDevice;
    }
}
