package io.mirilin.ecogenie.ui.main.home.entry.component

import android.view.View

/**
 * Adapts a holder to the (View) -> Unit click type by forwarding to holder.onClick.
 */
private class NotificationItemClickAction(
    private val holder: NotificationItemHolder
) : (View) -> Unit {
    override fun invoke(view: View) {
        holder.onClick(view)
    }
}
