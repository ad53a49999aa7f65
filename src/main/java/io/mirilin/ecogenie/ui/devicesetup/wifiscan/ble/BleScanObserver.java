/*
 * Routes three kinds of LiveData emissions for a Wi-Fi setup fragment, and the mode given at
 * construction picks which. Mode 0 takes a one-shot list of scanned BLE gateways and stores the
 * one whose name equals the fragment's target id in the device setup view model. Mode 1 reacts to
 * a Wi-Fi setting status. Any other mode closes the dialog once a Resource event finishes. A
 * GattError in mode 1 retries with the gateway that mode 0 stored, so without a stored gateway
 * that retry fails over to plain status reporting.
 */
package io.mirilin.ecogenie.ui.devicesetup.wifiscan.ble;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

import io.mirilin.ecogenie.architecture.util.Status;
import io.mirilin.product.libraryshared.gateway.ble.BleConfig;
import io.mirilin.product.libraryshared.gateway.ble.data.NDBleGatewayWrapper;
import io.mirilin.product.libraryshared.gateway.ble.viewmodel.BleGatewayScanViewModel;
import io.mirilin.product.libraryshared.utils.SingleEvent;

import java.util.Iterator;
import java.util.List;

import io.mirilin.ecogenie.architecture.util.Event;
import io.mirilin.ecogenie.architecture.util.Resource;

/**
 * 蓝牙网关扫描与 Wi-Fi 设置结果
 */
public final class BleScanObserver implements Observer<Object> {
    /**
     * Selects the branch in onChanged: 0 and 1 have their own branches, and every other value
     * takes the default branch.
     */
    public final int mode;
    public final BaseWiFiFragment fragment;

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object t) {
        switch (this.mode) {
            case 0: {
                SingleEvent event = (SingleEvent) t;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // A null or empty list ends the call without touching the view model.
                List gateways = (List) event.getContentInNotHandled();
                if (gateways == null || gateways.isEmpty()) {
                    return;
                }
                Object match = null;
                // The scan stops at the first gateway whose name matches, so later gateways with
                // the same name are ignored.
                Iterator iterator = gateways.iterator();
                while (iterator.hasNext()) {
                    Object next = iterator.next();
                    // Intrinsics.areEqual is null-safe, so a gateway with a null name matches only
                    // when the target id is also null.
                    if (Intrinsics.areEqual(((NDBleGatewayWrapper) next).getGatewayInfo().getName(), fragment.getTargetUuid())) {
                        match = next;
                        break;
                    }
                }
                NDBleGatewayWrapper matchedGateway = (NDBleGatewayWrapper) match;
                // No match leaves whatever gateway the view model already holds unchanged.
                if (matchedGateway == null) {
                    return;
                }
                fragment.getDeviceSetupViewModel().setBleGateway(matchedGateway);
                return;
            }
            case 1: {
                SingleEvent settingEvent = (SingleEvent) t;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                BleConfig.Wifi.WifiSettingStatus wifiSettingStatus = (BleConfig.Wifi.WifiSettingStatus) settingEvent.getContentInNotHandled();
                if (wifiSettingStatus != null) {
                    if (Intrinsics.areEqual(wifiSettingStatus, BleConfig.Wifi.WifiSettingStatus.Success.INSTANCE)) {
                        // The gateway joined the Wi-Fi: the loading dialog goes and the flow moves on.
                        fragment.dismissDialog(new ObserveSettingResultAction(fragment));
                    } else if (Intrinsics.areEqual(wifiSettingStatus, BleConfig.Wifi.WifiSettingStatus.GattError.INSTANCE)) {
                        // On GattError the Wi-Fi setting is sent again using the stored gateway's
                        // own SSID and passphrase. A missing gateway, a null SSID, a null
                        // passphrase or any exception from setWifiAsync lands in the catch, which
                        // reports the GattError like any other failure.
                        try {
                            NDBleGatewayWrapper bleGateway = fragment.getDeviceSetupViewModel().getBleGateway();
                            Intrinsics.checkNotNull(bleGateway);
                            BleGatewayScanViewModel gatewayScanViewModel = fragment.getGatewayScanViewModel();
                            String ssid = bleGateway.getSsid();
                            Intrinsics.checkNotNull(ssid);
                            String passphrase = bleGateway.getPassphrase();
                            Intrinsics.checkNotNull(passphrase);
                            gatewayScanViewModel.setWifiAsync(ssid, passphrase, bleGateway, 1000L);
                        } catch (Exception unused) {
                            // A null SSID is replaced by an empty string, so handleSettingStatus
                            // always gets a non-null name.
                            String wifiSsid = fragment.getWifiSsid();
                            if (wifiSsid == null) {
                                wifiSsid = "";
                            }
                            fragment.handleSettingStatus(wifiSsid, wifiSettingStatus);
                        }
                    } else {
                        // Every status other than Success and GattError is passed on together with
                        // the current SSID.
                        String wifiSsid = fragment.getWifiSsid();
                        if (wifiSsid == null) {
                            wifiSsid = "";
                        }
                        fragment.handleSettingStatus(wifiSsid, wifiSettingStatus);
                    }
                }
                return;
            }
            default:
                Event associationEvent = (Event) t;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Resource resource = (Resource) associationEvent.getContent();
                // A missing Resource gives a null status, which falls through with no action.
                Status status = resource != null ? resource.getStatus() : null;
                // Only a finished request (SUCCESS or ERROR) closes the dialog and runs
                // UpdateSetAccessPointAction. LOADING leaves the dialog open.
                if (status == Status.SUCCESS || status == Status.ERROR) {
                    fragment.dismissDialog(new UpdateSetAccessPointAction(fragment));
                    return;
                }
                return;
        }
    }

    public BleScanObserver(BaseWiFiFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }
}
