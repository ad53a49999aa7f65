/*
 * Room entity that keeps past search keywords with the time of each search.
 */
package io.mirilin.ecogenie.storage.db.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import app.list.ListItem

@Entity(
    tableName = "search_history"
)
class SearchHistoryInfo(
    @PrimaryKey @ColumnInfo(name = "keyword", collate = ColumnInfo.NOCASE) val keyword: String,
    @ColumnInfo(name = "search_at") val searchAt: Long,
) : ListItem
