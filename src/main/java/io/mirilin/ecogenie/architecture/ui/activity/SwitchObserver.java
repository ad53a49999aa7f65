/*
 * Routes LiveData changes to screen-specific handling through one Observer class. The kind integer
 * picks a branch in onChanged, and target is the activity, fragment or helper that branch works
 * on. Each branch casts target and the new value to the types it expects, so the pair given to the
 * constructor must match or the first change throws a ClassCastException. Most branches unwrap an
 * Event or SingleEvent and act only when content is present: they forward to a target method,
 * update views, navigate, post a notification or show a dialog. Kind 0 leaves the switch to show a
 * sign-in dialog, and any kind without a case goes to the default chart update.
 */
package io.mirilin.ecogenie.architecture.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.navigation.NavController;
import androidx.navigation.fragment.FragmentKt;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import alert.DeviceAlert;

import app.events.NavigationEvent;

import devicesetup.ScanDeviceFragmentArgs;

import app.modbus.navigation.ActionBrandListToModelList;
import app.modbus.navigation.ModbusModelListToParamsDirections;

import app.notification.NotificationObserver;

import app.ui.common.CommonExtensionsKt;

import app.ui.model.GenericViewHolderData;

import app.wifi.WiFiSettingCloudFragmentArgs;

import io.mirilin.ecogenie.architecture.util.Event;
import common.PasswordGenerator;
import io.mirilin.ecogenie.architecture.util.Resource;

import ext.ExtensionsKt;
import util.AirConItemsKt;

import io.mirilin.ecogenie.architecture.ui.button.FilledButton;
import io.mirilin.ecogenie.architecture.ui.dialog.DialogConfig2;
import io.mirilin.ecogenie.architecture.ui.dialog.DialogConfig;
import io.mirilin.ecogenie.architecture.ui.dialog.DialogActionType;
import io.mirilin.ecogenie.architecture.ui.dialog.DialogMessage;
import io.mirilin.ecogenie.architecture.ui.dialog.DialogShowListener;
import io.mirilin.ecogenie.architecture.ui.dialog.NDDialog;
import io.mirilin.ecogenie.architecture.ui.fragment.NDBaseFragment;
import io.mirilin.ecogenie.architecture.ui.inputtext.TextInput;
import io.mirilin.ecogenie.architecture.util.Status;
import io.mirilin.ecogenie.fcm.NotificationHelper;
import io.mirilin.ecogenie.feneecohome.R;
import io.mirilin.ecogenie.storage.db.data.GatewayInfo;
import io.mirilin.ecogenie.ui.devicesettings.apmode.APModePasswordFragment;
import io.mirilin.ecogenie.ui.devicesettings.base.BaseSettingsFragment;
import io.mirilin.ecogenie.ui.devicesettings.beepsetting.fragment.AirConListFragment;
import io.mirilin.ecogenie.ui.devicesettings.beepsetting.viewmodel.BeepAirConViewModel;
import io.mirilin.ecogenie.ui.devicesettings.brouteId.BrouteIdFragment;
import io.mirilin.ecogenie.ui.devicesettings.general.cam.CamSettingsFragment;
import io.mirilin.ecogenie.ui.devicesettings.general.hvsm.HVSMSettingsFragment;
import io.mirilin.ecogenie.ui.devicesettings.general.thermo.ThermoSettingsFragment;
import io.mirilin.ecogenie.ui.devicesettings.location.view.SetLocationFragment;
import io.mirilin.ecogenie.ui.devicesettings.network.AttoNetworkSettingFragment;
import io.mirilin.ecogenie.ui.devicesetup.bledevice.ScanBleDeviceFragment;
import io.mirilin.ecogenie.ui.devicesetup.bledevice.general.brands.presentation.brandlist.BrandListFragment;
import io.mirilin.ecogenie.ui.devicesetup.bledevice.general.brands.presentation.modellist.ModelListFragment;
import io.mirilin.ecogenie.ui.devicesetup.bledevice.general.scandevice.presentation.GDPScanBleFragment;
import io.mirilin.ecogenie.ui.devicesetup.general.DeviceSetupCheckFragment;
import io.mirilin.ecogenie.ui.devicesetup.general.ScanDeviceFragment;
import io.mirilin.ecogenie.ui.devicesetup.modbus.brands.view.BranListFragment;
import io.mirilin.ecogenie.ui.devicesetup.pwdwhitelist.PurposeType;
import io.mirilin.ecogenie.ui.devicesetup.pwdwhitelist.PwdPurposeFragment;
import io.mirilin.ecogenie.ui.devicesetup.pwdwhitelist.PwdWhiteListFragment;
import io.mirilin.ecogenie.ui.devicesetup.pwdwhitelist.SingleChoiceItemView;
import io.mirilin.ecogenie.ui.devicesetup.smartmetersetup.BrouteConfigFragment;
import io.mirilin.ecogenie.ui.devicesetup.wifiscan.ble.BaseWiFiFragment;
import io.mirilin.ecogenie.ui.devicesetup.wifiscan.ble.OtherWiFiFragment;
import io.mirilin.ecogenie.ui.devicesetup.wifiscan.ble.WiFiSettingBleFragment;
import io.mirilin.ecogenie.ui.devicesetup.wifiscan.cloud.WiFiSettingCloudFragment;
import io.mirilin.ecogenie.ui.main.MainActivity;
import io.mirilin.ecogenie.ui.main.MainTab;
import io.mirilin.ecogenie.ui.main.account.biometrics.SetBiometricFragment;
import io.mirilin.ecogenie.ui.main.device.detail.BaseDetailFragment;
import io.mirilin.ecogenie.ui.main.device.detail.hvsm.today.HVSMTodayDetailFragment;
import io.mirilin.ecogenie.ui.splash.SplashActivity;
import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice;
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.bledevice.beep.AirConItem;
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.bledevice.beep.AirConSupportList;
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus.ModbusBrand;
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus.ModbusModelNumber;
import io.mirilin.product.libraryshared.gateway.ble.BleConfig;
import io.mirilin.product.libraryshared.utils.SingleEvent;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Random;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function3;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

import ui.aircon.AirconSelectionAdapter;

import ui.base.BaseActivity;

/**
 * Each instance holds one target and one kind for its whole life, because both fields are final.
 * One class can therefore serve many observers whose targets have different types, at the cost of
 * unchecked casts inside onChanged.
 */
public final class SwitchObserver implements Observer {
    /**
     * The object a branch acts on. It is cast again on every change, so its runtime type must fit
     * the branch chosen by kind.
     */
    public final Object target;
    /**
     * Selects the branch in onChanged. Values with no case of their own fall to the default
     * branch, which expects an HVSMTodayDetailFragment.
     */
    public final int kind;

    /**
     * Called with each new LiveData value. Every case returns, except case 0, which breaks out of
     * the switch into the sign-in dialog code at the end.
     */
    @Override
    public final void onChanged(Object object) {
        // Shared scratch value used by cases 28 and 3 to turn a Status into a small number. It
        // starts at -1, meaning no matching status or no resource.
        int statusCase = -1;
        // Used only by case 3, and assigned on both of its paths before being read, so the
        // starting 1 is never the value passed to the pager.
        int pageIndex = 1;
        switch (this.kind) {
            // The only non-Event branch with a List payload. The list is handed to the chart
            // unchanged.
            default: {
                ((HVSMTodayDetailFragment) this.target).updateChart((List) object);
                return;
            }
            case 28: {
                BaseDetailFragment baseDetailFragment = (BaseDetailFragment) this.target;
                Event event = (Event) object;
                // A null here, or a resource with a null status, leaves statusCase at -1. The
                // checks below then dismiss the dialog.
                Resource resource = (Resource) event.getContentIfNotHandled();
                Status status;
                if (resource == null) {
                    status = null;
                } else {
                    status = resource.getStatus();
                }
                // Numbers the statuses in declaration order: LOADING 1, SUCCESS 2, ERROR 3,
                // INTERMEDIATE 4. For example, an ERROR resource gives 3 and reaches the error
                // dialog below.
                if (status == Status.LOADING) {
                    statusCase = 1;
                } else if (status == Status.SUCCESS) {
                    statusCase = 2;
                } else if (status == Status.ERROR) {
                    statusCase = 3;
                } else if (status == Status.INTERMEDIATE) {
                    statusCase = 4;
                }
                // Results by number: 1 shows the loading dialog, 2 and -1 dismiss the current
                // dialog, 3 replaces it with an error dialog, and 4 leaves whatever dialog is
                // showing untouched.
                if (statusCase != 1) {
                    if (statusCase != 2) {
                        if (statusCase != 3) {
                            if (statusCase != 4) {
                                baseDetailFragment.dismissDialog(null);
                            }
                        } else {
                            // The error dialog is built from the same resource, so the material
                            // dialog can use its code and message.
                            baseDetailFragment.showDialog(baseDetailFragment.createErrorDialogMaterial(resource), null);
                        }
                    } else {
                        baseDetailFragment.dismissDialog(null);
                    }
                } else {
                    // Shows the fullscreen loading dialog; all arguments except the orientation
                    // constant are null, zero or flags.
                    baseDetailFragment.showFullscreenLoadingDialog(0, false, null, true, null, null, null, ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT, null);
                }
                return;
            }
            case 27: {
                ((SetBiometricFragment) this.target).onSignOutResult((Event) object);
                return;
            }
            case 26: {
                MainActivity mainActivity = (MainActivity) this.target;
                Event event = (Event) object;
                // Only NavTo events are acted on. A null content, or any other NavigationEvent
                // subtype, makes the branch return without navigating.
                NavigationEvent navigationEvent = (NavigationEvent) event.getContentIfNotHandled();
                if (navigationEvent instanceof NavigationEvent.NavTo) {
                    // Both the activity's LiveData holder and its current value may be null, for
                    // example before a tab's controller exists. In either case navigation is
                    // skipped.
                    LiveData<NavController> currentNavController = mainActivity.currentNavController;
                    if (currentNavController != null) {
                        NavController navController = currentNavController.getValue();
                        if (navController != null) {
                            // navigateDirectionIfAvailable is used rather than a plain navigate,
                            // so the direction is only followed when the current destination
                            // allows it.
                            CommonExtensionsKt.navigateDirectionIfAvailable(navController, ((NavigationEvent.NavTo) navigationEvent).getDirections());
                        }
                    }
                }
                return;
            }
            case 25: {
                NotificationObserver notificationObserver = (NotificationObserver) this.target;
                Event event = (Event) object;
                // No notification is posted when the event has no content.
                DeviceAlert alert = (DeviceAlert) event.getContentIfNotHandled();
                if (alert != null) {
                    NotificationHelper notificationHelper = notificationObserver.notificationHelper;
                    String title = alert.getTitle();
                    String message = alert.getMessage();
                    Context context = notificationObserver.context;
                    // The tap intent opens the splash activity. CLEAR_TOP together with SINGLE_TOP
                    // reuses an existing splash instance on top instead of stacking a new one.
                    Intent intent = new Intent(context, SplashActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    // The data URI uses the app's own scheme and authority and the device tab's
                    // raw path. The alert's gateway UUID goes in the gatewayUuid query parameter,
                    // so the link can point at the right gateway.
                    intent.setData(new Uri.Builder().scheme("ecogenie")
                            .authority("io.mirilin.ecogenie.feneecohome").appendPath(MainTab.DEVICE.getRaw())
                            .appendQueryParameter("gatewayUuid", alert.getGatewayUuid()).build());
                    // The helper takes a list of intents; here it always receives exactly one.
                    List<Intent> list = Collections.singletonList(intent);
                    int largeIcon;
                    // The large icon follows the alert subtype: air conditioner, EcoCute, SelreRo,
                    // storage battery and floor heater each have their own drawable.
                    if (alert instanceof DeviceAlert.AirCon) {
                        largeIcon = R.drawable.ic_notification_large_ac;
                    } else if (alert instanceof DeviceAlert.EcoCute) {
                        largeIcon = R.drawable.ic_notification_large_ecocute;
                    } else if (alert instanceof DeviceAlert.SelreRo) {
                        largeIcon = R.drawable.ic_notification_large_selrero;
                    } else if (alert instanceof DeviceAlert.StorageBattery) {
                        largeIcon = R.drawable.ic_notification_large_stgbattery;
                    } else {
                        if (!(alert instanceof DeviceAlert.FloorHeater)) {
                            // Any other DeviceAlert subtype throws, so adding a subtype requires
                            // adding an icon branch here.
                            throw new NoWhenBranchMatchedException();
                        }
                        largeIcon = R.drawable.ic_notification_large_floorheater;
                    }
                    // Title and message come straight from the alert, and the notification is
                    // posted on the event_channel channel.
                    notificationHelper.showNotification(title, message, list, "event_channel", largeIcon);
                }
                return;
            }
            case 24: {
                // Uses a static handler that takes the fragment explicitly instead of an instance
                // method.
                WiFiSettingCloudFragment.handleWifiListResult((WiFiSettingCloudFragment) this.target, (Event) object);
                return;
            }
            case 23: {
                ((WiFiSettingBleFragment) this.target).handleScanStatus((Event) object);
                return;
            }
            case 22: {
                OtherWiFiFragment otherWiFiFragment = (OtherWiFiFragment) this.target;
                // The new value is stored on the fragment first, so later reads of isConnecting
                // see it. The reducer gets true while either scanning or connecting is true.
                boolean connecting = (Boolean) object;
                otherWiFiFragment.setConnecting(connecting);
                otherWiFiFragment.getBusy().setValue(otherWiFiFragment.isScanning() | connecting);
                return;
            }
            case 21: {
                BaseWiFiFragment baseWiFiFragment = (BaseWiFiFragment) this.target;
                SingleEvent singleEvent = (SingleEvent) object;
                if (singleEvent != null) {
                    // Both a null SingleEvent and empty content are ignored, so no result is
                    // posted for them.
                    BleConfig.Wifi.WifiSettingStatus settingStatus = (BleConfig.Wifi.WifiSettingStatus) singleEvent.getContentInNotHandled();
                    if (settingStatus != null) {
                        MutableLiveData wifiSettingResult = baseWiFiFragment.getWifiSettingStatus();
                        // The raw BLE setting status is wrapped as a SUCCESS Resource inside a new
                        // Event. Observers of getWifiSettingStatus then receive the same
                        // Event-of-Resource shape that other screens use.
                        Resource resource = new Resource<>(Status.SUCCESS, settingStatus);
                        // postValue is used rather than setValue, so delivery to that LiveData's
                        // observers happens later on the main thread rather than inside this
                        // callback.
                        wifiSettingResult.postValue(new Event<>(resource));
                    }
                }
                return;
            }
            case 20: {
                BrouteConfigFragment brouteConfigFragment = (BrouteConfigFragment) this.target;
                Boolean idValid = (Boolean) object;
                // A null validity value counts as invalid.
                brouteConfigFragment.setIdValid(idValid != null ? idValid.booleanValue() : false);
                // The next button is looked up through the fragment's view cache on every change
                // rather than held in a field.
                View button = (FilledButton) brouteConfigFragment.findCachedView(R.id.deviceSetupNextButton);
                boolean brouteIdValid = brouteConfigFragment.getPasswordValid();
                // The button is enabled only when the stored id flag and the password flag are
                // both true. For example, a valid id with an invalid password keeps it disabled.
                button.setEnabled(brouteConfigFragment.getIdValid() & brouteIdValid);
                return;
            }
            case 19: {
                ((PwdWhiteListFragment) this.target).getListObserver().onChanged((Event) object);
                return;
            }
            case 18: {
                PwdPurposeFragment pwdPurposeFragment = (PwdPurposeFragment) this.target;
                PurposeType purposeType = (PurposeType) object;
                // The two items act as a single choice: TOTAL_CONSUMPTION and ZEH each select one
                // item, clear the other and enable next. NONE clears both and disables next.
                switch (purposeType) {
                    case TOTAL_CONSUMPTION: {
                        SingleChoiceItemView totalConsumptionItem = pwdPurposeFragment.totalConsumptionItem;
                        totalConsumptionItem.setItemSelected(true);
                        SingleChoiceItemView zehSubsidyItem = pwdPurposeFragment.zehSubsidyItem;
                        zehSubsidyItem.setItemSelected(false);
                        View nextButton = pwdPurposeFragment.nextButton;
                        nextButton.setEnabled(true);
                        break;
                    }
                    case ZEH: {
                        SingleChoiceItemView totalConsumptionItem = pwdPurposeFragment.totalConsumptionItem;
                        totalConsumptionItem.setItemSelected(false);
                        SingleChoiceItemView zehSubsidyItem = pwdPurposeFragment.zehSubsidyItem;
                        zehSubsidyItem.setItemSelected(true);
                        View nextButton = pwdPurposeFragment.nextButton;
                        nextButton.setEnabled(true);
                        break;
                    }
                    case NONE: {
                        SingleChoiceItemView totalConsumptionItem = pwdPurposeFragment.totalConsumptionItem;
                        totalConsumptionItem.setItemSelected(false);
                        SingleChoiceItemView zehSubsidyItem = pwdPurposeFragment.zehSubsidyItem;
                        zehSubsidyItem.setItemSelected(false);
                        View nextButton = pwdPurposeFragment.nextButton;
                        nextButton.setEnabled(false);
                        break;
                    }
                    // Any other PurposeType changes nothing on screen.
                    default:
                        break;
                }
                return;
            }
            case 17: {
                io.mirilin.ecogenie.ui.devicesetup.modbus.brands.view.ModelListFragment modelListFragment = (io.mirilin.ecogenie.ui.devicesetup.modbus.brands.view.ModelListFragment) this.target;
                Event event = (Event) object;
                // Navigation to the parameters screen happens only when the event carries a model
                // number.
                ModbusModelNumber modelNumber = (ModbusModelNumber) event.getContentIfNotHandled();
                if (modelNumber != null) {
                    // The chosen model number travels as the direction's argument.
                    CommonExtensionsKt.navigateDirectionIfAvailable(FragmentKt.findNavController(modelListFragment), new ModbusModelListToParamsDirections(modelNumber));
                }
                return;
            }
            case 16: {
                BranListFragment branListFragment = (BranListFragment) this.target;
                Event event = (Event) object;
                // The selected row's id, name and description are copied into a new ModbusBrand,
                // which becomes the argument of the brand-to-model navigation.
                GenericViewHolderData data = (GenericViewHolderData) event.getContentIfNotHandled();
                if (data != null) {
                    NavController navController = FragmentKt.findNavController(branListFragment);
                    String id = data.getId();
                    String name = data.getName();
                    String description = data.getDescription();
                    ModbusBrand brand = new ModbusBrand(id, name, description);
                    CommonExtensionsKt.navigateDirectionIfAvailable(navController, new ActionBrandListToModelList(brand));
                }
                return;
            }
            case 15: {
                // Gateway scan results are handled by a static method on ScanDeviceFragment.
                ScanDeviceFragment.onGatewaysScanned((ScanDeviceFragment) this.target, (SingleEvent) object);
                return;
            }
            case 14: {
                // DeviceSetupCheckFragment observes the Cube's association itself, with the Cube's
                // profile id, through onAssociationStatusChanged.
                return;
            }
            case 13: {
                GDPScanBleFragment.handleAssociationResult((GDPScanBleFragment) this.target, (Event) object);
                return;
            }
            case 12: {
                ((ModelListFragment) this.target).handleDataStatus((Resource) object);
                return;
            }
            case 11: {
                ((BrandListFragment) this.target).handleDataStatus((Resource) object);
                return;
            }
            case 10: {
                ((ScanBleDeviceFragment) this.target).onCountdownChanged((Event) object);
                return;
            }
            case 9: {
                // Cast to AttoNetworkSettingFragment and then used through the
                // BaseSettingsFragment type, which supplies getUuid.
                BaseSettingsFragment settingsFragment = (AttoNetworkSettingFragment) this.target;
                Event event = (Event) object;
                NDDevice.OnlineStatus onlineStatus = (NDDevice.OnlineStatus) event.getContentIfNotHandled();
                // ONLINE goes to the cloud Wi-Fi setting screen. Every other non-null status goes
                // to the BLE Wi-Fi setting screen, and a null one does nothing. Both destinations
                // read the device UUID from the "uuid" key.
                if (onlineStatus == NDDevice.OnlineStatus.ONLINE) {
                    NavController navController = FragmentKt.findNavController(settingsFragment);
                    String uuid = settingsFragment.getUuid();
                    // The args object is built only to read the UUID back into a Bundle under the
                    // same key the destination reads.
                    WiFiSettingCloudFragmentArgs wiFiSettingCloudFragmentArgs = new WiFiSettingCloudFragmentArgs(uuid);
                    Bundle bundle = new Bundle();
                    bundle.putString("uuid", wiFiSettingCloudFragmentArgs.getUuid());
                    navController.navigate(R.id.action_attoNetworkSettingFragment_to_wifiSettingCloudFragment, bundle);
                } else if (onlineStatus != null) {
                    NavController navController = FragmentKt.findNavController(settingsFragment);
                    String uuid = settingsFragment.getUuid();
                    // ScanDeviceFragmentArgs serves the BLE route the same way, only to carry the
                    // UUID into the bundle.
                    ScanDeviceFragmentArgs scanDeviceFragmentArgs = new ScanDeviceFragmentArgs(uuid);
                    Bundle bundle = new Bundle();
                    bundle.putString("uuid", scanDeviceFragmentArgs.getUuid());
                    navController.navigate(R.id.action_attoNetworkSettingFragment_to_WiFiSettingBleFragment, bundle);
                }
                return;
            }
            case 8: {
                SetLocationFragment setLocationFragment = (SetLocationFragment) this.target;
                Boolean enabled = (Boolean) object;
                View confirmButton = setLocationFragment.confirmButton;
                // The confirm button follows the Boolean exactly, unboxed from the LiveData value.
                confirmButton.setEnabled(enabled);
                return;
            }
            case 7: {
                BaseSettingsFragment settingsFragment = (ThermoSettingsFragment) this.target;
                Boolean enabled = (Boolean) object;
                // Cases 7, 6 and 5 are the same toolbar menu toggle, each casting target to a
                // different settings fragment.
                settingsFragment.setMenuIconEnabled(enabled);
                return;
            }
            case 6: {
                BaseSettingsFragment settingsFragment = (HVSMSettingsFragment) this.target;
                Boolean enabled = (Boolean) object;
                settingsFragment.setMenuIconEnabled(enabled);
                return;
            }
            case 5: {
                BaseSettingsFragment settingsFragment = (CamSettingsFragment) this.target;
                Boolean enabled = (Boolean) object;
                settingsFragment.setMenuIconEnabled(enabled);
                return;
            }
            case 4: {
                // BrouteIdFragment observes its own update request (its remove button), so there
                // is nothing left to do here.
                return;
            }
            case 3: {
                AirConListFragment airConListFragment = (AirConListFragment) this.target;
                Event event = (Event) object;
                Resource resource = (Resource) event.getContentIfNotHandled();
                ((SwipeRefreshLayout) airConListFragment.findCachedView(R.id.swipe)).setRefreshing((resource == null ? null : resource.getStatus()) == Status.LOADING);
                Status status;
                if (resource == null) {
                    status = null;
                } else {
                    status = resource.getStatus();
                }
                if (status != null) {
                    // Here the numbering differs from case 28: SUCCESS is 1, ERROR is 2, and every
                    // other status is -1.
                    statusCase = status == Status.SUCCESS ? 1 : status == Status.ERROR ? 2 : -1;
                }
                // Index 1 fills both lists from resource.getData() and index 2 shows the error
                // dialog for the resource code. Anything else, including -1 for null, does nothing
                // further.
                if (statusCase != 1) {
                    if (statusCase == 2) {
                        // The error branch shows a general error built from the resource's code.
                        airConListFragment.showGeneralError(resource.getCode());
                    }
                } else {
                    // The models adapter is filled from getModels of the resource data. A null
                    // data object or a null model list gives an empty list.
                    AirconSelectionAdapter models = airConListFragment.getViewModel().getModelSetting();
                    AirConSupportList modelSupportList = (AirConSupportList) resource.getData();
                    List modelList;
                    Iterable modelSource;
                    if (modelSupportList != null && (modelSource = modelSupportList.getModels()) != null) {
                        // The capacity is the source size when it is a Collection, and 10
                        // otherwise.
                        ArrayList mappedModels = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(modelSource, 10));
                        modelList = mappedModels;
                        for (AirConItem item : (Iterable<AirConItem>) modelSource) {
                            mappedModels.add(AirConItemsKt.toItem(item));
                        }
                    } else {
                        modelList = null;
                    }
                    // EmptyList.INSTANCE stands in for null, so the adapter never receives null
                    // items.
                    models.setItems(modelList == null ? EmptyList.INSTANCE : modelList);
                    // The remotes adapter is filled the same way from getRemotes.
                    AirconSelectionAdapter remotes = airConListFragment.getViewModel().getRemoteSetting();
                    AirConSupportList remoteSupportList = (AirConSupportList) resource.getData();
                    List remoteList;
                    Iterable remoteSource;
                    if (remoteSupportList != null && (remoteSource = remoteSupportList.getRemotes()) != null) {
                        ArrayList mappedRemotes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(remoteSource, 10));
                        remoteList = mappedRemotes;
                        for (AirConItem item : (Iterable<AirConItem>) remoteSource) {
                            mappedRemotes.add(AirConItemsKt.toItem(item));
                        }
                    } else {
                        remoteList = null;
                    }
                    remotes.setItems(remoteList == null ? EmptyList.INSTANCE : remoteList);
                    // The ids the device already has are selected once the lists are in: the remote
                    // first, then the model. The remotes page (1) opens only for a restored remote.
                    ViewPager2 viewPager = (ViewPager2) airConListFragment.findCachedView(R.id.viewPager);
                    BeepAirConViewModel viewModel = airConListFragment.getViewModel();
                    // The remote id is tried first. When selectItem returns true the pager shows
                    // page 1. Otherwise the model id is selected, its result is ignored, and the
                    // pager shows page 0.
                    if (viewModel.selectItem(viewModel.getRemoteId(), viewModel.getRemoteSetting(), viewModel.getRemotePageEvent())) {
                        pageIndex = 1;
                    } else {
                        viewModel.selectItem(viewModel.getModelId(), viewModel.getModelSetting(), viewModel.getModelPageEvent());
                        pageIndex = 0;
                    }
                    // The page is set after both lists are filled, so selection and paging apply
                    // to the loaded items.
                    viewPager.setCurrentItem(pageIndex);
                }
                return;
            }
            case 2: {
                ((BaseSettingsFragment<?, ?>) this.target).getObserverUpdating().onChanged((Event) object);
                return;
            }
            case 1: {
                APModePasswordFragment apModePasswordFragment = (APModePasswordFragment) this.target;
                GatewayInfo gatewayInfo = (GatewayInfo) object;
                // A null password and an empty one are treated the same: a new password is
                // generated. Otherwise the stored one is shown.
                String apModePassword = gatewayInfo.getApModePassword();
                if (apModePassword == null || apModePassword.length() == 0) {
                    // No stored password: fill in a freshly generated random one
                    TextView editText = ((TextInput) apModePasswordFragment.findCachedView(R.id.inputPassphrase)).getEditText();
                    // SecureRandom supplies every index chosen from the character pools below.
                    Random random = new SecureRandom();
                    ArrayList<Character> chars = new ArrayList<>();
                    StringBuilder builder = new StringBuilder();
                    int count = 1;
                    // count runs from 1 to 5 before the test fails, so the loop adds five
                    // lowercase characters.
                    while (count < 6) {
                        count++;
                        List<Integer> lowercaseChars = PasswordGenerator.lowercaseChars;
                        chars.add(Character.valueOf((char) ((Number) lowercaseChars.get(random.nextInt(lowercaseChars.size()))).intValue()));
                    }
                    // One uppercase character, one digit and one symbol follow. For example, 5 + 1
                    // + 1 + 1 gives an 8-character password with at least one character of each
                    // class.
                    List<Integer> uppercaseChars = PasswordGenerator.uppercaseChars;
                    chars.add(Character.valueOf((char) ((Number) uppercaseChars.get(random.nextInt(uppercaseChars.size()))).intValue()));
                    List<Integer> digitChars = PasswordGenerator.digitChars;
                    chars.add(Character.valueOf((char) ((Number) digitChars.get(random.nextInt(digitChars.size()))).intValue()));
                    ArrayList symbolChars = PasswordGenerator.symbolChars;
                    chars.add(Character.valueOf((char) ((Number) symbolChars.get(random.nextInt(symbolChars.size()))).intValue()));
                    // The shuffle breaks the fixed order, so the uppercase character, digit and
                    // symbol do not always sit at the end.
                    Collections.shuffle(chars);
                    for (Character character : chars) {
                        builder.append(character.charValue());
                    }
                    String password = builder.toString();
                    editText.setText(password);
                } else {
                    ((TextInput) apModePasswordFragment.findCachedView(R.id.inputPassphrase)).getEditText().setText(apModePassword);
                }
                // The AP mode hint and its group are shown only when the gateway has a pid.
                // Otherwise the group keeps its existing visibility.
                String pid = gatewayInfo.getPid();
                if (pid != null) {
                    TextView infoText = (TextView) apModePasswordFragment.findCachedView(R.id.apModeInfoText);
                    String hint = apModePasswordFragment.getString(R.string.str_setting_network_ap_mode_hint);
                    // The hint string is a format pattern whose single argument is the pid after
                    // formatPid.
                    String text = String.format(hint, Arrays.copyOf(new Object[]{ExtensionsKt.formatPid(pid)}, 1));
                    infoText.setText(text);
                    ((Group) apModePasswordFragment.findCachedView(R.id.apModeInfo)).setVisibility(View.VISIBLE);
                }
                return;
            }
            // Kind 0 has no body and no return, so it falls out of the switch into the code below.
            case 0:
        }
        BaseActivity baseActivity = (BaseActivity) this.target;
        Event event = (Event) object;
        // The dialog is built only when the event has content and the activity is active.
        // Otherwise the change is ignored.
        if (event.getContentIfNotHandled() != null && baseActivity.isActive()) {
            // The sign-in action is created here and handed to the OK button's click wrapper
            // below.
            OpenSignInAction openSignIn = new OpenSignInAction(baseActivity);
            NDDialog.Type type = NDDialog.Type.VERTICAL_ACTION;
            String title = baseActivity.getString(R.string.cognito_token_expiration_error_title);
            String description = baseActivity.getString(R.string.cognito_token_expiration_error_desc,
                    baseActivity.getString(R.string.app_name));
            DialogMessage.TextMessage message = new DialogMessage.TextMessage(description);
            String okText = baseActivity.getString(R.string.alert_action_ok);
            DialogConfig.ActionConfig okButton = new DialogConfig.ActionConfig(okText, null, null);
            // Clicking OK runs TokenExpiredDialogAction, which wraps the sign-in action, so
            // confirming the dialog leads to sign-in.
            okButton.setOnClick((Function3) new TokenExpiredDialogAction(openSignIn));
            // Neither back nor a touch outside closes it; the other settings are the defaults.
            DialogConfig2 dialogConfig = new DialogConfig2(0, type, null, null, title, message, okButton, null, null,
                    false, false, null, true, null, null, 12);
            // The dialog is created and shown right away, on the activity that received the event.
            NDDialog ndDialog = new NDDialog(baseActivity, dialogConfig);
            // The show listener is attached before show() so it is in place when the dialog first
            // appears.
            ndDialog.getDialog().setOnShowListener(new DialogShowListener(ndDialog, null));
            ndDialog.getDialog().show();
        }
    }

    /**
     * kind selects the branch in onChanged and target is what it acts on. The two must match as
     * described on the class.
     */
    public SwitchObserver(Object target, int kind) {
        // Only stores the pair; nothing is checked until onChanged casts target for the chosen
        // kind.
        this.kind = kind;
        this.target = target;
    }
}
