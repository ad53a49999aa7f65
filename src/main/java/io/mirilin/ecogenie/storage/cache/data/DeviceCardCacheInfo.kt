/*
 * Room entity keeping one card's cached state per device uuid as a JSON string, written by the
 * secondary constructor and read by getCacheData through the shared Moshi instance. The JSON holds
 * no record of the subtype that wrote it, so readers must ask for the type that was saved.
 */
package io.mirilin.ecogenie.storage.cache.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import io.mirilin.product.ecogenie.moshi.EcogenieMoshiProvider

@Entity(tableName = "device_card_cache")
class DeviceCardCacheInfo(
    @PrimaryKey
    val uuid: String,
    @ColumnInfo(name = "cache_data")
    var cacheData: String? = null
) {

    /**
     * Runs encodeCacheData after the primary constructor, so unlisted subtypes leave cacheData
     * null.
     */
    constructor(uuid: String, data: CacheData) : this(uuid) {
        this.cacheData = encodeCacheData(data)
    }

    /**
     * Six subtypes get their own adapter; others, such as FeeReportPostCacheData, fall through to
     * null.
     */
    private fun <DATA : CacheData> encodeCacheData(data: DATA): String? {
        return when (data) {
            is SolarPowerCardCacheData -> {
                EcogenieMoshiProvider.moshi.adapter(SolarPowerCardCacheData::class.java).toJson(data)
            }
            is SmartMeterCardCacheData -> {
                EcogenieMoshiProvider.moshi.adapter(SmartMeterCardCacheData::class.java).toJson(data)
            }
            is PWDBoardCardCacheData -> {
                EcogenieMoshiProvider.moshi.adapter(PWDBoardCardCacheData::class.java).toJson(data)
            }
            is FuelCellCardCacheData -> {
                EcogenieMoshiProvider.moshi.adapter(FuelCellCardCacheData::class.java).toJson(data)
            }
            is T2MSMCardCacheData -> {
                EcogenieMoshiProvider.moshi.adapter(T2MSMCardCacheData::class.java).toJson(data)
            }
            is HVSmartMeterCardCacheData -> {
                EcogenieMoshiProvider.moshi.adapter(HVSmartMeterCardCacheData::class.java).toJson(data)
            }
            else -> {
                null
            }
        }
    }

    // Decodes the stored JSON into the requested card cache type
    inline fun <reified DATA : CacheData> getCacheData(): DATA? {
        // Reification lets the inline body obtain DATA's class at each call site.
        val dataClass = DATA::class.java
        return cacheData?.let { EcogenieMoshiProvider.moshi.adapter(dataClass).fromJson(it) }
    }
}
