package app.api

import io.mirilin.product.ecogenie.NDEcogenieConfig
import io.mirilin.product.ecogenie.NDEcogenieHandler
import io.mirilin.product.ecogenie.api.impl.retrofit.ApiService
import io.mirilin.product.ecogenie.api.impl.retrofit.bridge.impl.account.EGAccountServiceImpl
import io.mirilin.product.ecogenie.api.impl.retrofit.bridge.impl.appsetting.EGAppSettingServiceImpl
import io.mirilin.product.ecogenie.api.impl.retrofit.bridge.impl.auth.EGAuthServiceImpl
import io.mirilin.product.ecogenie.api.impl.retrofit.bridge.impl.camera.EGVideoServiceImpl
import io.mirilin.product.ecogenie.api.impl.retrofit.bridge.impl.device.EGDeviceServiceImpl
import io.mirilin.product.ecogenie.api.impl.retrofit.bridge.impl.device.association.EGAssociationServiceImpl
import io.mirilin.product.ecogenie.api.impl.retrofit.bridge.impl.device.beep.EGBeepDBServiceImpl
import io.mirilin.product.ecogenie.api.impl.retrofit.bridge.impl.device.control.EGDeviceControlServiceImpl
import io.mirilin.product.ecogenie.api.impl.retrofit.bridge.impl.device.generalble.EGBleDBServiceImpl
import io.mirilin.product.ecogenie.api.impl.retrofit.bridge.impl.device.historical.EGDeviceHistoricalDataServiceImpl
import io.mirilin.product.ecogenie.api.impl.retrofit.bridge.impl.device.modbus.EGModbusDBServiceImpl
import io.mirilin.product.ecogenie.api.impl.retrofit.bridge.impl.device.bratelin.EGGalbeRoServiceImpl
import io.mirilin.product.ecogenie.api.impl.retrofit.bridge.impl.notification.EGNotificationServiceImpl
import io.mirilin.product.ecogenie.api.impl.retrofit.bridge.impl.post.EGPostServiceImpl
import io.mirilin.product.ecogenie.api.impl.retrofit.bridge.impl.store.EGStoreServiceImpl
import io.mirilin.product.ecogenie.services.account.AccountService
import io.mirilin.product.ecogenie.services.appsetting.AppSettingService
import io.mirilin.product.ecogenie.services.auth.AuthService
import io.mirilin.product.ecogenie.services.camera.VideoService
import io.mirilin.product.ecogenie.services.device.DeviceService
import io.mirilin.product.ecogenie.services.device.association.AssociationService
import io.mirilin.product.ecogenie.services.device.beep.BeepDBService
import io.mirilin.product.ecogenie.services.device.control.DeviceControlService
import io.mirilin.product.ecogenie.services.device.generalble.BleDBService
import io.mirilin.product.ecogenie.services.device.historical.DeviceHistoricalDataService
import io.mirilin.product.ecogenie.services.device.modbus.ModbusDBService
import io.mirilin.product.ecogenie.services.device.bratelin.GalbeRoService
import io.mirilin.product.ecogenie.services.notification.NotificationService
import io.mirilin.product.ecogenie.services.post.PostService
import io.mirilin.product.ecogenie.services.store.StoreService
import io.mirilin.product.ecogenie.socket.impl.websocket.services.SocketTaskServiceWrapperImpl
import network.api2.EcogenieScanApi

/**
 * Every service is created once, eagerly, when the handler is constructed, and any failure while
 * building one aborts the whole handler. Each getter returns that same instance on every call, so
 * callers share one object per service for the handler's lifetime.
 */
class EcogenieServiceHandler(config: NDEcogenieConfig) : NDEcogenieHandler {
    // One API service instance is shared by all REST-backed services
    private val apiService = ApiService(config)

    /**
     * These initializers run top to bottom, so apiService must stay declared above every service
     * that takes it.
     */
    private val associationService =
        EGAssociationServiceImpl(
            apiService
        )
    private val deviceService =
        EGDeviceServiceImpl(
            apiService
        )
    private val controlService =
        EGDeviceControlServiceImpl(
            apiService
        )
    private val beepDBService =
        EGBeepDBServiceImpl(
            apiService
        )
    private val historicalService =
        EGDeviceHistoricalDataServiceImpl(
            apiService
        )
    private val storeService =
        EGStoreServiceImpl(
            apiService
        )
    /**
     * The task service is built from config directly and does not use the shared apiService.
     */
    private val socketTaskService = SocketTaskServiceWrapperImpl(config)
    private val postService =
        EGPostServiceImpl(
            apiService
        )
    private val notificationService = EGNotificationServiceImpl(apiService)
    private val appSettingService = EGAppSettingServiceImpl(apiService)
    private val accountService = EGAccountServiceImpl(apiService)
    private val videoService = EGVideoServiceImpl(apiService)
    private val modbusDBService = EGModbusDBServiceImpl(apiService)
    private val bleDBService = EGBleDBServiceImpl(apiService)
    private val authService = EGAuthServiceImpl(apiService)
    private val galbeRoService = EGGalbeRoServiceImpl(apiService)

    /**
     * No getter creates anything. A service is built even if it is never requested.
     */
    override fun getAccountService(): AccountService = accountService

    override fun getAppSettingService(): AppSettingService = appSettingService

    override fun getAssociationService(): AssociationService = associationService

    override fun getAuthService(): AuthService = authService

    override fun getBeepDBService(): BeepDBService = beepDBService

    override fun getBleDBService(): BleDBService = bleDBService

    override fun getControlService(): DeviceControlService = controlService

    override fun getDeviceService(): DeviceService = deviceService

    override fun getHistoricalService(): DeviceHistoricalDataService = historicalService

    override fun getModbusDBService(): ModbusDBService = modbusDBService

    override fun getNotificationService(): NotificationService = notificationService

    override fun getPostService(): PostService = postService

    override fun getGalbeRoService(): GalbeRoService = galbeRoService

    override fun getStoreService(): StoreService = storeService

    /**
     * This is the only getter whose service is not backed by apiService, and its declared type is
     * EcogenieScanApi.
     */
    override fun getTaskService(): EcogenieScanApi = socketTaskService

    override fun getVideoService(): VideoService = videoService

}
