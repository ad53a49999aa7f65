/*
 * Collects the Modbus connection settings for the model passed in the navigation arguments, then
 * registers that device on the gateway chosen earlier in setup. onCreate seeds the model into
 * ModbusParamsViewModel. onViewCreated inflates the RTU or the TCP layout by transport, wires its
 * inputs and pickers into the view model's fields, and lets the matching validity flow enable
 * Next. A gateway read stores the USB-Ethernet adapters for the TCP screen. Next calls
 * onNextClick, whose association LiveData feeds onAssociateResult, which either navigates to the
 * name screen or shows an error dialog.
 */
package io.mirilin.ecogenie.ui.devicesetup.modbus.paramsetting.view

import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewStub
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.binding.UsbNetworkSettingsBinding
import app.ui.modbusparams.ModbusParamsFragmentArgs
import app.ui.modbusparams.ModbusParamsFragmentBase
import app.ui.modbusparams.UsbNetworkToggleListener
import helpers.formatSteps
import io.mirilin.ecogenie.architecture.ui.button.FilledButton
import io.mirilin.ecogenie.architecture.ui.fragment.showBottomSheetDialog
import io.mirilin.ecogenie.architecture.ui.inputtext.TextInput
import io.mirilin.ecogenie.architecture.util.Event
import io.mirilin.ecogenie.architecture.util.Resource
import io.mirilin.ecogenie.architecture.util.Status
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.network.retrofit.createGeneralErrorConfig
import io.mirilin.ecogenie.ui.devicesetup.general.DeviceSetupViewModel
import io.mirilin.ecogenie.ui.devicesetup.modbus.paramsetting.view.picker.PickerViewModel
import io.mirilin.ecogenie.ui.devicesetup.modbus.paramsetting.view.picker.SimplePickerBottomSheet
import io.mirilin.product.ecogenie.services.device.model.v1.NDDeviceAssociationResult
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus.ModbusModelNumber
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus.ModbusSerialPort
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel.ModbusTransport
import io.mirilin.product.ecogenie.services.device.model.v1.gateway.Usb2Ethernet
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import setup.ModbusParamsFragmentDirections

/**
 * Modbus parameters of the chosen model: RTU (serial port, baud rate, terminal setting, Modbus
 * id) or TCP (address, port, Modbus id, with the gateway's USB-Ethernet addresses for reference).
 * Next registers the device on the chosen gateway and goes on to its name.
 */
class ModbusParamsFragment : ModbusParamsFragmentBase() {

    val deviceSetupViewModel: DeviceSetupViewModel by activityViewModels()
    /**
     * Scoped to this fragment but built with the activity's default factory, so its fields outlive
     * view recreation while the fragment itself stays alive.
     */
    val modbusViewModel: ModbusParamsViewModel by viewModels(factoryProducer = { requireActivity().defaultViewModelProviderFactory })

    private val args: ModbusParamsFragmentArgs by navArgs()

    /** RTU views, set once the RTU stub is inflated. */
    var serialPortView: TextView? = null
    var baudRateView: TextView? = null
    var dataBitsView: TextView? = null
    var parityView: TextView? = null
    var stopBitView: TextView? = null

    /** TCP views, set once the TCP stub is inflated. */
    var networkBinding: UsbNetworkSettingsBinding? = null
    /**
     * Keyed by USB index, filled only by bindTcp with keys 1 and 2; showEthernetConfigs looks
     * adapters up here, so an adapter with any other index is not shown.
     */
    val usbIndexViews = mutableMapOf<Int, UsbNetworkConfigView>()

    /** The gateway's USB-Ethernet adapters, kept from the last gateway read. */
    var usbNetworks: List<Usb2Ethernet> = emptyList()

    override val layoutResId: Int? get() = R.layout.fragment_modbus_params
    override val menuResId: Int? get() = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Seeds the model only when none is set, so a view model that survived recreation keeps
        // its current value.
        if (modbusViewModel.modelNumberLiveData.value == null) {
            modbusViewModel.modelNumberLiveData.value = args.model
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no current destination, the step label keeps its layout text.
        findNavController().currentDestination?.let {
            view.findViewById<TextView>(R.id.deviceSetupSteps).text =
                formatSteps(view.context, deviceSetupViewModel.getProgressRange(it.id))
        }

        val model = args.model
        view.findViewById<TextView>(R.id.modbusModelName).text = model.name
        val nextButton = view.findViewById<FilledButton>(R.id.nextButton)

        // TCP and BOTH share the TCP layout; any other transport inflates neither stub and gives
        // no flow, so nothing drives the Next button's enabled state.
        val validity: Flow<Boolean>? = when (model.transport) {
            ModbusTransport.RTU -> {
                bindRtu(view.findViewById<ViewStub>(R.id.rtuParamsView).inflate())
                modbusViewModel.rtuValidityFlow
            }
            ModbusTransport.TCP, ModbusTransport.BOTH -> {
                bindTcp(view.findViewById<ViewStub>(R.id.tcpParamsView).inflate())
                modbusViewModel.tcpValidityFlow
            }
            else -> null
        }

        validity?.let { flow ->
            viewLifecycleOwner.lifecycleScope.launch {
                flow.collect { nextButton.isEnabled = it }
            }
        }
        nextButton.setOnClickListener(ModbusParamsClickListener(this, 0))

        // With no gateway chosen, no adapters are loaded and usbNetworks stays empty.
        deviceSetupViewModel.gatewayUuid?.let { uuid ->
            deviceSetupViewModel.getGateway(uuid).observe(viewLifecycleOwner) { event ->
                event.peekContent()?.usbEth?.let { usbNetworks = it }
                // networkBinding is null on RTU screens, so adapters are only drawn while the TCP
                // content is visible.
                if (networkBinding?.contentLayout?.visibility == View.VISIBLE) {
                    showEthernetConfigs(usbNetworks)
                }
            }
        }
    }

    private fun bindRtu(root: View) {
        serialPortView = root.findViewById<TextView>(R.id.serialPortView).apply {
            setOnClickListener(PickerClickListener(this@ModbusParamsFragment, 0))
        }
        baudRateView = root.findViewById<TextView>(R.id.baudRateView).apply {
            setOnClickListener(ModbusParamsClickListener(this@ModbusParamsFragment, 1))
        }
        dataBitsView = root.findViewById<TextView>(R.id.dataBits).apply {
            setOnClickListener { showDataBitsPicker() }
        }
        parityView = root.findViewById<TextView>(R.id.parity).apply {
            setOnClickListener(PickerClickListener(this@ModbusParamsFragment, 1))
        }
        stopBitView = root.findViewById<TextView>(R.id.stopBit).apply {
            setOnClickListener(ModbusParamsClickListener(this@ModbusParamsFragment, 2))
        }
        // Cleared text is stored as null rather than an empty string.
        root.findViewById<TextInput>(R.id.modbusIdView).afterTextChanged = {
            modbusViewModel.slaveId.value = it.ifEmpty { null }
        }
    }

    private fun bindTcp(root: View) {
        val binding = UsbNetworkSettingsBinding.bind(root)
        networkBinding = binding
        root.findViewById<TextInput>(R.id.transportView).run {
            // The transport field always reads TCP and cannot be edited, even for models whose
            // transport is BOTH.
            editText.setText(ModbusTransport.TCP.name)
            editText.isEnabled = false
        }
        // Each TCP field likewise writes null to the view model when cleared.
        binding.firstInput.afterTextChanged = { modbusViewModel.ipAddress.value = it.ifEmpty { null } }
        binding.secondInput.afterTextChanged = { modbusViewModel.slaveId.value = it.ifEmpty { null } }
        binding.thirdInput.afterTextChanged = { modbusViewModel.tcpPort.value = it.ifEmpty { null } }
        usbIndexViews[1] = root.findViewById(R.id.usb1ConfigurationView)
        usbIndexViews[2] = root.findViewById(R.id.usb2ConfigurationView)
        root.findViewById<SwitchCompat>(R.id.switchButton)
            .setOnCheckedChangeListener(UsbNetworkToggleListener(binding, this))
    }

    /** Next: register the device on the chosen gateway, named by its model number. */
    fun onNextClick() {
        // Without a gateway nothing is sent; error 900 goes through the general error dialog.
        val gatewayUuid = deviceSetupViewModel.gatewayUuid
        if (gatewayUuid == null) {
            Log.w(TAG, "no gateway chosen for the Modbus device")
            showError(900)
            return
        }
        val model: ModbusModelNumber = args.model
        // The model number is sent for registration, while the model name is handed on to the name
        // screen.
        modbusViewModel.associateDevice(model.modelNumber, gatewayUuid)
            .observe(viewLifecycleOwner) { onAssociateResult(this, model.name, it) }
    }

    /**
     * A null list changes nothing, and views whose index has no adapter keep their earlier text.
     */
    fun showEthernetConfigs(usb: List<Usb2Ethernet>?) {
        usb?.forEach { netInfo ->
            usbIndexViews[netInfo.usbIndex]?.run {
                ipAddressValue.text = netInfo.ipAddr
                subnetMaskValue.text = netInfo.mask
            }
        }
    }

    private fun showPicker(values: Array<String>, onSelected: (String) -> Unit) {
        // The bottom sheet's view model receives both the values to list and the callback to run
        // on selection.
        showBottomSheetDialog<SimplePickerBottomSheet, PickerViewModel> { vm ->
            vm.displayedValues = values
            vm.onValueSelected = onSelected
        }
    }

    /**
     * Each picker callback updates the visible text and the matching view-model field with the
     * same chosen string.
     */
    fun showDataBitsPicker() = showPicker(DATA_BITS) {
        dataBitsView?.text = it
        modbusViewModel.dataBits.value = it
    }

    fun showBaudRatePicker() = showPicker(BAUD_RATE) {
        baudRateView?.text = it
        modbusViewModel.baudRate.value = it
    }

    fun showParityPicker() = showPicker(PARITY) {
        parityView?.text = it
        modbusViewModel.parity.value = it
    }

    fun showStopBitPicker() = showPicker(STOP_BITS) {
        stopBitView?.text = it
        modbusViewModel.stopBits.value = it
    }

    fun showSerialPortPicker() = showPicker(SERIAL_PORTS) {
        serialPortView?.text = it
        // The chosen string is mapped back to the enum by raw value; if no port matches,
        // serialPort becomes null.
        modbusViewModel.serialPort.value = ModbusSerialPort.values().firstOrNull { port -> port.raw == it }
    }

    fun showError(code: Int) {
        // 403 gets a dedicated permission dialog; any other code uses the general error config for
        // that code.
        if (code == 403) {
            showActionDialog(
                403,
                dialogTitle = getString(R.string.str_error_dialog_device_paired_title),
                messageString = getString(R.string.permission_error_msg),
                mainAction = io.mirilin.ecogenie.architecture.ui.dialog.DialogConfig.ActionConfig(getString(R.string.alert_action_ok))
            )
        } else {
            // When the fragment is detached, context is null and no dialog is shown.
            context?.let { showDialog(it.createGeneralErrorConfig(code)) }
        }
    }

    companion object {
        const val TAG = "ModbusParamsFragment"
        const val DEFAULT_INDEX2 = 0

        val BAUD_RATE = arrayOf("1200", "2400", "4800", "9600", "19200", "38400", "57600", "115200")
        val DATA_BITS = arrayOf("7", "8")
        val PARITY = arrayOf("N", "E", "O")
        val STOP_BITS = arrayOf("1", "2")
        /**
         * A getter, so each access builds a fresh array of raw values in enum order.
         */
        val SERIAL_PORTS: Array<String> get() = ModbusSerialPort.values().map { it.raw }.toTypedArray()

        /** The registration's progress: loading, then the name screen, or an error dialog. */
        @JvmStatic
        fun onAssociateResult(fragment: ModbusParamsFragment, name: String, event: Event<Resource<NDDeviceAssociationResult>>) {
            // An event that was already handled yields null and is dropped, so a redelivered
            // result does not navigate or show a dialog twice.
            val resource = event.getContentIfNotHandled() ?: return
            when (resource.status) {
                // Loading shows a full-screen dialog, which the success and error branches dismiss
                // before acting.
                Status.LOADING -> fragment.showFullscreenLoadingDialog(0)
                Status.SUCCESS -> fragment.dismissDialog {
                    val result = resource.data
                    // A successful response with no data is treated as error 900.
                    if (result == null) {
                        fragment.showError(900)
                    } else {
                        // hostUuid falls back to the chosen gateway when the result carries none;
                        // for example, result.hostUuid null and gateway "g1" send "g1".
                        fragment.findNavController().navigate(
                            ModbusParamsFragmentDirections.actionModbusParamsFragmentToSetupNameFragment(
                                uuid = result.uuid,
                                hostUuid = result.hostUuid ?: fragment.deviceSetupViewModel.gatewayUuid,
                                name = name
                            )
                        )
                    }
                }
                // The error dialog uses the code carried by the resource.
                Status.ERROR -> fragment.dismissDialog { fragment.showError(resource.code) }
                else -> {}
            }
        }
    }
}
