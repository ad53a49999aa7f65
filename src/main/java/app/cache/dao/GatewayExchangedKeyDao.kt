/*
 * Room data access for keys exchanged with gateways, where each stored key is found by a gateway
 * uuid together with a key id.
 */
package app.cache.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.mirilin.ecogenie.storage.cache.data.GatewayExchangedKey

@Dao
interface GatewayExchangedKeyDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(gatewayExchangedKey: GatewayExchangedKey)

    /**
     * Returns only the encrypt column, or null when no row matches both the uuid and the keyId.
     */
    @Query("SELECT encrypt FROM gateway_exchanged_key WHERE gateway_uuid = :uuid AND key_id = :keyId")
    suspend fun getEncryptedKey(uuid: String, keyId: String): String?

    @Query("DELETE FROM gateway_exchanged_key")
    suspend fun deleteAll()
}
