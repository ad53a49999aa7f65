package io.mirilin.ecogenie.architecture.ui.fragment

import androidx.lifecycle.ViewModel
import io.mirilin.ecogenie.architecture.ui.dialog.bottomsheet.NDBottomSheetDialog
import io.mirilin.ecogenie.architecture.ui.dialog.bottomsheet.binder.BottomSheetView

/**
 * [AssignDialogAction] assigns a newly created dialog to the fragment's [BottomSheetDialogFragment.bottomSheetDialog],
 * used once the previous dialog has been dismissed
 */
internal class AssignDialogAction(
    private val fragment: BottomSheetDialogFragment,
    private val dialogFactory: () -> NDBottomSheetDialog<out ViewModel, out BottomSheetView<*>>
) : () -> Unit {
    override fun invoke() {
        // Runs after the previous dialog is dismissed, so the factory creates and shows the new
        // dialog only then.
        fragment.bottomSheetDialog = dialogFactory()
    }
}
