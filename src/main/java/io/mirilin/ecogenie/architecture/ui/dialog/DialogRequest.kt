/*
 * Dialog requests, each holding an action; a bottom sheet request also carries a binder that pairs
 * its view model type with a bottom sheet view.
 */
package io.mirilin.ecogenie.architecture.ui.dialog

import androidx.lifecycle.ViewModel
import io.mirilin.ecogenie.architecture.ui.dialog.bottomsheet.binder.BottomSheetBinder
import io.mirilin.ecogenie.architecture.ui.dialog.bottomsheet.binder.BottomSheetView

sealed class DialogRequest(val action: () -> Unit) : DialogMarker {
    class SimpleRequest(
        action: () -> Unit,
    ) : DialogRequest(action)

    class BottomSheetRequest<VIEW : BottomSheetView<VM>, VM : ViewModel>(
        val binder: BottomSheetBinder<VM, VIEW>,
        action: () -> Unit,
    ) : DialogRequest(action)
}
