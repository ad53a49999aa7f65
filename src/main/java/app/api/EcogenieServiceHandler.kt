/*
 * Implements NDEcogenieHandler by creating each service eagerly when the handler is built. Every
 * service except taskService wraps the same ApiService, so they share whatever client and state it
 * holds. taskService is a socket-based wrapper built straight from config instead. All services
 * are vals, so one handler hands out the same instances for its whole lifetime.
 */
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
 * Construction builds ApiService and every service implementation at once, so their construction
 * cost is paid here. Any exception they throw surfaces when the handler is created, not on first
 * use of a service.
 */
class EcogenieServiceHandler(config: NDEcogenieConfig) : NDEcogenieHandler {
    // One API service instance is shared by all REST-backed services
    private val apiService = ApiService(config)

    /**
     * Kotlin runs property initializers in declaration order. apiService must therefore stay
     * declared above every service that takes it; moved below them, it would still be unset when
     * those constructors receive it.
     */
    override val associationService: AssociationService =
        EGAssociationServiceImpl(
            apiService
        )
    override val deviceService: DeviceService =
        EGDeviceServiceImpl(
            apiService
        )
    override val controlService: DeviceControlService =
        EGDeviceControlServiceImpl(
            apiService
        )
    override val beepDBService: BeepDBService =
        EGBeepDBServiceImpl(
            apiService
        )
    override val historicalService: DeviceHistoricalDataService =
        EGDeviceHistoricalDataServiceImpl(
            apiService
        )
    override val storeService: StoreService =
        EGStoreServiceImpl(
            apiService
        )
    /**
     * This is the only service that does not receive apiService. It is built from config alone, so
     * it does not go through the shared REST instance.
     */
    override val taskService: EcogenieScanApi = SocketTaskServiceWrapperImpl(config)
    override val postService: PostService =
        EGPostServiceImpl(
            apiService
        )
    /**
     * The single-line declarations from here on follow the same pattern as those above. Each wraps
     * the shared apiService and is created once with the handler.
     */
    override val notificationService: NotificationService = EGNotificationServiceImpl(apiService)
    override val appSettingService: AppSettingService = EGAppSettingServiceImpl(apiService)
    override val accountService: AccountService = EGAccountServiceImpl(apiService)
    override val videoService: VideoService = EGVideoServiceImpl(apiService)
    override val modbusDBService: ModbusDBService = EGModbusDBServiceImpl(apiService)
    override val bleDBService: BleDBService = EGBleDBServiceImpl(apiService)
    override val authService: AuthService = EGAuthServiceImpl(apiService)
    override val galbeRoService: GalbeRoService = EGGalbeRoServiceImpl(apiService)

















}
