/*
 * Describes one store service in full for Moshi, reusing v2 types for status and permissions.
 * Nullable fields such as privacy, faq and the activation URL may be absent, while the lists,
 * info, category and language must be present.
 */
package io.mirilin.product.ecogenie.services.store.model.v1

import com.squareup.moshi.JsonClass
import io.mirilin.product.ecogenie.services.store.model.v2.NDServicePermissions
import io.mirilin.product.ecogenie.services.store.model.v2.NDServiceV2

@JsonClass(generateAdapter = true)
data class NDServiceDetail(
    val uuid: String,
    val name: String,
    val icon: String,
    val description: String,
    val status: NDServiceV2.EnabledState,
    val activatePageUrl: String?,
    val activateDescription: String?,
    val isRedirected: Boolean?,
    val thumbnails: List<String>,
    val images: List<String>,
    val permissions: NDServicePermissions,
    val info: NDServiceInfo,
    val category: NDServiceCategory,
    val language: String,
    val privacy: String?,
    val faq: String?
)
