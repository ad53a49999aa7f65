/*
 * Room entity for the service_detail table, holding one cached service's detail per row under its
 * uuid. It carries the same service fields as ServiceEntity except summary, plus thumbnails,
 * images, info, category, language, privacy and faq.
 */
package io.mirilin.ecogenie.storage.cache.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import io.mirilin.product.ecogenie.services.store.model.v1.NDServiceCategory
import io.mirilin.product.ecogenie.services.store.model.v1.NDServiceInfo
import io.mirilin.product.ecogenie.services.store.model.v2.NDServicePermissions
import io.mirilin.product.ecogenie.services.store.model.v2.NDServiceV2

@Entity(tableName = "service_detail")
data class ServiceDetailEntity(
    @PrimaryKey(autoGenerate = false)
    val uuid: String,
    @ColumnInfo
    val name: String,
    @ColumnInfo
    val icon: String,
    @ColumnInfo
    val description: String,
    @ColumnInfo
    val status: NDServiceV2.EnabledState,
    @ColumnInfo(name = "activate_page_url")
    val activatePageUrl: String?,
    @ColumnInfo(name = "activate_description")
    val activateDescription: String?,
    @ColumnInfo(name = "is_redirected")
    val isRedirected: Boolean?,
    @ColumnInfo
    val thumbnails: List<String>,
    @ColumnInfo
    val images: List<String>,
    @ColumnInfo
    val permissions: NDServicePermissions,
    @ColumnInfo
    val info: NDServiceInfo,
    @ColumnInfo
    val category: NDServiceCategory,
    @ColumnInfo
    val language: String,
    @ColumnInfo
    val privacy: String?,
    @ColumnInfo
    val faq: String?,
)
