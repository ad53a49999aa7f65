package io.mirilin.ecogenie.architecture.ui.fragment

import io.mirilin.ecogenie.architecture.ui.dialog.DialogRequest
import io.mirilin.ecogenie.architecture.ui.dialog.bottomsheet.NDBottomSheetDialog

/**
 * Creates the dialog for a [DialogRequest.BottomSheetRequest] and, if the fragment is added,
 * shows it and runs the request's action once it is shown
 */
internal class CreateAndShowDialog(private val fragment: BottomSheetDialogFragment, private val item: DialogRequest.BottomSheetRequest<*, *>) : () -> NDBottomSheetDialog<*, *> {
    override fun invoke(): NDBottomSheetDialog<*, *> {
        val bottomSheetDialog = NDBottomSheetDialog(fragment.requireContext(), fragment.viewLifecycleOwner, item.binder)
        // If the fragment is not added, the dialog is still created and returned, but it is never
        // shown and the action never runs.
        if (fragment.isAdded) {
            // The listener is set before show(), so the show event is not missed.
            bottomSheetDialog.dialog.setOnShowListener { item.action?.invoke() }
            bottomSheetDialog.dialog.show()
        }
        return bottomSheetDialog
    }
}
