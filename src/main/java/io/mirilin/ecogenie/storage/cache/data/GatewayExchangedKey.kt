/*
 * Room entity holding one encrypt string per gateway_uuid and key_id pair, which together form the
 * composite primary key.
 */
package io.mirilin.ecogenie.storage.cache.data

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(
    primaryKeys = ["gateway_uuid", "key_id"],
    tableName = "gateway_exchanged_key"
)
data class GatewayExchangedKey(
    @ColumnInfo(name = "gateway_uuid")
    val gatewayUuid: String,
    @ColumnInfo(name = "key_id")
    val keyId: String,
    @ColumnInfo(name = "encrypt")
    val encrypt: String,
)
