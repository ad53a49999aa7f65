/*
 * An abstract RecyclerView adapter whose items live in a lazily created AsyncListDiffer, so new
 * lists are diffed in the background and getItems and getItemCount both read the differ's current
 * list. Updates submit a copy of the given list under a lock, along with an optional commit
 * callback from subclasses. A bind that carries payloads rebinds the whole item and then passes
 * the matching payloads to bindPayloads, while a bind without payloads goes to the plain overload.
 */
package io.mirilin.ecogenie.architecture.ui.recyclerview.adapter

import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView
import app.list.DiffPayloadCallback
import app.list.ItemPayload
import app.list.ItemViewHolder
import app.list.ListItem
import java.util.ArrayList
import java.util.concurrent.locks.ReentrantLock
import ui.adapter.BaseRecyclerAdapter

abstract class NDConcurrentRecyclerViewAdapter<VH : ItemViewHolder<DATA>, DATA : ListItem, PAYLOAD : ItemPayload>(private val diffUtilComparator: DiffPayloadCallback<DATA, PAYLOAD>) :
        BaseRecyclerAdapter<DATA>() {
    private val lock = ReentrantLock()

    /**
     * Created on first use, because the differ takes this adapter as the target for its list
     * updates.
     */
    private val differ = lazy { AsyncListDiffer(this, diffUtilComparator) }

    override fun setItems(value: List<DATA>) {
        lock.lock()
        val commitCallback = this.getCommitCallback()
        // Submitting a fresh copy keeps the caller's later changes to its own list out of the list
        // the differ holds.
        getDiffer().submitList(value.toList(), commitCallback)
        lock.unlock()
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: ItemViewHolder<DATA>, position: Int, payloads: MutableList<Any>) {
        holder as VH
        if (payloads.isNotEmpty()) {
            // Payloads of any other type are dropped by the safe cast instead of throwing.
            val payloadList = payloads.mapNotNullTo(ArrayList<PAYLOAD>()) { it as? PAYLOAD }
            // Rebind the current item before applying the payloads
            holder.bind(getItems()[position], false)
            bindPayloads(holder, position, payloadList)
        } else {
            onBindViewHolder(holder, position)
        }
    }

    /**
     * Subclasses override this to run code once a submitted list is committed; null means no
     * callback.
     */
    open fun getCommitCallback(): Runnable? {
        return null
    }

    override fun getItems(): List<DATA> = getDiffer().currentList

    /**
     * Applies the change payloads of the item at [position] to [holder].
     */
    abstract fun bindPayloads(holder: VH, position: Int, payloads: MutableList<PAYLOAD>)

    override fun getItemCount(): Int = getDiffer().currentList.size

    private fun getDiffer(): AsyncListDiffer<DATA> {
        return differ.value
    }
}
