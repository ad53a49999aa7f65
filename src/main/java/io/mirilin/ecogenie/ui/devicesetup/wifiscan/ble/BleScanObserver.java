package io.mirilin.ecogenie.ui.devicesetup.wifiscan.ble;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

import io.mirilin.ecogenie.architecture.util.Status;
import io.mirilin.ecogenie.ui.devicesetup.general.DeviceSetupViewModel;
import io.mirilin.product.libraryshared.gateway.ble.BleConfig;
import io.mirilin.product.libraryshared.gateway.ble.data.BleGatewayInfo;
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
     * mode selects the role: 0 matches the gateway scan result, 1 handles the Wi-Fi setting
     * status, and any other value handles the device association result.
     */
    public final int mode;
    public final BaseWiFiFragment fragment;

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object t) {
        switch (this.mode) {
            case 0: {
                BaseWiFiFragment baseWiFiFragment = this.fragment;
                SingleEvent event = (SingleEvent) t;
                int i = BaseWiFiFragment.ZERO;
                Intrinsics.checkNotNullParameter(baseWiFiFragment, "this$0");
                // Null content is ignored the same way as an empty list, and bleGateway is left as
                // it was.
                List gateways = (List) event.getContentInNotHandled();
                if (gateways == null || gateways.isEmpty()) {
                    return;
                }
                Object t2 = null;
                Iterator iterator = gateways.iterator();
                // The first gateway whose gatewayInfo.name equals targetUuid wins. Later matches
                // are not checked.
                while (iterator.hasNext()) {
                    Object next = iterator.next();
                    if (Intrinsics.areEqual(((NDBleGatewayWrapper) next).gatewayInfo.name, baseWiFiFragment.targetUuid)) {
                        t2 = next;
                        break;
                    }
                }
                NDBleGatewayWrapper t3 = (NDBleGatewayWrapper) t2;
                // With no match, any gateway stored by an earlier scan stays in place.
                if (t3 == null) {
                    return;
                }
                // Mode 1 reads this stored gateway later, both to pick the model and to retry
                // after a GATT error.
                baseWiFiFragment.getDeviceSetupViewModel().bleGateway = t3;
                return;
            }
            case 1: {
                BaseWiFiFragment baseWiFiFragment2 = this.fragment;
                SingleEvent event2 = (SingleEvent) t;
                int i2 = BaseWiFiFragment.ZERO;
                Intrinsics.checkNotNullParameter(baseWiFiFragment2, "this$0");
                BleConfig.Wifi.WifiSettingStatus wifiSettingStatus = (BleConfig.Wifi.WifiSettingStatus) event2.getContentInNotHandled();
                if (wifiSettingStatus != null) {
                    if (Intrinsics.areEqual(wifiSettingStatus, BleConfig.Wifi.WifiSettingStatus.Success.INSTANCE)) {
                        BleGatewayInfo.BleGatewayModel model = null;
                        NDBleGatewayWrapper bleGateway = baseWiFiFragment2.getDeviceSetupViewModel().bleGateway;
                        if (bleGateway != null) {
                            BleGatewayInfo gatewayInfo = bleGateway.gatewayInfo;
                            if (gatewayInfo != null) {
                                model = gatewayInfo.model;
                            }
                        }
                        // If no gateway is stored or it has no info, the model is null and maps to
                        // -1, so it falls through to dismissing the dialog.
                        if ((model != null
                                ? BaseWiFiFragment.WhenMappings.$SwitchMap$io$mirilin$product$libraryshared$gateway$ble$data$BleGatewayInfo$BleGatewayModel[model.ordinal()]
                                : -1) == 1) {
                            DeviceSetupViewModel deviceSetupViewModel = baseWiFiFragment2.getDeviceSetupViewModel();
                            String str = baseWiFiFragment2.wifiSsid;
                            // A null SSID is passed on as an empty string rather than null. The
                            // same holds in the other branches.
                            if (str == null) {
                                str = "";
                            }
                            // The result is observed by a mode 2 instance of this class. It is
                            // bound to the view lifecycle, so it stops when the view is destroyed.
                            DeviceSetupViewModel.associateBleDevice$default(deviceSetupViewModel, str, null, null, false, 14, null).observe(baseWiFiFragment2.getViewLifecycleOwner(), new BleScanObserver(baseWiFiFragment2, 2));
                        } else {
                            baseWiFiFragment2.dismissDialog(new BaseWiFiFragment$observeSettingResult$1$1(baseWiFiFragment2));
                        }
                    } else if (Intrinsics.areEqual(wifiSettingStatus, BleConfig.Wifi.WifiSettingStatus.GattError.INSTANCE)) {
                        try {
                            // The retry reuses the ssid and passphrase stored on the gateway
                            // wrapper, not the wifiSsid field of the fragment.
                            NDBleGatewayWrapper bleGateway = baseWiFiFragment2.getDeviceSetupViewModel().bleGateway;
                            Intrinsics.checkNotNull(bleGateway);
                            NDBleGatewayWrapper nDBleGatewayWrapper = bleGateway;
                            BleGatewayScanViewModel gatewayScanViewModel = baseWiFiFragment2.getGatewayScanViewModel();
                            String str2 = nDBleGatewayWrapper.ssid;
                            Intrinsics.checkNotNull(str2);
                            String str3 = nDBleGatewayWrapper.passphrase;
                            Intrinsics.checkNotNull(str3);
                            gatewayScanViewModel.setWifiAsync(str2, str3, nDBleGatewayWrapper, 1000L);
                        } catch (Exception unused) {
                            String str4 = baseWiFiFragment2.wifiSsid;
                            if (str4 == null) {
                                str4 = "";
                            }
                            baseWiFiFragment2.handleSettingStatus(str4, wifiSettingStatus);
                        }
                    } else {
                        String str5 = baseWiFiFragment2.wifiSsid;
                        if (str5 == null) {
                            str5 = "";
                        }
                        baseWiFiFragment2.handleSettingStatus(str5, wifiSettingStatus);
                    }
                }
                return;
            }
            default:
                BaseWiFiFragment baseWiFiFragment3 = this.fragment;
                Event event3 = (Event) t;
                int i3 = BaseWiFiFragment.ZERO;
                Intrinsics.checkNotNullParameter(baseWiFiFragment3, "this$0");
                Resource resource = (Resource) event3.getContent();
                Status status = resource != null ? resource.status : null;
                int i4 = status == null ? -1 : BaseWiFiFragment.WhenMappings.$SwitchMap$io$mirilin$ecogenie$architecture$util$Status[status.ordinal()];
                // Only the statuses mapped to 1 or 2 dismiss the dialog. All others, and a null
                // resource (-1), do nothing.
                if (i4 == 1 || i4 == 2) {
                    baseWiFiFragment3.dismissDialog(new BaseWiFiFragment$updateSetAccessPoint$1$1(baseWiFiFragment3));
                    return;
                }
                return;
        }
    }

    public BleScanObserver(BaseWiFiFragment baseWiFiFragment, int i) {
        this.mode = i;
        this.fragment = baseWiFiFragment;
    }
}
