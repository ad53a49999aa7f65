package io.mirilin.ecogenie.ui.devicesetup.modbus.paramsetting.view

import io.mirilin.ecogenie.architecture.ui.dialog.DialogConfig
import io.mirilin.ecogenie.architecture.ui.fragment.showBottomSheetDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.binding.DeviceItemBinding
import io.mirilin.ecogenie.feneecohome.databinding.FragmentModbusParamsBinding
import app.binding.UsbNetworkSettingsBinding
import app.ui.common.navigateDirectionIfAvailable
import options.PickerOptions
import app.ui.modbusparams.ModbusParamsFragmentBase
import app.ui.modbusparams.ModbusParamsFragmentArgs
import setup.ModbusParamsFragmentDirections
import io.mirilin.ecogenie.architecture.util.Status
import io.mirilin.ecogenie.network.retrofit.createGeneralErrorConfig
import io.mirilin.ecogenie.ui.devicesetup.general.DeviceSetupViewModel
import io.mirilin.ecogenie.ui.devicesetup.modbus.paramsetting.view.picker.PickerViewModel
import io.mirilin.ecogenie.ui.devicesetup.modbus.paramsetting.view.picker.SimplePickerBottomSheet
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus.ModbusSerialPort
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel.ModbusTransport
import io.mirilin.product.ecogenie.services.device.model.v1.gateway.Usb2Ethernet
import kotlinx.coroutines.launch

class ModbusParamsFragment : ModbusParamsFragmentBase() {

    lateinit var binding: FragmentModbusParamsBinding

    var paramsBinding: DeviceItemBinding? = null
    var networkBinding: UsbNetworkSettingsBinding? = null

    private val deviceSetupViewModel: DeviceSetupViewModel by activityViewModels()
    private val modbusViewModel: ModbusParamsViewModel by viewModels()

    private val args: ModbusParamsFragmentArgs by navArgs()

    val usbIndexViews = mutableMapOf<Int, UsbNetworkConfigView>()

    private var usbNetworks = emptyList<Usb2Ethernet>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The model number comes from the navigation args and is set once per fragment instance,
        // before any view observers start.
        modbusViewModel.setModelNumber(args.model)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        val root = inflater.inflate(R.layout.fragment_modbus_params, null, false)
        binding = FragmentModbusParamsBinding.bind(root)

        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val currentDestination = findNavController().currentDestination
        if (currentDestination != null) {
            binding.steps.text = formatProgress(
                context = view.context,
                range = deviceSetupViewModel
                    .getProgressRange(currentDestination.id)
            )
        }

        modbusViewModel.modelNumberView.observe(viewLifecycleOwner) { model ->
            when(model.transport) {
                ModbusTransport.RTU -> {
                    // A ViewStub can be inflated only once. The inflated view is bound here and
                    // kept in paramsBinding for the picker callbacks.
                    binding.rtuParamsView
                        .inflate()
                        .let { param ->
                            DeviceItemBinding.bind(param)
                                .also { paramsBinding = it }
                        }

                    // Baud rate and serial port use item views with onClick, while data bits,
                    // parity and stop bits use plain label click listeners.
                    paramsBinding?.let {
                        it.firstItem.onClick = { showBaudRatePicker() }
                        it.firstLabel.setOnClickListener { showDataBitsPicker() }
                        it.secondLabel.setOnClickListener { showParityPicker() }
                        it.thirdLabel.setOnClickListener { showStopBitPicker() }
                        it.secondItem.onClick = { showSerialPortPicker() }
                    }
                }

                ModbusTransport.TCP -> {
                    binding.tcpParamsView
                        .inflate()
                        .let { param ->
                            UsbNetworkSettingsBinding.bind(param)
                                .also { binding -> networkBinding = binding }
                        }
                }

                else -> {}
            }
        }

        deviceSetupViewModel.gatewayUuid?.let { uuid ->
            deviceSetupViewModel.getGateway(uuid)
                .observe(viewLifecycleOwner) { gateway ->
                    networkBinding?.let { binding ->
                        usbIndexViews[0] = binding.configFirstIndex
                        usbIndexViews[1] = binding.configSecondIndex
                        usbIndexViews[2] = binding.configThirdIndex

                        // A gateway with no usb2Ethernet keeps the previous list, so the last
                        // known values are drawn again.
                        gateway?.usb2Ethernet?.let { usbNetworks = it }
                        showEthernetConfigs(usbNetworks)
                    }
                }
        }

        lifecycleScope.launch {
            // The transport is read once, when this coroutine starts. If the model has no value
            // yet, or its transport is neither RTU nor TCP, no flow is collected and the button
            // keeps its state from the layout.
            val flow = when(modbusViewModel.modelNumberLiveData.value?.transport) {
                ModbusTransport.RTU -> modbusViewModel.rtuValidityFlow
                ModbusTransport.TCP -> modbusViewModel.tcpValidityFlow
                else -> null
            }

            flow?.collect {
                binding.button.isEnabled = it
            }
        }

        binding.button.setOnClickListener {
            // The model name is passed to the naming screen as the default device name. Nothing
            // happens while the model is unset.
            modbusViewModel.modelNumberLiveData.value?.let { model ->
                associate(model.name)
            }
        }
    }

    private fun associate(deviceName: String) {
        modbusViewModel.associate(deviceSetupViewModel.gatewayUuid)
            .observe(viewLifecycleOwner) { result ->
                result.getContentIfNotHandled()?.run {
                    when (status) {
                        Status.ERROR -> runOnUiThread {
                            // A 403 shows the permission dialog. Every other error code goes to
                            // the general error config.
                            if (code == 403) {
                                showActionDialog(403, dialogTitle = getString(R.string.str_set_no_cam_compatible_headline), messageString = getString(R.string.permission_error_msg), mainAction = DialogConfig.ActionConfig(getString(R.string.alert_action_ok)))
                            } else {
                                context?.let {
                                    createGeneralErrorConfig(context = it, code = code)
                                }
                            }
                        }

                        Status.LOADING -> showFullscreenLoadingDialog(0)

                        Status.SUCCESS -> runOnUiThread {
                            // A SUCCESS result without data is treated as a failure and reported
                            // with code 900.
                            data?.run {
                                navigateDirectionIfAvailable(
                                    navController = findNavController(),
                                    navDirections = ModbusParamsFragmentDirections.actionModbusParamsFragmentToSetupNameFragment(
                                        uuid = uuid,
                                        hostUuid = hostUuid,
                                        name = deviceName
                                    )
                                )
                            } ?: run {
                                context?.let {
                                    createGeneralErrorConfig(
                                        context = it,
                                        code = 900
                                    )
                                }
                            }
                        }

                        // INTERMEDIATE results are ignored.
                        Status.INTERMEDIATE -> {}
                    }
                }
            }
    }

    private fun showEthernetConfigs(usb: List<Usb2Ethernet>?) {
        networkBinding?.let {
            usb?.forEach { netInfo ->
                (usbIndexViews[netInfo.usbIndex] as UsbNetworkConfigView).run {
                    val ip = netInfo.ipAddr
                    val mask = netInfo.mask

                    // A null address or mask leaves the text already shown in place.
                    if (ip != null) {
                        ipaddressTextView.text = ip
                    }

                    if (mask != null) {
                        subnetMaskTextView.text = mask
                    }
                }
            }
        }
    }

    fun showDataBitsPicker() {
        showBottomSheetDialog<SimplePickerBottomSheet, PickerViewModel> { vm ->
            vm.displayedValues = PickerOptions.DATA_BITS
            vm.onValueSelected = {
                paramsBinding?.firstLabel?.text = it
                modbusViewModel.dataBits.value = it
            }
        }
    }

    fun showBaudRatePicker() {
        showBottomSheetDialog<SimplePickerBottomSheet, PickerViewModel> { vm ->
            vm.displayedValues = PickerOptions.BAUD_RATE
            vm.onValueSelected = {
                paramsBinding?.firstItem?.setContent(it)
                modbusViewModel.baudRate.value = it
            }
        }
    }

    fun showParityPicker() {
        showBottomSheetDialog<SimplePickerBottomSheet, PickerViewModel> { vm ->
            vm.displayedValues = PickerOptions.PARITY
            vm.onValueSelected = {
                paramsBinding?.secondLabel?.text = it
                modbusViewModel.parity.value = it
            }
        }
    }

    fun showStopBitPicker() {
        showBottomSheetDialog<SimplePickerBottomSheet, PickerViewModel> { vm ->
            vm.displayedValues = PickerOptions.STOP_BITS
            vm.onValueSelected = {
                paramsBinding?.thirdLabel?.text = it
                modbusViewModel.stopBits.value = it
            }
        }
    }

    fun showSerialPortPicker() {
        showBottomSheetDialog<SimplePickerBottomSheet, PickerViewModel> { vm ->
            vm.displayedValues = PickerOptions.SERIAL_PORT
            vm.onValueSelected = {
                paramsBinding?.secondItem?.setContent(it)
                modbusViewModel.setSerialPort(ModbusSerialPort.valueOf(it))
            }
        }
    }

    override val layoutResId: Int? = R.layout.fragment_modbus_params

    override val menuResId: Int? = null

    companion object {
        const val DEFAULT_INDEX2 = 0
    }
}
