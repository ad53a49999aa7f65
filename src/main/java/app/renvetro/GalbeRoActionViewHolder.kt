package app.renvetro

import android.view.View
import io.mirilin.ecogenie.ui.devicesettings.bratelin.presentation.model.GalbeRoViewHolderData

class GalbeRoActionViewHolder(view: View) : GalbeRoBaseViewHolder(view) {
    override fun bind(item: Any) {
        // The cast throws ClassCastException if the adapter binds anything but
        // GalbeRoViewHolderData.
        val viewHolderData = item as GalbeRoViewHolderData

        itemView.setOnClickListener(this)
    }
}
