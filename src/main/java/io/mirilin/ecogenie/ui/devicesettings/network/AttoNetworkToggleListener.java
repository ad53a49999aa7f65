package io.mirilin.ecogenie.ui.devicesettings.network;

import android.widget.CompoundButton;

import androidx.appcompat.graphics.drawable.SharedHelpers;

import io.mirilin.ecogenie.architecture.ui.dialog.DialogAction;
import io.mirilin.ecogenie.architecture.ui.dialog.DialogConfig2;
import io.mirilin.ecogenie.architecture.ui.dialog.DialogContent;
import io.mirilin.ecogenie.architecture.ui.dialog.NDDialog;
import io.mirilin.ecogenie.feneecohome.R;
import io.mirilin.ecogenie.storage.db.data.GatewayInfo;
import io.mirilin.ecogenie.ui.devicesettings.network.viewmodel.GatewayNetworkViewModel;
import io.mirilin.product.ecogenie.services.device.model.v1.gateway.NDGateway;

import app.location.HemsRepositoryHolder;
import resource.Resource;

/**
 * One listener class drives two switches on the same fragment, and mode picks which one. Both
 * branches compare the new state with the stored gateway data before doing anything.
 */
public final class AttoNetworkToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final int mode;

    public final AttoNetworkSettingFragment fragment;

    public AttoNetworkToggleListener(AttoNetworkSettingFragment attoNetworkSettingFragment, int n) {
        this.mode = n;
        this.fragment = attoNetworkSettingFragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean bl) {
        // This stays null unless the gateway data carries a priority. Only the non-zero mode reads
        // it.
        NDGateway.NetworkPriority networkPriority = null;
        switch (this.mode) {
            case 0: {
                // Mode 0: the AP mode switch.
                AttoNetworkSettingFragment attoNetworkSettingFragment = this.fragment;
                Resource resource = attoNetworkSettingFragment.getViewModel().gatewayInfo.getValue();
                Boolean apModeEnabled;
                GatewayInfo gatewayInfo;
                if (resource != null && (gatewayInfo = (GatewayInfo) resource.data) != null) {
                    apModeEnabled = gatewayInfo.isApModeEnabled();
                } else {
                    apModeEnabled = null;
                }
                // Missing data, or a null flag, counts as AP mode off.
                boolean isApModeEnabled = apModeEnabled == null ? Boolean.FALSE : apModeEnabled;
                Resource resource1 = attoNetworkSettingFragment.getViewModel().gatewayInfo.getValue();
                String apModePassword;
                GatewayInfo gatewayInfo1;
                if (resource1 != null && (gatewayInfo1 = (GatewayInfo) resource1.data) != null) {
                    apModePassword = gatewayInfo1.getApModePassword();
                } else {
                    apModePassword = null;
                }
                // Only a real change from the stored state does anything. Setting the switch to
                // the stored value therefore raises no dialog and sends no request.
                if (isApModeEnabled != bl) {
                    if (!bl) {
                        // Ask for confirmation before turning AP mode off.
                        NDDialog.Type type = NDDialog.Type.HORIZONTAL_ACTION;
                        String title = attoNetworkSettingFragment.getString(R.string.ap_mode_turn_off_dialog_title);
                        String description = attoNetworkSettingFragment.getString(R.string.ap_mode_turn_off_dialog_description);
                        DialogContent.Text message = new DialogContent.Text(description);
                        String turnOff = attoNetworkSettingFragment.getString(R.string.alert_action_turn_off);
                        DialogAction.Button turnOffButton = SharedHelpers.newDialogButton(turnOff,
                                "getString(R.string.alert_action_turn_off)", turnOff, null, null, 12);
                        // The turn-off button runs the fragment's action. The switch state is not
                        // touched in this listener.
                        turnOffButton.onClick = new AttoNetworkSettingFragment$showTurnOffAPModeDialog$1$1(attoNetworkSettingFragment);
                        String cancel = attoNetworkSettingFragment.getString(R.string.alert_action_cancel);
                        DialogAction.Button cancelButton = SharedHelpers.newDialogButton(cancel,
                                "getString(R.string.alert_action_cancel)", cancel, null, null, 12);
                        cancelButton.onClick = new AttoNetworkSettingFragment$showTurnOffAPModeDialog$2$1(attoNetworkSettingFragment);
                        attoNetworkSettingFragment.showDialog(new DialogConfig2(0, type, null, title, message, turnOffButton, cancelButton, null,
                                false, false, null, false, null, null, 0, 63756), null);
                    } else if (apModePassword == null) {
                        // Turning AP mode on with no stored password asks for a password first.
                        // With a stored password, AP mode is enabled directly.
                        attoNetworkSettingFragment.requestApModePassword();
                    } else {
                        attoNetworkSettingFragment.setApModeEnabled(true);
                    }
                }
                return;
            }
            default: {
                // Other modes: the stable connection (Wi-Fi first) switch.
                boolean bl2;
                AttoNetworkSettingFragment attoNetworkSettingFragment = this.fragment;
                Resource resource = attoNetworkSettingFragment.getViewModel().gatewayInfo.getValue();
                if (resource != null) {
                    GatewayInfo gatewayInfo = (GatewayInfo) resource.data;
                    if (gatewayInfo != null) {
                        networkPriority = gatewayInfo.getNetworkPriority();
                    }
                }
                NDGateway.NetworkPriority wifiFirst = NDGateway.NetworkPriority.WIFI_FIRST;
                // A null priority counts as not Wi-Fi first, so checking the switch while data is
                // missing still sends WIFI_FIRST.
                bl2 = networkPriority == wifiFirst;
                if (bl2 != bl) {
                    GatewayNetworkViewModel viewModel = attoNetworkSettingFragment.getViewModel();
                    HemsRepositoryHolder holder = viewModel.statusSource;
                    String gatewayId = viewModel.getGatewayId();
                    // Unchecked maps to LTE_ONLY and checked maps to WIFI_FIRST. The result is
                    // observed with the view's lifecycle owner rather than the fragment's. The
                    // requested state bl travels with the observer.
                    holder.repository.updateNetworkPriority(gatewayId, !bl ? NDGateway.NetworkPriority.LTE_ONLY : wifiFirst)
                            .observe(attoNetworkSettingFragment.getViewLifecycleOwner(),
                                    new AttoNetworkStableConnectionObserver(attoNetworkSettingFragment, bl));
                }
                return;
            }
        }
    }
}
