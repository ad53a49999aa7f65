/*
 * Builds the grouped list shown when choosing a device to set up. postToDeviceList filters the
 * fixed catalog in allDeviceTypes against an AppAttributes. It uses the gatewayDevices and
 * advancedDevices lists to split the entries into gateway, sensor/home appliance and advanced
 * groups. It keeps only the types for which isDeviceAvailable returns true and emits the joined
 * result once through a LiveData. filterDeviceList builds each group and prepends a section header
 * only when the group is non-empty, so no header appears without items under it.
 */
package io.mirilin.ecogenie.ui.devicesetup.general

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData

import extensions.isDeviceAvailable
import io.mirilin.ecogenie.architecture.usecase.UseCaseExecutor
import io.mirilin.ecogenie.architecture.util.Status
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.ui.devicesetup.general.DeviceTypeAdapter.DeviceDataType
import io.mirilin.ecogenie.ui.devicesetup.usecase.GetAppAttrUseCase
import io.mirilin.product.ecogenie.services.appsetting.model.v1.AppAttributes
import io.mirilin.product.ecogenie.services.appsetting.model.v1.NDAvailableDevice
import io.mirilin.ecogenie.architecture.util.Event
import io.mirilin.ecogenie.architecture.util.Resource

class AppAttrViewModel(
    application: Application,
    val appAttrInfoUseCase: GetAppAttrUseCase
) : AndroidViewModel(application) {

    val useCaseExecutor: UseCaseExecutor = UseCaseExecutor

    // Returns the matching items, headed by the given section when any match.
    fun filterDeviceList(
        type: DeviceDataType,
        predicate: (DeviceDataType.DeviceItemDataType) -> Boolean
    ): List<DeviceDataType> {
        val list: ArrayList<DeviceDataType> = arrayListOf()
        // Iterates allDeviceTypes in declaration order, so items inside a section keep the catalog
        // order whatever the predicate is.
        val filterList: List<DeviceDataType.DeviceItemDataType> = allDeviceTypes.filter {
            predicate(it)
        }
        list.addAll(filterList)
        // Example: if only ATTO passes the gateway predicate, the result is [gatewayCategory, ATTO
        // item]. If nothing passes, the result is an empty list with no header.
        if (list.size > 0) {
            list.add(0, type)
        }
        return list
    }

    /**
     * Each call returns a new LiveData. Its block runs once the LiveData becomes active and emits
     * a single SUCCESS event; this block has no loading or error path.
     */
    fun postToDeviceList(appAttributes: AppAttributes): LiveData<Event<Resource<List<DeviceDataType>>>> = liveData {
        val list: ArrayList<DeviceDataType> = arrayListOf()
        // The three predicates partition the catalog. CUBE and ATTO are gateways, Modbus and
        // GENERAL_BLE are advanced, and every other type is a sensor, so each available device
        // lands in exactly one section.
        val gatewayList = filterDeviceList(gatewayCategory) {
            gatewayDevices.contains(it.type) && isDeviceAvailable(appAttributes, it.type)
        }
        val deviceList = filterDeviceList(sensorCategory) {
            !advancedDevices.contains(it.type) && !gatewayDevices.contains(it.type) &&
                isDeviceAvailable(appAttributes, it.type)
        }
        val advanceDeviceList = filterDeviceList(advancedCategory) {
            advancedDevices.contains(it.type) && isDeviceAvailable(appAttributes, it.type)
        }
        // Sections are joined as gateway, sensor, advanced. With every device available, that
        // gives 3 headers plus 11 items, 14 entries.
        list.addAll(gatewayList)
        list.addAll(deviceList)
        list.addAll(advanceDeviceList)
        emit(Event(Resource(Status.SUCCESS, list)))
    }

    /**
     * The second argument matches the section numbers 0, 1 and 2 below. Grouping, however, is
     * decided by gatewayDevices and advancedDevices, so a new or moved type must be kept
     * consistent in both places.
     */
    private val allDeviceTypes: ArrayList<DeviceDataType.DeviceItemDataType> = arrayListOf(
        DeviceDataType.DeviceItemDataType(
            R.string.device_gateway,
            0,
            R.drawable.ic_add_cube,
            (NDAvailableDevice.CUBE)
        ),
        DeviceDataType.DeviceItemDataType(
            R.string.device_atto,
            0,
            R.drawable.ic_add_atto,
            (NDAvailableDevice.ATTO)
        ),
        DeviceDataType.DeviceItemDataType(
            R.string.device_smeter,
            1,
            R.drawable.ic_add_smeter,
            (NDAvailableDevice.SMART_METER)
        ),
        DeviceDataType.DeviceItemDataType(
            R.string.device_taipower_meter,
            1,
            R.drawable.ic_add_twsm,
            (NDAvailableDevice.TAIPOWER_METER)
        ),
        DeviceDataType.DeviceItemDataType(
            R.string.device_echonetlight,
            1,
            R.drawable.ic_add_ecn,
            (NDAvailableDevice.ECHONET_LITE)
        ),
        DeviceDataType.DeviceItemDataType(
            R.string.device_motion,
            1,
            R.drawable.ic_add_motion,
            (NDAvailableDevice.MOTION_PIXI)
        ),
        DeviceDataType.DeviceItemDataType(
            R.string.device_thermo,
            1,
            R.drawable.ic_add_thermo,
            (NDAvailableDevice.THERMO_PIXI)
        ),
        DeviceDataType.DeviceItemDataType(
            R.string.device_beep,
            1,
            R.drawable.ic_add_beep,
            (NDAvailableDevice.BEEP)
        ),
        DeviceDataType.DeviceItemDataType(
            R.string.device_cam,
            1,
            R.drawable.ic_add_cam,
            (NDAvailableDevice.CAM)
        ),
        DeviceDataType.DeviceItemDataType(
            R.string.device_modbus,
            2,
            R.drawable.ic_add_device_modbus,
            (NDAvailableDevice.Modbus)
        ),
        DeviceDataType.DeviceItemDataType(
            R.string.device_ble,
            2,
            R.drawable.ic_add_bt,
            (NDAvailableDevice.GENERAL_BLE)
        ),
    )
    /**
     * Decides membership in the gateway section and excludes these types from the sensor section.
     */
    private val gatewayDevices: List<NDAvailableDevice> = listOf(
        NDAvailableDevice.CUBE,
        NDAvailableDevice.ATTO
    )

    /**
     * Decides membership in the advanced section and excludes these types from the sensor section.
     */
    private val advancedDevices: List<NDAvailableDevice> = listOf(
        (NDAvailableDevice.Modbus),
        (NDAvailableDevice.GENERAL_BLE)
    )

    val deviceListResult =
        MutableLiveData<Event<Resource<AppAttributes>>>()
    val deviceListItems =
        MutableLiveData<List<DeviceDataType>>()

    private val gatewayCategory = DeviceDataType.SectionDataType(
        R.string.device_category_gateway,
        0
    )
    private val sensorCategory = DeviceDataType.SectionDataType(
        R.string.device_category_sensor_home_appliance,
        1
    )
    private val advancedCategory = DeviceDataType.SectionDataType(R.string.advanced_device, 2, true, true)
    /**
     * Property initializers run top to bottom, so this list must stay below the three category
     * properties it references.
     */
    val categories = listOf(gatewayCategory, sensorCategory, advancedCategory)
}
