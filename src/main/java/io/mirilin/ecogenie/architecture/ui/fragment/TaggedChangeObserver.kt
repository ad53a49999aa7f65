package io.mirilin.ecogenie.architecture.ui.fragment

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.paging.PagingData
import androidx.paging.PagingDataAdapter
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import app.battery.chart.BatteryChartData
import chart2.ChartBarPoint
import chart2.ChartData
import chart2.ChartPoint
import com.google.android.material.bottomnavigation.BottomNavigationView
import app.binding.DeviceItemBinding
import app.binding.UsbNetworkSettingsBinding
import directions.ModelListToScanBleDirections
import io.mirilin.ecogenie.architecture.ui.button.FilledButton
import io.mirilin.ecogenie.architecture.ui.button.RoundButton
import io.mirilin.ecogenie.architecture.ui.dialog.SequenceItem
import io.mirilin.ecogenie.architecture.ui.inputtext.TextInput
import io.mirilin.ecogenie.architecture.util.Status
import io.mirilin.ecogenie.data.NetworkBoundResource
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.network.retrofit.createGeneralErrorConfig
import io.mirilin.ecogenie.ui.component.SelectableItemView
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
import io.mirilin.ecogenie.ui.devicesetup.modbus.paramsetting.view.UsbNetworkConfigView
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
import validation.IntRangeValidator
import validation.RegexInputFilter
import validation.RegexValidator
import wifi.WifiScanResultItem

/**
 * Observer shared by several screens; [kind] selects which handler runs for [target].
 */
class TaggedChangeObserver(@JvmField val target: Any, @JvmField val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        // Each kind casts target and value without checks, so a kind paired with the wrong target
        // or value type throws ClassCastException when the first value arrives.
        when (kind) {
            0 -> {
                val fragment = target as NDBaseFragment
                when (val item = value as SequenceItem) {
                    is SequenceItem.ConfigItem -> fragment.makeSureDialogNotExists {
                        fragment.showDialog(item.config, null)
                    }
                    is SequenceItem.EmptyItem -> fragment.makeSureDialogNotExists {
                        item.action()
                    }
                }
            }
            1 -> {
                val resource = target as NetworkBoundResource<Any, Any>
                // Every emitted value is wrapped as INTERMEDIATE, whatever it contains.
                resource.setValue(Resource(Status.INTERMEDIATE, value))
            }
            2 -> {
                val fragment = target as BaseSettingsFragment<Any?, *>
                fragment.observer.onChanged(value as Resource<Any?>)
            }
            3 -> {
                val fragment = target as AirConBrandFragment
                val state =
                    (value as Event<Resource<AirConBrandList>?>).peekContent()
                val swipeRefreshLayout = fragment.findCachedView<View>(R.id.swipe) as SwipeRefreshLayout
                // The refresh spinner shows only while LOADING; a null event or any other status
                // hides it.
                swipeRefreshLayout.setRefreshing(state?.status == Status.LOADING)
                when (state?.status) {
                    Status.SUCCESS -> {
                        // A null payload or null brand list leaves the current items untouched.
                        state?.data?.brands?.let { brands ->
                            fragment.viewModel.brandSetting.setItems(brands.map { it.toItem() })
                            val model = fragment.viewModel
                            // Loaded is flagged only once the model, list and selection states are
                            // all complete. A brand list arriving first just waits for the others.
                            if (model.isAllLoaded(model.modelState, model.list, model.selectedState)) {
                                model.loaded.postValue(true)
                            }
                        }
                    }
                    Status.ERROR -> {
                        // The status matched ERROR, so state was non-null and the non-null
                        // assertion cannot fail here.
                        val code = state!!.code
                        try {
                            // An IllegalArgumentException raised while building or showing the
                            // error dialog is printed and dropped, so this observer does not crash
                            // on it.
                            fragment.showDialog(fragment.requireContext().createGeneralErrorConfig(code), null)
                        } catch (e: IllegalArgumentException) {
                            e.printStackTrace()
                        }
                    }
                    else -> Unit
                }
            }
            4 -> (target as AirConListFragment).observerUpdating.onChanged(
                value as Event<Resource<Unit>>
            )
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
            9 -> (target as SetLocationFragment).handleResult(
                value as Event<Resource<Unit>>
            )
            10 -> {
                val fragment = target as ModelListFragment
                (value as Event<BleModelList.BleModel>).peekContent()?.let {
                    NDDeviceModel.fromRawOrNull(it.model)
                }?.let {
                    fragment.findNavController().navigateDirectionIfAvailable(
                        ModelListToScanBleDirections(
                            it
                        )
                    )
                }
            }
            11 -> {
                val fragment = target as GDPScanBleFragment
                // The list replaces the adapter items as given; its elements are not checked at
                // this cast.
                fragment.bleAdapter.setItems(value as List<ListItemData>)
            }
            12 -> (target as io.mirilin.ecogenie.ui.devicesetup.modbus.brands.view.ModelListFragment).handleDataState(
                value as Resource<List<ModbusModelNumber>>
            )
            13 -> {
                val fragment = target as ModbusParamsFragment
                // Only RTU and TCP inflate a layout. Any other transport leaves both rtuBinding
                // and tcpBinding unset.
                when ((value as ModbusModelNumber).transport) {
                    // Initialize viewBinding for serial rtu
                    NDDeviceModel.ModbusTransport.RTU -> {
                        val view = fragment.binding.rtuParamsView.inflate()
                        // A required view missing from the inflated layout throws
                        // NullPointerException carrying its resource name.
                        val missingView = { id: Int ->
                            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
                        }
                        val baudRateView = ViewBindings.findChildViewById<SelectableItemView>(view, R.id.baudRateView)
                            ?: throw missingView(R.id.baudRateView)
                        val dataBits = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.dataBits)
                            ?: throw missingView(R.id.dataBits)
                        ViewBindings.findChildViewById<Barrier>(view, R.id.dataBitsBarrier)
                            ?: throw missingView(R.id.dataBitsBarrier)
                        ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.dataBitsTitle)
                            ?: throw missingView(R.id.dataBitsTitle)
                        val modbusIdView = ViewBindings.findChildViewById<TextInput>(view, R.id.modbusIdView)
                            ?: throw missingView(R.id.modbusIdView)
                        val parity = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.parity)
                            ?: throw missingView(R.id.parity)
                        ViewBindings.findChildViewById<Barrier>(view, R.id.parityBarrier)
                            ?: throw missingView(R.id.parityBarrier)
                        ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.parityTitle)
                            ?: throw missingView(R.id.parityTitle)
                        val serialPortView = ViewBindings.findChildViewById<SelectableItemView>(view, R.id.serialPortView)
                            ?: throw missingView(R.id.serialPortView)
                        val stopBit = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.stopBit)
                            ?: throw missingView(R.id.stopBit)
                        ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.stopBitTitle)
                            ?: throw missingView(R.id.stopBitTitle)
                        ViewBindings.findChildViewById<TextView>(view, R.id.terminalSetting)
                            ?: throw missingView(R.id.terminalSetting)
                        val transportBox = ViewBindings.findChildViewById<TextInput>(view, R.id.transportView)
                            ?: throw missingView(R.id.transportView)

                        // The binding is built from the views found above. Lookups whose results
                        // are not passed in only check that the view exists.
                        val rtuLayout = DeviceItemBinding(
                            view as ConstraintLayout,
                            baudRateView,
                            dataBits,
                            modbusIdView,
                            parity,
                            serialPortView,
                            stopBit,
                            transportBox
                        )

                        // The transport box shows the enum name, here "RTU".
                        transportBox.editText.setText(NDDeviceModel.ModbusTransport.RTU.name)
                        serialPortView.setOnClickListener {
                            fragment.showSerialPortPicker()
                        }
                        baudRateView.setOnClickListener {
                            fragment.showBaudRatePicker()
                        }
                        dataBits.setOnClickListener {
                            fragment.findNavController().navigateUp()
                        }
                        parity.setOnClickListener {
                            fragment.showParityPicker()
                        }
                        stopBit.setOnClickListener {
                            fragment.showStopBitPicker()
                        }

                        // The Modbus ID must fall between 0 and 99 by the bounds given here.
                        TextInput.applyRules(
                            modbusIdView,
                            listOf(
                                IntRangeValidator(
                                    0,
                                    99,
                                    fragment.getString(R.string.set_modbus_id_invalid_message)
                                )
                            )
                        )
                        // Any change in the ID's validation state re-runs validation of the whole
                        // RTU form.
                        modbusIdView.validationState.observe(fragment.viewLifecycleOwner) {
                            fragment.validateParams(rtuLayout)
                        }

                        // The binding is stored only after listeners and rules are attached.
                        fragment.paramsBinding = rtuLayout
                    }
                    // Initialize viewBinding for tcp or udp
                    NDDeviceModel.ModbusTransport.TCP -> {
                        val view = fragment.binding.tcpParamsView.inflate()
                        val missingView = { id: Int ->
                            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
                        }
                        val ipAddressField = ViewBindings.findChildViewById<TextInput>(view, R.id.ipAddressView)
                            ?: throw missingView(R.id.ipAddressView)
                        val modbusIdView = ViewBindings.findChildViewById<TextInput>(view, R.id.modbusIdView)
                            ?: throw missingView(R.id.modbusIdView)
                        val portField = ViewBindings.findChildViewById<TextInput>(view, R.id.portView)
                            ?: throw missingView(R.id.portView)
                        val switchButton = ViewBindings.findChildViewById<SwitchCompat>(view, R.id.switchButton)
                            ?: throw missingView(R.id.switchButton)
                        val transportBox = ViewBindings.findChildViewById<TextInput>(view, R.id.transportView)
                            ?: throw missingView(R.id.transportView)
                        val usb1ConfigurationView =
                            ViewBindings.findChildViewById<UsbNetworkConfigView>(view, R.id.usb1ConfigurationView)
                                ?: throw missingView(R.id.usb1ConfigurationView)
                        val usb2ConfigurationView =
                            ViewBindings.findChildViewById<UsbNetworkConfigView>(view, R.id.usb2ConfigurationView)
                                ?: throw missingView(R.id.usb2ConfigurationView)
                        val usbNetworkView = ViewBindings.findChildViewById<LinearLayout>(view, R.id.usbNetworkView)
                            ?: throw missingView(R.id.usbNetworkView)

                        val layout = UsbNetworkSettingsBinding(
                            view as ConstraintLayout,
                            ipAddressField,
                            modbusIdView,
                            portField,
                            switchButton,
                            transportBox,
                            usb1ConfigurationView,
                            usb2ConfigurationView,
                            usbNetworkView
                        )

                        transportBox.editText.setText(NDDeviceModel.ModbusTransport.TCP.name)
                        // The pattern only admits digits and dots, so letters never reach the
                        // address validator below.
                        ipAddressField.editText.filters = arrayOf(RegexInputFilter("[\\d\\.]"))
                        TextInput.applyRules(
                            ipAddressField,
                            listOf(
                                RegexValidator(
                                    fragment.getString(R.string.set_ip_address_invalid_message),
                                    "^((0|1\\d?\\d?|2[0-4]?\\d?|25[0-5]?|[3-9]\\d?)\\.){3}(0|1\\d?\\d?|2[0-4]?\\d?|25[0-5]?|[3-9]\\d?)$"
                                )
                            )
                        )
                        // Address, port and ID each re-validate the whole TCP form whenever their
                        // own state changes.
                        ipAddressField.validationState.observe(fragment.viewLifecycleOwner) {
                            fragment.validateParams(layout)
                        }

                        // Ports 1 to 65535 are accepted, which is the full TCP/UDP range without
                        // 0.
                        TextInput.applyRules(
                            portField,
                            listOf(
                                IntRangeValidator(
                                    1,
                                    65_535,
                                    fragment.getString(R.string.set_port_invalid_message)
                                )
                            )
                        )
                        portField.validationState.observe(fragment.viewLifecycleOwner) {
                            fragment.validateParams(layout)
                        }
                        TextInput.applyRules(
                            modbusIdView,
                            listOf(
                                IntRangeValidator(
                                    0,
                                    99,
                                    fragment.getString(R.string.set_modbus_id_invalid_message)
                                )
                            )
                        )
                        modbusIdView.validationState.observe(fragment.viewLifecycleOwner) {
                            fragment.validateParams(layout)
                        }

                        // The flag and the visibility of the USB section change together, so a
                        // hidden section always means isUsbNetworkEnabled is false.
                        switchButton.setOnCheckedChangeListener { _, isChecked ->
                            fragment.isUsbNetworkEnabled = isChecked
                            usbNetworkView.visibility = if (isChecked) View.VISIBLE else View.GONE
                        }

                        // Keys 1 and 2 map to the first and second USB configuration views.
                        fragment.usbIndexViews[1] = usb1ConfigurationView
                        fragment.usbIndexViews[2] = usb2ConfigurationView
                        fragment.networkBinding = layout
                    }
                    else -> Unit
                }
            }
            14 -> {
                val fragment = target as PwdPurposeFragment
                val device = value as ScannedEcnItem
                fragment.header.setSubtitle(
                    fragment.getString(R.string.pwdboard_measuring_purpose_guidence)
                        .format(device.device.name)
                )
                // Uncheck radio buttons
                fragment.totalConsumptionItem.setItemSelected(false)
                fragment.zehSubsidyItem.setItemSelected(false)
            }
            15 -> {
                val fragment = target as BrouteConfigFragment
                // An event with no content counts as an invalid ID.
                fragment.idValid = (value as Event<Boolean>).peekContent() ?: false
                // A valid ID moves focus on to the password input.
                if (fragment.idValid) {
                    (fragment.findCachedView<View>(R.id.deviceSetSmPwdTextInput) as TextInput).requestFocus()
                }
                val nextButton = fragment.findCachedView<View>(R.id.deviceSetupNextButton) as FilledButton
                // Next is enabled only when both the ID and the password are valid.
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
                fragment.isSsidValid = value as Boolean
                val security =
                    fragment.findCachedView<View>(R.id.securityNone) as RoundButton
                // If the securityNone button is disabled, a valid SSID alone enables connecting.
                // Otherwise the password must also be valid.
                val isLoading =
                    !security.isEnabled || fragment.isPasswordValid
                // The non-short-circuit "and" evaluates both operands, but neither has side
                // effects.
                fragment.canConnect.setValue(fragment.isSsidValid and isLoading)
            }
            18 -> {
                val fragment = target as WiFiSettingBleFragment
                // Each BLE scan result is wrapped in a WifiScanResultItem before being handed to
                // the adapter.
                fragment.wifiAdapter.setItems((value as List<BleConfig.Wifi.WifiScanResult>).map {
                    WifiScanResultItem(
                        it
                    )
                })
            }
            19 -> {
                val fragment = target as io.mirilin.ecogenie.ui.devicesetup.wifiscan.cloud.OtherWiFiFragment
                fragment.isSsidValid = value as Boolean
                // Connecting is allowed only when both the SSID and the password are valid.
                fragment.canConnect.setValue(fragment.isSsidValid and fragment.isPasswordValid)
            }
            20 -> {
                val fragment = target as MainActivity
                val state = value as MainActivityViewModel.CoachViewState?
                if (state == MainActivityViewModel.CoachViewState.GONE) {
                    fragment.findViewById<ImageView>(R.id.coachBlurView).setImageDrawable(null)
                    fragment.findViewById<ImageView>(R.id.coachBlurView).isClickable =
                        false
                    fragment.findViewById<ImageView>(R.id.coachBlurView).setVisibility(8)
                    fragment.findViewById<BottomNavigationView>(R.id.bottomNav).elevation =
                        fragment.bottomNavElevation
                    // Bottom navigation is re-enabled together with restoring its elevation.
                    fragment.bottomNavigationView.setEnabled(true)
                }
            }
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
                    // ERROR leaves any loading dialog as it is. Every other status, including a
                    // null state, dismisses it.
                    Status.LOADING -> fragment.showFullscreenLoadingDialog(0)
                    Status.ERROR -> Unit
                    else -> fragment.dismissDialog(null)
                }
            }
            25 -> {
                val fragment = target as RealTimeFragment
                val value = value as Double?
                (fragment.findCachedView<View>(R.id.chartHighestValueTextView) as TextView).text =
                    value?.let { it.toInt().toString() } ?: "--"
            }
            26 -> {
                val fragment = target as ThermoDetailFragment
                val points = value as ArrayList<ChartPoint>
                (fragment.findCachedView<View>(R.id.temperatureLineChartWrapper) as ThermoTemperatureLineChartWrapper?)?.chartView
                    ?.setOnTouchListener(fragment.selectionHandler)
                val rawChartData = points.map {
                    // Each point is converted to Fahrenheit only when that scale is selected;
                    // timestamps are kept as they are.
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
                // The touch listener set above is removed again when there is no data.
                // isChartEmpty must be set before refreshChart reads it.
                fragment.isEmptyData = rawChartData.isEmpty()
                if (rawChartData.isEmpty()) (fragment.findCachedView<View>(R.id.temperatureLineChartWrapper) as ThermoTemperatureLineChartWrapper?)?.chartView
                    ?.setOnTouchListener(null)
                // Refresh runs last, after the raw data and the empty flag are both in place.
                fragment.applyChartStyles()
            }
            27 -> {
                val fragment = target as PostSearchAllHistoryFragment
                (fragment.adapter as PagingDataAdapter<Any, *>)
                    .submitData(fragment.viewLifecycleOwner.lifecycle, value as PagingData<Any>)
            }
            28 -> {
                val fragment = target as PostSearchFragment
                (fragment.findCachedView<View>(R.id.searchInput) as AppCompatEditText).text?.clear()
            }
            else -> {
                // Every kind not listed above, including negatives and values above 28, lands here
                // and must target an AllServiceFragment.
                val fragment = target as AllServiceFragment
                (fragment.serviceAdapter as PagingDataAdapter<Any, *>)
                    .submitData(fragment.viewLifecycleOwner.lifecycle, value as PagingData<Any>)
            }
        }
    }
}
