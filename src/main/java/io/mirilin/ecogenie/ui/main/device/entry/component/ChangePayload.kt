/*
 * Collects the change ids (ONLINE, DEVICE_NAME, WEATHER) that tell a card which parts to redraw,
 * adding them under a lock.
 */
package io.mirilin.ecogenie.ui.main.device.entry.component

import app.list.ItemPayload
import java.util.concurrent.locks.ReentrantLock

class ChangePayload : ItemPayload {

    val lock = ReentrantLock()
    val changedIds = ArrayList<Int>()

    /**
     * Adding an id that is already present does nothing, so changedIds holds each id at most once.
     */
    fun addChangedId(id: Int) {
        lock.lock()
        try {
            if (!changedIds.contains(id)) {
                changedIds.add(id)
            }
        } finally {
            lock.unlock()
        }
    }

    companion object {
        const val ONLINE = 1
        const val DEVICE_NAME = 2
        const val WEATHER = 3
    }
}
