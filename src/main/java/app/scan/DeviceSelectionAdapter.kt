/*
 * A single-choice list whose selection is kept as an adapter position, not in the items. Assigning
 * new items clears that position and redraws every row. A row click moves the position, redraws
 * the old and new rows and passes the clicked item to the listener. Each bind sets the radio
 * button from the position, so a recycled holder never keeps an old check.
 */
package app.scan

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.model.ListItemData
import io.mirilin.ecogenie.feneecohome.R

/**
 * A single-choice list of brands, models or found devices. [type] 0 shows each row's description
 * under its name; 1 shows names only.
 */
class DeviceSelectionAdapter(private val type: Int = 0) : RecyclerView.Adapter<DeviceSelectionAdapter.ViewHolder>() {
    /**
     * On the JVM the property setter would be setItems(List), the same signature as the function
     * below, so it is renamed for Java callers.
     */
    @set:JvmName("assignItems")
    var items: List<ListItemData> = emptyList()
        set(value) {
            field = value
            // An old position could point at another row, or past the end, of the new list, so the
            // selection starts empty.
            selectedPosition = RecyclerView.NO_POSITION
            notifyDataSetChanged()
        }

    private var selectedPosition = RecyclerView.NO_POSITION
    private var onItemClick: ((ListItemData) -> Unit)? = null

    fun setItems(list: List<ListItemData>) {
        // Goes through the property setter, so the selection is cleared here too.
        items = list
    }

    fun setOnItemClickListener(listener: (ListItemData) -> Unit) {
        onItemClick = listener
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val check: RadioButton = view.findViewById(R.id.selectionCheck)
        val name: TextView = view.findViewById(R.id.selectionName)
        val description: TextView = view.findViewById(R.id.selectionDescription)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_device_selection, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.name.text = item.name
        holder.description.text = item.description
        // The description is shown only in type 0 and only when it has text; otherwise it is GONE
        // and takes no space.
        holder.description.visibility = if (type == 0 && !item.description.isNullOrEmpty()) View.VISIBLE else View.GONE
        holder.check.isChecked = position == selectedPosition
        holder.itemView.setOnClickListener {
            val previous = selectedPosition
            // The position is read at click time because the row may have moved since it was
            // bound.
            selectedPosition = holder.bindingAdapterPosition
            // Both rows rebind: with row 2 selected and row 5 clicked, row 2 unchecks and row 5
            // checks.
            notifyItemChanged(previous)
            notifyItemChanged(selectedPosition)
            onItemClick?.invoke(items[selectedPosition])
        }
    }

    override fun getItemCount() = items.size
}
