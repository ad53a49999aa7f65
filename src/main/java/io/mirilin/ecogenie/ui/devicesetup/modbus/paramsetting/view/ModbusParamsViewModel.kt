/*
 * Collects the Modbus connection settings for one device and turns them into an association
 * request. The screen writes each field into its own MutableStateFlow and the chosen model into
 * modelNumberLiveData. Two combined flows report whether the RTU or the TCP field set is complete
 * and in range. associateDevice reads the model's transport, builds the matching config from the
 * current flow values and passes it to the repository, returning that LiveData. The model number
 * must be set first; a missing model or required field comes back as an ERROR resource instead of
 * being thrown.
 */
package io.mirilin.ecogenie.ui.devicesetup.modbus.paramsetting.view

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import io.mirilin.ecogenie.architecture.extension.parseIntOr
import io.mirilin.ecogenie.architecture.util.Status
import io.mirilin.ecogenie.data.devices.HemsDeviceRepository
import io.mirilin.product.ecogenie.services.device.model.v1.NDDeviceAssociationResult
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus.ModbusModelNumber
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus.ModbusRTUAttributes
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus.ModbusSerialPort
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus.ModbusTCPAttributes
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus.NDModbusRTUAssociationConfig
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus.NDModbusTCPAssociationConfig
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel.ModbusTransport
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import io.mirilin.ecogenie.architecture.util.Event
import io.mirilin.ecogenie.architecture.util.Resource
import java.util.regex.Pattern

class ModbusParamsViewModel(val repository: HemsDeviceRepository) : ViewModel() {
    /**
     * Written by the screen; associateDevice and both builders read its transport, model number
     * and brand from here.
     */
    val modelNumberLiveData: MutableLiveData<ModbusModelNumber> = MutableLiveData()
    val modelNumberView: LiveData<ModbusModelNumber> = modelNumberLiveData
    /**
     * Returns the same read-only view as modelNumberView, not a copy.
     */
    fun getModelNumber() = modelNumberView

    val serialPort: MutableStateFlow<ModbusSerialPort?> = MutableStateFlow(null)

    /**
     * Typed Any? so the screen can store whatever value it picks; the builders only call
     * toString() on these three.
     */
    val baudRate: MutableStateFlow<Any?> = MutableStateFlow(null)
    val dataBits: MutableStateFlow<Any?> = MutableStateFlow(null)
    val stopBits: MutableStateFlow<Any?> = MutableStateFlow(null)
    val parity: MutableStateFlow<String?> = MutableStateFlow(null)
    /**
     * Shared by both transports: it feeds both validity flows and both builders.
     */
    val slaveId: MutableStateFlow<String?> = MutableStateFlow(null)
    val ipAddress: MutableStateFlow<String?> = MutableStateFlow(null)
    val tcpPort: MutableStateFlow<String?> = MutableStateFlow(null)

    // True once every RTU parameter is set and the slave id lies in 0..99
    val rtuValidityFlow: Flow<Boolean> = combine(
        serialPort,
        baudRate,
        dataBits,
        stopBits,
        parity,
        slaveId
    ) {
        // Combining six flows hands the block an array of their latest values, so the indices
        // follow the argument order above and reordering the arguments would shift them.
        // StateFlows always hold a value, so this emits at once, with false while fields are
        // empty.
        val isPortValid = it[0] != null
        val isBaudValid = it[1] != null
        val isDataBitsValid = it[2] != null
        val isStopValid = it[3] != null
        val isParityValid = it[4] != null
        val isSlaveValid = if (it[5] != null) {
            // Parsing falls back to -1, which lies outside 0..99, so non-numeric text fails like
            // an out-of-range number: "12" passes, "100" fails.
            it[5]?.toString().parseIntOr(-1) in 0..99
        } else {
            false
        }
        isPortValid && isBaudValid && isDataBitsValid && isStopValid && isParityValid && isSlaveValid
    }

    // True once the IPv4 address, port (1..65535) and slave id (0..99) are valid
    val tcpValidityFlow: Flow<Boolean> = combine(
        ipAddress,
        tcpPort,
        slaveId
    ) {
        val isIpAddressValid = if (it[0] != null) {
            Pattern.matches(
                "^((0|1\\d?\\d?|2[0-4]?\\d?|25[0-5]?|[3-9]\\d?)" +
                        "\\.){3}(0|1\\d?\\d?|2[0-4]?\\d?|25[0-5]?|[3-9]\\d?)$",
                it[0].toString()
            )
        } else {
            false
        }
        val isPortValid = if (it[1] != null) {
            it[1].parseIntOr(-1) in 1..65535
        } else {
            false
        }
        val isSlaveValid = if (it[2] != null) {
            it[2].parseIntOr(-1) in 0..99
        } else {
            false
        }
        isIpAddressValid && isPortValid && isSlaveValid
    }

    fun associateDevice(
        deviceName: String,
        gatewayId: String
    ): LiveData<Event<Resource<NDDeviceAssociationResult>>> {
        // The require checks here and in the builders throw IllegalArgumentException, which the
        // catch below turns into an error LiveData instead of a crash.
        return try {
            requireNotNull(modelNumberLiveData.value)
            when (modelNumberLiveData.value?.transport) {
                ModbusTransport.RTU -> {
                    repository.associateAccessory(
                        buildRtuConfig(
                            deviceName,
                            gatewayId,
                            modelNumberLiveData.value!!
                        )
                    )
                }
                ModbusTransport.TCP -> {
                    repository.associateAccessory(
                        buildTcpConfig(
                            deviceName,
                            gatewayId,
                            modelNumberLiveData.value!!
                        )
                    )
                }
                else -> {
                    // A null or unrecognised transport gets the same ERROR resource as the catch
                    // branch, emitted once when the LiveData is observed.
                    liveData {
                        emit(Event(Resource(Status.ERROR, null, 900, null)))
                    }
                }
            }
        } catch (e: IllegalArgumentException) {
            // Only IllegalArgumentException is caught; any other exception still propagates to the
            // caller.
            e.printStackTrace()
            liveData {
                emit(Event(Resource(Status.ERROR, null, 900, null)))
            }
        }
    }

    fun buildRtuConfig(
        deviceName: String,
        gatewayId: String,
        modbusModelNumber: ModbusModelNumber
    ): NDModbusRTUAssociationConfig {
        // An unknown model number yields null here, and the require below turns it into the caught
        // IllegalArgumentException.
        val model = NDDeviceModel.fromRawOrNull(
            modbusModelNumber.modelNumber
        )
        require(model != null)
        requireNotNull(modbusModelNumber.brand)
        // Checked ahead of the !! reads below, so a missing field raises IllegalArgumentException
        // rather than NullPointerException.
        requireNotNull(slaveId.value)
        requireNotNull(serialPort.value)
        requireNotNull(parity.value)
        requireNotNull(baudRate.value)
        requireNotNull(dataBits.value)
        requireNotNull(stopBits.value)
        // terminalSettings joins data bits, parity and stop bits with no separator: 8, "N" and 1
        // give "8N1". The baud rate is passed as its string form.
        return NDModbusRTUAssociationConfig(
            name = deviceName,
            model = model,
            gatewayUuid = gatewayId,
            attributes = ModbusRTUAttributes(
                brand = modbusModelNumber.brand!!,
                modelNumber = modbusModelNumber.modelNumber,
                modbusId = slaveId.value!!,
                serialPort = serialPort.value!!,
                baudRate = baudRate.value.toString(),
                terminalSettings = "${dataBits.value}${parity.value}${stopBits.value}"
            )
        )
    }

    fun buildTcpConfig(
        deviceName: String,
        gatewayId: String,
        modbusModelNumber: ModbusModelNumber
    ): NDModbusTCPAssociationConfig {
        // Only the brand, slave id, IP address and port are required; the serial fields are not
        // read. The model is resolved with fromRaw, with no null check like the RTU builder has.
        requireNotNull(modbusModelNumber.brand)
        requireNotNull(slaveId.value)
        requireNotNull(ipAddress.value)
        requireNotNull(tcpPort.value)
        return NDModbusTCPAssociationConfig(
            name = deviceName,
            model = NDDeviceModel.fromRaw(
                modbusModelNumber.modelNumber
            ),
            gatewayUuid = gatewayId,
            attributes = ModbusTCPAttributes(
                brand = modbusModelNumber.brand!!,
                modelNumber = modbusModelNumber.modelNumber,
                modbusId = slaveId.value!!,
                ipAddress = ipAddress.value!!,
                port = tcpPort.value!!
            )
        )
    }
}
