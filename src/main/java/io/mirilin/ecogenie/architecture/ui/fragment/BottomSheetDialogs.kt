package io.mirilin.ecogenie.architecture.ui.fragment

import android.content.Context
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import io.mirilin.ecogenie.architecture.ui.dialog.DialogRequest
import io.mirilin.ecogenie.architecture.ui.dialog.bottomsheet.binder.BottomSheetBinder
import io.mirilin.ecogenie.architecture.ui.dialog.bottomsheet.binder.BottomSheetView

/**
 * Shows a [VIEW] sheet bound to a [VM] of this fragment: the view is made from its one-Context
 * constructor, [setUpViewModel] prepares the view model before the sheet binds it, and
 * [onDismissed] runs after the sheet is dismissed. The request waits in the fragment's sheet queue.
 */
inline fun <reified VIEW : BottomSheetView<VM>, reified VM : ViewModel> BottomSheetDialogFragment.showBottomSheetDialog(
    noinline onDismissed: (() -> Unit)? = null,
    setUpViewModel: (VM) -> Unit
) {
    val context = context ?: return
    val viewModel by viewModels<VM>()
    val view = VIEW::class.java.getDeclaredConstructor(Context::class.java).newInstance(context)
    setUpViewModel(viewModel)
    val binder = BottomSheetBinder(view, viewModel, dismissHandler = { afterDismiss: (() -> Unit)? ->
        dismissBottomSheetDialog {
            afterDismiss?.invoke()
            onDismissed?.invoke()
        }
    })
    // Once the sheet shows, the queue moves on: a later request (another sheet, a dismissal) first
    // dismisses this one.
    sequenceViewModel.enqueue(DialogRequest.BottomSheetRequest(binder) { sequenceViewModel.release() })
}
