/*
 * Binds a version-one NDService row by looking up the item view's children by id. It shows the
 * icon, name and description, and always hides the status label. The button depends only on
 * activatePageUrl. With a URL, it becomes a BOLDER "open" button whose clicks go to this holder.
 * Without one, it is disabled, has no text and has no listener.
 */
package service.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.media.R as MediaR
import app.service.item.ListItemData
import io.mirilin.ecogenie.architecture.ui.button.ServiceRoundButton
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.ui.main.service.component.view.ServiceItemView
import io.mirilin.product.ecogenie.services.store.model.v1.NDService
import app.ui.common.loadImage

class ServiceV1ViewHolder(view: ServiceItemView): BindingViewHolder<ListItemData.ServiceItem>(view){
    override fun bindData(data: ListItemData.ServiceItem?) {
        data?:return
        val ndService: NDService = data.item
        // icon and title come from the androidx.media R class while the other ids come from the
        // app's R, so the layout has to use exactly these ids.
        val view = itemView.findViewById<ImageView>(MediaR.id.icon)
        view.loadImage(ndService.icon, R.drawable.ic_post_error)
        itemView.findViewById<TextView>(MediaR.id.title).text = ndService.name
        itemView.findViewById<TextView>(R.id.summary).text = ndService.description
        itemView.findViewById<TextView>(R.id.status).visibility = View.GONE
        itemView.findViewById<ServiceRoundButton>(R.id.button).apply{
            if(ndService.activatePageUrl == null){
                this.setType(ServiceRoundButton.ServiceButtonType.DISABLE)
                this.text = null
                this.setOnClickListener(null)
            }
            else{
                this.setType(ServiceRoundButton.ServiceButtonType.BOLDER)
                this.setText(R.string.open)
                // The holder itself is passed as the View.OnClickListener, so clicks are handled
                // by the ItemViewHolder base.
                this.setOnClickListener(this@ServiceV1ViewHolder)
            }
        }

    }

}
