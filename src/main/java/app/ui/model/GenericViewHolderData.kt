/*
 * Plain list row with only the shared id, name and optional description.
 */
package app.ui.model

class GenericViewHolderData(
    override val id: String,
    override val name: String,
    override val description: String?,
) : ListItemData
