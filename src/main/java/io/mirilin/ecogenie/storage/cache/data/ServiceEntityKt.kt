@file:JvmName("ServiceEntityKt")

package io.mirilin.ecogenie.storage.cache.data

import io.mirilin.product.ecogenie.services.store.model.v2.NDServiceV2

/**
 * Keeps the summary, whereas convertToService() always leaves it empty.
 */
fun ServiceEntity.toService(): NDServiceV2 =
    NDServiceV2(
        uuid = uuid,
        name = name,
        icon = icon,
        summary = summary,
        status = status,
        activatePageUrl = activatePageUrl,
        activateDescription = activateDescription,
        isRedirected = isRedirected,
        permissions = permissions
    )
