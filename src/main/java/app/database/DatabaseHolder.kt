/*
 * Holds a handler next to the cached database, and keeps one shared, volatile slot for an
 * instance.
 */
package app.database

import io.mirilin.ecogenie.storage.cache.CachedDatabase
import io.mirilin.product.ecogenie.NDEcogenieHandler

class DatabaseHolder(val handler: NDEcogenieHandler) {

    /**
     * Reads CachedDatabase.instance once, when the object is built, and throws if it is null, so
     * the database must be set up first.
     */
    val database = CachedDatabase.instance ?: throw IllegalStateException("Need init the database first.")

    companion object {
        @Volatile
        @JvmField
        var instance: DatabaseHolder? = null
    }
}
