package io.mirilin.ecogenie.ui.devicesetup.bledevice;

import androidx.lifecycle.Observer;

import app.device.model.NamedDevice;

import io.mirilin.ecogenie.architecture.ui.dialog.DialogActionType;
import io.mirilin.ecogenie.ui.devicesetup.choosedevice.ChooseDeviceViewModel;

import kotlin.jvm.internal.Intrinsics;

import io.mirilin.ecogenie.architecture.util.Event;

/**
 * Handles the action chosen on the device-found sheet. The sheet is always dismissed before the
 * chosen follow-up runs.
 */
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
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(viewModel, "$viewModel");
        Intrinsics.checkNotNullParameter(result, "$result");
        DialogActionType dialogActionType = (DialogActionType) event.getContent();
        // A null action maps to -1 and is ignored. Index 1 takes the view-model path, and any
        // other mapped index takes the path that uses the named device.
        int actionIndex = dialogActionType == null ? -1 : ScanBleDeviceFragment$showDeviceFoundBottomSheet$1.WhenMappings.$SwitchMap$io$mirilin$ecogenie$architecture$ui$dialog$DialogActionType[dialogActionType.ordinal()];
        if (actionIndex != -1) {
            if (actionIndex != 1) {
                fragment.dismissBottomSheet(new ScanBleDeviceFragment$showDeviceFoundBottomSheet$1$1$2(fragment, result));
            } else {
                fragment.dismissBottomSheet(new ScanBleDeviceFragment$showDeviceFoundBottomSheet$1$1$1(viewModel, fragment));
            }
        }
    }

    public DeviceFoundObserver(ScanBleDeviceFragment scanBleDeviceFragment, ChooseDeviceViewModel chooseDeviceViewModel, NamedDevice namedDevice) {
        this.fragment = scanBleDeviceFragment;
        this.viewModel = chooseDeviceViewModel;
        this.result = namedDevice;
    }
}
