/*
 * Room database held only in memory, so its cached posts, device cards, gateway status and keys,
 * videos and services are gone when the process ends. Three type converters let Room store the
 * field types the entities need. The companion keeps one shared instance, and getInstance(context)
 * must run before the no-argument getInstance, which throws until then. reset empties the data by
 * calling a clear method on each of the ten DAOs.
 */
package io.mirilin.ecogenie.storage.cache

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

import app.cache.dao.DeviceCardCacheDao
import app.cache.dao.GatewayExchangedKeyDao
import app.cache.dao.GatewayNetworkStatusDao
import app.cache.dao.HomePostCacheDao
import app.cache.dao.MyServiceDao
import app.cache.dao.SearchPostDao
import app.cache.dao.ServiceDao
import app.cache.dao.ServiceDetailDao

import app.converter.DeviceModelConverter
import app.converter.PermissionsConverter
import app.converter.PostConverter

import io.mirilin.ecogenie.storage.cache.dao.HomePostDao
import io.mirilin.ecogenie.storage.cache.dao.VideoDao
import io.mirilin.ecogenie.storage.cache.data.DeviceCardCacheInfo
import io.mirilin.ecogenie.storage.cache.data.GatewayExchangedKey
import io.mirilin.ecogenie.storage.cache.data.GatewayNetworkStatus
import io.mirilin.ecogenie.storage.cache.data.HomePostCacheInfo
import io.mirilin.ecogenie.storage.cache.data.MyServiceEntity
import io.mirilin.ecogenie.storage.cache.data.PostInfo
import io.mirilin.ecogenie.storage.cache.data.SearchPost
import io.mirilin.ecogenie.storage.cache.data.ServiceDetailEntity
import io.mirilin.ecogenie.storage.cache.data.ServiceEntity
import io.mirilin.ecogenie.storage.cache.data.VideoInfo

/**
 * Version 1 with exportSchema false means no schema file is written. An in-memory store is rebuilt
 * on each launch, so no migration applies.
 */
@Database(
    entities = [PostInfo::class, SearchPost::class, DeviceCardCacheInfo::class, HomePostCacheInfo::class, GatewayNetworkStatus::class, VideoInfo::class, GatewayExchangedKey::class, ServiceEntity::class, ServiceDetailEntity::class, MyServiceEntity::class],
    version = 1, exportSchema = false
)
@TypeConverters(PostConverter::class, DeviceModelConverter::class, PermissionsConverter::class)
abstract class CachedDatabase : RoomDatabase() {

    abstract fun searchPostDao(): SearchPostDao

    abstract fun deviceCardCacheDao(): DeviceCardCacheDao

    abstract fun homePostCacheDao(): HomePostCacheDao

    abstract fun gatewayNetworkStatusDao(): GatewayNetworkStatusDao

    abstract fun videoDao(): VideoDao

    abstract fun gatewayExchangedKeyDao(): GatewayExchangedKeyDao

    abstract fun serviceDao(): ServiceDao

    abstract fun serviceDetailDao(): ServiceDetailDao

    abstract fun myServiceDao(): MyServiceDao

    abstract fun homePostDao(): HomePostDao

    /**
     * Each clear runs as a separate suspend call, in the order shown. If one fails partway, the
     * tables cleared before it stay empty and the ones after it keep their rows.
     */
    suspend fun reset() {
        searchPostDao().clearAll()
        deviceCardCacheDao().deleteAll()
        homePostCacheDao().deleteAll()
        gatewayNetworkStatusDao().deleteAll()
        homePostDao().clearHomePosts()
        videoDao().deleteAll()
        gatewayExchangedKeyDao().deleteAll()
        serviceDao().deleteAll()
        serviceDetailDao().deleteAll()
        myServiceDao().deleteAll()
    }

    companion object {

        @Volatile
        @JvmField
        var instance: CachedDatabase? = null

        /** The database built by getInstance(context); throws before that. */
        fun getInstance(): CachedDatabase = instance ?: throw IllegalStateException("Need init the database first.")

        /**
         * Double-checked locking: the first null check skips the lock once the database exists.
         * The second check, inside synchronized, stops two threads from each building a database.
         */
        fun getInstance(context: Context): CachedDatabase {
            return instance ?: synchronized(this) {
                // Uses applicationContext so the singleton does not hold on to an Activity passed
                // in as context.
                instance ?: Room.inMemoryDatabaseBuilder(
                    context.applicationContext,
                    CachedDatabase::class.java
                ).build().also { instance = it }
            }
        }
    }
}
