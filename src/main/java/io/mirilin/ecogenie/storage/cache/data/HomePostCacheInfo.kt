/*
 * Room entity caching per-post state under postId as a JSON string. The secondary constructor
 * encodes a CacheData through the shared Moshi instance, and getCacheData decodes it as whatever
 * type the caller names.
 */
package io.mirilin.ecogenie.storage.cache.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import io.mirilin.product.ecogenie.moshi.EcogenieMoshiProvider

@Entity(tableName = "home_post_cache")
class HomePostCacheInfo(
    @PrimaryKey
    val postId: String,
    @ColumnInfo(name = "cache_data")
    var cacheData: String? = null
) {

    constructor(postId: String, data: CacheData) : this(postId) {
        this.cacheData = encodeCacheData(data)
    }

    /**
     * Only FeeReportPostCacheData is encoded; any other subtype yields null, leaving cacheData
     * null.
     */
    private fun <DATA : CacheData> encodeCacheData(data: DATA): String? {
        return when (data) {
            is FeeReportPostCacheData -> {
                EcogenieMoshiProvider.moshi.adapter(FeeReportPostCacheData::class.java).toJson(data)
            }
            else -> {
                null
            }
        }
    }

    inline fun <reified DATA : CacheData> getCacheData(): DATA? {
        if (cacheData != null) {
            return EcogenieMoshiProvider.moshi.adapter(DATA::class.java).fromJson(cacheData!!)
        } else {
            return null
        }
    }
}
