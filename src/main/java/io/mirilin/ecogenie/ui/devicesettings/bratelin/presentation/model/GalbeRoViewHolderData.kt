/*
 * List rows tagged by a ViewType integer an adapter can switch on: channel entries with index,
 * number and optional label, and one shared add-new row.
 */
package io.mirilin.ecogenie.ui.devicesettings.bratelin.presentation.model

import app.list.ListItem

sealed class GalbeRoViewHolderData(val viewType: ViewType) : ListItem {
    enum class ViewType(val type: Int) {
        ChannelItem(0),
        AddNewItem(1)
    }

    class ChannelItemData(val index: Int, category: String, val number: String, val label: String?) : GalbeRoViewHolderData(ViewType.ChannelItem)

    object AddNewItemData : GalbeRoViewHolderData(ViewType.AddNewItem)
}
