/*
 * Runs the scan and association of ECN devices behind one HEMS gateway. scanECNDevice fetches
 * devices, keeps the ECN models, groups them by IP into a header item followed by one section per
 * device, and publishes that list. scannedDevices and pendingDevices are assigned from outside the
 * class. Pending devices are handled one at a time: showNextDevice shows the queue head, and
 * addCurrentDeviceToScanned then puts it into scannedDevices with the chosen model and series and
 * removes it from the queue. associateDevices finally turns every scanned section into one
 * association config and sends them all in a single request through deviceRepo.
 */
package io.mirilin.ecogenie.ui.devicesetup.ecn

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import app.pelvotra.ScannedEcnItem
import io.mirilin.ecogenie.architecture.util.Status
import io.mirilin.product.ecogenie.NDEcogenie
import io.mirilin.ecogenie.data.devices.HemsDeviceRepository
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.ui.devicesetup.pwdwhitelist.PurposeType
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.NDEcnDeviceAssociationConfig
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.pwdboard.PwdWhiteListItem
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel
import io.mirilin.product.ecogenie.services.device.model.v2.accessory.ecn.NDDeviceAssociationResultV2
import io.mirilin.product.ecogenie.services.device.model.v2.accessory.ecn.NDEcnDevicesAssociationConfigV2
import io.mirilin.product.ecogenie.services.device.model.v2.accessory.ecn.NDEcnGenericDeviceAssociationConfig
import io.mirilin.product.ecogenie.socket.model.gdp.ScannedECNDevice
import java.util.ArrayList
import java.util.LinkedList
import kotlinx.coroutines.flow.MutableStateFlow
import io.mirilin.ecogenie.architecture.util.Event
import io.mirilin.ecogenie.architecture.util.Resource
import bratelin.GalbeRoRepository

class ScanECNViewModel(
    private val deviceRepo: HemsDeviceRepository,
    val brateLinRepo: GalbeRoRepository,
) : ViewModel() {

    // all scanned devices
    var scannedDevices: LinkedList<ScannedEcnItem>? = null

    // devices whose item type still has to be chosen
    var pendingDevices: LinkedList<ScannedEcnItem>? = null

    val devicesLiveData: MutableLiveData<List<ScannedEcnItem>> =
        MutableLiveData<List<ScannedEcnItem>>()

    /**
     * Observers read devicesView; scanECNDevice posts each new list into devicesLiveData.
     */
    val devicesView: LiveData<List<ScannedEcnItem>> = devicesLiveData

    val loadingLiveData: MutableLiveData<Boolean> = MutableLiveData<Boolean>(false)

    val loadingView: LiveData<Boolean> = loadingLiveData

    // the device we associate at this turn
    val currentDeviceLiveData: MutableLiveData<ScannedEcnItem> = MutableLiveData()

    val currentDeviceView: LiveData<ScannedEcnItem> = currentDeviceLiveData

    // purpose type chosen for the current device
    val purposeTypeLiveData: MutableLiveData<PurposeType> = MutableLiveData(PurposeType.NONE)

    val purposeTypeView: LiveData<PurposeType> = purposeTypeLiveData

    // selected pwd_connection item for the current device, gives its model and series
    val selectedPwdItemState = MutableStateFlow<PwdWhiteListItem?>(null)

    /**
     * This is the same object as selectedPwdItemState and is typed as MutableStateFlow, so a write
     * through either name is seen by both.
     */
    val selectedPwdItemView = selectedPwdItemState

    // configs sent in the last association request
    var associationConfigs: ArrayList<NDEcnGenericDeviceAssociationConfig>? = null

    /////////////////////////////
    // Scan Device
    ////////////////////////////
    fun scanECNDevice(hemsId: String): LiveData<Event<Resource<Int>>> = liveData {
        // Emitted before the request, so the observer sees LOADING until the SUCCESS or ERROR
        // event follows.
        emit(Event(Resource(Status.LOADING, null)))
        val response = NDEcogenie.getInstance().handler.taskService.scanEcnDevices(hemsId)

        if (response.isSuccessful) {
            // Because deviceItems is a read-only List held in a var, each += below builds a new
            // list and reassigns it.
            var deviceItems: List<ScannedEcnItem> = ArrayList()
            // group by ip address, several ECN devices can share the same ip address
            response.body?.filter { it.model.isECNDevice }
                ?.groupBy { it.ip }
                ?.forEach { (_, v) ->
                    // take first device item as parent section
                    deviceItems += ScannedEcnItem.DeviceItem(v[0])
                    // Example: A and B share IP x and C has IP y, giving DeviceItem(A),
                    // SectionItem(A), SectionItem(B), DeviceItem(C), SectionItem(C). The first
                    // device of each IP appears both as a header and as a section.
                    v.forEach { device -> deviceItems += ScannedEcnItem.SectionItem(device) }
                }

            // postValue can be called off the main thread, and the list is set later on the main
            // thread.
            devicesLiveData.postValue(deviceItems)
            // The count includes header items, so it is five for the example above.
            emit(Event(Resource(Status.SUCCESS, deviceItems.size)))
        } else {
            // When the response carries no exception, one is built from the response code; 900 is
            // passed as the error code.
            val exception = response.exception
                ?: Exception("scan ecn list fail (${response.code})")
            emit(Event(Resource(Status.ERROR, null, 900, exception)))
        }
    }

    /////////////////////////////
    // Associate Device
    ////////////////////////////
    fun associateDevices(context: Context, hemsDeviceId: String): LiveData<Event<Resource<NDDeviceAssociationResultV2>>> {
        // scannedDevices must hold only SectionItem entries, because each is cast with as and any
        // other item type throws ClassCastException. A null scannedDevices builds no configs.
        val associateConfigList = arrayListOf<NDEcnGenericDeviceAssociationConfig>()
        // scannedDevices are sections
        scannedDevices?.forEach { scannedItem ->
            val section = scannedItem as ScannedEcnItem.SectionItem
            // Chooses a localized display name by model. The three PWD board models share one
            // name, and any model not listed falls back to its raw value.
            val deviceName = when (section.device.model) {
                NDDeviceModel.STG_BATTERY -> context.getString(R.string.str_set_ecn_scan_battery)
                NDDeviceModel.SOLAR_PW -> context.getString(R.string.str_set_ecn_scan_pv)
                NDDeviceModel.PWD_BOARD,
                NDDeviceModel.PWD_BOARD_VBPW_277,
                NDDeviceModel.PWD_BOARD_MKN_73318
                    -> context.getString(R.string.str_set_ecn_scan_pwdboard)
                NDDeviceModel.AIR_CONDITIONER -> context.getString(R.string.str_set_ecn_scan_aircon)
                NDDeviceModel.EV_CHARGER -> context.getString(R.string.str_set_ecn_scan_selrero)
                NDDeviceModel.EV_MONO_CHARGER -> context.getString(R.string.str_set_ecn_scan_evmonocharger)
                NDDeviceModel.ECOCUTE -> context.getString(R.string.str_set_ecn_scan_ecocute)
                NDDeviceModel.FUEL_CELL -> context.getString(R.string.str_set_ecn_scan_fuelcell)
                NDDeviceModel.HVSM -> context.getString(R.string.hvsm_device_title)
                NDDeviceModel.HYBRID_WATER_HEATER -> context.getString(R.string.device_hybrid_water_heater)
                NDDeviceModel.INSTANTANEOUS_WATER_HEATER -> context.getString(R.string.device_instantaneous_water_heater)
                NDDeviceModel.FLOOR_HEATER -> context.getString(R.string.device_floor_heater)
                NDDeviceModel.WaterFlowMeter -> context.getString(R.string.device_water_flow_meter)
                NDDeviceModel.GasMeter -> context.getString(R.string.device_gas_meter)
                else -> section.device.model.raw
            }
            // Each config carries the display name, model, gateway id, and the device's
            // associateId and series as attributes.
            val associateConfig = NDEcnGenericDeviceAssociationConfig(
                deviceName,
                section.device.model,
                hemsDeviceId,
                NDEcnDeviceAssociationConfig.ECNDeviceAssociationAttrs(
                    section.device.associateId,
                    section.device.series,
                )
            )
            associateConfigList.add(associateConfig)
        }

        // associationConfigs is replaced only when there is something to send, so an empty call
        // leaves the previous request's list in place.
        if (associateConfigList.size > 0) {
            associationConfigs = associateConfigList

            val config = NDEcnDevicesAssociationConfigV2(
                associateConfigList,
                hemsDeviceId,
            )
            // The request and its result events come from deviceRepo; this method adds no LOADING
            // step of its own.
            return deviceRepo.associateEcnDevices(config)
        }

        // With no sections to send, an ERROR event that is already set is returned and no request
        // is made.
        return MutableLiveData(Event(Resource(Status.ERROR, null, 900, Exception("no ecn device to associate"))))
    }

    /**
     * Returns new item objects holding the same device and check state
     */
    fun copyDevices(devices: List<ScannedEcnItem>): List<ScannedEcnItem> {
        // An item with type 0 is rebuilt as a DeviceItem and any other type as a SectionItem. Each
        // new wrapper is made around item.device and keeps the check state, so changing a copy's
        // checkState does not change the original item.
        val copy = mutableListOf<ScannedEcnItem>()
        devices.forEach { item ->
            if (item.type == 0) {
                val device = ScannedEcnItem.DeviceItem(item.device)
                device.checkState = item.checkState
                copy.add(device)
            } else {
                val device = ScannedEcnItem.SectionItem(item.device)
                device.checkState = item.checkState
                copy.add(device)
            }
        }
        return copy
    }

    fun showNextDevice() {
        // peek reads the queue head without removing it; the head leaves the queue only in
        // addCurrentDeviceToScanned. A null or empty queue returns without changing any state.
        val nextDevice = pendingDevices?.peek() ?: return
        // The current device is set later through postValue, but the purpose type and selection
        // are reset at once through .value. Setting .value needs the main thread, so this method
        // must be called from it.
        currentDeviceLiveData.postValue(nextDevice)
        purposeTypeLiveData.value = PurposeType.NONE
        selectedPwdItemState.value = null
    }

    fun addCurrentDeviceToScanned() {
        // With no selection, the device is stored as a PWD_BOARD named "Others".
        val selectedItem = selectedPwdItemState.value ?: PwdWhiteListItem("Others", NDDeviceModel.PWD_BOARD)
        // Works on the same queue head that showNextDevice displayed; a null or empty queue does
        // nothing.
        pendingDevices?.peek()?.let { current ->
            val device = ScannedECNDevice(
                model = selectedItem.model,
                instanceCode = current.device.instanceCode,
                ip = current.device.ip,
                manufacturer = current.device.manufacturer,
                manufacturerCode = current.device.manufacturerCode,
                associateId = current.device.associateId,
                series = selectedItem.series
            )
            // The rebuilt section keeps the scanned identity fields but takes its model and series
            // from the selection, and it is marked CHECKED.
            val section = ScannedEcnItem.SectionItem(device)
            section.checkState = CheckState.CHECKED
            // Replaces the scanned entry with the same associateId, and the new section goes to
            // the end of the list rather than the old position. If no entry matches, nothing is
            // added.
            scannedDevices?.firstOrNull { it.device.associateId == device.associateId }?.let { existingItem ->
                scannedDevices?.remove(existingItem)
                scannedDevices?.add(section)
            }
            // The head is removed whether or not a match was found, so the next showNextDevice
            // moves on to the following device.
            pendingDevices?.remove()
        }
    }

    /**
     * A null pendingDevices counts as empty.
     */
    fun hasPendingDevices(): Boolean = (pendingDevices?.size ?: 0) > 0
}
