package io.mirilin.ecogenie.storage.cache.data

/** Base of the per-card state kept as JSON in DeviceCardCacheInfo.cacheData. */
abstract class CacheData
