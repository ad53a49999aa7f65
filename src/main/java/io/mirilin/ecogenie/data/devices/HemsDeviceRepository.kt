/*
 * Keeps the local device database in step with the cloud device service for gateways and their
 * accessories, and exposes the results to the UI as LiveData. Write operations (setting updates,
 * associations, disassociations) call the cloud first. They emit LOADING, ERROR or SUCCESS wrapped
 * in Event, and on success re-fetch from the cloud so the DB matches. Gateway syncs funnel through
 * upsertGateways, which first deletes gateways and accessories missing from the response, together
 * with their dependent rows, and then upserts the rest. Bulk refresh methods walk the cached
 * gateways and store dashboard info, attributes or camera videos per accessory as JSON. Dashboard
 * info of controllable models is also posted to per-model LiveData. The repository is a
 * process-wide singleton and a CoroutineScope over MainScope for fire-and-forget launches.
 */
package io.mirilin.ecogenie.data.devices

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import io.mirilin.ecogenie.architecture.util.Event
import io.mirilin.ecogenie.architecture.util.Resource
import app.device.dao.AccessoryDao
import app.device.dao.EventDao
import app.device.dao.GalbeRoDao
import io.mirilin.ecogenie.architecture.util.Status
import io.mirilin.ecogenie.network.retrofit.ensureNDError
import io.mirilin.ecogenie.storage.cache.dao.VideoDao
import io.mirilin.ecogenie.storage.db.dao.DeviceDao
import io.mirilin.ecogenie.storage.db.data.AccessoryInfo
import io.mirilin.ecogenie.storage.db.data.GatewayInfo
import io.mirilin.ecogenie.storage.db.data.collection.CachedGateway
import io.mirilin.product.ecogenie.moshi.EcogenieMoshiProvider
import io.mirilin.product.ecogenie.services.device.DeviceService
import io.mirilin.product.ecogenie.services.device.association.AssociationService
import io.mirilin.product.ecogenie.services.device.model.v1.NDDeviceAssociationResult
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ControllableDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDAccessory
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDAccessoryAssociationConfig
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDAccessoryUpdateConfig
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDDeviceDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.BLEDeviceAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.BeepAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.CameraAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.EcnDeviceAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.MotionAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.PwdBoardDeviceAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.RTUModbusAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.SmartMeterAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.T2MSMAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.TCPModbusAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.TaipowerMeterAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.ThermoAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.aircon.NDAirConDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.battery.NDStgBatteryDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.ecocute.NDEcocuteDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.selrero.NDEVChargerDisChargerDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.selrero.NDEVMonoChargerDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.floorheater.NDFloorHeaterDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.others.cam.NDCamDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.others.taipower.NDTaipowerMeterAssociationConfig
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel
import io.mirilin.product.ecogenie.services.device.model.v1.gateway.NDGateway
import io.mirilin.product.ecogenie.services.device.model.v1.gateway.NDGatewayAssociationConfig
import io.mirilin.product.ecogenie.services.device.model.v1.gateway.NDGatewayUpdateConfig
import io.mirilin.product.ecogenie.services.device.model.v1.gateway.NDGateways
import io.mirilin.product.ecogenie.services.device.model.v2.accessory.ecn.NDDeviceAssociationResultV2
import io.mirilin.product.ecogenie.services.device.model.v2.accessory.ecn.NDEcnDevicesAssociationConfigV2
import io.mirilin.product.ecogenie.services.device.model.v2.accessory.ecn.NDEcnGenericDeviceAssociationConfig
import io.mirilin.product.ecogenie.socket.model.stamode.StaModeData
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * Holds DAOs for devices, events, videos, galbeRo data and power history beside the two cloud
 * services, and every member reaches storage and network through these fields. Implementing
 * CoroutineScope lets the launch calls inside (triggerGatewayOTA, getCamLatestVideoAsync) run in
 * the repository's own scope rather than the caller's.
 */
class HemsDeviceRepository(
    val deviceDao: DeviceDao,
    val eventDao: EventDao,
    val videoDao: VideoDao,
    val galbeRoInfoDao: GalbeRoDao,
    val powerHistoryDao: AccessoryDao,
    val deviceService: DeviceService,
    val associationService: AssociationService
) : CoroutineScope {

    /**
     * MainScope pairs a SupervisorJob with the main dispatcher. Launches that name no dispatcher
     * therefore start on the main thread, and one failing child does not cancel its siblings.
     */
    private val coroutineScopeContext = MainScope()

    // LiveData for DDU observing
    val airConDashboardLiveData = MutableLiveData<Event<NDAirConDashboardInfo>>()
    /**
     * These streams, together with the air-con one above, are written only by
     * upsertLatestInfoFromDDU, one per controllable model. postValue lets that happen from IO
     * threads. Several posts made before the main thread runs deliver only the last value.
     */
    val ecocuteDashboardLiveData = MutableLiveData<Event<NDEcocuteDashboardInfo>>()
    val selreRoDashboardLiveData = MutableLiveData<Event<NDEVChargerDisChargerDashboardInfo>>()
    val evMonoChargerDashboardLiveData = MutableLiveData<Event<NDEVMonoChargerDashboardInfo>>()
    val stgBatteryDashboardLiveData = MutableLiveData<Event<NDStgBatteryDashboardInfo>>()
    val floorHeaterDashboardLiveData = MutableLiveData<Event<NDFloorHeaterDashboardInfo>>()

    companion object {
        // For Singleton instantiation
        @Volatile
        private var instance: HemsDeviceRepository? = null

        // Double-checked locking. @Volatile makes a finished instance visible to other threads,
        // and the second null check inside synchronized stops two racing callers from building two
        // repositories. Only the first call's arguments are used; later arguments are ignored. The
        // parameter order differs from the constructor's (galbeRoInfoDao comes before
        // videoDao), so keep the positional mapping below in step when editing either one.
        fun getInstance(
            deviceDao: DeviceDao,
            eventDao: EventDao,
            galbeRoInfoDao: GalbeRoDao,
            videoDao: VideoDao,
            powerHistoryDao: AccessoryDao,
            deviceService: DeviceService,
            associationService: AssociationService
        ) = instance ?: synchronized(this) {
            instance
                ?: HemsDeviceRepository(
                    deviceDao,
                    eventDao,
                    videoDao,
                    galbeRoInfoDao,
                    powerHistoryDao,
                    deviceService,
                    associationService
                )
                    .also { instance = it }
        }

        @JvmStatic
        suspend fun updateCamLatestVideoInfo(
            hemsDeviceRepository: HemsDeviceRepository,
            cam: AccessoryInfo
        ) {
            // The camera is addressed by deviceUuid for the video calls but by uuid when its
            // latest-info row is written below. The two fields are not interchangeable in this
            // method.
            val videoResponse = hemsDeviceRepository.deviceService.getVideos(cam.deviceUuid)

            // A failed response, or a body without a video list, ends the call silently: nothing
            // is logged and the stored latest info keeps its previous value.
            if (videoResponse.isSuccessful) {
                val videos = videoResponse.body?.videos ?: return
                hemsDeviceRepository.videoDao.updateVideos(cam.hostUuid, cam.deviceUuid, videos)
                // The latest video is read back from the DB after the write rather than taken from
                // the response, so it is whatever getLatestByCamera picks among all stored videos
                // of this camera. When it returns null, no latest info is written.
                hemsDeviceRepository.videoDao.getLatestByCamera(cam.deviceUuid)?.let {
                        // Camera dashboard info is built locally from the accessory row plus that
                        // video. It is then stored as JSON in the same latest-info column that
                        // upsertLatestInfoFromDDU fills for other models.
                        val latestInfoJson = EcogenieMoshiProvider.moshi
                            .adapter(NDCamDashboardInfo::class.java)
                            .toJson(NDCamDashboardInfo(
                                cam.uuid,
                                cam.name,
                                cam.onlineStatus,
                                NDCamDashboardInfo.Info(
                                    it.videoId,
                                    it.videoUrl,
                                    it.thumbnailUrl,
                                    it.uploadAt
                                )
                            ))
                        hemsDeviceRepository.deviceDao.updateAccessoryLatestInfo(latestInfoJson, cam.uuid, cam.hostUuid)
                    }
            }
        }

        // Static wrappers let callers holding a repository reference use the LiveData builders.
        // They leave shouldFetch and forceRefresh at their default of true, and a null hostUuid is
        // passed on as an empty string.
        @JvmStatic
        fun getAccessoryLiveData(hemsDeviceRepository: HemsDeviceRepository, hostUuid: String?, deviceUUID: String) =
            hemsDeviceRepository.getAccessoryLiveData(hostUuid, deviceUUID)

        @JvmStatic
        fun getGatewayLiveData(
            hemsDeviceRepository: HemsDeviceRepository,
            gatewayId: String
        ) = hemsDeviceRepository.getGatewayLiveData(gatewayId)
    }

    suspend fun getAccessoryInfo(uuid: String): AccessoryInfo? = deviceDao.getAccessory(uuid)

    /**
     * Every bulk refresh below starts from this DB snapshot, so gateways or accessories not yet
     * synced into the DB are skipped.
     */
    suspend fun getCachedGateways(): List<CachedGateway> = deviceDao.getCachedGateways()

    suspend fun getGatewayInfo(gatewayId: String): GatewayInfo? = deviceDao.getGateway(gatewayId)

    /** The accessory as stored, refreshed from the cloud first when [shouldFetch]. */
    fun getAccessoryLiveData(hostUuid: String?, accessoryUuid: String, shouldFetch: Boolean = true): LiveData<Resource<AccessoryInfo>> =
        AccessoryLiveDataResource(this, hostUuid ?: "", shouldFetch, accessoryUuid).asLiveData()

    /** The gateway as stored, refreshed from the cloud first when [forceRefresh]. */
    fun getGatewayLiveData(gatewayId: String, forceRefresh: Boolean = true): LiveData<Resource<GatewayInfo>> =
        GatewayNetworkBoundResource(this, gatewayId, forceRefresh).asLiveData()

    /** The stored gateways, synced from the cloud on every load. */
    fun getGatewayListNBR() = GatewayListNetworkBoundResource(this)

    // Updates the latest info of every cached accessory, handing each job to the callback
    suspend fun getDashboardInfoAsync(callback: ((Deferred<Unit>) -> Unit)? = null) {
        // Accessories of all cached gateways are flattened into one list. Each is handled inside
        // its own coroutineScope, which returns only after its async child finishes. So
        // accessories are refreshed one at a time, and the callback receives a Deferred that is
        // already complete. An exception in one child propagates out of coroutineScope and stops
        // the remaining accessories.
        getCachedGateways().flatMap {
            it.devices
        }.forEach { accessoryInfo ->
            val deferred = coroutineScope {
                async<Unit> {
                    // Cameras take their latest info from stored videos. Every other model stores
                    // the dashboard payload through upsertLatestInfoFromDDU, which also feeds the
                    // per-model LiveData. A response without a body leaves the stored info
                    // unchanged.
                    if (accessoryInfo.model == NDDeviceModel.CAM) {
                        updateCamLatestVideoInfo(this@HemsDeviceRepository, accessoryInfo)
                    } else {
                        deviceService.getDeviceDashboardInfo(accessoryInfo.uuid).body?.let { data ->
                            upsertLatestInfoFromDDU(accessoryInfo.hostUuid, accessoryInfo.uuid, data)
                        }
                    }
                }
            }
            callback?.invoke(deferred)
        }
    }

    // Fetches the dashboard of every cached gateway, handing each job to the callback
    suspend fun getGatewayInfoAsync(callback: ((Deferred<Unit>) -> Unit)? = null) {
        // Same one-at-a-time coroutineScope pattern as getDashboardInfoAsync, over the gateway of
        // each cached entry; the callback again gets a completed Deferred.
        getCachedGateways().map {
            it.gateway
        }.forEach { gatewayInfo ->
            val deferred = coroutineScope {
                async<Unit> {
                    deviceService.getGateway(gatewayInfo.uuid)
                }
            }
            callback?.invoke(deferred)
        }
    }

    // Launches an update of the latest video for the first camera of each gateway
    suspend fun getCamLatestVideoAsync(deviceUUID: String? = null) {
        // Only the first camera on each gateway is considered. For example, a gateway listing
        // cameras X then Y yields X only, so passing Y's uuid as deviceUUID matches nothing. A
        // null deviceUUID keeps every gateway's first camera.
        val cams = getCachedGateways().mapNotNull { cachedGateway ->
            cachedGateway.devices.firstOrNull { device ->
                device.deviceModel == NDDeviceModel.CAM
            }
        }.filter {
            deviceUUID == null || it.uuid == deviceUUID
        }
        cams.forEach {
            // Launched in the repository's MainScope rather than awaited. This function therefore
            // returns before any video update finishes, and their errors never reach the caller.
            launch {
                updateCamLatestVideoInfo(this@HemsDeviceRepository, it)
            }
        }
    }

    suspend fun getDeviceAttrsAsync(callback: ((Deferred<Unit>) -> Unit)? = null) {
        getCachedGateways().flatMap {
            it.devices
        }.filter {
            // Only these four models have their attributes refreshed here, though
            // updateAccessoryInfo can serialize more. A response without a body leaves that
            // accessory untouched.
            it.model == NDDeviceModel.BEEP
                    || it.model == NDDeviceModel.THERMO
                    || it.model == NDDeviceModel.CAM
                    || it.model == NDDeviceModel.SMART_METER
        }.forEach { accessoryInfo ->
            val deferred = coroutineScope {
                async<Unit> {
                    deviceService.getAccessory(accessoryInfo.uuid).body?.let { data ->
                        updateAccessoryInfo(accessoryInfo.hostUuid, data)
                    }
                }
            }
            callback?.invoke(deferred)
        }
    }

    /**
     * Writes the accessory's name and its attributes as JSON. The adapter is chosen by model, and
     * the attributes are cast to the matching class, so an attributes object of another class
     * throws ClassCastException. Specific models are matched first; only unmatched ones fall
     * through to the ECN and Modbus flags. A model that matches nothing, or a Modbus transport
     * other than TCP or RTU, stores an empty string as attrs.
     */
    suspend fun updateAccessoryInfo(
        hostUuid: String,
        accessory: NDAccessory<*>
    ) {
        deviceDao.updateAccessoryAttributeAndName(
            hostUuid = hostUuid,
            accessoryUuid = accessory.uuid,
            name = accessory.name,
            attrs = when (accessory.model) {
                NDDeviceModel.MOTION -> EcogenieMoshiProvider.moshi.adapter(
                    MotionAttrs::class.java
                ).toJson(accessory.attributes as MotionAttrs)
                NDDeviceModel.THERMO -> EcogenieMoshiProvider.moshi.adapter(
                    ThermoAttrs::class.java
                ).toJson(accessory.attributes as ThermoAttrs)
                NDDeviceModel.SMART_METER -> EcogenieMoshiProvider.moshi.adapter(
                    SmartMeterAttrs::class.java
                ).toJson(accessory.attributes as SmartMeterAttrs)
                NDDeviceModel.BEEP -> EcogenieMoshiProvider.moshi.adapter(BeepAttrs::class.java)
                    .toJson(accessory.attributes as BeepAttrs)
                NDDeviceModel.CAM -> EcogenieMoshiProvider.moshi.adapter(CameraAttrs::class.java)
                    .toJson(accessory.attributes as CameraAttrs)
                // OSAKI_EM shares the T2MSMAttrs shape with T2MS_M.
                NDDeviceModel.T2MS_M, NDDeviceModel.OSAKI_EM -> EcogenieMoshiProvider.moshi.adapter(
                    T2MSMAttrs::class.java
                ).toJson(accessory.attributes as T2MSMAttrs)
                NDDeviceModel.TAIPOWER_METER -> EcogenieMoshiProvider.moshi.adapter(
                    TaipowerMeterAttrs::class.java
                ).toJson(accessory.attributes as TaipowerMeterAttrs)
                NDDeviceModel.OMRON_2JCIE_BL01 -> EcogenieMoshiProvider.moshi.adapter(
                    BLEDeviceAttrs::class.java
                ).toJson(accessory.attributes as BLEDeviceAttrs)
                else -> if (accessory.model.isECNDevice) {
                    // Among ECN devices, the isPwdBoard flag picks PwdBoardDeviceAttrs; every
                    // other ECN model uses the generic EcnDeviceAttrs.
                    if (accessory.model.isPwdBoard) {
                        EcogenieMoshiProvider.moshi.adapter(PwdBoardDeviceAttrs::class.java)
                            .toJson(accessory.attributes as PwdBoardDeviceAttrs)
                    } else {
                        EcogenieMoshiProvider.moshi.adapter(EcnDeviceAttrs::class.java)
                            .toJson(accessory.attributes as EcnDeviceAttrs)
                    }
                } else if (accessory.model.isModbusDevice) {
                    when (accessory.model.modbusTransport) {
                        NDDeviceModel.ModbusTransport.TCP -> EcogenieMoshiProvider.moshi.adapter(
                            TCPModbusAttrs::class.java
                        )
                            .toJson(accessory.attributes as TCPModbusAttrs)
                        NDDeviceModel.ModbusTransport.RTU -> EcogenieMoshiProvider.moshi.adapter(
                            RTUModbusAttrs::class.java
                        )
                            .toJson(accessory.attributes as RTUModbusAttrs)
                        else -> ""
                    }

                } else ""
            }
        )
    }

    // Async call to update specific accessory's setting
    fun <CONFIG : NDAccessoryUpdateConfig<*>> updateAccessorySetting(
        deviceUUID: String,
        config: CONFIG
    ): LiveData<Event<Resource<Unit>>> {
        // Emits LOADING, then exactly one of ERROR or SUCCESS. A failed response puts its code and
        // the ensureNDError message into the ERROR resource and leaves the local DB untouched.
        return liveData(Dispatchers.IO) {
            emit(Event(Resource(Status.LOADING, null)))

            val updateSettingResponse = deviceService.updateAccessoryConfig(deviceUUID, config)
            if (!updateSettingResponse.isSuccessful) {
                emit(
                    Event(
                        Resource(
                            Status.ERROR,
                            null,
                            updateSettingResponse.code,
                            Exception(updateSettingResponse.ensureNDError().message)
                        )
                    )
                )
                return@liveData
            }

            // Update Accessory Setting in DB
            syncAccessorySetting(config.hostUuid, deviceUUID)

            // SUCCESS follows syncAccessorySetting even when that re-fetch fails, because the sync
            // only logs. Success here means the cloud accepted the config.
            emit(Event(Resource(Status.SUCCESS, null)))
        }
    }

    /**
     * Runs the top-level triggerGatewayOTA function, with this repository passed in, on the IO
     * dispatcher inside the repository scope. The returned Job lets the caller wait for or cancel
     * it.
     */
    fun triggerGatewayOTA(gatewayId: String): Job = launch(Dispatchers.IO) {
        triggerGatewayOTA(gatewayId, this@HemsDeviceRepository)
    }

    /**
     * Updates the gateway's config, then syncs its setting into the DB
     */
    fun updateGateway(gatewayId: String, gatewayUpdateConfig: NDGatewayUpdateConfig): LiveData<Event<Resource<Unit>>> = liveData {
        // This liveData block names no dispatcher, so it runs on the builder's default main
        // dispatcher, unlike the IO-based builders here. After success only this gateway is
        // re-read via syncGatewaySetting, not the whole list.
        emit(Event(Resource(Status.LOADING, null)))
        val response = deviceService.updateGatewayConfig(
            gatewayId,
            gatewayUpdateConfig
        )

        if (!response.isSuccessful) {
            emit(Event(Resource(Status.ERROR, null, response.code, Exception(response.ensureNDError().message))))
            return@liveData
        }

        syncGatewaySetting(gatewayId)
        emit(Event(Resource(Status.SUCCESS, null)))
    }

    fun setGatewayNetworkPriority(
        gatewayUuid: String,
        priority: NDGateway.NetworkPriority
    ): LiveData<Event<Resource<Any?>>> = liveData {
        // The emitted values come entirely from the shared setGatewayNetworkPriority function;
        // this method only supplies the LiveData scope and the argument order it expects.
        setGatewayNetworkPriority(priority, this@HemsDeviceRepository, gatewayUuid)
    }

    /**
     * Associates a gateway, then resyncs the gateways
     */
    fun associateGateway(
        uuid: String?,
        hostUuid: String?,
        name: String
    ): LiveData<Event<Resource<NDDeviceAssociationResult>>> = liveData(Dispatchers.IO) {
        // No LOADING is emitted here, so observers see only the ERROR or SUCCESS event.
        val associateGatewayResponse = associationService.associateGateway(
            NDGatewayAssociationConfig(uuid, hostUuid, name)
        )

        if (!associateGatewayResponse.isSuccessful) {
            emit(
                Event(
                    Resource(
                        Status.ERROR,
                        null,
                        associateGatewayResponse.code, Exception(
                            associateGatewayResponse.ensureNDError().message
                        )
                    )
                )
            )
            return@liveData
        }
        // The DB is resynced before SUCCESS, so observers reacting to it can already read the new
        // gateway. The response body is passed on unchanged.
        syncGateways()
        emit(
            Event(
                Resource(Status.SUCCESS, associateGatewayResponse.body)
            )
        )
    }

    fun associateEcnDevices(config: NDEcnDevicesAssociationConfigV2): LiveData<Event<Resource<NDDeviceAssociationResultV2>>> = liveData(Dispatchers.IO) {
        emit(Event(Resource(Status.LOADING, null)))

        val associateEcnDevicesResponse = associationService.associateECNDevices(config)

        if (!associateEcnDevicesResponse.isSuccessful) {
            emit(
                Event(
                    Resource(
                        Status.ERROR,
                        null,
                        associateEcnDevicesResponse.code, Exception(
                            associateEcnDevicesResponse.ensureNDError().message
                        )
                    )
                )
            )
            return@liveData
        }
        syncGateways()
        emit(
            Event(
                Resource(Status.SUCCESS, associateEcnDevicesResponse.body?.apply {
                    // hostUuid and model are filled into the result after the call. The model
                    // comes from the first device in the request, so config.devices must be
                    // non-empty and its first entry an NDEcnGenericDeviceAssociationConfig, or
                    // this throws. With a null body, SUCCESS carries null.
                    hostUuid = config.gatewayUuid
                    model = (config.devices[0] as NDEcnGenericDeviceAssociationConfig).model
                })
            )
        )
    }

    /**
     * Associates the accessory described by the config with its gateway
     */
    fun <CONFIG : NDAccessoryAssociationConfig> associateAccessory(
        config: CONFIG
    ): LiveData<Event<Resource<NDDeviceAssociationResult>>> = liveData(Dispatchers.IO) {
        emit(Event(Resource(Status.LOADING, null)))

        val associateAccessoryResponse = associationService.associateAccessory(config)

        if (!associateAccessoryResponse.isSuccessful) {
            emit(
                Event(
                    Resource(
                        Status.ERROR,
                        null,
                        associateAccessoryResponse.code, Exception(
                            associateAccessoryResponse.ensureNDError().message
                        )
                    )
                )
            )
            return@liveData
        }

        // Get new gateway's information and devices after associating new device
        syncGateways()
        emit(
            Event(
                Resource(Status.SUCCESS, associateAccessoryResponse.body?.apply {
                    // The result's host is taken straight from the request's gatewayUuid, not
                    // looked up.
                    hostUuid = config.gatewayUuid
                })
            )
        )
    }

    fun associateTaipowerMeter(config: NDTaipowerMeterAssociationConfig): LiveData<Event<Resource<NDDeviceAssociationResult>>> = liveData(Dispatchers.IO) {
        emit(Event(Resource(Status.LOADING, null)))

        val taipowerMeterAssociateResponse = associationService.associateTaipowerMeter(config)

        if (!taipowerMeterAssociateResponse.isSuccessful) {
            emit(
                Event(
                    Resource(
                        Status.ERROR,
                        null,
                        taipowerMeterAssociateResponse.code,
                        Exception(
                            taipowerMeterAssociateResponse.ensureNDError().message
                        )
                    )
                )
            )
            return@liveData
        }

        // Get latest information after associating taipower meter
        syncGateways()
        emit(
            Event(
                Resource(Status.SUCCESS, taipowerMeterAssociateResponse.body?.apply {
                    // The host is looked up from the DB, which works only because syncGateways
                    // above has just stored the new meter. If that sync failed or the meter is
                    // absent, hostUuid stays null.
                    hostUuid = getAccessoryInfo(uuid)?.hostUuid
                })
            )
        )
    }

    fun enableAPMode(
        gatewayId: String,
        enabled: Boolean,
        password: String
    ): LiveData<Event<Resource<Int>>> = liveData {
        // All emissions come from the shared enableAPModeBlock; only the argument order differs
        // from this signature.
        enableAPModeBlock(this@HemsDeviceRepository, enabled, password, gatewayId)
    }

    fun setSTAMode(
        gatewayId: String,
        ssid: String,
        password: String?
    ): LiveData<Event<Resource<Any?>>> = liveData {
        // Delegates to the shared setSTAMode function, which does all the emitting; note its
        // argument order.
        setSTAMode(ssid, password, this@HemsDeviceRepository, gatewayId)
    }

    fun disassociateAccessory(
        deviceUuid: String
    ): LiveData<Event<Resource<Unit>>> = liveData(Dispatchers.IO) {
        emit(Event(Resource(Status.LOADING, null)))

        val disassociateAccessoryResponse = associationService.disassociateAccessory(deviceUuid)

        if (!disassociateAccessoryResponse.isSuccessful) {
            emit(
                Event(
                    Resource(
                        Status.ERROR,
                        null,
                        disassociateAccessoryResponse.code, Exception(
                            disassociateAccessoryResponse.ensureNDError().message
                        )
                    )
                )
            )
            return@liveData
        }

        // Events and power history are cleared here directly. The accessory row itself, and any
        // camera videos or galbeRo data, are removed by syncGateways, whose upsert drops
        // accessories missing from the cloud list. If that sync fails, the row stays until a later
        // successful sync.
        eventDao.deleteByDevice(deviceUuid)
        powerHistoryDao.deleteByAccessory(deviceUuid)

        // Get new gateway's information and devices after disassociating device
        syncGateways()

        emit(Event(Resource(Status.SUCCESS, null)))
    }

    // Disassociate gateway and remove related information locally
    fun disassociateGateway(
        gatewayUuid: String
    ): LiveData<Event<Resource<Unit>>> = liveData(Dispatchers.IO) {
        emit(Event(Resource(Status.LOADING, null)))

        val disassociateGatewayResponse = associationService.disassociateGateway(gatewayUuid)

        if (!disassociateGatewayResponse.isSuccessful) {
            emit(
                Event(
                    Resource(
                        Status.ERROR,
                        null,
                        disassociateGatewayResponse.code, Exception(
                            disassociateGatewayResponse.ensureNDError().message
                        )
                    )
                )
            )
            return@liveData
        }

        // Local cleanup only; the gateway list is not re-fetched, unlike the accessory path.
        removeGateway(gatewayUuid)

        emit(Event(Resource(Status.SUCCESS, null)))
    }

    /**
     * In all three sync methods, a failed response is logged and swallowed, and a successful
     * response with a null body writes nothing.
     */
    suspend fun syncAccessorySetting(
        hostUuid: String,
        deviceUUID: String
    ) {
        val accessoryResponse = deviceService.getAccessory(deviceUUID)
        if (accessoryResponse.isSuccessful) {
            accessoryResponse.body?.let {
                updateAccessoryInfo(hostUuid, it)
            }
        } else {
            Log.e("HemsDeviceRepository", "syncAccessory $deviceUUID setting fail: ${accessoryResponse.code}: ${accessoryResponse.message}")
        }
    }

    suspend fun syncGatewaySetting(gatewayUUID: String) {
        val gatewayResponse = deviceService.getGateway(gatewayUUID)
        if (gatewayResponse.isSuccessful) {
            gatewayResponse.body?.let {
                updateGatewayInfo(it)
            }
        } else {
            Log.e("HemsDeviceRepository", "syncGateway $gatewayUUID setting fail: ${gatewayResponse.code}: ${gatewayResponse.message}")
        }
    }

    suspend fun syncGateways() {
        val gatewaysResponse = deviceService.getGateways()
        if (gatewaysResponse.isSuccessful) {
            gatewaysResponse.body?.let {
                upsertGateways(it)
            }
        } else {
            Log.e("HemsDeviceRepository", "syncGateways fail: ${gatewaysResponse.code}: ${gatewaysResponse.ndError?.message}")
        }
    }

    suspend fun updateGatewayInfo(
        gateway: NDGateway
    ) {
        // The network-name column takes cellular when it is non-null and falls back to wifiSsid.
        // For example, cellular null and wifiSsid "Home" stores "Home". A null usbEth is stored as
        // an empty list.
        deviceDao.updateGatewayInfo(
            gateway.uuid,
            gateway.name,
            gateway.onlineStatus,
            gateway.pid,
            gateway.cellular ?: gateway.wifiSsid,
            gateway.firmwareVersion,
            gateway.isApModeEnabled,
            gateway.apModePassword,
            gateway.postalCode,
            gateway.latitude,
            gateway.longitude,
            gateway.locationKey,
            gateway.city,
            gateway.weather,
            gateway.networkPriority,
            gateway.isApModeModifying,
            gateway.isWifiModifying,
            gateway.usbEth ?: listOf()
        )
    }

    /**
     * Order matters: gateways missing from the response are deleted first, then, for each listed
     * gateway, its accessories missing from it, and only then is the full set upserted. For
     * example, a DB with A (a1, a2) and B, and a response with A (a1) and C, removes B and a2,
     * then writes A and C.
     */
    suspend fun upsertGateways(gateways: NDGateways) {
        // Remove gateway that is not associated anymore to current account
        removeNotExistGateway(gateways)
        gateways.gateways.forEach {
            // Remove device that does not exist in one of the gateway, before adding it into DB
            removeNotExistDevices(it)
        }

        deviceDao.upsertGateways(gateways)
    }

    /**
     * The signal is recorded only while the stored gateway reports WIFI as its active network; a
     * missing gateway or another active network ignores the update. A null rssi is stored as
     * Int.MIN_VALUE.
     */
    suspend fun updateStaModeStatus(gatewayId: String, staModeData: StaModeData) {
        deviceDao.getGateway(gatewayId)?.let {
            if (it.activeNetwork == NDGateway.ActiveNetwork.WIFI) {
                updateGatewayNetworkStatus(gatewayId, staModeData.rssi?.toInt() ?: Int.MIN_VALUE, NDGateway.ActiveNetwork.WIFI)
            }
        }
    }

    /**
     * Mirror of updateStaModeStatus for LTE: applied only while LTE is the stored active network,
     * with a null rssi stored as Int.MIN_VALUE.
     */
    suspend fun updateLteStatus(gatewayId: String, rssi: Int?) {
        deviceDao.getGateway(gatewayId)?.let {
            if (it.activeNetwork == NDGateway.ActiveNetwork.LTE) {
                updateGatewayNetworkStatus(gatewayId, rssi ?: Int.MIN_VALUE, NDGateway.ActiveNetwork.LTE)
            }
        }
    }

    suspend fun updateGatewayNetworkStatus(
        gatewayId: String,
        rssi: Int,
        activeNetwork: NDGateway.ActiveNetwork
    ) {
        deviceDao.updateGatewayNetwork(gatewayId, rssi, activeNetwork)
    }

    suspend fun removeNotExistGateway(gateways: NDGateways) {
        // Remove gateway that is not associated anymore to current account
        val existedGateways = deviceDao.getCachedGateways()
        // Gateways are compared by uuid only; onEach is used purely for its side effect of
        // removing each stale gateway.
        val availableGateways = gateways.gateways.map { it.uuid }
        existedGateways.filter { it.gateway.uuid !in availableGateways }
            .onEach { removeGateway(it.gateway.uuid) }
    }

    suspend fun removeGateway(gatewayUUID: String) {
        // Removes everything keyed by this gateway: its events, its accessory rows, the gateway
        // row and its power history.
        eventDao.deleteByGateway(gatewayUUID)
        deviceDao.deleteAccessoriesByHost(gatewayUUID)
        deviceDao.deleteGateway(gatewayUUID)
        powerHistoryDao.deleteByGateway(gatewayUUID)
    }

    suspend fun removeNotExistDevices(gateway: NDGateway) {
        // A gateway whose devices list is null is treated as having none, so every cached
        // accessory of that gateway is removed.
        val gatewayDevices = gateway.devices ?: listOf()
        val currentGatewayDevices = gatewayDevices.map {
            it.uuid
        }
        val existedGatewayDevices = deviceDao.getAccessoriesByHost(gateway.uuid)

        val removingDevices = existedGatewayDevices.filter {
            it.accessory.uuid !in currentGatewayDevices
        }
        // Each removed accessory loses its events, row and power history. Videos are deleted only
        // for CAM and galbeRo data only for PWD_BOARD models.
        removingDevices.forEach { dev ->
            eventDao.deleteByDevice(dev.accessory.uuid)
            if (dev.accessory.model == NDDeviceModel.CAM) {
                videoDao.deleteByCamera(dev.accessory.uuid)
            }

            if (dev.accessory.model == NDDeviceModel.PWD_BOARD) {
                galbeRoInfoDao.deleteByAccessory(dev.accessory.uuid)
            }

            deviceDao.deleteAccessory(dev.accessory.uuid)
            powerHistoryDao.deleteByAccessory(dev.accessory.uuid)
        }

    }

    /**
     * Exposes MainScope's context as this repository's scope, so the launch calls in this class
     * inherit its SupervisorJob and main dispatcher.
     */
    override val coroutineContext: CoroutineContext
        get() = coroutineScopeContext.coroutineContext

    /**
     * Stores the payload as JSON in the accessory's latest-info column, then posts it to the
     * matching stream, but only for controllable devices.
     */
    suspend fun upsertLatestInfoFromDDU(hostUuid: String, deviceUUID: String, latestInfo: NDDeviceDashboardInfo<*>) {

        val latestInfoJson = EcogenieMoshiProvider.moshi.adapter(NDDeviceDashboardInfo::class.java)
            .toJson(latestInfo)

        deviceDao.updateAccessoryLatestInfo(latestInfoJson, deviceUUID, hostUuid)

        // Each branch's cast relies on the model and the concrete dashboard class agreeing.
        // Controllable models without a stream fall into the empty else and are only stored.
        if (latestInfo is ControllableDevice) {
            when (latestInfo.model) {
                NDDeviceModel.AIR_CONDITIONER -> {
                    airConDashboardLiveData.postValue(Event(latestInfo as NDAirConDashboardInfo))
                }
                NDDeviceModel.ECOCUTE -> {
                    ecocuteDashboardLiveData.postValue(Event(latestInfo as NDEcocuteDashboardInfo))
                }
                NDDeviceModel.FLOOR_HEATER -> {
                    floorHeaterDashboardLiveData.postValue(Event(latestInfo as NDFloorHeaterDashboardInfo))
                }
                NDDeviceModel.EV_CHARGER -> {
                    selreRoDashboardLiveData.postValue(Event(latestInfo as NDEVChargerDisChargerDashboardInfo))
                }
                NDDeviceModel.EV_MONO_CHARGER -> {
                    evMonoChargerDashboardLiveData.postValue(Event(latestInfo as NDEVMonoChargerDashboardInfo))
                }
                NDDeviceModel.STG_BATTERY -> {
                    stgBatteryDashboardLiveData.postValue(Event(latestInfo as NDStgBatteryDashboardInfo))
                }
                else -> {

                }
            }
        }
    }
}
