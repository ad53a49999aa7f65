/*
 * Turns one View click into one of 29 numbered actions, chosen by kind, each working on target
 * cast to the type that action expects. Most actions navigate with the target fragment's
 * NavController, open a FAQ page, call a picker or setting method, or post the main action of a
 * view model. Kinds 0 to 2, 4, 5, 9, 17, 21, 23 and 24 return at once and never read target. The
 * constructor takes the pair with no checks, so a target of the wrong type only fails, with a
 * ClassCastException, when the click arrives.
 */
package app.listeners;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;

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
import io.mirilin.ecogenie.architecture.util.Event;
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
     * Selects the branch in onClick; any value outside 0 to 28, negative ones included, goes to
     * the default branch, which expects a WiFiSettingCloudFragment.
     */
    public final int kind;
    /**
     * Cast in onClick to the type the chosen kind needs; for the no-op kinds it is never read, so
     * any object or null passes there.
     */
    public final Object target;

    /**
     * Reads kind once and runs exactly one case; every case returns or ends the switch, so no
     * branch runs into the next.
     */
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
                // A null target throws here under the name this$0 before any dialog action is
                // sent; the later checkNotNullParameter steps follow the same rule.
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                dialog.dispatchAction(DialogActionType.CANCEL);
                return;
            }
            case 4: {
                // APModeGuideFragment moves on to the AP-mode steps itself (its next button).
                return;
            }
            case 5: {
                // APModePasswordFragment sends the AP-mode password itself (enableAPMode).
                return;
            }
            case 6: {
                ACSetupFinishFragment fragment = (ACSetupFinishFragment) this.target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // getActivity() is null once the fragment is detached, so a late click is dropped
                // instead of throwing.
                ComponentActivity activity = fragment.getActivity();
                if(activity != null) {
                    activity.onBackPressed();
                }
                return;
            }
            case 7: {
                AirConBrandFragment fragment = (AirConBrandFragment) this.target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Acts on the brand setting's current selection in the view model, not on the
                // clicked view itself.
                AirConItemViewHolderData selected = fragment.getViewModel().getBrandSetting().getSelectedItem();
                if(selected != null) {
                    String brandId = selected.getId();
                    String brandName = selected.getName();
                    String brandCode = selected.getDescription();
                    // Only the description is defaulted, with null becoming "". brandId and brandName
                    // are passed as they are. With no selected item the click does nothing.
                    String code = brandCode == null ? "" : brandCode;
                    // brandId and brandName have no default, so a selected item with either unset
                    // throws here instead of navigating.
                    Intrinsics.checkNotNullParameter(brandId, "brandId");
                    Intrinsics.checkNotNullParameter(brandName, "brandName");
                    // Example: id "12", name "X" and a null description navigate with ("12", "X",
                    // "").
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
                // BrouteIdFragment sends and observes its update itself (its remove button).
                return;
            }
            case 10: {
                SmartMeterSettingsFragment fragment = (SmartMeterSettingsFragment) this.target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                LinkPageURL url = LinkPageURL.SMART_METER_CAL_ERROR;
                // The FAQ event is logged before the page is opened, so it is recorded even if
                // openUrl then throws.
                url.logFAQEvent();
                // requireContext() throws when the fragment has no context, unlike kind 19, which
                // skips opening the page when getContext() is null.
                Context context = fragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                ExternalLinks.openUrl(context, url.getURL());
                return;
            }
            case 11: {
                ((ThermoSettingsFragment) this.target).showTemperatureScalePicker();
                return;
            }
            case 12: {
                DeviceLocationFragment fragment = (DeviceLocationFragment) this.target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Both the arguments bundle and its "uuid" string must be present; if either is
                // missing the click does nothing, and getLocationType() is only read once uuid is
                // known.
                Bundle arguments = fragment.getArguments();
                if(arguments != null) {
                    String uuid = arguments.getString("uuid");
                    if(uuid != null) {
                        LocationType locationType = fragment.getLocationType();
                        Intrinsics.checkNotNullParameter(locationType, "type");
                        // Example: uuid "abc" and the fragment's location type become
                        // SetLocationDirections("abc", type).
                        FragmentKt.findNavController(fragment).navigate(new SetLocationDirections(uuid, locationType));
                    }
                }
                return;
            }
            case 13: {
                NotificationSettingActivity activity = (NotificationSettingActivity) this.target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.onBackPressed();
                return;
            }
            case 14: {
                ((MotionNtSettingFragment) this.target).showSensitivityPicker();
                return;
            }
            case 15: {
                ((SMeterRuleSettingFragment) this.target).showAmpPicker();
                return;
            }
            case 16: {
                BarcodeCaptureFragment fragment = (BarcodeCaptureFragment) this.target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Goes to the PID input screen by a fixed action id and passes no arguments.
                FragmentKt.findNavController(fragment).navigate(R.id.action_barcodeCaptureFragment_to_inputPIDFragment);
                return;
            }
            case 17: {
                // SetupAttoCheckFragment opens its Atto check sheet itself (its next button).
                return;
            }
            case 18: {
                StableConnectionFragment fragment = (StableConnectionFragment) this.target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // The gateway request is sent with false and observed against the view lifecycle
                // owner before navigating to the AP-mode guide, so it is issued even though this
                // screen is left straight away.
                fragment.getDeviceSetupViewModel().requestGatewayConnection(false).observe(fragment.getViewLifecycleOwner(), StableConnectionObserver.INSTANCE);
                FragmentKt.findNavController(fragment).navigate(R.id.action_to_apModeGuideFragment);
                return;
            }
            case 19: {
                BrandListFragment fragment = (BrandListFragment) this.target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                LinkPageURL url = LinkPageURL.BLE_NOT_SUPPORT;
                url.logFAQEvent();
                // getContext() may be null when the fragment is detached; the event is still
                // logged, but no page opens.
                Context context = fragment.getContext();
                if(context != null) {
                    ExternalLinks.openUrl(context, url.getURL());
                }
                return;
            }
            case 20: {
                ChooseDeviceBottomView bottomView = (ChooseDeviceBottomView) this.target;
                Intrinsics.checkNotNullParameter(bottomView, "this$0");
                // An unset viewModelGeneral makes the click end in a throw.
                GeneralCheckViewModel viewModelGeneral = bottomView.getViewModelGeneral();
                viewModelGeneral.postMainAction();
                return;
            }
            case 21: {
                // ScanECNFragment queues the checked boards and registers them itself (its next
                // button).
                return;
            }
            case 22: {
                CheckAttoBottomView bottomView = (CheckAttoBottomView) this.target;
                Intrinsics.checkNotNullParameter(bottomView, "this$0");
                // Same rule as kind 20: an unset view model ends the click in a throw.
                GeneralCheckViewModel viewModelGeneral = bottomView.getViewModel();
                // Kinds 20 and 22 both end in postMainAction on a GeneralCheckViewModel, and
                // differ only in the view they read it from.
                viewModelGeneral.postMainAction();
                return;
            }
            case 23: {
                // BranListFragment posts the chosen brand itself (its next button).
                return;
            }
            case 24: {
                // PwdWhiteListFragment moves on to the next board or registers them itself (its
                // next button).
                return;
            }
            case 25: {
                SetupTWSMCheckFragment fragment = (SetupTWSMCheckFragment) this.target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // The fragment's own next button goes on to the barcode capture (onScanPermitted).
                fragment.requireView().findViewById(R.id.deviceSetupNextButton).performClick();
                return;
            }
            case 26: {
                OtherWiFiFragment fragment = (OtherWiFiFragment) this.target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Choosing OPEN disables the None button and enables WPA, so only the choice not
                // in effect can be clicked; kind 28 mirrors this for WPA on the cloud fragment.
                fragment.setSecurityType(OtherWiFiFragment.SecurityType.OPEN);
                ((RoundButton)fragment.findCachedView(R.id.securityNone)).setEnabled(false);
                ((RoundButton)fragment.findCachedView(R.id.securityWPA)).setEnabled(true);
                ((TextInput)fragment.findCachedView(R.id.inputSSID)).getEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);
                fragment.hideKeyboard();
                ((TextInput)fragment.findCachedView(R.id.inputPassphrase)).setVisibility(View.INVISIBLE);
                // Busy follows only isScanning() here, while kind 28 sets its loading flag from
                // the SSID and passphrase checks instead.
                fragment.getBusy().setValue(fragment.isScanning());
                return;
            }
            case 27: {
                WiFiSettingBleFragment fragment = (WiFiSettingBleFragment) this.target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                FragmentKt.findNavController(fragment).navigate(R.id.action_wifiSettingBleFragment_to_bleOtherWiFiFragment);
                return;
            }
            case 28: {
                // Same simple name as kind 26's type, but from the cloud package, so it is written
                // out in full.
                io.mirilin.ecogenie.ui.devicesetup.wifiscan.cloud.OtherWiFiFragment fragment = (io.mirilin.ecogenie.ui.devicesetup.wifiscan.cloud.OtherWiFiFragment)this.target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.setSecurityType(io.mirilin.ecogenie.ui.devicesetup.wifiscan.cloud.OtherWiFiFragment.SecurityType.WPA);
                ((RoundButton)fragment.findCachedView(R.id.securityNone)).setEnabled(true);
                ((RoundButton)fragment.findCachedView(R.id.securityWPA)).setEnabled(false);
                ((TextInput)fragment.findCachedView(R.id.inputSSID)).getEditText().setImeOptions(EditorInfo.IME_ACTION_NEXT);
                fragment.restartInputMethod();
                ((TextInput)fragment.findCachedView(R.id.inputPassphrase)).setVisibility(View.VISIBLE);
                // Loading is true only when both the SSID and the passphrase are invalid; for
                // example, an invalid SSID with a valid passphrase sets false.
                fragment.getLoading().setValue(fragment.getSsidInvalid() && fragment.getPassphraseInvalid());
                return;
            }
            default: {
                // Reached for kind 29 and any other value outside 0 to 28.
                WiFiSettingCloudFragment fragment = (WiFiSettingCloudFragment) this.target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                NavController navController = FragmentKt.findNavController(fragment);
                // Only the uuid from the fragment's nav args is carried over: it is wrapped in
                // OtherWiFiFragmentArgs and then copied into a Bundle under the key "uuid".
                OtherWiFiFragmentArgs args = new OtherWiFiFragmentArgs(fragment.getNavArgs().getUuid());
                Bundle bundle = new Bundle();
                bundle.putString("uuid", args.getUuid());
                navController.navigate(R.id.action_wiFiSettingCloudFragment_to_cloudOtherWiFiFragment, bundle);
            }
        }
    }

    /**
     * Stores the pair as given; the type of target is only tested by the cast in onClick.
     */
    public ActionClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
