package io.mirilin.ecogenie.architecture.ui.fragment

import io.mirilin.ecogenie.architecture.ui.dialog.DialogRequest

/**
 * Shows the requested dialog; a showing dialog is dismissed first and the new one assigned afterwards
 */
internal class ShowDialogAction(private val fragment: BottomSheetDialogFragment, private val dialogSpec: DialogRequest) : () -> Unit {
    override fun invoke() {
        // The cast throws for any other DialogRequest type; the observer passes only
        // BottomSheetRequest here.
        val createAndShow = CreateAndShowDialog(fragment, (dialogSpec as DialogRequest.BottomSheetRequest<*, *>))
        fragment.bottomSheetDialog.let {
            if (it != null && it.isShowing()) {
                // The field keeps the old dialog until dismissal finishes, then AssignDialogAction
                // replaces it.
                it.dismissDialog(AssignDialogAction(fragment, createAndShow))
            } else {
                fragment.bottomSheetDialog = createAndShow()
            }
        }
    }
}
