package mapper

import io.mirilin.ecogenie.storage.cache.data.ServiceEntity
import io.mirilin.product.ecogenie.services.store.model.v2.NDServiceV2

/**
 * The cache row of a store service (the reverse of ServiceEntity.toService).
 */
fun NDServiceV2.toServiceEntity(): ServiceEntity = ServiceEntity(
    uuid, name, icon, summary, status, activatePageUrl, activateDescription, isRedirected, permissions
)
