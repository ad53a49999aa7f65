/*
 * Handles switch changes on the Atto network settings screen, and the mode fixed at construction
 * picks the switch. In mode 0 it is the AP mode switch, in any other mode the stable connection
 * (Wi-Fi first) switch. Both branches read the current GatewayInfo from the view model's result
 * LiveData. They act only when the switch differs from the stored state, so a change that matches
 * the loaded data does nothing. Turning AP mode off needs a confirmation dialog. Turning it on
 * either opens Wi-Fi setup or calls updateApMode. A priority change calls the repository and
 * observes the outcome with AttoNetworkStableConnectionObserver.
 */
package io.mirilin.ecogenie.ui.devicesettings.network;

import android.widget.CompoundButton;


import io.mirilin.ecogenie.architecture.ui.dialog.DialogConfig;
import io.mirilin.ecogenie.architecture.ui.dialog.DialogConfig2;
import io.mirilin.ecogenie.architecture.ui.dialog.DialogMessage;
import io.mirilin.ecogenie.architecture.ui.dialog.NDDialog;
import io.mirilin.ecogenie.feneecohome.R;
import io.mirilin.ecogenie.storage.db.data.GatewayInfo;
import io.mirilin.ecogenie.ui.devicesettings.network.viewmodel.GatewayNetworkViewModel;
import io.mirilin.product.ecogenie.services.device.model.v1.gateway.NDGateway;

import app.location.HemsRepositoryHolder;
import io.mirilin.ecogenie.architecture.util.Resource;

public final class AttoNetworkToggleListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * 0 selects the AP mode branch, and every other value selects the network priority branch.
     */
    public final int mode;

    public final AttoNetworkSettingFragment fragment;

    public AttoNetworkToggleListener(AttoNetworkSettingFragment attoNetworkSettingFragment, int mode) {
        this.mode = mode;
        this.fragment = attoNetworkSettingFragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Stays null when there is no result or no data, so the priority branch then treats the
        // gateway as not Wi-Fi first.
        NDGateway.NetworkPriority networkPriority = null;
        switch (this.mode) {
            case 0: {
                // Mode 0: the AP mode switch.
                Resource resource = this.fragment.getViewModel().getResult().getValue();
                Boolean apModeEnabled;
                GatewayInfo gatewayInfo;
                if (resource != null && (gatewayInfo = (GatewayInfo) resource.getData()) != null) {
                    apModeEnabled = gatewayInfo.isApModeEnabled();
                } else {
                    apModeEnabled = null;
                }
                // A missing result or missing data counts as disabled. For example, with no data
                // and the switch turned on, false differs from true, so the enabling path runs.
                boolean isApModeEnabled = apModeEnabled == null ? Boolean.FALSE : apModeEnabled;
                // The LiveData value is read a second time for the password rather than reusing
                // the Resource read above.
                Resource passwordResource = this.fragment.getViewModel().getResult().getValue();
                String apModePassword;
                GatewayInfo passwordGatewayInfo;
                if (passwordResource != null && (passwordGatewayInfo = (GatewayInfo) passwordResource.getData()) != null) {
                    apModePassword = passwordGatewayInfo.getApModePassword();
                } else {
                    apModePassword = null;
                }
                // When the switch already matches the stored state, the listener returns without
                // any dialog or request.
                if (isApModeEnabled != isChecked) {
                    if (!isChecked) {
                        // Ask for confirmation before turning AP mode off.
                        NDDialog.Type type = NDDialog.Type.HORIZONTAL_ACTION;
                        String title = this.fragment.getString(R.string.ap_mode_turn_off_dialog_title);
                        String description = this.fragment.getString(R.string.ap_mode_turn_off_dialog_description);
                        DialogMessage.TextMessage message = new DialogMessage.TextMessage(description);
                        String turnOff = this.fragment.getString(R.string.alert_action_turn_off);
                        // The button is built without a click handler, and the handler is attached
                        // on the next lines.
                        DialogConfig.ActionConfig turnOffButton = new DialogConfig.ActionConfig(turnOff, null, null);
                        turnOffButton.setOnClick(new TurnOffApModeCallback(this.fragment));
                        String cancel = this.fragment.getString(R.string.alert_action_cancel);
                        DialogConfig.ActionConfig cancelButton = new DialogConfig.ActionConfig(cancel, null, null);
                        // Cancel gets its own callback, separate from the turn-off action.
                        cancelButton.setOnClick(new TurnOffApModeStatusCallback(this.fragment));
                        // The dialog shows the title, text message, turn-off and cancel buttons.
                        // The remaining arguments are passed exactly as written.
                        this.fragment.showDialog(new DialogConfig2(0, type, null, null, title, message, turnOffButton, cancelButton, null,
                                false, false, null, true, null, null, 12), null);
                    } else if (apModePassword == null) {
                        this.fragment.navigateToWifiSetup();
                    } else {
                        this.fragment.updateApMode(true);
                    }
                }
                return;
            }
            default: {
                // Other modes: the stable connection (Wi-Fi first) switch.
                boolean isWifiFirst;
                Resource resource = this.fragment.getViewModel().getResult().getValue();
                if (resource != null) {
                    GatewayInfo gatewayInfo = (GatewayInfo) resource.getData();
                    if (gatewayInfo != null) {
                        networkPriority = gatewayInfo.getNetworkPriority();
                    }
                }
                // For example, if the stored priority is LTE_ONLY or null and the switch is turned
                // on, false differs from true, so WIFI_FIRST is requested.
                isWifiFirst = networkPriority == NDGateway.NetworkPriority.WIFI_FIRST;
                if (isWifiFirst != isChecked) {
                    GatewayNetworkViewModel viewModel = this.fragment.getViewModel();
                    // The repository comes from the view model's status source, and the gateway is
                    // identified by the view model's uuid.
                    HemsRepositoryHolder holder = viewModel.getStatusSource();
                    String gatewayId = viewModel.getUuid();
                    // Unchecked maps to LTE_ONLY and checked maps to WIFI_FIRST. The result is
                    // observed with the view's lifecycle owner rather than the fragment's. The
                    // requested state isChecked travels with the observer.
                    holder.getRepository().setGatewayNetworkPriority(gatewayId, !isChecked ? NDGateway.NetworkPriority.LTE_ONLY : NDGateway.NetworkPriority.WIFI_FIRST)
                            .observe(this.fragment.getViewLifecycleOwner(),
                                    new AttoNetworkStableConnectionObserver(this.fragment, isChecked));
                }
                return;
            }
        }
    }
}
