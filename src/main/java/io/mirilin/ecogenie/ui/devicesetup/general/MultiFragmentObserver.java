package io.mirilin.ecogenie.ui.devicesetup.general;

import android.support.v4.media.TextInputs;

import androidx.appcompat.graphics.drawable.DialogActions;
import androidx.lifecycle.Observer;

import io.mirilin.ecogenie.architecture.ui.dialog.DialogConfig;
import io.mirilin.ecogenie.architecture.ui.dialog.DialogMessage;
import io.mirilin.ecogenie.architecture.ui.dialog.DialogParams;
import io.mirilin.ecogenie.architecture.ui.dialog.NDDialog;
import io.mirilin.ecogenie.architecture.ui.fragment.BottomSheetDialogFragment;
import io.mirilin.ecogenie.architecture.util.Status;
import io.mirilin.ecogenie.feneecohome.R;
import io.mirilin.ecogenie.storage.db.data.AccessoryInfo;
import io.mirilin.ecogenie.storage.db.data.GatewayInfo;
import io.mirilin.ecogenie.storage.db.data.collection.CachedAccessory;
import io.mirilin.ecogenie.storage.db.data.collection.CachedGateway;
import io.mirilin.ecogenie.ui.devicesetup.modbus.paramsetting.view.ModbusParamsFragment;
import io.mirilin.ecogenie.ui.devicesetup.modbus.paramsetting.view.ModbusParamsViewModel;
import io.mirilin.ecogenie.ui.main.device.entry.DeviceEntryFragment;
import io.mirilin.ecogenie.ui.main.device.entry.DeviceEntryViewModel;
import io.mirilin.ecogenie.ui.main.device.entry.component.DeviceEntryAdapter;
import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice;

import app.binding.UsbNetworkSettingsBinding;

import callbacks.IndexedRunnable;

import io.mirilin.ecogenie.architecture.util.Event;
import io.mirilin.ecogenie.architecture.util.Resource;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

/**
 * Observer shared by several fragments. The action decides both the fragment cast and what data
 * holds: 0 is a profile id, 1 a string for the associate result, 2 a network settings binding, and
 * anything else a device entry adapter.
 */
public final class MultiFragmentObserver implements Observer<Object> {
    public final int action;
    public final BottomSheetDialogFragment fragment;
    public final Object data;

    public MultiFragmentObserver(Object data, BottomSheetDialogFragment fragment, int action) {
        this.action = action;
        this.data = data;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        // Starts false on every call. Only action 0 sets it, when the matched gateway has no
        // network.
        boolean networkMissing = false;
        switch (this.action) {
            case 0: {
                String profileId = (String) this.data;
                ScanDeviceFragment scanFragment = (ScanDeviceFragment) this.fragment;
                Iterable gatewayList = (List) obj;
                int defaultArg = ScanDeviceFragment.DEFAULT_ARG;
                Intrinsics.checkNotNullParameter(profileId, "$profileId");
                Intrinsics.checkNotNullParameter(scanFragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(gatewayList, "list");
                Iterator iterator = gatewayList.iterator();
                Object candidate;
                // Finds the first cached gateway whose profile id equals the given one. The
                // candidate ends as null when none match.
                do {
                    if (!iterator.hasNext()) {
                        candidate = null;
                        break;
                    }
                    candidate = iterator.next();
                } while (!Intrinsics.areEqual(((CachedGateway) candidate).getGateway().getProfileId(), profileId));
                CachedGateway cachedGateway = (CachedGateway) candidate;
                // When no gateway matches, nothing happens.
                if (cachedGateway != null) {
                    String network = cachedGateway.getGateway().getNetwork();
                    // A null network and an empty network both count as missing.
                    if (network == null || network.length() == 0) {
                        networkMissing = true;
                    }
                    // A gateway without a network goes on to Wi-Fi setup. One that has a network
                    // is treated as already paired, and a conflict dialog is shown instead.
                    if (networkMissing) {
                        scanFragment.navigateToWifiSetup(cachedGateway.getGateway().getUuid(), profileId);
                    } else {
                        String uuid = cachedGateway.getGateway().getUuid();
                        NDDialog.Type type = NDDialog.Type.VERTICAL_ACTION;
                        String title = scanFragment.getString(R.string.str_error_dialog_gw_already_paired_title);
                        Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.str_e\u2026_gw_already_paired_title)");
                        String messageText = scanFragment.getString(R.string.str_error_dialog_gw_already_paired_by_myself_msg);
                        Intrinsics.checkNotNullExpressionValue(messageText, "getString(R.string.str_e\u2026ady_paired_by_myself_msg)");
                        DialogMessage.Text message = new DialogMessage.Text(messageText);
                        String okText;
                        String okLabel = okText = scanFragment.getString(R.string.alert_action_ok);
                        DialogConfig.ActionConfig actionButton = DialogActions.actionConfig(okText,
                                "getString(R.string.alert_action_ok)", okLabel, null, null, 12);
                        // The OK action and the dismiss callback both receive the gateway uuid, so
                        // either way of closing the dialog has it.
                        actionButton.onClick = new ScanDeviceFragment$showConflictError$1$1(scanFragment, uuid);
                        ScanDeviceFragment$showConflictError$2 dismissCallback = new ScanDeviceFragment$showConflictError$2(scanFragment, uuid);
                        // Request code 409 tags this conflict dialog.
                        scanFragment.showDialog(new DialogParams(409, type, null, title, message, actionButton,
                                null, null, false, false, null, false, null, dismissCallback, 0, 49036), null);
                    }
                }
                return;
            }
            case 1:
                ModbusParamsFragment.onAssociateResult((ModbusParamsFragment) this.fragment, (String) this.data, (Event) obj);
                return;
            case 2: {
                UsbNetworkSettingsBinding binding = (UsbNetworkSettingsBinding) this.data;
                ModbusParamsFragment paramsFragment = (ModbusParamsFragment) this.fragment;
                Boolean valid = (Boolean) obj;
                int instanceState = ModbusParamsFragment.INSTANCE_STATE;
                Intrinsics.checkNotNullParameter(binding, "$this_apply");
                Intrinsics.checkNotNullParameter(paramsFragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(valid, "valid");
                // An invalid state publishes an empty string instead of the typed subnet. This
                // keeps an invalid value out of networkParam.
                String networkParam = valid.booleanValue() ? TextInputs.getText(binding.subnetInput) : "";
                ModbusParamsViewModel modbusViewModel = paramsFragment.getModbusViewModel();
                Objects.requireNonNull(modbusViewModel);
                modbusViewModel.networkParam.setValue(networkParam);
                return;
            }
            default: {
                DeviceEntryAdapter adapter = (DeviceEntryAdapter) this.data;
                DeviceEntryFragment entryFragment = (DeviceEntryFragment) this.fragment;
                Resource resource = (Resource) obj;
                int zeroIndex = DeviceEntryFragment.zeroIndex;
                Intrinsics.checkNotNullParameter(adapter, "$this_apply");
                Intrinsics.checkNotNullParameter(entryFragment, "this$0");
                Status status = resource.status;
                // Only INTERMEDIATE and SUCCESS refresh the list. Other statuses keep the
                // adapter's current items.
                switch (status) {
                    case INTERMEDIATE:
                    case SUCCESS: {
                        Object resourceData = resource.data;
                        EmptyList emptyList = EmptyList.INSTANCE;
                        // Null data is treated as an empty list, which clears the adapter's items.
                        Iterable cachedAccessoryList = (List) (resourceData == null ? emptyList : resourceData);
                        Objects.requireNonNull(entryFragment.getDeviceEntryViewModel());
                        Intrinsics.checkNotNullParameter(cachedAccessoryList, "cachedAccessoryList");
                        ArrayList arrayList = new ArrayList();
                        // Accessories without a gateway are dropped from the list.
                        for (Object item : cachedAccessoryList) {
                            if (((CachedAccessory) item).getGateway() != null) {
                                arrayList.add(item);
                            }
                        }
                        // The result list is sized to the filtered count, since each kept
                        // accessory adds exactly one entry.
                        ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList, 10));
                        for (CachedAccessory cachedAccessory : (ArrayList<CachedAccessory>) arrayList) {
                            GatewayInfo gateway = cachedAccessory.getGateway();
                            NDDevice.OnlineStatus onlineStatus;
                            if (gateway == null) {
                                onlineStatus = null;
                            } else {
                                onlineStatus = gateway.getOnlineStatus();
                            }
                            AccessoryInfo accessoryInfo;
                            // Mapped value 1 keeps the accessory's own status. Otherwise the
                            // accessory is marked FAKE_DISCONNECT, unless its gateway is
                            // UNFINISHED.
                            if ((onlineStatus == null ? -1
                                    : DeviceEntryViewModel.WhenMappings.$SwitchMap$io$mirilin$product$ecogenie$services$device$model$v1$NDDevice$OnlineStatus[onlineStatus.ordinal()])
                                    == 1) {
                                accessoryInfo = cachedAccessory.getAccessory();
                            } else {
                                GatewayInfo gateway2 = cachedAccessory.getGateway();
                                if ((gateway2 == null ? null : gateway2.getOnlineStatus()) != NDDevice.OnlineStatus.UNFINISHED) {
                                    cachedAccessory.getAccessory().setOnlineStatus(NDDevice.OnlineStatus.FAKE_DISCONNECT);
                                }
                                accessoryInfo = cachedAccessory.getAccessory();
                            }
                            arrayList2.add(accessoryInfo);
                        }
                        // the runnable is only attached while the new items are handed over
                        adapter.updateRunnable = new IndexedRunnable(resource, entryFragment, cachedAccessoryList, 3);
                        adapter.setItems(arrayList2);
                        adapter.updateRunnable = null;
                        break;
                    }
                    default:
                        break;
                }
                return;
            }
        }
    }

    /**
     * Shortcut constructor for action 1, where data is the string passed to onAssociateResult.
     */
    public MultiFragmentObserver(ModbusParamsFragment fragment, String data) {
        this.action = 1;
        this.fragment = fragment;
        this.data = data;
    }
}
