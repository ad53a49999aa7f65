/*
 * Cached flag recording whether the fee report post animation has played.
 */
package io.mirilin.ecogenie.storage.cache.data

class FeeReportPostCacheData(
    var isPlayedAnimation: Boolean = false
) : CacheData()
