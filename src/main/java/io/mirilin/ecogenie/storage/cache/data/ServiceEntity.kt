package io.mirilin.ecogenie.storage.cache.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import io.mirilin.product.ecogenie.services.store.model.v2.NDServicePermissions
import io.mirilin.product.ecogenie.services.store.model.v2.NDServiceV2

/**
 * uuid is the caller-supplied key. summary stays NDServiceV2.summary in toService().
 * permissions needs a registered Room type converter.
 */
@Entity(tableName = "service")
data class ServiceEntity(
    @PrimaryKey(autoGenerate = false)
    val uuid: String,
    @ColumnInfo
    val name: String,
    @ColumnInfo
    val icon: String,
    @ColumnInfo
    val summary: String,
    @ColumnInfo
    val status: NDServiceV2.EnabledState,
    @ColumnInfo(name = "activate_page_url")
    val activatePageUrl: String?,
    @ColumnInfo(name = "activate_description")
    val activateDescription: String?,
    @ColumnInfo(name = "is_redirected")
    val isRedirected: Boolean?,
    @ColumnInfo
    val permissions: NDServicePermissions
)
