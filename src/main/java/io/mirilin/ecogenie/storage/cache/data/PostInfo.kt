/*
 * Room entity storing one Post per row; leaving post_id at 0 lets Room auto-generate the key on
 * insert.
 */
package io.mirilin.ecogenie.storage.cache.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import io.mirilin.product.ecogenie.services.post.model.v2.Post

@Entity(tableName = "home_post")
data class PostInfo(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "post_id") val post_id: Int = 0,
    @ColumnInfo(name = "content") val content: Post
)
