/*
 * Shows a single-selection list and marks the selected row with a check icon and a bold name. The
 * selection is kept as an index into the current list. Row taps reach onItemClick from the holder
 * and go to selectItem, which looks up the row's id, moves the selection by key, then passes the
 * id to the onItemClick callback.
 */
package ui.aircon

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.list.ItemViewHolder
import app.ui.model.AirConItemViewHolderData
import io.mirilin.ecogenie.feneecohome.R
import ui.adapter.BaseRecyclerAdapter

class AirconSelectionAdapter(private val showQuestionIcon: Boolean) : BaseRecyclerAdapter<AirConItemViewHolderData>() {

    var onItemClick: ((String) -> Unit)? = null
    var onQuestionClick: ((String) -> Unit)? = null
    /**
     * setItems replaces this list wholesale but does not reset selectedIndex, so the index keeps
     * pointing at the same position in the new list.
     */
    private var items = emptyList<AirConItemViewHolderData>()
    var selectedIndex = RecyclerView.NO_POSITION
        private set
    val selectedItem: AirConItemViewHolderData?
        get() = items.getOrNull(selectedIndex)

    override fun getItems(): List<AirConItemViewHolderData> = items

    override fun setItems(items: List<AirConItemViewHolderData>) {
        this.items = items
        @Suppress("NotifyDataSetChanged")
        notifyDataSetChanged()
    }

    override fun createItemView(inflater: LayoutInflater, parent: ViewGroup, itemType: Int): AirconSelectionHolder {
        val itemView = inflater.inflate(R.layout.item_aircon_selection, parent, false)
        // The question callback is copied when the holder is created, so a later assignment to
        // onQuestionClick reaches only holders created after it.
        return AirconSelectionHolder(showQuestionIcon, itemView).apply {
            clickListener = this@AirconSelectionAdapter
            onQuestionClick = this@AirconSelectionAdapter.onQuestionClick
        }
    }

    override fun onBindViewHolder(holder: ItemViewHolder<AirConItemViewHolderData>, position: Int) {
        val item = items[position]
        val selected = position == selectedIndex
        holder.bind(item)
        holder.itemView.findViewById<ImageView>(R.id.icSelected).isVisible = selected
        holder.itemView.findViewById<TextView>(R.id.name).apply {
            if (selected) setTextAppearance(R.style.ArchTextAppearance_B1_Bold)
            else setTextAppearance(R.style.ArchTextAppearance_B1)

        }
    }

    fun selectItem(position: Int) {
        val selectedKey = items[position].id
        selectByKey(selectedKey)
        onItemClick?.invoke(selectedKey)
    }

    /**
     * When the key is found, only the old and new rows are refreshed. A missing or null key sets
     * selectedIndex to -1, which equals NO_POSITION, and redraws every row, which clears the mark.
     */
    fun selectByKey(key: String?) {
        val newIndex = items.indexOfFirst { it.id == key }
        if (newIndex >= 0) {
            notifyItemChanged(selectedIndex)
            notifyItemChanged(newIndex)
            selectedIndex = newIndex
        } else {
            selectedIndex = newIndex
            @Suppress("NotifyDataSetChanged")
            notifyDataSetChanged()
        }
    }

	override fun onItemClick(view: View?, position: Int, data: AirConItemViewHolderData?) {
		selectItem(position)
	}
}
