/*
 * Shows queued items one at a time through currentLive. enqueue adds an item and calls showNext,
 * which publishes the head only when nothing is busy and then marks busy. The observer must call
 * release after handling each item, or the queue stalls. clear drops all pending items and resets
 * the current value and busy.
 */
package io.mirilin.ecogenie.architecture.ui.dialog

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import java.util.LinkedList

abstract class DialogSequenceViewModel<T : DialogMarker> : ViewModel() {

    private val queue = LinkedList<T>()
    private val liveCurrent = MutableLiveData<T>()
    val currentLive: MutableLiveData<T>
        get() = liveCurrent

    private var busy = false
    private val lock = Any()

    fun clear() {
        synchronized(lock) {
            queue.clear()
            liveCurrent.value = null
            busy = false
        }
    }

    fun release() {
        busy = false
        showNext()
    }

    fun enqueue(item: T) {
        synchronized(lock) {
            queue.add(item)
            showNext()
        }
    }

    fun showNext() {
        if (busy) return
        val item = synchronized(lock) {
            if (queue.isEmpty()) return
            busy = true
            synchronized(lock) {
                queue.poll()
            }
        }
        if (item == null) {
            release()
        } else {
            // LiveData.setValue throws off the main thread, so any call that reaches this line
            // must run there.
            liveCurrent.value = item
        }
    }
}
