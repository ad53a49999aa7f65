/*
 * Room entity for table search_post, where each row holds one whole Post.
 */
package io.mirilin.ecogenie.storage.cache.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import io.mirilin.product.ecogenie.services.post.model.v2.Post

/**
 * An _id of 0 lets Room generate the key on insert.
 */
@Entity(tableName = "search_post")
data class SearchPost(
    @PrimaryKey(true)
    @ColumnInfo(name = "_id")
    val _id: Int = 0,
    @ColumnInfo(name = "content")
    val content: Post,
)
