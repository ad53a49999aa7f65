package app.list

import androidx.recyclerview.widget.DiffUtil

@Suppress("UNCHECKED_CAST")
abstract class DiffPayloadCallback<DATA : ListItem, PAYLOAD : ItemPayload> : DiffUtil.ItemCallback<DATA>() {
    /**
     * Returns the payload describing the change between [oldItem] and [newItem].
     *
     * Default implementation returns `null`.
     *
     * @param oldItem The old item.
     * @param newItem The new item.
     * @return the change payload, or `null` when there is none.
     */
    override fun getChangePayload(oldItem: DATA, newItem: DATA) : PAYLOAD? {
        // Returning null makes DiffUtil rebind the whole changed item instead of passing a partial
        // payload.
        return null
    }
}
