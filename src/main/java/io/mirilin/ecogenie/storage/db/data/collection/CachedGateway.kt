package io.mirilin.ecogenie.storage.db.data.collection

import androidx.room.Embedded
import androidx.room.Relation
import io.mirilin.ecogenie.storage.db.data.AccessoryInfo
import io.mirilin.ecogenie.storage.db.data.GatewayInfo

/**
 * Model class just use in room database. Presentation for [GatewayInfo] object relation.
 */
data class CachedGateway(
    @Embedded
    val gateway: GatewayInfo,
    @Relation(parentColumn = "uuid", entityColumn = "host_uuid")
    val devices: List<AccessoryInfo>
)
