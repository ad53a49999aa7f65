package app.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.listeners2.DataCallback
import app.listeners2.ValueCallback
import app.listeners2.ViewItemListener

/**
 * The base class for `ViewHolder` in RecyclerView List, contain an item
 * in list and simple lifecycle of view
 */
@Suppress("LeakingThis", "MemberVisibilityCanBePrivate")
abstract class ItemViewHolder<DATA : ListItem> : RecyclerView.ViewHolder,
        DataCallback<DATA>,
        View.OnClickListener,
        View.OnLongClickListener
{
    /**
     * The item is hold in `ViewHolder`.
     */
    @JvmField
    var item: DATA? = null

    @JvmField
    var clickListener : ViewItemListener<DATA>? = null
    @JvmField
    var longClickListener : ValueCallback<DATA>? = null

    constructor(itemView: View) : super(itemView)

    /**
     * Sets [data] as the item held in this `ViewHolder` and,
     * when [forceBind] is `true`, passes it to [onBind].
     * @param data The data to bind to this `ViewHolder`.
     * @param forceBind whether [onBind] is called with the new data
     */
    @Suppress("UNCHECKED_CAST")
    fun bind(data: DATA, forceBind: Boolean = true) {
        item = data
        // With forceBind false only item changes, so the view keeps showing the previous data
        // until bound again.
        if (forceBind) onBind(data)
    }

    /** Shows [item]; called by bind. */
    override fun accept(data: DATA) = onBind(data)

    open fun onBind(item: DATA?) {
    }

    open fun onAttached() {
    }
    open fun onDetached() {
    }

    final override fun onClick(v: View?) {
        // The adapter position can be RecyclerView.NO_POSITION during a pending layout, and item
        // is null before the first bind.
        clickListener?.onItemClick(v, adapterPosition, item)
    }

    final override fun onLongClick(v: View?): Boolean {
        val listener = longClickListener
        if (listener != null) {
            adapterPosition
            item?.let { listener.onValue(it) }
        }
        // Returning false leaves the long click unconsumed, so the view's default long-press
        // handling still runs.
        return false
    }

}
