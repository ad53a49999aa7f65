package app.service.item

import app.list.ItemPayload
import app.list.ListItem
import io.mirilin.product.ecogenie.services.store.model.v1.NDService
import io.mirilin.product.ecogenie.services.store.model.v2.NDServiceV2

/**
 * The rows of the service lists: a section header, a v1 service or a v2 service.
 */
sealed class ListItemData : ListItem {
    data class SectionData(val title: String, val subtitle: String? = null) : ListItemData()

    data class ServiceItem(val item: NDService) : ListItemData()

    data class ServiceV2ItemData(val item: NDServiceV2) : ListItemData()
}

/**
 * The change of a service row: Unchanged keeps it, BindPayload binds it again.
 */
sealed class PayloadData : ItemPayload {
    object Unchanged : PayloadData()

    object BindPayload : PayloadData()
}
