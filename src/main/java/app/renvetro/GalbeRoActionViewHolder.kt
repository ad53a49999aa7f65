package app.renvetro

import android.view.View
import app.list.ListItem
import io.mirilin.ecogenie.ui.devicesettings.bratelin.presentation.model.GalbeRoViewHolderData

class GalbeRoActionViewHolder(view: View) : GalbeRoBaseViewHolder(view) {
    override fun onBind(item: ListItem?) {
        // The cast throws ClassCastException if the adapter binds anything but
        // GalbeRoViewHolderData.
        val viewHolderData = item as GalbeRoViewHolderData

        itemView.setOnClickListener(this)
    }
}
