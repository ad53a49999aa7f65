/*
 * Binds one row's name text and question icon. A tap on the row goes to the holder's click
 * listener, and a tap on the icon passes the item's description to onQuestionClick.
 */
package ui.aircon

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import app.list.ItemViewHolder
import app.ui.model.AirConItemViewHolderData
import io.mirilin.ecogenie.feneecohome.R

class AirconSelectionHolder(
    private val showQuestionIcon: Boolean,
    view: View
) : ItemViewHolder<AirConItemViewHolderData>(view) {

    var onQuestionClick: ((String) -> Unit)? = null

    override fun onBind(item: AirConItemViewHolderData?) {
        itemView.setOnClickListener(this)

        val name: String? = item?.name
        itemView.findViewById<TextView>(R.id.name)?.apply { text = name }

        val description: String? = item?.description
        itemView.findViewById<ImageView>(R.id.icQuestion)?.apply {
            // The icon shows only when showQuestionIcon is true and the description is non-empty.
            // Otherwise its listener is cleared, so a recycled row keeps no stale handler.
            if (description.isNullOrEmpty() || !showQuestionIcon) {
                isVisible = false
                setOnClickListener(null)
            } else {
                isVisible = true
                setOnClickListener { onQuestionClick?.invoke(description) }
            }
        }
    }
}
