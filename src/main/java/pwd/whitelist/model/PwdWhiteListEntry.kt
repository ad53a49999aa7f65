/*
 * A list row model that pairs an id and display name with the whitelist item it stands for.
 */
package pwd.whitelist.model

import app.ui.model.ListItemData
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.pwdboard.PwdWhiteListItem

class PwdWhiteListEntry(
    override val id: String,
    override val name: String,
    val whiteListItem: PwdWhiteListItem
) : ListItemData {

    /**
     * Always null, so these rows never carry a description.
     */
    override val description: String? = null
}
