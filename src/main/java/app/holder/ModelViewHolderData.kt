/*
 * List row for a device model, linked to its brand by the numeric brandId.
 */
package app.holder

import app.ui.model.ListItemData

data class ModelViewHolderData(
    override val id: String,
    override val name: String,
    override val description: String,
    val model: String,
    val brandId: Int,
) : ListItemData
