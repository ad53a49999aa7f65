/*
 * Routes LiveData changes to screen-specific handlers, with the integer kind fixed at construction
 * choosing which branch runs. Each branch casts target to the screen type it expects and value to
 * the payload type it expects. Many of these casts are unchecked for generics, so a kind paired
 * with the wrong target or payload fails with ClassCastException on the first change. The observer
 * keeps no state of its own; each branch reads and writes fields and cached views of its target,
 * so it should only receive changes while that view exists.
 */
package io.mirilin.ecogenie.architecture.ui.fragment

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.paging.PagingData
import androidx.paging.PagingDataAdapter
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.battery.chart.BatteryChartData
import chart2.ChartBarPoint
import chart2.ChartData
import chart2.ChartPoint
import com.google.android.material.bottomnavigation.BottomNavigationView
import app.hilt.modellist.ActionBleModelListFragmentToGDPScanBleFragment
import io.mirilin.ecogenie.architecture.ui.button.FilledButton
import io.mirilin.ecogenie.architecture.ui.button.RoundButton
import io.mirilin.ecogenie.architecture.ui.dialog.SequenceItem
import io.mirilin.ecogenie.architecture.ui.inputtext.TextInput
import io.mirilin.ecogenie.architecture.util.Status
import io.mirilin.ecogenie.data.NetworkBoundResource
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.network.retrofit.createGeneralErrorConfig
import io.mirilin.ecogenie.ui.component.chart.ThermoTemperatureLineChartWrapper
import io.mirilin.ecogenie.ui.devicesettings.base.BaseSettingsFragment
import io.mirilin.ecogenie.ui.devicesettings.beepsetting.fragment.AirConBrandFragment
import io.mirilin.ecogenie.ui.devicesettings.beepsetting.fragment.AirConListFragment
import io.mirilin.ecogenie.ui.devicesettings.general.NorvoLiaFragment
import io.mirilin.ecogenie.ui.devicesettings.general.beep.BeepSettingsFragment
import io.mirilin.ecogenie.ui.devicesettings.general.t2msm.T2MSMSettingsFragment
import io.mirilin.ecogenie.ui.devicesettings.general.taipowermeter.TPMeterSettingsFragment
import io.mirilin.ecogenie.ui.devicesettings.location.view.SetLocationFragment
import io.mirilin.ecogenie.ui.devicesetup.bledevice.general.brands.presentation.modellist.ModelListFragment
import io.mirilin.ecogenie.ui.devicesetup.bledevice.general.scandevice.presentation.GDPScanBleFragment
import io.mirilin.ecogenie.ui.devicesetup.modbus.paramsetting.view.ModbusParamsFragment
import io.mirilin.ecogenie.ui.devicesetup.pwdwhitelist.PwdPurposeFragment
import io.mirilin.ecogenie.ui.devicesetup.smartmetersetup.BrouteConfigFragment
import io.mirilin.ecogenie.ui.devicesetup.wifiscan.ble.BaseWiFiFragment
import io.mirilin.ecogenie.ui.devicesetup.wifiscan.ble.OtherWiFiFragment
import io.mirilin.ecogenie.ui.devicesetup.wifiscan.ble.WiFiSettingBleFragment
import io.mirilin.ecogenie.ui.main.MainActivity
import io.mirilin.ecogenie.ui.main.MainActivityViewModel
import io.mirilin.ecogenie.ui.main.device.detail.obrevel.battery.FenravioBatteryFragment
import io.mirilin.ecogenie.ui.main.device.detail.fuelcell.fragment.FuelCellTodayDetailFragment
import io.mirilin.ecogenie.ui.main.device.detail.hvsm.demand.HVSMDemandDetailFragment
import io.mirilin.ecogenie.ui.main.device.detail.smartmeter.fragment.LandRealTimeFragment
import io.mirilin.ecogenie.ui.main.device.detail.smartmeter.fragment.RealTimeFragment
import io.mirilin.ecogenie.ui.main.device.detail.thermo.fragment.ThermoDetailFragment
import io.mirilin.ecogenie.ui.main.home.search.PostSearchAllHistoryFragment
import io.mirilin.ecogenie.ui.main.home.search.PostSearchFragment
import io.mirilin.ecogenie.ui.main.service.AllServiceFragment
import io.mirilin.product.ecogenie.services.appsetting.model.v1.BleModelList
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.bledevice.beep.AirConBrandList
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus.ModbusModelNumber
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel
import io.mirilin.product.ecogenie.services.device.model.v1.enums.TemperatureScale
import io.mirilin.product.libraryshared.gateway.ble.BleConfig
import io.mirilin.product.libraryshared.utils.SingleEvent
import app.ui.common.navigateDirectionIfAvailable
import app.pelvotra.ScannedEcnItem
import app.ui.model.ListItemData
import io.mirilin.ecogenie.architecture.util.Event
import io.mirilin.ecogenie.architecture.util.Resource
import util.celsiusToFahrenheit
import util.toItem

/**
 * Observer shared by several screens; [kind] selects which handler runs for [target].
 */
class TaggedChangeObserver(@JvmField val target: Any, @JvmField val kind: Int) : Observer<Any?> {
    /**
     * Each emission re-evaluates the kind and runs exactly one branch; there is no caching between
     * calls, so every branch must cope with a fresh value each time.
     */
    override fun onChanged(value: Any?) {
        when (kind) {
            // Both SequenceItem variants go through makeSureDialogNotExists, so showing a dialog
            // config and running an empty item's action pass the same gate.
            0 -> {
                val fragment = target as NDBaseFragment
                when (val item = value as SequenceItem) {
                    is SequenceItem.ConfigItem -> fragment.makeSureDialogNotExists {
                        // The second argument is null for every dialog shown by this observer.
                        fragment.showDialog(item.config, null)
                    }
                    is SequenceItem.EmptyItem -> fragment.makeSureDialogNotExists {
                        item.action()
                    }
                }
            }
            1 -> {
                // Every value, whatever it is, is rewrapped as a Resource with Status.INTERMEDIATE
                // before being set on the resource, so it is passed on as in-between data rather
                // than as a final result.
                val resource = target as NetworkBoundResource<Any, Any>
                resource.setValue(Resource(Status.INTERMEDIATE, value))
            }
            2 -> {
                val fragment = target as BaseSettingsFragment<Any?, *>
                // The value must already be a Resource; it is handed unchanged to the fragment's
                // own observer.
                fragment.observer.onChanged(value as Resource<Any?>)
            }
            3 -> {
                val fragment = target as AirConBrandFragment
                val state =
                    (value as Event<Resource<AirConBrandList>?>).peekContent()
                val swipeRefreshLayout = fragment.findCachedView<View>(R.id.swipe) as SwipeRefreshLayout
                // The refresh spinner is shown only for LOADING; a null state counts as not
                // loading.
                swipeRefreshLayout.setRefreshing(state?.status == Status.LOADING)
                when (state?.status) {
                    Status.SUCCESS -> {
                        // A SUCCESS whose data or brands is null leaves the list and the selection
                        // unchanged.
                        state?.data?.brands?.let { brands ->
                            fragment.viewModel.brandSetting.setItems(brands.map { it.toItem() })
                            val model = fragment.viewModel
                            // The preferred brand (the one the device has) is selected and
                            // scrolled to once the list is in.
                            model.selectItem(model.brandId, model.brandSetting, model.brandPageEvent)
                        }
                    }
                    Status.ERROR -> {
                        // The non-null assertion holds here because a null state could not have
                        // matched ERROR.
                        val code = state!!.code
                        // If building or showing the error dialog throws IllegalArgumentException
                        // for this code, only the stack trace is printed and no dialog appears.
                        try {
                            fragment.showDialog(fragment.requireContext().createGeneralErrorConfig(code), null)
                        } catch (e: IllegalArgumentException) {
                            e.printStackTrace()
                        }
                    }
                    else -> Unit
                }
            }
            // Delegates to the fragment's own observer; the payload must be an Event wrapping a
            // Resource of Unit.
            4 -> (target as AirConListFragment).observerUpdating.onChanged(
                value as Event<Resource<Unit>>
            )
            // Kinds 5 to 8 each set the same flag on a different settings fragment; the payload
            // must be a non-null Boolean, since a null would fail the cast.
            5 -> {
                val fragment = target as NorvoLiaFragment
                fragment.isMenuIconEnabled = value as Boolean
            }
            6 -> {
                val fragment = target as BeepSettingsFragment
                fragment.isMenuIconEnabled = value as Boolean
            }
            7 -> {
                val fragment = target as T2MSMSettingsFragment
                fragment.isMenuIconEnabled = value as Boolean
            }
            8 -> {
                val fragment = target as TPMeterSettingsFragment
                fragment.isMenuIconEnabled = value as Boolean
            }
            // The fragment decides what to do with the result; this branch only casts and
            // forwards.
            9 -> (target as SetLocationFragment).handleResult(
                value as Event<Resource<Unit>>
            )
            10 -> {
                val fragment = target as ModelListFragment
                (value as Event<BleModelList.BleModel>).peekContent()?.let {
                    NDDeviceModel.fromRawOrNull(it.model)
                }?.let {
                    fragment.findNavController().navigateDirectionIfAvailable(
                        ActionBleModelListFragmentToGDPScanBleFragment(
                            it
                        )
                    )
                }
            }
            11 -> {
                val fragment = target as GDPScanBleFragment
                // The whole adapter list is replaced by the emitted list on each change.
                fragment.bleAdapter.setItems(value as List<ListItemData>)
            }
            // Despite the shared simple name, this is the Modbus model list fragment, not the BLE
            // one used by kind 10.
            12 -> (target as io.mirilin.ecogenie.ui.devicesetup.modbus.brands.view.ModelListFragment).handleDataState(
                value as Resource<List<ModbusModelNumber>>
            )
            // ModbusParamsFragment inflates and binds its RTU or TCP stub itself in onViewCreated,
            // by the transport of its model argument.
            13 -> Unit
            // The subtitle is formatted with the scanned device's manufacturer as the only
            // argument to the string resource.
            14 -> {
                val fragment = target as PwdPurposeFragment
                val device = value as ScannedEcnItem
                fragment.header.subtitle =
                    fragment.getString(R.string.pwdboard_measuring_purpose_guidence)
                        .format(device.device.manufacturer)
                // Uncheck radio buttons
                fragment.totalConsumptionItem.setItemSelected(false)
                // Both purpose items are cleared, so a choice made for an earlier device does not
                // carry over.
                fragment.zehSubsidyItem.setItemSelected(false)
            }
            15 -> {
                val fragment = target as BrouteConfigFragment
                // A null event content counts as an invalid ID.
                fragment.idValid = (value as Event<Boolean>).peekContent() ?: false
                // Focus moves to the password input only when the ID is valid.
                if (fragment.idValid) {
                    (fragment.findCachedView<View>(R.id.deviceSetSmPwdTextInput) as TextInput).requestFocus()
                }
                val nextButton = fragment.findCachedView<View>(R.id.deviceSetupNextButton) as FilledButton
                // The next button reads passwordValid from the fragment as well, so it is enabled
                // only when both flags are true.
                nextButton.setEnabled(fragment.passwordValid && fragment.idValid)
            }
            16 -> {
                val fragment = target as BaseWiFiFragment
                (value as SingleEvent<List<BleConfig.Wifi.WifiScanResult>>?)?.getContentInNotHandled()?.let {
                    fragment.wifiScanResults.postValue(
                        it
                    )
                }
            }
            17 -> {
                val fragment = target as OtherWiFiFragment
                val isSsidValid = value as Boolean
                val security =
                    fragment.findCachedView<View>(R.id.securityNone) as RoundButton
                // Example: the securityNone button is enabled and the passphrase validation state
                // is false, so isLoading is false and the next button stays disabled even with a
                // valid SSID.
                val isLoading =
                    !security.isEnabled || fragment.findCachedView<TextInput>(R.id.inputPassphrase).validationState.value == true
                // The infix and evaluates both operands; the button is enabled only when the SSID
                // is valid and isLoading is true.
                fragment.findCachedView<FilledButton>(R.id.nextButton).isEnabled = isSsidValid and isLoading
            }
            18 -> {
                val fragment = target as WiFiSettingBleFragment
                // The fragment wraps each BLE scan result for its adapter when the list arrives.
                fragment.wifiScanResults.postValue(value as List<BleConfig.Wifi.WifiScanResult>)
            }
            19 -> {
                val fragment = target as io.mirilin.ecogenie.ui.devicesetup.wifiscan.cloud.OtherWiFiFragment
                // Connecting is allowed only when both the SSID and the password are valid; the
                // fragment checks both flags when its button is pressed.
                fragment.ssidInvalid = !(value as Boolean)
            }
            // Only the GONE state acts; every other state, and null, leaves the coach overlay and
            // navigation untouched.
            20 -> {
                val fragment = target as MainActivity
                val state = value as MainActivityViewModel.CoachViewState?
                if (state == MainActivityViewModel.CoachViewState.GONE) {
                    // The blur image is cleared, made non-clickable and hidden, then the bottom
                    // navigation gets its stored elevation back and is re-enabled.
                    fragment.findViewById<ImageView>(R.id.coachBlurView).setImageDrawable(null)
                    fragment.findViewById<ImageView>(R.id.coachBlurView).isClickable =
                        false
                    fragment.findViewById<ImageView>(R.id.coachBlurView).setVisibility(View.GONE)
                    fragment.findViewById<BottomNavigationView>(R.id.bottomNav).elevation =
                        fragment.bottomNavElevation
                    fragment.bottomNavigationView.setEnabled(true)
                }
            }
            // Kinds 21 to 23 hand their point lists straight to each fragment's chart update
            // method without changing them.
            21 -> {
                val fragment = target as FenravioBatteryFragment
                fragment.updateChartData(value as List<BatteryChartData>)
            }
            22 -> {
                val fragment = target as FuelCellTodayDetailFragment
                fragment.updateChartData(value as List<ChartBarPoint>)
            }
            23 -> {
                val fragment = target as HVSMDemandDetailFragment
                fragment.updateChart(value as List<ChartBarPoint>)
            }
            24 -> {
                val fragment = target as LandRealTimeFragment
                val state =
                    (value as Event<Resource<*>>).peekContent()
                when (state?.status) {
                    // Every status other than LOADING, including ERROR and a null state,
                    // dismisses the loading dialog.
                    Status.LOADING -> fragment.showFullscreenLoadingDialog(0)
                    Status.ERROR -> fragment.dismissDialog(null)
                    else -> fragment.dismissDialog(null)
                }
            }
            25 -> {
                val fragment = target as RealTimeFragment
                // The shadowing local holds the cast value; toInt truncates toward zero, so 12.9
                // shows "12", -3.7 shows "-3", and null shows "--".
                val value = value as Double?
                (fragment.findCachedView<View>(R.id.chartHighestValueTextView) as TextView).text =
                    value?.let { it.toInt().toString() } ?: "--"
            }
            26 -> {
                val fragment = target as ThermoDetailFragment
                // The touch listener is attached before the data is known and removed again below
                // if the list turns out empty.
                val points = value as ArrayList<ChartPoint>
                (fragment.findCachedView<View>(R.id.temperatureLineChartWrapper) as ThermoTemperatureLineChartWrapper?)?.chartView
                    ?.setOnTouchListener(fragment.selectionHandler)
                val rawChartData = points.map {
                    // For Fahrenheit each point is rebuilt as ChartData from converted value2 and
                    // its timestamp; any other scale keeps the points as they are.
                    when (fragment.temperatureScale) {
                        TemperatureScale.FAHRENHEIT -> ChartData(
                            it.value2.celsiusToFahrenheit(),
                            it.timestamp
                        )
                        else -> it
                    }
                }

                (fragment.findCachedView<View>(R.id.temperatureLineChartWrapper) as ThermoTemperatureLineChartWrapper?)?.chartView
                    ?.rawData = rawChartData
                // The empty flag is set before styles are applied, and an empty chart loses its
                // touch handler so no selection can be made on it.
                fragment.isEmptyData = rawChartData.isEmpty()
                if (rawChartData.isEmpty()) (fragment.findCachedView<View>(R.id.temperatureLineChartWrapper) as ThermoTemperatureLineChartWrapper?)?.chartView
                    ?.setOnTouchListener(null)
                // Styles are applied last, after the data, the empty flag and the touch listener
                // are settled.
                fragment.applyChartStyles()
            }
            27 -> {
                // submitData is tied to the view lifecycle, so paging collection follows the view
                // rather than the fragment instance.
                val fragment = target as PostSearchAllHistoryFragment
                (fragment.adapter as PagingDataAdapter<Any, *>)
                    .submitData(fragment.viewLifecycleOwner.lifecycle, value as PagingData<Any>)
            }
            28 -> {
                // The emitted value is ignored; any change clears the search input's text.
                val fragment = target as PostSearchFragment
                (fragment.findCachedView<View>(R.id.searchInput) as AppCompatEditText).text?.clear()
            }
            else -> {
                // Every kind not matched above, including negative values and values above 28,
                // lands here and expects an AllServiceFragment target with a PagingData payload.
                val fragment = target as AllServiceFragment
                (fragment.serviceAdapter as PagingDataAdapter<Any, *>)
                    .submitData(fragment.viewLifecycleOwner.lifecycle, value as PagingData<Any>)
            }
        }
    }
}
