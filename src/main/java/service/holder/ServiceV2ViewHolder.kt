/*
 * Binds a version-two service row. It gives the item view a fixed id, runs CalendarUtils.setupView
 * on it and makes the whole row click to this holder. It then delegates to bindService with this
 * holder as the listener.
 */
package service.holder

import util.CalendarUtils
import service.holder.bindService
import app.service.item.ListItemData
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.ui.main.service.component.view.ServiceItemView

class ServiceV2ViewHolder(view: ServiceItemView): BindingViewHolder<ListItemData.ServiceV2ItemData>(view){

    override fun bindData(data: ListItemData.ServiceV2ItemData?) {
        data ?: return
        this.itemView.id = R.id.service_item_view

        CalendarUtils.setupView(this.itemView)
        this.itemView.setOnClickListener(this)

        (this.itemView as ServiceItemView).bindService(data.item, this)
    }

}
