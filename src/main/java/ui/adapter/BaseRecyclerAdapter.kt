/*
 * Provides a base RecyclerView adapter for ListItem subtypes. Subclasses build holders in
 * createItemView, and the adapter registers itself as each holder's click and long-click listener.
 * Item clicks go on to the optional external listener. Binding and the item count both read from
 * getItems, and window attach and detach events are passed to the holder.
 */
package ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.list.ItemViewHolder
import app.list.ListItem
import app.listeners2.ValueCallback
import app.listeners2.ViewItemListener

/*
 * Abstract adapter that forwards the callbacks from the items in the list.
 * It is generic so you can assign the data class and the ViewHolder class.
 * */

abstract class BaseRecyclerAdapter<DATA:ListItem>: RecyclerView.Adapter<ItemViewHolder<DATA>>(), ViewItemListener<DATA>, ValueCallback<DATA> {

    override fun onViewDetachedFromWindow(holder: ItemViewHolder<DATA>) {
        super.onViewDetachedFromWindow(holder)
        holder.onDetached()
    }

    /**
     * This is final so every holder gets this adapter as its listeners; subclasses only choose how
     * to inflate the holder for a viewType.
     */
    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<DATA> {
        val layoutInflater = LayoutInflater.from(parent.context)
        return createItemView(layoutInflater, parent, viewType).also {
            it.clickListener = this
            it.longClickListener = this
        }
    }

    final override fun onViewAttachedToWindow(holder: ItemViewHolder<DATA>) {
        super.onViewAttachedToWindow(holder)
        holder.onAttached()
    }

    var listener: ViewItemListener<DATA>? = null
    /**
     * setItems replaces this reference without copying the list and calls no notify method, so the
     * caller must tell the RecyclerView about the change.
     */
    private var items: List<DATA> = arrayListOf()

    abstract fun createItemView(layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int) : ItemViewHolder<DATA>

    open fun setItems(data:List<DATA>){
        items = data
    }

    open fun getItems(): List<DATA> = items

    /**
     * This reads through getItems, so a subclass that overrides it controls both binding and
     * getItemCount; a position past the list's end throws IndexOutOfBoundsException.
     */
    override fun onBindViewHolder(holder: ItemViewHolder<DATA>, position: Int) {
        val item = getItems()[position]
        holder.bind(item)
    }

    override fun onItemClick(view: View?, position: Int, data: DATA?) {
        listener?.onItemClick(view, position, data)
    }

    final override fun onValue(value: Any) {

    }

    override fun getItemCount(): Int {
        return getItems().count()
    }
}
