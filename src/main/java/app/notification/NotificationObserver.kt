package app.notification

import android.content.Context
import data.hems.DeviceErrorHandler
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
    }
}
