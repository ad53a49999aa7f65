/*
 * Room entity caching one service per uuid, with toService mapping a row back into the NDServiceV2
 * model field for field.
 */
package io.mirilin.ecogenie.storage.cache.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import io.mirilin.product.ecogenie.services.store.model.v2.NDServicePermissions
import io.mirilin.product.ecogenie.services.store.model.v2.NDServiceV2

@Entity(
    tableName = "my_service"
)
/**
 * The uuid key is never generated by Room, so callers must supply it.
 */
data class MyServiceEntity(
    @PrimaryKey(autoGenerate = false)
    val uuid: String,
    @ColumnInfo()
    val name: String,
    @ColumnInfo()
    val icon: String,
    @ColumnInfo()
    val summary: String,
    @ColumnInfo()
    val status: NDServiceV2.EnabledState,
    @ColumnInfo(name = "activate_page_url")
    val activatePageUrl: String?,
    @ColumnInfo(name = "activate_description")
    val activateDescription: String?,
    @ColumnInfo(name = "is_redirected")
    val isRedirected: Boolean?,
    @ColumnInfo()
    val permissions: NDServicePermissions,
)

/**
 * Arguments are passed by position, so they must follow NDServiceV2's constructor order;
 * reordering either class's fields can silently swap same-typed values such as name, icon and
 * summary.
 */
fun MyServiceEntity.toService(): NDServiceV2 {
    return NDServiceV2(
        this.uuid,
        this.name,
        this.icon,
        this.summary,
        this.status,
        this.activatePageUrl,
        this.activateDescription,
        this.isRedirected,
        this.permissions
    )
}
