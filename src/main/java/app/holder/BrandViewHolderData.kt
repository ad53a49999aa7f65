/*
 * List row for a brand, holding the ListItemData fields plus an optional manufacture code and
 * definition.
 */
package app.holder

import app.ui.model.ListItemData

data class BrandViewHolderData(
    override val id: String,
    override val name: String,
    override val description: String,
    val manufactureCode: String?,
    val definition: String?,
) : ListItemData
