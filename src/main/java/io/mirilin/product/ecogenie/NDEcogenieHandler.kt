/*
 * Gathers every SDK service behind one interface: authentication, device control and databases,
 * historical data, notifications, posts, app settings, video, account and store. Callers can then
 * reach all of them from a single handler object.
 */
package io.mirilin.product.ecogenie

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
import network.api2.EcogenieScanApi

/**
 * NDEcogenie builds its instance as EcogenieServiceHandler(config) and exposes it as its public
 * handler.
 */
interface NDEcogenieHandler {

    val authService: AuthService
    val galbeRoService: GalbeRoService
    val associationService: AssociationService
    val controlService: DeviceControlService
    val bleDBService: BleDBService
    val beepDBService: BeepDBService
    val modbusDBService: ModbusDBService
    val deviceService: DeviceService

    // notification service
    val notificationService: NotificationService

    val postService: PostService

    val appSettingService: AppSettingService

    val historicalService: DeviceHistoricalDataService

    /**
     * NDEcogenie casts this to DeviceConnectionApi to start, stop or attach listeners, and it
     * skips those calls when the cast fails.
     */
    val taskService: EcogenieScanApi

    val videoService: VideoService

    val accountService: AccountService

    val storeService: StoreService
}
