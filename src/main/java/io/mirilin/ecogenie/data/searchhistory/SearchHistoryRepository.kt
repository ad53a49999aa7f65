/*
 * Stores search keywords with the current time and offers them as paged flows read through the
 * database's search-history DAO. One lazily created repository holds the DAO, and the database
 * must be set up before the first getInstance call.
 */
package io.mirilin.ecogenie.data.searchhistory

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import app.device.dao.SearchHistoryDao
import io.mirilin.ecogenie.storage.db.EcogenieDatabase
import io.mirilin.ecogenie.storage.db.data.SearchHistoryInfo
import kotlinx.coroutines.flow.Flow

class SearchHistoryRepository {
    companion object {
        // For Singleton instantiation
        private var instance: SearchHistoryRepository? = null

        fun getInstance(): SearchHistoryRepository {
            // The outer read skips the lock once an instance exists, and the inner read keeps two
            // threads that both saw null from building two repositories.
            return instance ?: synchronized(this) {
                instance ?: SearchHistoryRepository().also { instance = it }
            }
        }
    }

    val dao: SearchHistoryDao

    init {
        // Throws IllegalStateException with this message if the database has not been created yet.
        check(EcogenieDatabase.instance != null) { "Need init the database first." }
        val db = EcogenieDatabase.instance
        dao = db!!.searchHistoryDao()
    }
    suspend fun saveSearchHistory(keyword: String) = dao.insertHistory(SearchHistoryInfo(keyword, System.currentTimeMillis()))

    fun getAllSearchHistory(): Flow<PagingData<SearchHistoryInfo>> {
        return Pager(
            PagingConfig(pageSize = 30)
        ) {
            // Pager calls this factory for each new paging source, such as after an invalidation,
            // so it is asked for a fresh source each time.
            dao.pagedHistory()
        }.flow
    }

    fun getRecentSearchInfo(): Flow<PagingData<SearchHistoryInfo>> {
        return Pager(
            PagingConfig(pageSize = 5)
        ) {
            dao.pagedRecentHistory()
        }.flow
    }
}
