@file:JvmName("ServiceEntityKt")

package io.mirilin.ecogenie.storage.cache.data

import io.mirilin.product.ecogenie.services.store.model.v2.NDServiceV2

/**
 * Maps summary to description, whereas convertToService() always leaves description empty.
 */
fun ServiceEntity.toService(): NDServiceV2 =
    NDServiceV2(
        uuid = uuid,
        name = name,
        icon = icon,
        description = summary,
        status = status,
        activatePageUrl = activatePageUrl,
        activateDescription = activateDescription,
        isRedirected = isRedirected,
        permissions = permissions
    )
