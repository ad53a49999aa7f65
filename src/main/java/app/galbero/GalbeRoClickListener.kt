/*
 * Opens the GalbeRo screen when a list row is tapped, passing the fragment's uuid, a channel
 * number and a fixed range of 32.
 */
package app.galbero

import app.list.ListItem
import android.view.View
import androidx.navigation.fragment.findNavController
import app.listeners2.ViewItemListener
import app.ui.common.navigateDirectionIfAvailable
import io.mirilin.ecogenie.ui.devicesettings.bratelin.presentation.GalbeRoListFragment
import io.mirilin.ecogenie.ui.devicesettings.bratelin.presentation.model.GalbeRoViewHolderData

class GalbeRoClickListener(
  private val fragment: GalbeRoListFragment
) : ViewItemListener<ListItem> {
  override fun onItemClick(view: View?, position: Int, item: ListItem?) {
    // This non-null cast throws when the item is null or is not a GalbeRoViewHolderData.
    item as GalbeRoViewHolderData
    // A channel row sends its index as channelId, so row index 3 opens channel 3. Any other row
    // opens channel 0.
    when (item) {
      is GalbeRoViewHolderData.ChannelItemData -> {
        fragment.findNavController().navigateDirectionIfAvailable(
          ActionGalbeRoListToGalbeRo(fragment.uuid, item.index, 32)
        )
      }
      else -> {
        fragment.findNavController().navigateDirectionIfAvailable(
          ActionGalbeRoListToGalbeRo(fragment.uuid, 0, 32)
        )
      }
    }
  }
}
