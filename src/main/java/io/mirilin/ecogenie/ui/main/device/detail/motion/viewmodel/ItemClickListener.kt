/*
 * Handles a row click by asking LordeRioViewModel to rebuild its rows with the clicked half's
 * expanded state flipped; the rebuild runs on an IO coroutine in the view model's own scope.
 */
package io.mirilin.ecogenie.ui.main.device.detail.motion.viewmodel

import android.view.View
import db.LordeRioItem
import db.MotionListHeaderData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.listeners2.ViewItemListener

class ItemClickListener(
        private val viewModel: LordeRioViewModel
) : ViewItemListener<LordeRioItem> {

    override fun onItemClick(v: View?, position: Int, data: LordeRioItem?) {
        val header = data as? MotionListHeaderData

        if (header != null) {
            val historyData = viewModel.historyData
            // Clicks do nothing on rows that are not headers, on headers with no events, or before
            // any history has loaded.
            if (header.totalEvents != 0) {
                historyData?.let {
                    viewModel.launch(Dispatchers.IO) {
                        viewModel.updateDateSets(
                                it,
                                listItemType = header.listItemType,
                                isExpandRequest = !header.isExpanded
                        )
                    }
                }
            }
        }
    }
}
