package app.notification

import android.content.Context
import data.hems.AirConMonoChargerErrorObserver
import data.hems.DeviceErrorHandler
import data.hems.EcocuteBatteryErrorObserver
import data.hems.SelreRoFloorHeaterErrorObserver
import io.mirilin.ecogenie.architecture.ui.activity.SwitchObserver
import io.mirilin.ecogenie.fcm.NotificationHelper

/**
 * Application-wide: every device control error the handler reports is shown as a notification on
 * the event channel (SwitchObserver kind 25 builds it from this observer's context and helper).
 */
class NotificationObserver(
    @JvmField val context: Context,
    @JvmField val notificationHelper: NotificationHelper,
    errorHandler: DeviceErrorHandler
) {
    init {
        errorHandler.errorLiveData.observeForever(SwitchObserver(this, 25))
        errorHandler.startMonitorEcnControlErrorDdr()
    }
}

/** Watches the ECHONET devices' dashboard updates for control errors, for as long as the app runs. */
private fun DeviceErrorHandler.startMonitorEcnControlErrorDdr() = with(hemsDeviceRepository) {
    airConDashboardLiveData.observeForever(AirConMonoChargerErrorObserver(this@startMonitorEcnControlErrorDdr, 0))
    evMonoChargerDashboardLiveData.observeForever(AirConMonoChargerErrorObserver(this@startMonitorEcnControlErrorDdr, 1))
    ecocuteDashboardLiveData.observeForever(EcocuteBatteryErrorObserver(this@startMonitorEcnControlErrorDdr, 0))
    stgBatteryDashboardLiveData.observeForever(EcocuteBatteryErrorObserver(this@startMonitorEcnControlErrorDdr, 1))
    selreRoDashboardLiveData.observeForever(SelreRoFloorHeaterErrorObserver(this@startMonitorEcnControlErrorDdr, 0))
    floorHeaterDashboardLiveData.observeForever(SelreRoFloorHeaterErrorObserver(this@startMonitorEcnControlErrorDdr, 1))
}
