package io.mirilin.ecogenie.storage.db.data.collection

import androidx.room.Embedded
import androidx.room.Relation
import io.mirilin.ecogenie.storage.db.data.AccessoryInfo
import io.mirilin.ecogenie.storage.db.data.NDEventInfo
import app.list.ListItem

/**
 * Model class just use in room database. Presentation for [NDEventInfo] object relation.
 */
data class LatestEvent(
    @Embedded
    val event: NDEventInfo,
    @Relation(
        parentColumn = "device_uuid",
        entityColumn = "uuid"
    )
    val accessory: AccessoryInfo? = null
) : ListItem
