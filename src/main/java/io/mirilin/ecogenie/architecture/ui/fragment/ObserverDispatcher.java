/*
 * Routes LiveData updates to many screens through one Observer class: the int kind given at
 * construction picks the branch of onChanged, and with it the type that owner and each emitted
 * value are cast to. A caller must pair each kind with the owner class its branch expects, because
 * a mismatch only fails, with a ClassCastException, when the first value arrives. Most branches
 * unwrap the value, such as an Event's content, a Resource's status and data, or a Boolean flag.
 * They then either call a method on the owner or change the owner's views directly. Kinds 0 to 28
 * each have their own case, and any other value, negative ones included, reaches the default
 * branch.
 */
package io.mirilin.ecogenie.architecture.ui.fragment;



import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.location.Address;
import android.os.IBinder;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.renderscript.Type;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.fragment.FragmentKt;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.devicelocation.LocationItem;
import app.listeners.NavigateUpListener;
import app.location.model.GeocodeResult;
import app.ui.ble.BleBrandToModelDirections;
import app.ui.common.CommonExtensionsKt;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.textfield.TextInputLayout;


import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import io.mirilin.ecogenie.architecture.ui.button.FilledButton;
import io.mirilin.ecogenie.architecture.ui.button.RoundButton;
import io.mirilin.ecogenie.architecture.ui.dialog.DialogRequest;
import io.mirilin.ecogenie.architecture.ui.inputtext.TextInput;
import io.mirilin.ecogenie.architecture.util.Status;
import io.mirilin.ecogenie.data.agent.UserAgent;
import io.mirilin.ecogenie.feneecohome.R;
import io.mirilin.ecogenie.storage.db.data.AccountInfo;
import io.mirilin.ecogenie.storage.db.data.GatewayInfo;
import io.mirilin.ecogenie.ui.devicesettings.beepsetting.fragment.TabListFragment;
import io.mirilin.ecogenie.ui.devicesettings.ecnsetting.general.GeneralSettingsFragment;
import io.mirilin.ecogenie.ui.devicesettings.general.modbus.ModbusSettingsFragment;
import io.mirilin.ecogenie.ui.devicesettings.general.motion.MotionSettingsFragment;
import io.mirilin.ecogenie.ui.devicesettings.general.omronenv.EnvBL01SettingFragment;
import io.mirilin.ecogenie.ui.devicesettings.general.smartmeter.SmartMeterSettingsFragment;
import io.mirilin.ecogenie.ui.devicesettings.location.view.SetLocationFragment;
import io.mirilin.ecogenie.ui.devicesettings.network.AttoNetworkSettingFragment;
import io.mirilin.ecogenie.ui.devicesetup.atto.StableConnectionFragment;
import io.mirilin.ecogenie.ui.devicesetup.bledevice.ScanBleDeviceFragment;
import io.mirilin.ecogenie.ui.devicesetup.bledevice.general.brands.presentation.brandlist.BrandListFragment;
import io.mirilin.ecogenie.ui.devicesetup.modbus.brands.view.BranListFragment;
import io.mirilin.ecogenie.ui.devicesetup.modbus.paramsetting.view.ModbusParamsFragment;
import io.mirilin.ecogenie.ui.devicesetup.pwdwhitelist.PwdPurposeFragment;
import io.mirilin.ecogenie.ui.devicesetup.pwdwhitelist.PwdWhiteListFragment;
import io.mirilin.ecogenie.ui.devicesetup.smartmetersetup.BrouteConfigFragment;
import io.mirilin.ecogenie.ui.devicesetup.wifiscan.ble.OtherWiFiFragment;
import io.mirilin.ecogenie.ui.devicesetup.wifiscan.ble.WiFiSettingBleFragment;
import io.mirilin.ecogenie.ui.devicesetup.wifiscan.cloud.WiFiSettingCloudFragment;
import io.mirilin.ecogenie.ui.main.MainActivity;
import io.mirilin.ecogenie.ui.main.MainActivityViewModel;
import io.mirilin.ecogenie.ui.main.account.DeleteAccountFragment;
import io.mirilin.ecogenie.ui.main.account.ProfileFragment;
import io.mirilin.ecogenie.ui.main.account.ResetPasswordFragment;
import io.mirilin.ecogenie.ui.main.account.ResetPasswordViewModel;
import io.mirilin.ecogenie.ui.main.device.detail.BaseDetailFragment;
import io.mirilin.ecogenie.ui.main.device.detail.battery.fragment.RenbeNoFragment;
import io.mirilin.ecogenie.ui.main.device.detail.obrevel.pv.FenravioPvFragment;
import io.mirilin.ecogenie.ui.main.device.detail.obrevel.t2ms.FenravioT2msFragment;
import io.mirilin.ecogenie.ui.main.device.detail.selrero.fragment.SelreRoDetailFragment;
import io.mirilin.product.ecogenie.services.account.model.v1.NDUserConfig;
import io.mirilin.product.ecogenie.services.appsetting.model.v1.BleBrandList;
import io.mirilin.product.ecogenie.services.device.model.v1.gateway.location.Location;
import io.mirilin.product.ecogenie.socket.model.gdp.WiFiAccessPoint;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;

import io.mirilin.ecogenie.architecture.util.Event;
import io.mirilin.ecogenie.architecture.util.Resource;


import app.wifi.WiFiItem;
import hint.HintSettings;

import kotlin.Unit;

/**
 * Shared LiveData observer that forwards each update to the handler of the owning screen selected by {@code kind}.
 */
public final class ObserverDispatcher implements Observer {
    /**
     * Selects the branch of onChanged. It is fixed at construction, so an instance only ever
     * serves one screen type.
     */
    public final int kind;
    /**
     * Receives the updates. It is typed as Object and cast in each branch to the class that kind
     * implies.
     */
    public final Object owner;

    /**
     * Stores the pair without checking that kind and owner match. A wrong pairing surfaces only
     * inside onChanged.
     */
    public ObserverDispatcher(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    /**
     * Runs once per LiveData emission with the emitted value. Branches that unbox or dereference
     * it need it to be non-null.
     */
    @Override
    public final void onChanged(Object obj) {
        // Filled only in the default branch, and only when the page list's layout manager is the
        // lockable type.
        SelreRoDetailFragment.LockableLinearLayoutManager lockableLinearLayoutManager = null;
        // Name for the profile branch. It stays null when the resource has no data, so the name
        // field is then set to null text.
        String str = null;
        // Wi-Fi scan status. It stays null when the event carries no resource.
        Status status = null;
        // -1 means no status matched. The location branch codes statuses as 1 to 3, while the
        // Wi-Fi scan branch uses 2 to 4.
        int statusCase = -1;
        switch (this.kind) {
            case 0:
                BottomSheetDialogFragment bottomSheetDialogFragment = (BottomSheetDialogFragment) this.owner;
                DialogRequest dialogRequest = (DialogRequest) obj;
                // checkNotNullParameter throws if the dispatcher was built with a null owner.
                // Every other branch repeats this guard for its own owner.
                Intrinsics.checkNotNullParameter(bottomSheetDialogFragment, "this$0");
                // Only these two request types are handled. Any other type is ignored, and so is
                // null, since instanceof is false for null. Both handled types wait until no
                // dialog is showing.
                if (dialogRequest instanceof DialogRequest.BottomSheetRequest) {
                    // The show action captures both the fragment and the request, while the simple
                    // action below needs only the request.
                    bottomSheetDialogFragment.makeSureDialogNotExists(new ShowDialogAction(bottomSheetDialogFragment, dialogRequest));
                    return;
                } else {
                    if (dialogRequest instanceof DialogRequest.SimpleRequest) {
                        bottomSheetDialogFragment.makeSureDialogNotExists(new InvokeSimpleAction(dialogRequest));
                        return;
                    }
                    return;
                }
            case 1:
                TabListFragment tabListFragment = (TabListFragment) this.owner;
                Event event = (Event) obj;
                Intrinsics.checkNotNullParameter(tabListFragment, "this$0");
                // A missing payload leaves the list where it is. A present one scrolls smoothly to
                // that adapter position.
                Integer position = (Integer) event.getContent();
                if (position != null) {
                    ((RecyclerView) tabListFragment.findCachedView(R.id.airConRecyclerView)).smoothScrollToPosition(position.intValue());
                    return;
                }
                return;
            // Kinds 2 to 6 share one pattern: a Boolean value is forwarded unchanged to that
            // settings screen's setMenuIconEnabled.
            case 2:
                GeneralSettingsFragment generalSettingsFragment = (GeneralSettingsFragment) this.owner;
                Boolean generalMenuIconEnabled = (Boolean) obj;
                Intrinsics.checkNotNullParameter(generalSettingsFragment, "this$0");
                // checkNotNullExpressionValue throws when the emitted Boolean is null, so these
                // settings branches require a non-null value.
                Intrinsics.checkNotNullExpressionValue(generalMenuIconEnabled, "it");
                generalSettingsFragment.setMenuIconEnabled(generalMenuIconEnabled);
                return;
            case 3:
                ModbusSettingsFragment modbusSettingsFragment = (ModbusSettingsFragment) this.owner;
                Boolean modbusMenuIconEnabled = (Boolean) obj;
                Intrinsics.checkNotNullParameter(modbusSettingsFragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(modbusMenuIconEnabled, "it");
                modbusSettingsFragment.setMenuIconEnabled(modbusMenuIconEnabled);
                return;
            case 4:
                MotionSettingsFragment motionSettingsFragment = (MotionSettingsFragment) this.owner;
                Boolean motionMenuIconEnabled = (Boolean) obj;
                Intrinsics.checkNotNullParameter(motionSettingsFragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(motionMenuIconEnabled, "it");
                motionSettingsFragment.setMenuIconEnabled(motionMenuIconEnabled);
                return;
            case 5:
                EnvBL01SettingFragment envBL01SettingFragment = (EnvBL01SettingFragment) this.owner;
                Boolean envMenuIconEnabled = (Boolean) obj;
                Intrinsics.checkNotNullParameter(envBL01SettingFragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(envMenuIconEnabled, "it");
                envBL01SettingFragment.setMenuIconEnabled(envMenuIconEnabled);
                return;
            case 6:
                SmartMeterSettingsFragment smartMeterSettingsFragment = (SmartMeterSettingsFragment) this.owner;
                Boolean smartMeterMenuIconEnabled = (Boolean) obj;
                Intrinsics.checkNotNullParameter(smartMeterSettingsFragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(smartMeterMenuIconEnabled, "it");
                smartMeterSettingsFragment.setMenuIconEnabled(smartMeterMenuIconEnabled);
                return;
            case 7:
                SetLocationFragment setLocationFragment = (SetLocationFragment) this.owner;
                Event locationEvent = (Event) obj;
                Intrinsics.checkNotNullParameter(setLocationFragment, "this$0");
                Resource resource = (Resource) locationEvent.getContent();
                // If the event content is null or the status is null, statusCase stays at -1. That
                // matches none of the branches below, so the update is ignored.
                Status lookupStatus = resource == null ? null : resource.getStatus();
                if (lookupStatus != null) {
                    // 1 is LOADING, 2 SUCCESS and 3 ERROR.
                    statusCase = lookupStatus == Status.LOADING ? 1 : lookupStatus == Status.SUCCESS ? 2 : lookupStatus == Status.ERROR ? 3 : -1;
                }
                // While loading, both inputs are disabled and the refresh spinner starts. Only the
                // success branch below enables the inputs again, and the error branch leaves them
                // to onRequestFailed.
                if (statusCase == 1) {
                    // Hide the soft keyboard while the lookup runs.
                    Activity activity = setLocationFragment.getActivity();
                    if (activity != null) {
                        IBinder windowToken;
                        // The focused view's token is preferred. Otherwise a new View that is not
                        // attached to any window is used, and its window token is null.
                        if (activity.getCurrentFocus() != null) {
                            View currentFocus = activity.getCurrentFocus();
                            Intrinsics.checkNotNull(currentFocus);
                            windowToken = currentFocus.getWindowToken();
                        } else {
                            windowToken = new View(activity).getWindowToken();
                        }
                        Object systemService = activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        // The service is cast only if it is an InputMethodManager. Otherwise the
                        // keyboard is not hidden, and the branch carries on.
                        InputMethodManager inputMethodManager = systemService instanceof InputMethodManager ? (InputMethodManager) systemService : null;
                        if (inputMethodManager != null) {
                            inputMethodManager.hideSoftInputFromWindow(windowToken, 0);
                        }
                    }
                    TextInputLayout textInputLayout = setLocationFragment.inputPostalCode;
                    // These views are late-initialised fields. Reaching this branch before they
                    // are set throws an uninitialised-property exception instead of failing later.
                    if (textInputLayout == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("inputPostalCode");
                        throw null;
                    }
                    textInputLayout.setEnabled(false);
                    TextInputLayout textInputLayout2 = setLocationFragment.addressTextInput;
                    if (textInputLayout2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("addressTextInput");
                        throw null;
                    }
                    textInputLayout2.setEnabled(false);
                    SwipeRefreshLayout swipeRefreshLayout = setLocationFragment.swipeRefresh;
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(true);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("swipeRefresh");
                        throw null;
                    }
                }
                if (statusCase == 2) {
                    // resource is non-null here, because statusCase can only be 2 after a status
                    // was read from it.
                    Object geocodeResult = resource.getData();
                    if (geocodeResult instanceof GeocodeResult.PostalCodeResult) {
                        Iterable locations = ((GeocodeResult.PostalCodeResult) geocodeResult).getLocations();
                        // collectionSizeOrDefault presizes the list with the collection's size, or
                        // with 10 when the Iterable is not a Collection.
                        ArrayList locationItems = new ArrayList(CollectionsKt.collectionSizeOrDefault(locations, 10));
                        Iterator locationIterator = locations.iterator();
                        while (locationIterator.hasNext()) {
                            Location location = (Location) locationIterator.next();
                            // Each item holds the city, the current query with hyphens stripped,
                            // and the location key. For example, a query of 123-4567 is stored as
                            // 1234567.
                            locationItems.add(new LocationItem.NamedLocationItem(location.getCity(), setLocationFragment.getViewModel().getCurrentQuery().replace("-", ""), location.getLocationKey()));
                        }
                        TextInputLayout textInputLayout3 = setLocationFragment.inputPostalCode;
                        if (textInputLayout3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("inputPostalCode");
                            throw null;
                        }
                        textInputLayout3.setEnabled(true);
                        TextInputLayout textInputLayout4 = setLocationFragment.inputPostalCode;
                        if (textInputLayout4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("inputPostalCode");
                            throw null;
                        }
                        textInputLayout4.setError("");
                        // The postal-code branch never treats an empty location list as an error,
                        // unlike the address branch below.
                        setLocationFragment.updateAddressList(locationItems);
                    } else if (geocodeResult instanceof GeocodeResult.AddressResult) {
                        Iterable addresses = ((GeocodeResult.AddressResult) geocodeResult).getAddresses();
                        ArrayList addressItems = new ArrayList(CollectionsKt.collectionSizeOrDefault(addresses, 10));
                        Iterator addressIterator = addresses.iterator();
                        while (addressIterator.hasNext()) {
                            Address address = (Address) addressIterator.next();
                            String locality = address.getLocality();
                            String subAdminArea = address.getSubAdminArea();
                            // The locality is preferred. When it is null, the sub-admin area is
                            // used as the city text.
                            String city = locality == null ? subAdminArea : locality;
                            String locationFormat = setLocationFragment.getString(R.string.display_location);
                            Intrinsics.checkNotNullExpressionValue(locationFormat, "getString(R.string.display_location)");
                            // The display_location resource supplies the pattern, filled with
                            // country code, admin area and city in that order.
                            String name = String.format(locationFormat, address.getCountryCode(), address.getAdminArea(), city);
                            // Each coordinate is rounded half-up to six decimals and then printed
                            // as a double. For example, 35.12345678 becomes 35.123457, while 35.1
                            // stays 35.1 because the double drops trailing zeros.
                            String latitude = String.valueOf(BigDecimal.valueOf(address.getLatitude()).setScale(6, RoundingMode.HALF_UP).doubleValue());
                            String longitude = String.valueOf(BigDecimal.valueOf(address.getLongitude()).setScale(6, RoundingMode.HALF_UP).doubleValue());
                            String countryCode = address.getCountryCode();
                            // A null country code on any address throws here, and this aborts the
                            // whole list update.
                            Intrinsics.checkNotNullExpressionValue(countryCode, "it.countryCode");
                            addressItems.add(new LocationItem.CoordinatesLocationItem(name, latitude, longitude, countryCode));
                        }
                        TextInputLayout textInputLayout5 = setLocationFragment.addressTextInput;
                        if (textInputLayout5 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("addressTextInput");
                            throw null;
                        }
                        textInputLayout5.setEnabled(true);
                        TextInputLayout textInputLayout6 = setLocationFragment.addressTextInput;
                        if (textInputLayout6 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("addressTextInput");
                            throw null;
                        }
                        // Only this branch reports an empty result, using the geo_address_error
                        // text on the address field.
                        textInputLayout6.setError(addressItems.isEmpty() ? setLocationFragment.getString(R.string.geo_address_error) : "");
                        setLocationFragment.updateAddressList(addressItems);
                    }
                    // Both fields are enabled after any success. This includes data of neither
                    // result type, which skips both list updates.
                    TextInputLayout textInputLayout7 = setLocationFragment.inputPostalCode;
                    if (textInputLayout7 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("inputPostalCode");
                        throw null;
                    }
                    textInputLayout7.setEnabled(true);
                    TextInputLayout textInputLayout8 = setLocationFragment.addressTextInput;
                    if (textInputLayout8 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("addressTextInput");
                        throw null;
                    }
                    textInputLayout8.setEnabled(true);
                    return;
                }
                if (statusCase != 3) {
                    return;
                }
                // On error, only the resource's code is passed on, and the data is not read.
                setLocationFragment.onRequestFailed(resource.getCode());
                return;
            // Kinds 8, 9, 14, 16 and 20 pass the owner and the value to a static handler on the
            // owner's class. Kinds 10, 12, 15, 22 and 26 to 28 call an instance method instead.
            case 8:
                AttoNetworkSettingFragment.handleApModeUpdate((AttoNetworkSettingFragment) this.owner, (Event) obj);
                return;
            case 9:
                StableConnectionFragment.handleSetupState((StableConnectionFragment) this.owner, (Event) obj);
                return;
            case 10:
                ((ScanBleDeviceFragment) this.owner).onResultChanged((Event) obj);
                return;
            case 11:
                BrandListFragment brandListFragment = (BrandListFragment) this.owner;
                Event brandEvent = (Event) obj;
                Intrinsics.checkNotNullParameter(brandListFragment, "this$0");
                BleBrandList.BleBrand bleBrand = (BleBrandList.BleBrand) brandEvent.getContent();
                if (bleBrand != null) {
                    NavController findNavController = FragmentKt.findNavController(brandListFragment);
                    // The brand id travels inside the direction object. A null brand means no
                    // navigation, and the nav controller is looked up afresh on each event.
                    CommonExtensionsKt.navigateDirectionIfAvailable(findNavController, new BleBrandToModelDirections(bleBrand.getId()));
                    return;
                }
                return;
            // This screen receives the Resource itself, not an Event wrapper, so it sees each
            // emission directly.
            case 12:
                ((BranListFragment) this.owner).handleDataListState((Resource) obj);
                return;
            case 13:
                ModbusParamsFragment modbusParamsFragment = (ModbusParamsFragment) this.owner;
                Event gatewayEvent = (Event) obj;
                Intrinsics.checkNotNullParameter(modbusParamsFragment, "this$0");
                // The gateway's USB Ethernet data is used twice, first to store the networks and
                // then to show their settings. A null gateway does nothing.
                GatewayInfo gatewayInfo = (GatewayInfo) gatewayEvent.getContent();
                if (gatewayInfo != null) {
                    modbusParamsFragment.setUsbNetworks(gatewayInfo.getUsbEth());
                    modbusParamsFragment.showEthernetConfigs(gatewayInfo.getUsbEth());
                    return;
                }
                return;
            case 14:
                PwdPurposeFragment.onResultChanged((PwdPurposeFragment) this.owner, (Event) obj);
                return;
            // Delegates to the fragment's own association observer, so that observer's logic runs
            // for values routed through here.
            case 15:
                ((PwdWhiteListFragment) this.owner).getAssociationResultObserver().onChanged((Event) obj);
                return;
            case 16:
                BrouteConfigFragment.onAssociateResult((BrouteConfigFragment) this.owner, (Event) obj);
                return;
            case 17:
                OtherWiFiFragment otherWiFiFragment = (OtherWiFiFragment) this.owner;
                Boolean nextEnabled = (Boolean) obj;
                Intrinsics.checkNotNullParameter(otherWiFiFragment, "this$0");
                FilledButton filledButton = (FilledButton) otherWiFiFragment.findCachedView(R.id.nextButton);
                // A null flag throws. Otherwise the next button's enabled state simply mirrors the
                // emitted value.
                Intrinsics.checkNotNullExpressionValue(nextEnabled, "it");
                filledButton.setEnabled(nextEnabled.booleanValue());
                return;
            case 18:
                WiFiSettingBleFragment wiFiSettingBleFragment = (WiFiSettingBleFragment) this.owner;
                Event scanEvent = (Event) obj;
                Intrinsics.checkNotNullParameter(wiFiSettingBleFragment, "this$0");
                Resource scanResource = (Resource) scanEvent.getContent();
                // When the event has no content, status stays null and statusCase stays -1, so no
                // branch below runs.
                if (scanResource != null) {
                    status = scanResource.getStatus();
                }
                if (status != null) {
                    // Here 2 is LOADING, 3 SUCCESS and 4 ERROR, each one higher than in the
                    // location branch.
                    statusCase = status == Status.LOADING ? 2 : status == Status.SUCCESS ? 3 : status == Status.ERROR ? 4 : -1;
                }
                if (statusCase == 2) {
                    ((SwipeRefreshLayout) wiFiSettingBleFragment.findCachedView(R.id.swipe)).setRefreshing(true);
                    return;
                }
                if (statusCase == 3) {
                    ((SwipeRefreshLayout) wiFiSettingBleFragment.findCachedView(R.id.swipe)).setRefreshing(false);
                    // Here scanResource is non-null. If its data is null, the spinner stops but the
                    // adapter keeps its current items.
                    List accessPoints = (List) scanResource.getData();
                    if (accessPoints != null) {
                        // Each access point is wrapped in a WiFiItem in scan order, then the
                        // adapter's results are replaced in one call.
                        ArrayList wifiItems = new ArrayList(CollectionsKt.collectionSizeOrDefault(accessPoints, 10));
                        Iterator accessPointIterator = accessPoints.iterator();
                        while (accessPointIterator.hasNext()) {
                            wifiItems.add(new WiFiItem((WiFiAccessPoint) accessPointIterator.next()));
                        }
                        wiFiSettingBleFragment.getWifiListAdapter().setScanResults(wifiItems);
                        return;
                    }
                    return;
                }
                if (statusCase != 4) {
                    return;
                }
                ((SwipeRefreshLayout) wiFiSettingBleFragment.findCachedView(R.id.swipe)).setRefreshing(false);
                return;
            case 19:
                io.mirilin.ecogenie.ui.devicesetup.wifiscan.cloud.OtherWiFiFragment otherWiFiFragment2 = (io.mirilin.ecogenie.ui.devicesetup.wifiscan.cloud.OtherWiFiFragment) this.owner;
                Boolean ssidInvalid = (Boolean) obj;
                Intrinsics.checkNotNullParameter(otherWiFiFragment2, "this$0");
                Intrinsics.checkNotNullExpressionValue(ssidInvalid, "it");
                // The new flag is stored first, because the next line reads it back through
                // getSsidInvalid.
                otherWiFiFragment2.setSsidInvalid(ssidInvalid.booleanValue());
                // Loading is set to ssidInvalid AND (passphraseInvalid OR securityNone disabled).
                // Non-short-circuit & and | evaluate every operand. For example, an invalid SSID
                // with a valid passphrase and securityNone enabled gives true & (false | false) =
                // false.
                otherWiFiFragment2.getLoading().setValue(Boolean.valueOf(otherWiFiFragment2.getSsidInvalid() & (otherWiFiFragment2.getPassphraseInvalid() | (!((RoundButton) otherWiFiFragment2.findCachedView(R.id.securityNone)).isEnabled()))));
                return;
            case 20:
                WiFiSettingCloudFragment.handleConnectResult((WiFiSettingCloudFragment) this.owner, (Event) obj);
                return;
            case 21:
                MainActivity mainActivity = (MainActivity) this.owner;
                Event coachEvent = (Event) obj;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                LiveData<NavController> liveData = mainActivity.currentNavController;
                // With no LiveData, or no value in it, navController is null and the hint is never
                // shown.
                NavController navController = liveData == null ? null : liveData.getValue();
                // Unlike the other Event branches, this one reads the content through
                // getContentIfNotHandled.
                MainActivityViewModel.CoachViewConfig coachViewConfig = (MainActivityViewModel.CoachViewConfig) coachEvent.getContentIfNotHandled();
                if (coachViewConfig != null) {
                    boolean atAnchor = false;
                    NavDestination currentDestination;
                    // The hint is built only when the current destination's id equals the config's
                    // anchor id. On any other screen the config is dropped.
                    if (navController != null && (currentDestination = navController.getCurrentDestination()) != null && currentDestination.getId() == coachViewConfig.getAnchorId()) {
                        atAnchor = true;
                    }
                    if (atAnchor) {
                        ImageView imageView = (ImageView) mainActivity.findViewById(R.id.coachBlurView);
                        Intrinsics.checkNotNullExpressionValue(imageView, "coachBlurView");
                        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                        ViewGroup.MarginLayoutParams marginLayoutParams = layoutParams instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) layoutParams : null;
                        // The crop's top comes from the blur view's top margin, or 0 without
                        // margin params, and the other three sides are 0. For example, a 1080x2000
                        // parent with an 80 px margin yields a 1080x1920 bitmap.
                        Rect rect = new Rect(0, marginLayoutParams == null ? 0 : marginLayoutParams.topMargin, 0, 0);
                        // The snapshot source is the bottom navigation's parent. If that parent is
                        // not a View, no bitmap is made and the hint is skipped.
                        ViewParent parent = ((BottomNavigationView) mainActivity.findViewById(R.id.bottomNav)).getParent();
                        View view = parent instanceof View ? (View) parent : null;
                        Bitmap bitmap = null;
                        // Snapshot the screen below the top margin.
                        if (view != null) {
                            Bitmap snapshot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
                            view.draw(new Canvas(snapshot));
                            Bitmap cropBitmap = Bitmap.createBitmap(view.getWidth() - (rect.left + rect.right), view.getHeight() - (rect.top + rect.bottom), Bitmap.Config.ARGB_8888);
                            new Canvas(cropBitmap).drawBitmap(snapshot, new Rect(rect.left, rect.top, view.getWidth() - rect.right, view.getHeight() - rect.bottom), new Rect(0, 0, view.getWidth() - (rect.left + rect.right), view.getHeight() - (rect.top + rect.bottom)), (Paint) null);
                            // The full-size snapshot is recycled once the cropped copy is drawn,
                            // so only the crop stays in memory.
                            snapshot.recycle();
                            Intrinsics.checkNotNullExpressionValue(cropBitmap, "cropBitmap");
                            bitmap = cropBitmap;
                        }
                        if (bitmap != null) {
                            View bottomNavigationView = mainActivity.bottomNavigationView;
                            if (bottomNavigationView == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("bottomNavigationView");
                                throw null;
                            }
                            // The bottom navigation is disabled before the overlay is shown.
                            bottomNavigationView.setEnabled(false);
                            // Blur the snapshot, then punch a transparent hole over the highlighted area.
                            RenderScript renderScript = RenderScript.create(mainActivity);
                            Element rgbaElement = Element.RGBA_8888(renderScript);
                            // A single allocation, sized to the cropped bitmap, serves as both the
                            // blur's input and its output.
                            Allocation allocation = Allocation.createTyped(renderScript, new Type.Builder(renderScript, rgbaElement).setX(bitmap.getWidth()).setY(bitmap.getHeight()).setMipmaps(false).create());
                            ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
                            // 25 is the largest radius that ScriptIntrinsicBlur accepts.
                            blurScript.setRadius(25.0f);
                            allocation.copyFrom(bitmap);
                            blurScript.setInput(allocation);
                            blurScript.forEach(allocation);
                            // This loop runs exactly one pass, so together with the call above the
                            // image is blurred twice in place.
                            for (int pass = 0; pass < 1; pass++) {
                                blurScript.forEach(allocation);
                            }
                            allocation.copyTo(bitmap);
                            // These objects are destroyed only after copyTo has moved the blurred
                            // pixels back into the bitmap.
                            allocation.destroy();
                            blurScript.destroy();
                            renderScript.destroy();
                            // The two dimension resources become the x and y corner radii of the
                            // cleared rounded rectangle.
                            float hintRadius = mainActivity.getResources().getDimension(coachViewConfig.getHintRadius());
                            float hintRadiusAlt = mainActivity.getResources().getDimension(coachViewConfig.getHintRadiusAlt());
                            RectF anchorBounds = coachViewConfig.getAnchorBounds();
                            Intrinsics.checkNotNullParameter(anchorBounds, "rect");
                            Canvas canvas = new Canvas(bitmap);
                            Paint paint = new Paint();
                            paint.setColor(0);
                            // CLEAR mode sets the pixels under the shape to full transparency, so
                            // the anchor area shows through unblurred.
                            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                            canvas.drawRoundRect(anchorBounds, hintRadius, hintRadiusAlt, paint);
                            ((BottomNavigationView) mainActivity.findViewById(R.id.bottomNav)).setElevation(0.0f);
                            ((ImageView) mainActivity.findViewById(R.id.coachBlurView)).setImageBitmap(bitmap);
                            ((ImageView) mainActivity.findViewById(R.id.coachBlurView)).setVisibility(View.VISIBLE);
                            ((ImageView) mainActivity.findViewById(R.id.coachBlurView)).setOnClickListener(v -> mainActivity.getViewModel().hideCoach());
                            // Gateway and accessory hints mark their flag for the signed-in
                            // account and then call showCoach. Any other type leaves the overlay
                            // visible without calling showCoach.
                            switch (coachViewConfig.getType()) {
                                case GATEWAY: {
                                    MainActivityViewModel viewModel = mainActivity.getViewModel();
                                    HintSettings hints = viewModel.getUserFlow();
                                    Objects.requireNonNull(UserAgent.Companion);
                                    AccountInfo accountInfo = UserAgent.accountInfo;
                                    // With no signed-in account the flag is not set, but showCoach
                                    // still runs.
                                    if (accountInfo != null) {
                                        hints.setGatewayHintEnabled(accountInfo.getId());
                                    }
                                    viewModel.showCoach();
                                    return;
                                }
                                case ACCESSORY: {
                                    MainActivityViewModel viewModel = mainActivity.getViewModel();
                                    HintSettings hints = viewModel.getUserFlow();
                                    Objects.requireNonNull(UserAgent.Companion);
                                    AccountInfo accountInfo = UserAgent.accountInfo;
                                    if (accountInfo != null) {
                                        hints.setAccessoryHintEnabled(accountInfo.getId());
                                    }
                                    viewModel.showCoach();
                                    return;
                                }
                                default:
                                    return;
                            }
                        }
                        return;
                    }
                    return;
                }
                return;
            case 22:
                ((DeleteAccountFragment) this.owner).onDeleteAccountResult((Event) obj);
                return;
            case 23:
                ProfileFragment profileFragment = (ProfileFragment) this.owner;
                Resource profileResource = (Resource) obj;
                // The resource's status is never checked, so the name comes from whatever data the
                // resource holds.
                Intrinsics.checkNotNullParameter(profileFragment, "this$0");
                TextView editText = ((TextInput) profileFragment.findCachedView(R.id.nameTextInput)).getEditText();
                NDUserConfig userConfig = (NDUserConfig) profileResource.getData();
                if (userConfig != null) {
                    str = userConfig.getName();
                }
                editText.setText(str);
                return;
            case 24:
                ResetPasswordFragment resetPasswordFragment = (ResetPasswordFragment) this.owner;
                Boolean inputValid = (Boolean) obj;
                Intrinsics.checkNotNullParameter(resetPasswordFragment, "this$0");
                // Compares the new password's text with the confirmation field's text as strings.
                boolean passwordsMatch = Intrinsics.areEqual(((TextInput) resetPasswordFragment.findCachedView(R.id.newPwd)).getText(), String.valueOf(((TextInput) resetPasswordFragment.findCachedView(R.id.newPwdConfirm)).getEditText().getText()));
                // Validation of the confirmation field is launched only when both texts match and
                // the confirmation is non-empty.
                if (passwordsMatch) {
                    CharSequence text = ((TextInput) resetPasswordFragment.findCachedView(R.id.newPwdConfirm)).getEditText().getText();
                    boolean isEmpty = text == null || text.length() == 0;
                    if (!isEmpty) {
                        ((TextInput) resetPasswordFragment.findCachedView(R.id.newPwdConfirm)).launchValidation();
                    }
                }
                ResetPasswordViewModel resetPasswordViewModel = resetPasswordFragment.getViewModel();
                Intrinsics.checkNotNullExpressionValue(inputValid, "it");
                // The result is true only if the incoming flag is true and the passwords match.
                // For example, valid input with a mismatched confirmation gives true & false =
                // false.
                boolean valid = inputValid.booleanValue() & passwordsMatch;
                // valid & valid equals valid, so the loading value is exactly the combined check.
                resetPasswordViewModel.getLoading().setValue(Boolean.valueOf(valid & valid));
                return;
            case 25:
                BaseDetailFragment baseDetailFragment = (BaseDetailFragment) this.owner;
                Long selectedDate = (Long) obj;
                Intrinsics.checkNotNullParameter(baseDetailFragment, "this$0");
                // A null date or an unset handler drops the update. Otherwise the handler receives
                // the selected date unchanged.
                if (selectedDate != null) {
                    Function1<Long, Unit> dateSelectedHandler = baseDetailFragment.getOnDateSelectedHandler();
                    if (dateSelectedHandler != null) {
                        dateSelectedHandler.invoke(selectedDate);
                        return;
                    }
                    return;
                }
                return;
            case 26:
                ((RenbeNoFragment) this.owner).updateChartData((List) obj);
                return;
            case 27:
                ((FenravioPvFragment) this.owner).updateChart((List) obj);
                return;
            case 28:
                ((FenravioT2msFragment) this.owner).updateSummary((Pair) obj);
                return;
            default:
                // Every kind above 28 lands here, so the owner must be an SelreRoDetailFragment.
                SelreRoDetailFragment selreRoDetailFragment = (SelreRoDetailFragment) this.owner;
                Boolean chartMoving = (Boolean) obj;
                Intrinsics.checkNotNullParameter(selreRoDetailFragment, "this$0");
                // The page list is locked while the chart reports movement and unlocked when it
                // stops. Any other layout manager type is left alone.
                RecyclerView.LayoutManager layoutManager = ((RecyclerView) selreRoDetailFragment.findCachedView(R.id.pageRecyclerView)).getLayoutManager();
                if (layoutManager instanceof SelreRoDetailFragment.LockableLinearLayoutManager) {
                    lockableLinearLayoutManager = (SelreRoDetailFragment.LockableLinearLayoutManager) layoutManager;
                }
                if (lockableLinearLayoutManager == null) {
                    return;
                }
                // A null flag throws here, because it is unboxed with booleanValue.
                lockableLinearLayoutManager.setScrollEnabled(!chartMoving.booleanValue());
                return;
        }
    }
}
