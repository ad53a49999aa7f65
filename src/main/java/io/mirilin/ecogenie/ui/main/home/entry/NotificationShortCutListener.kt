/*
 * Handles clicks on the notification shortcut. A click on the action view logs the expansion with
 * the event's device id and switches the fragment to its alternate layout. Any other click reads
 * the event currently shown in the shortcut view, not the one passed in, and passes it on only
 * when that event exists and has a detail page.
 */
package io.mirilin.ecogenie.ui.main.home.entry

import android.view.View
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.firebase.FirebaseHelper
import io.mirilin.ecogenie.storage.db.data.collection.LatestEvent
import io.mirilin.ecogenie.storage.db.data.collection.hasDetailPage
import io.mirilin.ecogenie.ui.main.home.entry.component.NotificationItemView

internal class NotificationShortCutListener (
    private val event: LatestEvent,
    private val fragment: HomeEntryFragment
) : (View) -> Unit {
    override fun invoke(v: View) {
        if (v.id == R.id.action) {
            FirebaseHelper.instance.logSelectContent(event.event.deviceUuid, "notification_expanded")
            fragment.setAltLayout(true)
        } else {
            // for navigation to the notification detail page
            val eventWrapper = fragment.view!!
                    .findViewById<NotificationItemView>(R.id.notificationShortCut)
                    .data

            if (eventWrapper != null && eventWrapper.hasDetailPage()) {
                fragment.handleNotificationClick(eventWrapper)
            }
        }
    }
}
