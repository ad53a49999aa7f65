package app.listeners;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavController;
import androidx.navigation.fragment.FragmentKt;

import app.aircon.ActionAirConBrandFragmentToAirConListFragment;
import app.devicelocation.SetLocationDirections;
import app.pelvotra.ScannedEcnItem;
import app.devicesetup.atto.StableConnectionObserver;
import app.ui.common.CommonExtensionsKt;
import app.ui.model.AirConItemViewHolderData;
import app.ui.model.GenericViewHolderData;
import app.wifi.OtherWiFiFragmentArgs;
import event.Event;
import ui.apmode.ApModeGuideToPasswordDirections;
import ui.apmode.ApModePasswordFragmentArgs;
import links.ExternalLinks;


import kotlin.jvm.internal.Intrinsics;

import io.mirilin.ecogenie.architecture.ui.activity.SwitchObserver;
import io.mirilin.ecogenie.architecture.ui.button.RoundButton;
import io.mirilin.ecogenie.architecture.ui.dialog.DialogActionType;
import io.mirilin.ecogenie.architecture.ui.dialog.NDDialog;
import io.mirilin.ecogenie.architecture.ui.inputtext.TextInput;
import io.mirilin.ecogenie.feneecohome.R;
import io.mirilin.ecogenie.ui.devicesettings.apmode.APModeGuideFragment;
import io.mirilin.ecogenie.ui.devicesettings.apmode.APModePasswordFragment;
import io.mirilin.ecogenie.ui.devicesettings.apmode.APModePasswordObserver;
import io.mirilin.ecogenie.ui.devicesettings.apmode.APModeViewModel;
import io.mirilin.ecogenie.ui.devicesettings.beepsetting.fragment.ACSetupFinishFragment;
import io.mirilin.ecogenie.ui.devicesettings.beepsetting.fragment.AirConBrandFragment;
import io.mirilin.ecogenie.ui.devicesettings.beepsetting.fragment.AirConListFragment;
import io.mirilin.ecogenie.ui.devicesettings.brouteId.BRouteIdViewModel;
import io.mirilin.ecogenie.ui.devicesettings.brouteId.BrouteIdFragment;
import io.mirilin.ecogenie.ui.devicesettings.general.smartmeter.SmartMeterSettingsFragment;
import io.mirilin.ecogenie.ui.devicesettings.general.thermo.ThermoSettingsFragment;
import io.mirilin.ecogenie.ui.devicesettings.location.view.DeviceLocationFragment;
import io.mirilin.ecogenie.ui.devicesettings.location.view.LocationType;
import io.mirilin.ecogenie.ui.devicesettings.notification.NotificationSettingActivity;
import io.mirilin.ecogenie.ui.devicesettings.notification.motion.MotionNtSettingFragment;
import io.mirilin.ecogenie.ui.devicesettings.notification.smartmeter.SMeterRuleSettingFragment;
import io.mirilin.ecogenie.ui.devicesetup.atto.BarcodeCaptureFragment;
import io.mirilin.ecogenie.ui.devicesetup.atto.SetupAttoCheckFragment;
import io.mirilin.ecogenie.ui.devicesetup.atto.StableConnectionFragment;
import io.mirilin.ecogenie.ui.devicesetup.bledevice.general.brands.presentation.brandlist.BrandListFragment;
import io.mirilin.ecogenie.ui.devicesetup.choosedevice.ChooseDeviceBottomView;
import io.mirilin.ecogenie.ui.devicesetup.ecn.CheckState;
import io.mirilin.ecogenie.ui.devicesetup.ecn.ScanECNFragment;
import io.mirilin.ecogenie.ui.devicesetup.ecn.ScanECNViewModel;
import io.mirilin.ecogenie.ui.devicesetup.gatewaysetup.CheckAttoBottomView;
import io.mirilin.ecogenie.ui.devicesetup.general.DeviceSetupViewModel;
import io.mirilin.ecogenie.ui.devicesetup.general.GeneralCheckViewModel;
import io.mirilin.ecogenie.ui.devicesetup.modbus.brands.view.BranListFragment;
import io.mirilin.ecogenie.ui.devicesetup.modbus.brands.view.BrandListViewModel;
import io.mirilin.ecogenie.ui.devicesetup.pwdwhitelist.PwdWhiteListFragment;
import io.mirilin.ecogenie.ui.devicesetup.twsm.SetupTWSMCheckFragment;
import io.mirilin.ecogenie.ui.devicesetup.wifiscan.ble.OtherWiFiFragment;
import io.mirilin.ecogenie.ui.devicesetup.wifiscan.ble.WiFiSettingBleFragment;
import io.mirilin.ecogenie.ui.devicesetup.wifiscan.cloud.WiFiSettingCloudFragment;
import io.mirilin.ecogenie.url.LinkPageURL;
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

import kotlin.collections.EmptyList;

// Shared click listener: kind selects the handler, target is the object it acts on.
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Kinds 0 to 28 each select one branch; any other value falls through to the default branch.
     * The click handler casts target to the type its branch expects, so a mismatched pair fails
     * with ClassCastException only when clicked.
     */
    public final int kind;
    public final Object target;

    @Override
    public final void onClick(View view) {
        // valid and number are only used by the kind 21 branch.
        int kind = this.kind;
        boolean valid = true;
        Number number = null;
        switch (kind) {
            // Kinds 0 to 2 are ExoPlayer's own control-view clicks (settings button, track lists);
            // the served exoplayer-ui library handles them inside its private members.
            case 0:
            case 1:
            case 2:
                return;
            case 3: {
                NDDialog dialog = (NDDialog) this.target;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                dialog.dispatchAction(DialogActionType.CANCEL);
                return;
            }
            case 4: {
                APModeGuideFragment fragment = (APModeGuideFragment) this.target;
                // each branch reads a static field of its target class before using it
                int initialState = APModeGuideFragment.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // With no gateway UUID the click is ignored and no navigation happens.
                String gatewayUuid = ((DeviceSetupViewModel)fragment.deviceSetupViewModel.getValue()).gatewayUuid;
                if(gatewayUuid != null) {
                    FragmentKt.findNavController(fragment).navigate(new ApModeGuideToPasswordDirections(gatewayUuid));
                }
                return;
            }
            case 5: {
                APModePasswordFragment fragment = (APModePasswordFragment) this.target;
                int defaultCode = APModePasswordFragment.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                String uuid = ((ApModePasswordFragmentArgs)fragment.navArgsLazy.getValue()).uuid;
                // The passphrase is taken from the inputPassphrase view at click time, and nothing
                // here checks whether it is empty.
                String passphrase = (((TextInput)fragment.findCachedView(R.id.inputPassphrase))).getText();
                APModeViewModel viewModel = fragment.getViewModel();
                Objects.requireNonNull(viewModel);
                Intrinsics.checkNotNullParameter(uuid, "uuid");
                // The result is observed with the view lifecycle owner, so observation ends when
                // the fragment's view is destroyed.
                viewModel.deviceRepository.setPassphrase(uuid, true, passphrase).observe(fragment.getViewLifecycleOwner(), new APModePasswordObserver(fragment, 1));
                return;
            }
            case 6: {
                ACSetupFinishFragment fragment = (ACSetupFinishFragment) this.target;
                int initialValue = ACSetupFinishFragment.ZERO_VALUE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                ComponentActivity activity = fragment.getActivity();
                if(activity != null) {
                    activity.onBackPressed();
                }
                return;
            }
            case 7: {
                AirConBrandFragment fragment = (AirConBrandFragment) this.target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                AirConItemViewHolderData selected = fragment.getViewModel().getBrandSetting().getSelectedItem();
                if(selected != null) {
                    String brandId = selected.getId();
                    String brandName = selected.getName();
                    String brandCode = selected.getDescription();
                    // Only the description is defaulted, with null becoming "". brandId and brandName
                    // are passed as they are. With no selected item the click does nothing.
                    String code = brandCode == null ? "" : brandCode;
                    Intrinsics.checkNotNullParameter(brandId, "brandId");
                    Intrinsics.checkNotNullParameter(brandName, "brandName");
                    ActionAirConBrandFragmentToAirConListFragment directions = new ActionAirConBrandFragmentToAirConListFragment(brandId, brandName, code);
                    FragmentKt.findNavController(fragment).navigate(directions);
                }
                return;
            }
            case 8: {
                ((AirConListFragment) this.target).updateSetting();
                return;
            }
            case 9: {
                BrouteIdFragment fragment = (BrouteIdFragment) this.target;
                int zeroIndex = BrouteIdFragment.ZERO_INDEX;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                BRouteIdViewModel viewModel = (BRouteIdViewModel) fragment.viewModelLazy.getValue();
                // The request is built at click time, so it reflects the view model's state at
                // that moment.
                viewModel.repository.updateBRouteId(viewModel.buildRequest()).observe(fragment.getViewLifecycleOwner(), new SwitchObserver(fragment, 4));
                return;
            }
            case 10: {
                SmartMeterSettingsFragment fragment = (SmartMeterSettingsFragment) this.target;
                int initialValue = SmartMeterSettingsFragment.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                LinkPageURL url = LinkPageURL.SMART_METER_CAL_ERROR;
                url.logFAQEvent();
                // requireContext throws IllegalStateException when the fragment is not attached.
                // The FAQ event has already been logged by then.
                Context context = fragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                ExternalLinks.openUrl(context, url.getURL());
                return;
            }
            case 11: {
                ThermoSettingsFragment.showTemperatureScalePicker(((ThermoSettingsFragment)this.target));
                return;
            }
            case 12: {
                DeviceLocationFragment fragment = (DeviceLocationFragment) this.target;
                int defaultValue = DeviceLocationFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Bundle arguments = fragment.getArguments();
                // Navigation needs both the arguments bundle and its "uuid" entry. If either is
                // missing, the click is ignored.
                if(arguments != null) {
                    String uuid = arguments.getString("uuid");
                    if(uuid != null) {
                        LocationType locationType = fragment.locationType;
                        Intrinsics.checkNotNullParameter(locationType, "type");
                        FragmentKt.findNavController(fragment).navigate(new SetLocationDirections(uuid, locationType));
                    }
                }
                return;
            }
            case 13: {
                NotificationSettingActivity activity = (NotificationSettingActivity) this.target;
                int defaultValue = NotificationSettingActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.onBackPressed();
                return;
            }
            case 14: {
                MotionNtSettingFragment.showSensitivityPicker(((MotionNtSettingFragment)this.target));
                return;
            }
            case 15: {
                SMeterRuleSettingFragment.access$showAmpPicker(((SMeterRuleSettingFragment)this.target));
                return;
            }
            case 16: {
                BarcodeCaptureFragment fragment = (BarcodeCaptureFragment) this.target;
                int flagNone = BarcodeCaptureFragment.FLAG_NONE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                FragmentKt.findNavController(fragment).navigate(R.id.action_barcodeCaptureFragment_to_inputPIDFragment);
                return;
            }
            case 17: {
                SetupAttoCheckFragment.onNextClick(((SetupAttoCheckFragment)this.target));
                return;
            }
            case 18: {
                StableConnectionFragment fragment = (StableConnectionFragment) this.target;
                int defaultInt = StableConnectionFragment.DEFAULT_INT;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Navigation does not wait for setStableConnection to report back. Both calls are
                // made in the same click.
                fragment.getDeviceSetupViewModel().setStableConnection(false).observe(fragment.getViewLifecycleOwner(), StableConnectionObserver.INSTANCE);
                FragmentKt.findNavController(fragment).navigate(R.id.action_to_apModeGuideFragment);
                return;
            }
            case 19: {
                BrandListFragment fragment = (BrandListFragment) this.target;
                int initialValue = BrandListFragment.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                LinkPageURL url = LinkPageURL.BLE_NOT_SUPPORT;
                url.logFAQEvent();
                // Unlike kind 10, a detached fragment is tolerated: the URL is simply not opened,
                // though the FAQ event is still logged.
                Context context = fragment.getContext();
                if(context != null) {
                    ExternalLinks.openUrl(context, url.getURL());
                }
                return;
            }
            case 20: {
                ChooseDeviceBottomView bottomView = (ChooseDeviceBottomView) this.target;
                Intrinsics.checkNotNullParameter(bottomView, "this$0");
                GeneralCheckViewModel viewModelGeneral = bottomView.viewModelGeneral;
                // An unset viewModelGeneral makes the click end in a throw. throw null raises
                // NullPointerException if o1 returns.
                if(viewModelGeneral == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModelGeneral");
                    throw null;
                }
                viewModelGeneral.onChooseDeviceClicked();
                return;
            }
            case 21: {
                ScanECNFragment fragment = (ScanECNFragment) this.target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Without a gateway UUID nothing happens, and neither the scanned list nor the
                // pending list is touched.
                String gatewayUuid = fragment.getDeviceSetupViewModel().gatewayUuid;
                if(gatewayUuid != null) {
                    ScanECNViewModel scanViewModel = fragment.getScanViewModel();
                    List devices = (List)scanViewModel.devicesLiveData.getValue();
                    Collection checkedDevices = null;
                    // Only items of type 1 that are CHECKED are kept. A null device list is
                    // treated as empty. For example, 5 items with 3 checked of type 1 give 3
                    // scanned devices.
                    if(devices == null) {
                        checkedDevices = null;
                    }
                    else {
                        Collection filtered = new ArrayList();
                        for(Object item: devices) {
                            if(((ScannedEcnItem)item).type == 1 && ((ScannedEcnItem)item).checkState == CheckState.CHECKED) {
                                ((ArrayList)filtered).add(item);
                            }
                        }
                        checkedDevices = filtered;
                    }
                    if(checkedDevices == null) {
                        checkedDevices = EmptyList.INSTANCE;
                    }
                    LinkedList scannedDevices = new LinkedList(checkedDevices);
                    // The scanned list is replaced on every click, including by an empty list.
                    scanViewModel.scannedDevices = scannedDevices;
                    Collection pwdBoards = new ArrayList();
                    for(Object item: scannedDevices) {
                        // Of the scanned devices, only PWD_BOARD models are queued. If 1 of the 3
                        // is a PWD board, the queue has size 1.
                        if(((ScannedEcnItem)item).device.model == NDDeviceModel.PWD_BOARD) {
                            ((ArrayList)pwdBoards).add(item);
                        }
                    }
                    LinkedList pendingDevices = new LinkedList(pwdBoards);
                    ScannedEcnItem firstPending = (ScannedEcnItem)pendingDevices.peek();
                    // The first queued device is posted only when one exists. An empty queue posts
                    // nothing, so the previous value stays.
                    if(firstPending != null) {
                        scanViewModel.currentDeviceLiveData.postValue(firstPending);
                    }
                    scanViewModel.pendingDevices = pendingDevices;
                    // This reads back the queue just stored, so it is never null here. number is
                    // its size, and the 0 fallback only covers the null case.
                    LinkedList pending = fragment.getScanViewModel().pendingDevices;
                    if(pending != null) {
                        number = pending.size();
                    }
                    Number fallback = 0;
                    if((number == null ? fallback : number).intValue() <= 0) {
                        valid = false;
                    }
                    // With at least one PWD board queued, the flow goes to the purpose screen.
                    // With none, the devices are associated with the gateway directly.
                    if(valid) {
                        CommonExtensionsKt.navigateDirectionIfAvailable(FragmentKt.findNavController(fragment),
                                new ActionOnlyNavDirections(R.id.action_scanECNFragment_to_pwdPurposeFragment));
                    }
                    else {
                        // Any exception thrown while starting the association is only logged, so
                        // the click then ends with no navigation and no user-visible result.
                        try {
                            ScanECNViewModel viewModel = fragment.getScanViewModel();
                            Context context = fragment.requireContext();
                            Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                            viewModel.associateDevices(context, gatewayUuid).observe(fragment.getViewLifecycleOwner(), fragment.resultObserver);
                        }
                        catch(Exception exception) {
                            Log.e("ScanECNFragment", String.valueOf(exception.getMessage()));
                        }
                    }
                }
                return;
            }
            case 22: {
                CheckAttoBottomView bottomView = (CheckAttoBottomView) this.target;
                Intrinsics.checkNotNullParameter(bottomView, "this$0");
                GeneralCheckViewModel viewModelGeneral = bottomView.viewModelGeneral;
                // Same rule as kind 20: an unset viewModelGeneral ends the click in a throw.
                if(viewModelGeneral == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModelGeneral");
                    throw null;
                }
                viewModelGeneral.onCheckAttoClicked();
                return;
            }
            case 23: {
                BranListFragment fragment = (BranListFragment) this.target;
                int defaultZero = BranListFragment.DEFAULT_ZERO;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                BrandListViewModel brandListViewModel = fragment.getBrandListViewModel();
                GenericViewHolderData data = (GenericViewHolderData)brandListViewModel.stateFlow.getValue();
                // A message is posted only when stateFlow holds a value. Each post is wrapped in a
                // new Event.
                if(data != null) {
                    brandListViewModel.messages.postValue(new Event<>(data));
                }
                return;
            }
            case 24: {
                PwdWhiteListFragment fragment = (PwdWhiteListFragment) this.target;
                int defaultCode = PwdWhiteListFragment.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // hasPendingDevices is consulted only after updatePendingDevices has run, so the
                // branch depends on the list as it stands after that call.
                fragment.getScanViewModel().updatePendingDevices();
                if(fragment.getScanViewModel().hasPendingDevices()) {
                    // The next pending device is shown before navigating, so the purpose screen
                    // opens with it already posted.
                    fragment.getScanViewModel().showNextPendingDevice();
                    CommonExtensionsKt.navigateDirectionIfAvailable(FragmentKt.findNavController(fragment),
                            new ActionOnlyNavDirections(R.id.action_pwdWhiteListFragment_to_pwdPurposeFragment));
                }
                else {
                    String gatewayUuid = fragment.getDeviceSetupViewModel().gatewayUuid;
                    // With no pending devices and no gateway UUID, the click does nothing.
                    if(gatewayUuid != null) {
                        try {
                            ScanECNViewModel viewModel = fragment.getScanViewModel();
                            Context context = fragment.requireContext();
                            Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                            viewModel.associateDevices(context, gatewayUuid).observe(fragment.getViewLifecycleOwner(), fragment.navigationCallback);
                        }
                        catch(Exception exception) {
                            // As in kind 21, an exception thrown while starting the association is
                            // only logged.
                            Log.e("PwdWhiteListFragment", String.valueOf(exception.getMessage()));
                        }
                    }
                }
                return;
            }
            case 25: {
                SetupTWSMCheckFragment fragment = (SetupTWSMCheckFragment) this.target;
                int initialValue = SetupTWSMCheckFragment.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.startScan();
                return;
            }
            case 26: {
                OtherWiFiFragment fragment = (OtherWiFiFragment) this.target;
                int noSelection = OtherWiFiFragment.NO_SELECTION;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // The button for the chosen option is disabled and the other is enabled, so only
                // the unselected option can be clicked.
                fragment.securityType = OtherWiFiFragment.SecurityType.OPEN;
                ((RoundButton)fragment.findCachedView(R.id.securityNone)).setEnabled(false);
                ((RoundButton)fragment.findCachedView(R.id.securityWPA)).setEnabled(true);
                ((TextInput)fragment.findCachedView(R.id.inputSSID)).getEditText().setImeOptions(6);
                fragment.hideKeyboard();
                ((TextInput)fragment.findCachedView(R.id.inputPassphrase)).setVisibility(4);
                // busy mirrors isScanning at the moment of the click.
                fragment.busy.setValue(fragment.isScanning);
                return;
            }
            case 27: {
                WiFiSettingBleFragment fragment = (WiFiSettingBleFragment) this.target;
                int initialState = WiFiSettingBleFragment.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                FragmentKt.findNavController(fragment).navigate(R.id.action_wifiSettingBleFragment_to_bleOtherWiFiFragment);
                return;
            }
            case 28: {
                io.mirilin.ecogenie.ui.devicesetup.wifiscan.cloud.OtherWiFiFragment fragment = (io.mirilin.ecogenie.ui.devicesetup.wifiscan.cloud.OtherWiFiFragment)this.target;
                int requestCode = io.mirilin.ecogenie.ui.devicesetup.wifiscan.cloud.OtherWiFiFragment.REQUEST_CODE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // This mirrors kind 26 for WPA: "none" becomes clickable and WPA is disabled.
                fragment.securityType = io.mirilin.ecogenie.ui.devicesetup.wifiscan.cloud.OtherWiFiFragment.SecurityType.WPA;
                ((RoundButton)fragment.findChildView(R.id.securityNone)).setEnabled(true);
                ((RoundButton)fragment.findChildView(R.id.securityWPA)).setEnabled(false);
                ((TextInput)fragment.findChildView(R.id.inputSSID)).getEditText().setImeOptions(5);
                fragment.restartInputMethod();
                ((TextInput)fragment.findChildView(R.id.inputPassphrase)).setVisibility(0);
                // loading is true only when both the SSID and the passphrase are invalid.
                fragment.loading.setValue(fragment.ssidInvalid && fragment.passphraseInvalid);
                return;
            }
            default: {
                // Every kind outside 0 to 28 lands here, so target must then be a
                // WiFiSettingCloudFragment.
                WiFiSettingCloudFragment fragment = (WiFiSettingCloudFragment) this.target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                NavController navController = FragmentKt.findNavController(fragment);
                OtherWiFiFragmentArgs args = new OtherWiFiFragmentArgs(fragment.getNavArgs().uuid);
                // The bundle is built by hand under the key "uuid", carrying the current
                // fragment's uuid into the next screen.
                Bundle bundle = new Bundle();
                bundle.putString("uuid", args.uuid);
                navController.navigate(R.id.action_wiFiSettingCloudFragment_to_cloudOtherWiFiFragment, bundle);
            }
        }
    }

    /**
     * The parameter order, target first and kind second, is the reverse of the field order.
     */
    public ActionClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
