@file:JvmName("ServiceDetailEntityKt")

package io.mirilin.ecogenie.storage.cache.data

import io.mirilin.product.ecogenie.services.store.model.v2.NDServiceV2

/**
 * The result's summary is always empty. Thumbnails, images, info, category, language, privacy
 * and faq are not carried over.
 */
fun ServiceDetailEntity.convertToService(): NDServiceV2 =
    NDServiceV2(
        uuid = uuid,
        name = name,
        icon = icon,
        summary = "",
        status = status,
        activatePageUrl = activatePageUrl,
        activateDescription = activateDescription,
        isRedirected = isRedirected,
        permissions = permissions
    )
