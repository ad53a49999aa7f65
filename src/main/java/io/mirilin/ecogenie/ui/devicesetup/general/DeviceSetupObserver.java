package io.mirilin.ecogenie.ui.devicesetup.general;

import androidx.core.os.BundleKt;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;
import androidx.navigation.NavController;
import androidx.navigation.fragment.FragmentKt;

import io.mirilin.ecogenie.architecture.util.Event;

import io.mirilin.ecogenie.architecture.ui.dialog.DialogActionType;
import io.mirilin.ecogenie.architecture.ui.dialog.DialogConfig;
import io.mirilin.ecogenie.architecture.ui.dialog.NDDialog;
import io.mirilin.ecogenie.architecture.ui.fragment.NDBaseFragment;
import io.mirilin.ecogenie.feneecohome.R;
import io.mirilin.ecogenie.storage.db.data.GatewayInfo;
import io.mirilin.ecogenie.ui.devicesetup.choosedevice.ChooseDeviceViewModel;
import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

/**
 * One observer class serves three screens, chosen by kind: 0 handles the device-found bottom sheet
 * result, 1 filters the device list, and any other value checks gateway status on the name screen.
 * Each kind must be built with the matching target and argument, because the casts below are
 * unchecked until they run.
 */
public final class DeviceSetupObserver implements Observer<Object> {
    public final int kind;
    public final Object target;
    public final Object argument;

    public DeviceSetupObserver(Object obj, Object obj2, int i) {
        this.kind = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                ScanDeviceFragment fragment = (ScanDeviceFragment) this.target;
                ChooseDeviceViewModel viewModel = (ChooseDeviceViewModel) this.argument;
                Event event = (Event) obj;
                // Returns null once the event has been handled, so a delivered-again event ends at
                // the -1 branch and does nothing.
                DialogActionType dialogActionType = (DialogActionType) event.getContentIfNotHandled();
                // -1 marks a missing action. Mapped value 1 takes one follow-up and every other
                // mapped action takes the other.
                int i3 = dialogActionType == null ? -1 : ScanDeviceFragment$showDeviceFoundBottomSheet$1.WhenMappings.$SwitchMap$io$mirilin$ecogenie$architecture$ui$dialog$DialogActionType[dialogActionType.ordinal()];
                if (i3 != -1) {
                    if (i3 != 1) {
                        // Both paths hand the follow-up to the dismissal instead of running it
                        // directly.
                        fragment.dismissBottomSheetDialog(new ScanDeviceFragment$showDeviceFoundBottomSheet$1$1$2(viewModel, fragment));
                        return;
                    } else {
                        fragment.dismissBottomSheetDialog(new ScanDeviceFragment$showDeviceFoundBottomSheet$1$1$1(viewModel, fragment));
                        return;
                    }
                } else {
                    return;
                }
            case 1:
                MediatorLiveData liveData = (MediatorLiveData) this.target;
                List<? extends DeviceTypeAdapter.DeviceDataType> list = (List) obj;
                // Keeps device items only when their section is not collapsed.
                if (list != null) {
                    List<DeviceTypeAdapter.DeviceDataType.SectionDataType> sections = new ArrayList<>();
                    for (Object next : list) {
                        if (next instanceof DeviceTypeAdapter.DeviceDataType.SectionDataType) {
                            sections.add((DeviceTypeAdapter.DeviceDataType.SectionDataType) next);
                        }
                    }
                    // One flag per section, in list order. A flag is true when the section cannot
                    // collapse or is expanded.
                    List visibleSectionState = new ArrayList(CollectionsKt.collectionSizeOrDefault(sections, 10));
                    for (DeviceTypeAdapter.DeviceDataType.SectionDataType section : sections) {
                        visibleSectionState.add(Boolean.valueOf(!section.expandable || section.expanded));
                    }
                    ArrayList list2 = new ArrayList();
                    for (Object next2 : list) {
                        // Rows that are not device items, including section headers, are always
                        // kept.
                        DeviceTypeAdapter.DeviceDataType deviceDataType = (DeviceTypeAdapter.DeviceDataType) next2;
                        boolean z = true;
                        if (deviceDataType instanceof DeviceTypeAdapter.DeviceDataType.DeviceItemDataType) {
                            // A device's sortOrder is used as the index of its section among the
                            // sections only. A value outside 0..sectionCount-1 throws
                            // IndexOutOfBoundsException. Example: sections [collapsible and
                            // collapsed, fixed] give flags [false, true], so devices with
                            // sortOrder 0 are dropped and those with 1 are kept.
                            z = ((Boolean) visibleSectionState.get(deviceDataType.sortOrder)).booleanValue();
                        }
                        if (z) {
                            list2.add(next2);
                        }
                    }
                    obj = list2;
                } else {
                    // A null list is posted as an empty list, so observers never get null from
                    // this branch.
                    obj = EmptyList.INSTANCE;
                }
                // postValue may be called off the main thread. If several values are posted before
                // the main thread runs, only the last one is delivered.
                liveData.postValue(obj);
                return;
            default:
                DeviceSetupNameFragment nameFragment = (DeviceSetupNameFragment) this.target;
                String uuid = (String) this.argument;
                Event event2 = (Event) obj;
                GatewayInfo gatewayInfo = (GatewayInfo) event2.getContentIfNotHandled();
                // A handled event and missing gateway info both give a null status, which maps to
                // -1.
                NDDevice.OnlineStatus onlineStatus = gatewayInfo == null ? null : gatewayInfo.getOnlineStatus();
                int i5 = onlineStatus != null ? DeviceSetupNameFragment.WhenMappings.$SwitchMap$io$mirilin$product$ecogenie$services$device$model$v1$NDDevice$OnlineStatus[onlineStatus.ordinal()] : -1;
                // Any status other than mapped value 1, including -1, shows the disconnected
                // dialog instead of navigating.
                if (i5 != 1) {
                    NDDialog.Type type = NDDialog.Type.HORIZONTAL_ACTION;
                    String string = nameFragment.getString(R.string.str_cube_disconnected);
                    String string2 = nameFragment.getString(R.string.str_error_dialog_setup_via_blt_msg);
                    String continueText = nameFragment.getString(R.string.str_set_continue);
                    DialogConfig.ActionConfig continueAction = androidx.appcompat.graphics.drawable.a_2.e(continueText, "getString(R.string.str_set_continue)", continueText, null, null, 12);
                    continueAction.onClick = new DeviceSetupNameFragment$checkAttoOnline$1$1$1(nameFragment, uuid);
                    String skipText = nameFragment.getString(R.string.alert_action_skip);
                    DialogConfig.ActionConfig skipAction = androidx.appcompat.graphics.drawable.a_2.e(skipText, "getString(R.string.alert_action_skip)", skipText, null, null, 12);
                    skipAction.onClick = new DeviceSetupNameFragment$checkAttoOnline$1$2$1(nameFragment, uuid);
                    NDBaseFragment.showActionDialog$default(nameFragment, 0, type, string, string2, continueAction, skipAction, new DeviceSetupNameFragment$checkAttoOnline$1$3(nameFragment, uuid), 0, null, 384, null);
                    return;
                }
                NavController navController = FragmentKt.findNavController(nameFragment);
                int action = R.id.action_deviceSetupNameFragment_to_stableConnectionFragment;
                // The "uuid" key must match the argument name the destination reads.
                navController.navigate(action, BundleKt.bundleOf(new Pair("uuid", uuid)));
                return;
        }
    }
}
