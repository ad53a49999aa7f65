/*
 * Holds the category options, in enum declaration order, and the callback the picker sheet calls
 * when Done is tapped.
 */
package io.mirilin.ecogenie.ui.devicesettings.bratelin.presentation

import androidx.lifecycle.ViewModel
import io.mirilin.ecogenie.ui.devicesettings.bratelin.data.ChannelCategory

class CategoryPickerViewModel : ViewModel() {

    val categories = ChannelCategory.values()
    var onCategorySelected: ((ChannelCategory) -> Unit)? = null

}
