/*
 * Extension functions on HomeEntryFragment that drive the home screen's latest-notification
 * shortcut. initNotificationShortCut either fills and shows the NotificationItemView or clears and
 * hides it; while shown, the view's action handler is a NotificationShortCutListener built from
 * the event and this fragment. handleNotificationClick logs the tap to Firebase, then opens the
 * device detail screen for an event from today or shows an expiry dialog for an older one. Both
 * functions need the fragment's view to exist, and the click path also needs its NavController.
 */
@file:JvmName("HomeEntryNotifications")

package io.mirilin.ecogenie.ui.main.home.entry

import android.text.format.DateUtils
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.firebase.FirebaseHelper
import io.mirilin.ecogenie.storage.db.data.collection.LatestEvent
import io.mirilin.ecogenie.ui.main.home.entry.component.NotificationItemView
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.ThermoAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel
import io.mirilin.product.ecogenie.services.device.model.v1.enums.TemperatureScale
import app.hilt.home.DeviceDetailDirections
import io.mirilin.ecogenie.architecture.ui.dialog.DialogConfig

fun HomeEntryFragment.initNotificationShortCut(event: LatestEvent?) {
    // A null event clears the handler before hiding the row, so the hidden row keeps no listener
    // tied to an older event.
    if (event == null) {
        requireView()
            .findViewById<NotificationItemView>(R.id.notificationShortCut)
            .actionHandler = null
        requireView()
            .findViewById<NotificationItemView>(R.id.notificationShortCut)
            .isVisible = false
    } else {
        // Assigning data first runs the view's setter, which fills the icon, time and message; the
        // handler and visibility are set after that.
        requireView()
            .findViewById<NotificationItemView>(R.id.notificationShortCut)
            .data = event
        requireView()
            .findViewById<NotificationItemView>(R.id.notificationShortCut)
            .actionHandler = NotificationShortCutListener(event, this)
        requireView()
            .findViewById<NotificationItemView>(R.id.notificationShortCut)
            .isVisible = true
    }
}

fun HomeEntryFragment.handleNotificationClick(event: LatestEvent) {
    FirebaseHelper.instance.logSelectContent(event.event.deviceUuid, "last_notification")

    // DateUtils.isToday compares the millisecond timestamp with the device's current local day; an
    // event from yesterday goes to the expiry dialog even if it is only minutes old.
    if (DateUtils.isToday(event.event.triggeredAt)) {
        // An event without an accessory leaves direction null, so the function returns after
        // logging and nothing is shown.
        val direction = event.accessory?.let {
            when (it.model) {
                // Only THERMO reads its temperature scale from ThermoAttrs, falling back to
                // CELSIUS when those attributes are absent; every other model is sent with
                // CELSIUS.
                NDDeviceModel.THERMO -> DeviceDetailDirections(
                    showRealTime = true,
                    model = it.model,
                    hostUuid = it.hostUuid,
                    deviceUuid = it.uuid,
                    temperatureScale = it.getAttributes<ThermoAttrs>()?.temperatureScale
                        ?: TemperatureScale.CELSIUS,
                    name = ""
                )
                else -> DeviceDetailDirections(
                    showRealTime = true,
                    model = it.model,
                    hostUuid = it.hostUuid,
                    deviceUuid = it.uuid,
                    temperatureScale = TemperatureScale.CELSIUS,
                    name = ""
                )
            }
        } ?: return
        findNavController().navigate(
            direction
        )
    } else {
        // The dialog offers a single OK action and does not navigate.
        showActionDialog(
            0,
            dialogTitle = getString(R.string.notify_expired_alert_title),
            messageString = getString(R.string.notify_expired_alert_desc),
            mainAction = DialogConfig.ActionConfig(getString(R.string.notify_expired_alert_ok))
        )
    }
}
