/*
 * Holds the state of one device setup flow and forwards setup requests to the device repositories,
 * returning LiveData that callers observe. Selecting a device sets the device model, the setup
 * step configuration and the cached page list, and clears any gateway chosen earlier. Gateway
 * calls read the shared gatewayUuid field, so it must be set after selectDevice and before those
 * calls; if it is null or empty they return an error Resource at once and make no repository call.
 * Gateway lookups run on Dispatchers.IO inside the view model's scope.
 */
package io.mirilin.ecogenie.ui.devicesetup.general

import android.os.CountDownTimer
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.device.model.PageWindow
import setup.DefaultDeviceSetupConfig
import app.devicesetup2.DeviceSetupConfig
import app.devicesetup2.DeviceSetupTypeConfig
import generalsetup.GeneralDeviceSetupConfig
import app.location.HemsRepositoryHolder
import io.mirilin.ecogenie.architecture.util.Event
import io.mirilin.ecogenie.architecture.util.Resource
import io.mirilin.ecogenie.architecture.util.Status
import io.mirilin.ecogenie.data.devices.HemsDeviceRepository
import io.mirilin.ecogenie.storage.db.data.GatewayInfo
import io.mirilin.ecogenie.storage.db.data.collection.CachedGateway
import io.mirilin.product.ecogenie.services.appsetting.model.v1.NDAvailableDevice
import io.mirilin.product.ecogenie.services.device.model.v1.NDDeviceAssociationResult
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.BLEDeviceAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.bledevice.NDBleAssociationConfig
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.others.general.NDGeneralUpdateConfig
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel
import io.mirilin.product.ecogenie.services.device.model.v1.gateway.NDGateway.NetworkPriority
import io.mirilin.product.ecogenie.services.device.model.v1.gateway.NDGatewayUpdateConfig
import io.mirilin.product.libraryshared.gateway.ble.data.NDBleGatewayWrapper
import kotlinx.coroutines.Dispatchers

/**
 * Only requestGatewayConnection goes through hemsRepositoryHolder.repository; every other call
 * uses repository.
 */
class DeviceSetupViewModel(
    val repository: HemsDeviceRepository,
    private val hemsRepositoryHolder: HemsRepositoryHolder
) : ViewModel() {
    // Setup process properties
    @get:JvmName("getSetupItemsOrNull")
    var setupItems: List<PageWindow>? = null
    /**
     * Written only by selectDevice, which may store null.
     */
    var availableDevice: NDAvailableDevice? = null
    var deviceModel: NDDeviceModel = NDDeviceModel.UNKNOWN
    /**
     * Only selectDevice replaces this, so the initial config applies until a device is chosen.
     */
    var setupStep: DeviceSetupConfig = DefaultDeviceSetupConfig(1)
        private set

    /**
     * Reset to null by selectDevice; updateWifi, setGatewayWifiConfig and requestGatewayConnection
     * refuse to run while it is null or empty.
     */
    var gatewayUuid: String? = null

    // Device Property
    var wifiSsid: String? = null
    var wifiPassword: String? = null
    var bleGateway: NDBleGatewayWrapper? = null
    var hostUuid: String? = null
    var deviceName: String? = null

    /**
     * Assigned from outside; cancelTimer cancels it but leaves the reference in place.
     */
    var countDownTimer: CountDownTimer? = null

    fun associateGateway(uuid: String? = null, hostUuid: String? = null, name: String) = repository.associateGateway(
        uuid = uuid,
        hostUuid = hostUuid,
        name = name
    )

    fun updateWifi(
        wifiSsid: String,
        wifiPassword: String? = null,
        networkPriority: NetworkPriority = NetworkPriority.WIFI_FIRST,
        ignoreCell: Boolean = true
    ): LiveData<Event<Resource<Unit>>> {
        // Copied to a local val because Kotlin cannot smart-cast a mutable property to non-null
        // after the emptiness check.
        val uuid = gatewayUuid
        return when {
            uuid.isNullOrEmpty() -> MutableLiveData<Event<Resource<Unit>>>().apply {
                // The LiveData is returned already holding an ERROR event with code 400, so an
                // observer gets the failure at once without a network call.
                value = Event(Resource(Status.ERROR, null, 400, null))
            }

            else -> repository.updateGateway(
                uuid,
                NDGatewayUpdateConfig(
                    wifiSsid = wifiSsid,
                    wifiPassword = wifiPassword,
                    networkPriority = networkPriority
                )
            )
        }
    }

    /** Tells the cloud which Wi-Fi the gateway is being given, and whether joining it worked. */
    fun setGatewayWifiConfig(ssid: String, password: String? = null, isSuccess: Boolean = true): LiveData<Event<Resource<Unit>>> {
        val uuid = gatewayUuid
        return if (uuid.isNullOrEmpty()) {
            // Same immediate 400 error as updateWifi, built with the MutableLiveData initial-value
            // constructor.
            MutableLiveData(Event(Resource(Status.ERROR, null, 400, null)))
        } else {
            repository.updateGateway(uuid, NDGatewayUpdateConfig(wifiSsid = ssid, wifiPassword = password, isWifiConnected = isSuccess))
        }
    }

    fun associateBleDevice(
        bleDeviceUUID: String,
        defaultName: String?,
        gatewayUuid: String,
        deviceModel: NDDeviceModel,
    ): LiveData<Event<Resource<NDDeviceAssociationResult>>> = repository.associateAccessory(
        NDBleAssociationConfig(defaultName, gatewayUuid, deviceModel, BLEDeviceAttrs(bleDeviceUUID))
    )

    /**
     * The return type uses out projections because the error branch yields Resource<Unit> while
     * the repository branch may yield another Resource type.
     */
    fun requestGatewayConnection(wifiFirst: Boolean): LiveData<out Event<out Resource<*>>> {
        val uuid = gatewayUuid
        return when {
            uuid.isNullOrEmpty() -> MutableLiveData<Event<Resource<Unit>>>().apply {
                // Uses code 900 here, where the other gateway calls use 400.
                value = Event(Resource(Status.ERROR, null, 900, null))
            }

            else -> when (wifiFirst) {
                true -> hemsRepositoryHolder.repository.setGatewayNetworkPriority(uuid, NetworkPriority.WIFI_FIRST)
                // Any false value selects LTE_ONLY; there is no cellular-first option through this
                // method.
                false -> hemsRepositoryHolder.repository.setGatewayNetworkPriority(uuid, NetworkPriority.LTE_ONLY)
            }
        }
    }

    /**
     * The liveData block starts when the result is first observed and emits a single event, which
     * may wrap null.
     */
    fun getGateway(uuid: String): LiveData<Event<GatewayInfo?>> = liveData(viewModelScope.coroutineContext + Dispatchers.IO) {
        val gateway = repository.getGatewayInfo(uuid)
        emit(Event(gateway))
    }

    fun getGatewayList(): LiveData<List<CachedGateway>> = liveData(viewModelScope.coroutineContext + Dispatchers.IO) {
        emit(repository.getCachedGateways())
    }

    /**
     * The cached list wins; if it is null the config's steps are used, and if those are null too
     * the result is empty.
     */
    fun getSetupItems(): List<PageWindow> = setupItems ?: setupStep.getSteps() ?: listOf()

    /**
     * all() is true for an empty list, so with no setup items this returns true.
     */
    fun noneSelected() = getSetupItems().all { it.loaded }

    fun selectDevice(device: NDAvailableDevice?) {
        availableDevice = device
        // GENERAL_BLE, ECHONET_LITE, Modbus and null get UNKNOWN here but still receive their own
        // setupStep below.
        deviceModel = when (device) {
            NDAvailableDevice.ATTO -> NDDeviceModel.ATTO
            NDAvailableDevice.CUBE -> NDDeviceModel.CUBE
            NDAvailableDevice.SMART_METER -> NDDeviceModel.SMART_METER
            NDAvailableDevice.TAIPOWER_METER -> NDDeviceModel.TAIPOWER_METER
            NDAvailableDevice.MOTION_PIXI -> NDDeviceModel.MOTION
            NDAvailableDevice.THERMO_PIXI -> NDDeviceModel.THERMO
            NDAvailableDevice.BEEP -> NDDeviceModel.BEEP
            NDAvailableDevice.CAM -> NDDeviceModel.CAM

            // Unsupported
            else -> NDDeviceModel.UNKNOWN
        }
        // Example: SMART_METER gives DeviceSetupTypeConfig(2), while null and unlisted devices get
        // DefaultDeviceSetupConfig(1).
        setupStep = when (device) {
            NDAvailableDevice.ATTO -> DefaultDeviceSetupConfig(0)
            NDAvailableDevice.GENERAL_BLE -> DeviceSetupTypeConfig(1)
            NDAvailableDevice.CUBE -> DefaultDeviceSetupConfig(1)
            NDAvailableDevice.SMART_METER -> DeviceSetupTypeConfig(2)
            NDAvailableDevice.TAIPOWER_METER -> DefaultDeviceSetupConfig(3)
            NDAvailableDevice.MOTION_PIXI -> GeneralDeviceSetupConfig(2)
            NDAvailableDevice.THERMO_PIXI -> GeneralDeviceSetupConfig(3)
            NDAvailableDevice.BEEP -> GeneralDeviceSetupConfig(0)
            NDAvailableDevice.CAM -> DeviceSetupTypeConfig(0)
            NDAvailableDevice.ECHONET_LITE -> GeneralDeviceSetupConfig(1)
            NDAvailableDevice.Modbus -> DefaultDeviceSetupConfig(2)
            else -> DefaultDeviceSetupConfig(1)
        }
        // Clears the gateway from a previous selection so later gateway calls cannot act on it.
        gatewayUuid = null
        bleGateway = null
        // Caches the pages so getSetupItems returns this list until setupItems is reassigned.
        setupItems = setupStep.getSteps() ?: listOf()
    }

    /**
     * Uses the model stored by selectDevice: CUBE and ATTO are renamed as gateways, every other
     * model as an accessory hosted on hostUuid.
     */
    fun updateGateway(uuid: String, name: String, hostUuid: String?): LiveData<Event<Resource<Unit>>> =
        when (deviceModel) {
            NDDeviceModel.CUBE, NDDeviceModel.ATTO -> repository.updateGateway(uuid, NDGatewayUpdateConfig(name))
            else -> {
                hostUuid?.let {
                    repository.updateAccessorySetting(uuid, NDGeneralUpdateConfig(name, it))
                } ?: throw IllegalArgumentException("host uuid cannot be null")
            }
        }

    fun cancelTimer() {
        countDownTimer?.cancel()
    }

    /**
     * Infix to binds tighter than ?:, so a null step yields the pair 0 to 0.
     */
    fun getProgressRange(i: Int) = setupStep.getFragmentStep(i) ?: 0 to 0

    /**
     * No method in this view model writes this; other code posts the values.
     */
    val countdownState = MutableLiveData<Event<Long>>()
}
