/*
 * Handles clicks on latest-event list items for the home entry fragment. A click on the item's
 * action view marks the event read through the fragment's notification repository. A click on any
 * other view opens the event only when it has a detail page, and does nothing otherwise.
 */
package app.hilt.home

import android.view.View
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.storage.db.data.collection.LatestEvent
import io.mirilin.ecogenie.storage.db.data.collection.hasDetailPage
import io.mirilin.ecogenie.ui.main.home.entry.HomeEntryFragment
import io.mirilin.ecogenie.ui.main.home.entry.handleNotificationClick
import app.listeners2.ViewItemListener

class EventClickListener (val fragment: HomeEntryFragment): ViewItemListener<LatestEvent> {
    override fun onItemClick(v: View?, position: Int, data: LatestEvent?) {
        val event = data
        // A null view or item makes the click a no-op.
        if (v == null || event == null) {
            return
        }
        if (v.id == R.id.action) {
            fragment.homeViewModel.notificationRepo.setEventRead(event.event)
        } else if (event.hasDetailPage()) {
            fragment.setAltLayout(false)
            fragment.handleNotificationClick(event)
        }
    }
}
